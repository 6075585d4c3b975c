/*
 * Shows a static about screen. The toolbar title gets a bundled font, centred text and the
 * launcher icon, then the screen title is set and five text views are filled with a hard-coded
 * version label, the app name, a description and contact lines. The toolbar's up arrow returns to
 * the previous screen.
 */
package tech.bravatec.fdesigns;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import tech.bravatec.fdesigns.customs.CustomTextView;

public class AboutApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        // Styling assumes the toolbar's first child is the title TextView. Any exception here,
        // such as a failed cast or a missing font asset, is dropped, so the screen still opens
        // with the default title look.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
            TextView title = (TextView) toolbar.getChildAt(0);
            Typeface myTypeface = Typeface.createFromAsset(AboutApp.this.getAssets(), "fonts/hacen_tunisia.ttf");
            title.setTypeface(myTypeface);
            title.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams titleParams = title.getLayoutParams();
            // Stretching the title to full width is what lets the centre gravity centre it across
            // the whole toolbar rather than within its own text width.
            titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setLayoutParams(titleParams);
            Drawable img = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
            // The launcher icon is drawn to the left of the title text at the drawable's own size.
            title.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } catch (Exception ignored) {

        }

        // This runs after the styling block, so the new title text lands in the view that already
        // has the font, centring and icon.
        setTitle(getString(R.string.about_app));

        CustomTextView about_version = (CustomTextView) findViewById(R.id.about_version);
        CustomTextView about_name = (CustomTextView) findViewById(R.id.about_name);
        CustomTextView about_text = (CustomTextView) findViewById(R.id.about_text);
        CustomTextView about_author = (CustomTextView) findViewById(R.id.about_author);
        CustomTextView about_author_email = (CustomTextView) findViewById(R.id.about_author_contacts);

        // The version shown is a literal in this format call, so it does not follow the build's
        // version.
        String versionText = String.format("الإصدار:  %s", "1.5");
        about_version.setText(versionText);
        about_name.setText(getString(R.string.app_name));

        about_text.setText("تطبيق خدمي متخصص بتصميم البطاقات الإلكترونية للمقولات والمعلومات المتداولة على وسائل التواصل الاجتماعي، ليضفي عليها الطابع الشخصي واللمسة الخاصة لكل مستخدم.\n" +
                "نوفر لكم قوالب ذات احترافية عالية، وميزات مرنة وفريدة من نوعها.\n" +
                "إن كنت كاتباً أو صحفياً أو مديراً لإحدى صفحات مواقع الإنترنت فإن تطبيق بطاقتي يضمن لك تميز صفحاتكم ومقالاتكم كما أن قوالبنا مصممة كي تكون سريعة وسهلة النشر مع حفظ حقوق النشر للمستخدم، والكثير من الميزات التي ستكتشفها عند استخدامك التطبيق.\n");

        about_author.setText("تطوير: سامر خالد");

        about_author_email.setText(
                "استوديو المثال\n" +
                        "info@cards.example\n" +
                        "http://cards.example");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's up arrow; it is treated as a back press and
            // consumed by returning true, while every other item goes to the superclass.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
