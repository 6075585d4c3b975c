/*
 * Shows a fixed privacy-policy text on a screen that reuses the app's about layout. onCreate
 * restyles the toolbar title, sets the window title and heading, fills the body with a hard-coded
 * Arabic text, and then hides the about-only views. onOptionsItemSelected treats the toolbar's
 * home button as a back press, so the user returns to the previous screen.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tech.bravatec.fdesigns.customs.CustomTextView;

/**
 * Holds no fields; all of its state lives in the views of the inflated layout.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the about-screen layout, so every id looked up below (about_name, about_text,
        // about_version, about_author, about_author_contacts) must exist in that layout, or the
        // later calls throw a NullPointerException outside the try block.
        setContentView(R.layout.activity_about_app);

        // Style the toolbar title with the custom font, centered, with the app icon beside it.
        try {
            // A missing toolbar, or a view of another type, throws inside the try, and the whole
            // styling block is then skipped silently.
            Toolbar tb = (Toolbar) findViewById(R.id.action_bar);

            // Assumes the toolbar's first child is its title TextView; if that child is absent or
            // of another type, the exception is swallowed and the title keeps its default look.
            TextView title = (TextView) tb.getChildAt(0);
            // The font is read from the assets folder on every onCreate; a missing or unreadable
            // file throws and ends the styling at this point.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");
            title.setTypeface(tf);
            title.setGravity(Gravity.CENTER);

            // A full-width title box is needed for Gravity.CENTER to center the text across the
            // toolbar; with a wrap-content width, the gravity would only center it within its own
            // narrow bounds.
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setLayoutParams(lp);

            // Placed as the start-side compound drawable at its intrinsic size, so the icon sits
            // before the text and needs no explicit bounds.
            Drawable img = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
            title.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } catch (Exception ignored) {
        }

        // Runs after the try block, so the title text is set even when the styling above failed.
        setTitle(getString(R.string.privacy_policy));

        // The casts assume both views are CustomTextView in the layout; a different class would
        // throw a ClassCastException here.
        final CustomTextView aboutName = (CustomTextView) findViewById(R.id.about_name);
        final CustomTextView aboutText = (CustomTextView) findViewById(R.id.about_text);
        // The heading uses the same string resource as the window title, so the two always match.
        aboutName.setText(getString(R.string.privacy_policy));
        // The body is one concatenated literal rather than a string resource, so it does not
        // follow the device language. "\n" separates paragraphs, the underscore lines act as
        // section dividers, and "•\t" starts each bullet item. The leading "" + has no effect on
        // the result.
        aboutText.setText("" +
                "توضح سياسة الخصوصية -لتطبيق بطاقتي- الطريقة التي نتعامل بها مع المعلومات الشخصية وغير الشخصية عند استخدامك هذا التطبيق والاستفادة منه.\n" +
                        "نحن في شركة المثال على علم تام بالثقة التي توليها لنا، وكذلك على علم بمسؤوليتنا تجاه حماية خصوصيتك. وكجزء من تلك المسؤولية، فإننا نتيح لك معرفة المعلومات التي نجمعها عند تسجيلك في إحدى خدماتنا أو استخدامك لها، وكذلك سبب جمعنا لتلك المعلومات وكيفية استخدامنا إياها من أجل تحسين خدماتنا وتطويرها.\n"
                        +"________________________________________\n"
                        +"المعلومات الشخصية\n"
                        +"عند موافقتك على تزويد مجموعة شركة المثال بمعلوماتك الشخصية فإنك تبدي بذلك موافقتك على الشروط الواردة في هذه الوثيقة وقد تغير شركة المثال هذه الشروط من وقت الى آخر واطلاعكم على هذه التعديلات في وقتها.\n"
                        +"شركة المثال لا تقوم بجمع المعلومات لمستخدمي تطبيق بطاقتي أو أي من خدماتها إلا في حال تم طلبها أو الإفصاح عنها من قبل المستخدم أو الزائر وذلك في حالات التسجيل كعضو في التطبيقات أو نماذج المراسلة أو الاشتراك بالنشرات البريدية.\n"
                        +"شركة المثال لا تقوم ببيع أو تأجير أو نشر المعلومات التي تم تزويدنا بها طواعية.\n"
                        +"يحق للزوار الذي اشتركوا في النشرة البريدية لمجموعة شركة المثال أن يطلبوا إزالة أسمائهم من قوائم البريد الالكتروني متى أرادوا.\n"
                        +"شركة المثال ملتزمة بضمان خصوصية مستخدمي خدماتها الالكترونية والتي تندرج تحتها جميع التطبيقات والمواقع الالكترونية التابعة لها.\n"
                        +"________________________________________\n"
                        +"المعلومات غير الشخصية\n"
                        +"تتيح شركة المثال للزوار تصفح خدماتها الالكترونية المتاحة من دون جمع أي معلومات شخصية، حيث تقوم خوادم المواقع الالكترونية والتطبيقات بجمع سجلات دخول غير معروفة وهو ما نستخدمه في عملية تحسين صفحات المواقع وأداء التطبيقات والخدمات الالكترونية لمجموعة شركة المثال، فإننا قد نقوم بجمع معلومات غير شخصية عن المستخدمين حول التفاعل في مواقعنا أو تطبيقاتنا. تشمل تحديد اسم المتصفح، نوع الكمبيوتر أو الهاتف المحمول، طريقة الوصول إلى المواقع الإلكترونية، نظام التشغيل ومزودي خدمات الإنترنت وبعض المعلومات الأخرى المماثلة.\n"
                        +"________________________________________\n"
                        +"كيف نقوم باستخدام المعلومات التي تم جمعها؟\n"
                        +"تضمن شركة المثال الاحتفاظ بالمعلومات الشخصية في مكان آمن مع الحرص على سريتها وعدم استخدامها إلا في الأغراض التي جمعت من أجلها، فعلى سبيل المثال لا الحصر سوف تُستخدم هذه المعلومات في:\n"
                        +"•\tمراسلة الأعضاء في حال التعديل على هذه السياسة.\n"
                        +"•\tتحسين وتطوير الموقع الإلكتروني وتطبيقات لشركة المثال والخدمات المتعلقة بهم.\n"
                        +"•\tإرسال الرسائل القصيرة والبريد الإلكتروني والنشرة البريدية الدورية.\n"
                        +"عنوان البريد الإلكتروني وأرقام الهواتف للمستخدمين سوف تستخدم فقط لإرسال المعلومات والتحديثات المتعلقة بالتطبيق من أخبار وتنبيهات. ويمكن أيضا استخدامها للرد على استفساراتهم، وغيرها من الطلبات أو الأسئلة. "
                        + "إذا قرر المستخدم الاشتراك في قائمة مراسلاتنا، سوف يتلقى رسائل البريد الإلكتروني والرسائل القصيرة التي قد تشمل أخبارنا، التحديثات، والمنتجات ذات الصلة أو خدمة المعلومات، ويمكن إلغاء الاشتراك في أي وقت يرغب فيه المستخدم، ونحن نوضح تعليمات إلغاء الاشتراك أسفل كل بريد إلكتروني مرسل من شركة المثال.\n"
                        +"________________________________________\n"
                        +"الأمن المعلوماتي:\n"
                        +"تطبق شركة المثال مجموعة من الإجراءات الأمنية المناسبة التي تضمن حفظ ودقة المعلومات وتحديثها، ويصعب القطع بأن تبادل المعلومات عبر الانترنت هو أمر آمن بشكل كامل وعليه فمن الصعب أن تضمن شركة المثال سلامة المعلومات المرسلة إلى مواقعنا عبر شبكة الانترنت على الرغم من أننا نتخذ كافة الوسائل لحماية المعلومات الشخصية الخاصة.\n"
                        +"________________________________________\n"
                        +"تبادل معلوماتك الشخصية (مع جهات أخرى)\n"
                        +"لن يتم التعامل مع معلوماتك الشخصية مع طرف ثالث مثل بيعها أو تأجيرها أو كشفها إلا بعد أخذ موافقتك أولاً، وإذا تحتم على شركة المثال الإفصاح عنها فسيكون ذلك طبقا لأحكام القانون في الحالات التالية:\n"
                        +"•\tتبادل المعلومات مع مكاتب وفروع شركة المثال ومشاريعها الداخلية.\n"
                        +"•\tاستضافة طرف ثالث (مزود الخدمة لموقع أو لتطبيق) تابع لشركة المثال وكذلك برامج النشر الالكتروني.\n"
                        +"________________________________________\n"
                        +"إخلاء المسؤولية\n"
                        +"يتضمن تطبيق بطاقتي روابط نصية ودعائية لمواقع أخرى. ولا تتحمل شركة المثال أية مسؤولية عن تلك المواقع بما في ذلك ممارسات الخصوصية أو محتويات تلك المواقع.\n"
                        +"شركة المثال تبذل كل جهد ممكن لضمان توفير مادة لغايات التحميل على موقعها الإلكتروني وتطبيقاتها خالية من أية برامج فيروسية، إلا أنها لا تضمن أن المادة نفسها خالية من أي أو من كافة تلك الفيروسات. وإن شركة المثال ليست لها أي مسؤولة عن أي ضرر أو تلف تسببه البرمجيات والرموز المرتبطة بخدماتها ومواقعها الإلكترونية، بما في ذلك الفيروسات.\n"
                        +"________________________________________\n"
                        +"مواقع لطرف ثالث\n"
                        +"يمكن للمستخدمين العثور على إعلانات أو غيرها من المحتويات على تطبيق بطاقتي من المواقع والخدمات لشركائنا والمعلنين والرعاة، نحن لا نتحكم في المحتوى أو الروابط التي تظهر على هذه المواقع ولا نتحمل أي مسؤولية عن الممارسات التي تستخدمها هذه المواقع المرتبطة بموقعنا. بالإضافة إلى ذلك، إن هذا المحتوى والروابط، يمكن أن تتغير باستمرار. وقد تكون هذه المواقع والخدمات لديها سياسات الخصوصية الخاصة بها والسياسات لخدمة العملاء. لذلك؛ التصفح والتفاعل على أي مواقع أخرى مرتبطة بموقعنا، يخضع لشروط وسياسات الموقع نفسه.\n"
                        +"________________________________________\n"
                        +"التعديلات على سياسة الخصوصية\n"
                        +"يمكن لشركة المثال تعديل سياسة الخصوصية هذه في أي وقت. نحن نشجع المستخدمين على التحقق بشكل مستمر على صفحة سياسة الخصوصية في قسم الإعدادات لملاحظة أي تغييرات. فإنه من مسؤوليتكم مراجعة سياسة الخصوصية هذه بشكل دوري.\n"
                        +"________________________________________\n"
                        +"الاتصال بنا\n"
                        +"إذا كان لديك أي ملاحظات أو أسئلة أو مقترحات حول هذه السياسة أو استخدام تطبيق بطاقتي؛ نرجو الاتصال بنا عبر وسائل الاتصال المتاحة في قسم حول التطبيق.\n"
                        +"________________________________________\n"
                        +"القانون الواجب التطبيق\n"
                        +"تخضع شروط الاستخدام وتفسر وفقًا للقوانين السارية في الجمهورية التركية.\n"

                        +"\n________________________________________\n"
                        +"\nتم اعتماد هذه السياسة بتاريخ: "+ "09/07/2017."
                        + "\n"
        );

        // GONE, unlike INVISIBLE, also removes each view's space, so the policy text moves up into
        // the area the version and author fields would have used.
        findViewById(R.id.about_version).setVisibility(View.GONE);
        findViewById(R.id.about_author).setVisibility(View.GONE);
        findViewById(R.id.about_author_contacts).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up button is handled here; every other item id falls through to the
        // default handler.
        switch (item.getItemId()) {

            case android.R.id.home:
                // Behaves like the system back action, which by default finishes this activity and
                // shows the one beneath it. Returning true marks the event as consumed.
                super.onBackPressed();
                return true;

            default:
                // The superclass returns false for items it does not know, so the menu system can
                // keep dispatching them.
                return super.onOptionsItemSelected(item);
        }
    }
}
