/*
 * Runs the home screen, made of four tiles. A touch listener on each tile tints that tile and its
 * neighbouring separator images while the finger stays inside it, and acts only when the finger
 * lifts inside. The first tile opens a dialog listing templates from SQLiteHandler and starts
 * EditCard with activityType 0 and the chosen templateID. The second starts EditCard with
 * activityType 2, the third opens TemplatesList and the fourth opens Settings. onCreate starts or
 * stops CBWatcherService from two preference flags. On API 23 and up, onResume asks for storage
 * permissions, and a refusal closes the activity. All four listeners share one rect field.
 */
package tech.bravatec.fdesigns;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tech.bravatec.fdesigns.customs.CustomToast;
import tech.bravatec.fdesigns.helper.CBWatcherService;
import tech.bravatec.fdesigns.helper.SQLiteHandler;
import tech.bravatec.fdesigns.helper.TemplateSelectorAdapter;
import tech.bravatec.fdesigns.helper.Templates;

public class MainActivity extends AppCompatActivity {

    /**
     * Log tag for the toolbar-styling failure in onCreate.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions in onResume and matched again in
     * onRequestPermissionsResult; both places must use the same value.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 2255;
    /**
     * Bounds of the tile pressed in the current gesture, in its parent's coordinates. Every
     * ACTION_DOWN overwrites it, and ACTION_MOVE and ACTION_UP read it, so those checks rely on
     * the DOWN of the same gesture.
     */
    private Rect rect;
    private LinearLayout main_go_to_edit_card;
    private LinearLayout main_go_to_new_template;
    private LinearLayout main_go_to_templates;
    private LinearLayout main_go_to_settings;
    // Shared Preferences
    private static final String PREF_NAME = "MyCardPref";
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preference file is private to this app.
     */
    private static final int PRIVATE_MODE = 0;
    /**
     * Both keys are read in onCreate with a default of false.
     */
    private static final String KEY_IS_PREMIUM = "isPremium";
    private static final String KEY_FAST_DESIGN = "fastDesign";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Same title styling as the other screens; a failure is logged and the screen carries on
        // with the default title.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
            TextView title = (TextView) toolbar.getChildAt(0);
            Typeface myTypeface = Typeface.createFromAsset(MainActivity.this.getAssets(),
                    "fonts/hacen_tunisia.ttf");
            title.setTypeface(myTypeface);
            title.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams titleParams = title.getLayoutParams();
            titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setLayoutParams(titleParams);
            Drawable img = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
            title.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }


        // setTouches attaches listeners to these four fields, so it has to run after these
        // lookups.
        main_go_to_edit_card = (LinearLayout) findViewById(R.id.main_go_to_edit_card);
        main_go_to_new_template = (LinearLayout) findViewById(R.id.main_go_to_new_template);
        main_go_to_templates = (LinearLayout) findViewById(R.id.main_go_to_templates);
        main_go_to_settings = (LinearLayout) findViewById(R.id.main_go_to_settings);

        setTouches();

        // Check if the user is a premium and if he check fast design

        SharedPreferences pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A missing key reads as false, so a device with neither flag stored ends up with the
        // watcher service stopped.
        boolean isPremium = pref.getBoolean(KEY_IS_PREMIUM, false);
        boolean fastDesign = pref.getBoolean(KEY_FAST_DESIGN, false);

        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        boolean isRunning = false;
        // Passing Integer.MAX_VALUE puts no cap on how many running services are returned, and the
        // watcher is matched by its full class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (CBWatcherService.class.getName().equals(service.service.getClassName())) {
                isRunning = true;
                break;
            }
        }

        // The service runs only when both flags are true, and it is started only if it is not
        // already running. For example, isPremium true with fastDesign false takes the else branch
        // and stops it.
        if (isPremium && fastDesign) {
            if (!isRunning) startService(new Intent(this, CBWatcherService.class));
        } else
            stopService(new Intent(this, CBWatcherService.class));

    }

    /**
     * The four listeners follow one pattern. DOWN shows the pressed look and records the tile
     * bounds, MOVE switches between pressed and default looks as the finger leaves or re-enters,
     * CANCEL restores the default, and UP restores the default and acts only if the finger is
     * still inside.
     */
    public void setTouches() {
        main_go_to_edit_card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setClickedBackgroundForFirstItem();
                        // Tile bounds are taken from getLeft/getTop/getRight/getBottom, which are
                        // relative to the parent, not the screen.
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // event.getX/getY are relative to the tile, so adding the tile's left and
                        // top turns them into parent coordinates to compare with rect. For
                        // example, with a tile spanning top 100 to bottom 300, a touch at y 250
                        // maps to 350 and falls outside, so the default look returns.
                        if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                            setDefaultBackgroundForFirstItem();
                        else
                            setClickedBackgroundForFirstItem();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A press the system takes back, e.g. for a scrolling parent, drops the
                        // pressed look and opens nothing.
                        setDefaultBackgroundForFirstItem();
                        break;
                    case MotionEvent.ACTION_UP:
                        setDefaultBackgroundForFirstItem();
                        // A release outside the tile only restores the look and opens nothing.
                        if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                            final Dialog dialog = new Dialog(MainActivity.this);
                            View view = getLayoutInflater().inflate(R.layout.template_selector,
                                    (ViewGroup) findViewById(R.id.template_selector), false);
                            SQLiteHandler db = new SQLiteHandler(MainActivity.this);
                            // Templates are read afresh from the database on each tap, so the list
                            // reflects templates saved since the last tap.
                            final List<Templates> templatesNames = db.getTemplates();
                            ListView listView = (ListView) view.findViewById(R.id.template_selector_list_view);
                            Display display = getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            // The adapter gets a quarter of the screen width in pixels; for
                            // example, a 1080-pixel-wide display gives 270.
                            TemplateSelectorAdapter adapter = new TemplateSelectorAdapter(MainActivity.this, templatesNames, size.x / 4);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent viewIntent = new Intent(MainActivity.this, EditCard.class);
                                    Bundle b =new Bundle();
                                    b.putInt("activityType", 0);
                                    // The position indexes the same list the adapter was built
                                    // from, so the row tapped maps to its template's id.
                                    b.putInt("templateID", templatesNames.get(position).getId());
                                    viewIntent.putExtras(b);
                                    startActivity(viewIntent);
                                    // The dialog is dismissed after EditCard is started, so
                                    // returning from that screen shows the home tiles, not the
                                    // selector.
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(view);
                            // Set the title of the dialog
                            dialog.setTitle("اختر القالب");
                            // Use the custom font for the dialog title, centered on API 17+
                            try {
                                // getIdentifier returns 0 when the platform has no such id, so the
                                // font is applied only when a title view can be looked up.
                                int title = getResources().getIdentifier("title", "id", "android");
                                if (title > 0) {
                                    TextView titleView = (TextView) dialog.findViewById(title);
                                    Typeface myTypeface = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/hacen_tunisia.ttf");
                                    titleView.setTypeface(myTypeface);
                                    // setTextAlignment exists only from API 17, so older devices
                                    // keep the default alignment.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                        titleView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.show();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                // Consuming every event keeps the tile receiving MOVE and UP for the gesture;
                // returning false on DOWN would stop the rest of the gesture from arriving.
                return true;
            }
        });

        main_go_to_new_template.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setClickedBackgroundForSecondItem();
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                            setDefaultBackgroundForSecondItem();
                        else
                            setClickedBackgroundForSecondItem();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setDefaultBackgroundForSecondItem();
                        break;
                    case MotionEvent.ACTION_UP:
                        setDefaultBackgroundForSecondItem();
                        if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                            Intent viewIntent = new Intent(MainActivity.this, EditCard.class);
                            Bundle b = new Bundle();
                            // activityType 2 is sent with no templateID, unlike the first tile's 0
                            // with a template id.
                            b.putInt("activityType", 2);
                            viewIntent.putExtras(b);
                            startActivity(viewIntent);
                        }

                        break;
                }
                return true;
            }
        });

        main_go_to_templates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setClickedBackgroundForThirdItem();
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                            setDefaultBackgroundForThirdItem();
                        else
                            setClickedBackgroundForThirdItem();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setDefaultBackgroundForThirdItem();
                        break;
                    case MotionEvent.ACTION_UP:
                        setDefaultBackgroundForThirdItem();
                        if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                            startActivity(new Intent(MainActivity.this, TemplatesList.class));
                        break;
                }
                return true;
            }
        });

        main_go_to_settings.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setClickedBackgroundForFourthItem();
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                            setDefaultBackgroundForFourthItem();
                        else
                            setClickedBackgroundForFourthItem();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setDefaultBackgroundForFourthItem();
                        break;
                    case MotionEvent.ACTION_UP:
                        setDefaultBackgroundForFourthItem();
                        if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                            startActivity(new Intent(MainActivity.this, Settings.class));
                        break;
                }
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permission checks apply only from API 23. Below that, the block is skipped
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write_permission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_permission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            // Both permissions are requested together if either one is missing.
            if (write_permission != PackageManager.PERMISSION_GRANTED ||
                    read_permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the storage request code is handled; any other code falls through and does nothing.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    CustomToast.makeText(this, "شكراً لك. تم اعتماد الصلاحيات بنجاح", CustomToast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(this, "نأسف منك. لن تتمكن من استخدام التطبيق بدون إعطائه الصلاحيات الأساسية", CustomToast.LENGTH_SHORT).show();
                    // Closing the activity on refusal stops onResume from asking again on this
                    // instance.
                    this.finish();
                }
            }
        }
    }

    /**
     * main_bg_12 is also set by the second tile's helpers, so the first and second tiles share
     * that image between them.
     */
    private void setDefaultBackgroundForFirstItem() {
        findViewById(R.id.main_bg_0).setBackgroundColor(Color.rgb(255, 173, 215));
        findViewById(R.id.main_bg_1).setBackgroundColor(Color.rgb(255, 173, 215));
        ((ImageView) findViewById(R.id.main_bg_12)).setImageResource(R.drawable.sep_break_1);
    }

    private void setClickedBackgroundForFirstItem() {
        findViewById(R.id.main_bg_0).setBackgroundColor(Color.rgb(194, 73, 135));
        findViewById(R.id.main_bg_1).setBackgroundColor(Color.rgb(194, 73, 135));
        ((ImageView) findViewById(R.id.main_bg_12)).setImageResource(R.drawable.sep_break_1_clicked);
    }

    /**
     * Touches main_bg_12, shared with the first tile, and main_bg_23, shared with the third. Its
     * pressed look uses the _clicked_2 image for main_bg_12, distinct from the first tile's.
     */
    private void setDefaultBackgroundForSecondItem() {
        ((ImageView) findViewById(R.id.main_bg_12)).setImageResource(R.drawable.sep_break_1);
        findViewById(R.id.main_bg_2).setBackgroundColor(Color.rgb(24, 249, 226));
        ((ImageView) findViewById(R.id.main_bg_23)).setImageResource(R.drawable.sep_break_2);
    }

    private void setClickedBackgroundForSecondItem() {
        ((ImageView) findViewById(R.id.main_bg_12)).setImageResource(R.drawable.sep_break_1_clicked_2);
        findViewById(R.id.main_bg_2).setBackgroundColor(Color.rgb(43, 195, 180));
        ((ImageView) findViewById(R.id.main_bg_23)).setImageResource(R.drawable.sep_break_2_clicked);
    }

    /**
     * Touches main_bg_23, shared with the second tile, and main_bg_34, shared with the fourth
     * tile.
     */
    private void setDefaultBackgroundForThirdItem() {
        ((ImageView) findViewById(R.id.main_bg_23)).setImageResource(R.drawable.sep_break_2);
        findViewById(R.id.main_bg_3).setBackgroundColor(Color.rgb(238, 255, 142));
        ((ImageView) findViewById(R.id.main_bg_34)).setImageResource(R.drawable.sep_break_3);
    }

    private void setClickedBackgroundForThirdItem() {
        ((ImageView) findViewById(R.id.main_bg_23)).setImageResource(R.drawable.sep_break_2_clicked_2);
        findViewById(R.id.main_bg_3).setBackgroundColor(Color.rgb(187, 201, 109));
        ((ImageView) findViewById(R.id.main_bg_34)).setImageResource(R.drawable.sep_break_3_clicked);
    }

    /**
     * Touches main_bg_34, shared with the third tile, plus the fourth tile's own two backgrounds.
     */
    private void setDefaultBackgroundForFourthItem() {
        ((ImageView) findViewById(R.id.main_bg_34)).setImageResource(R.drawable.sep_break_3);
        findViewById(R.id.main_bg_4).setBackgroundColor(Color.rgb(117, 255, 137));
        findViewById(R.id.main_bg_40).setBackgroundColor(Color.rgb(117, 255, 137));
    }

    private void setClickedBackgroundForFourthItem() {
        ((ImageView) findViewById(R.id.main_bg_34)).setImageResource(R.drawable.sep_break_3_clicked_2);
        findViewById(R.id.main_bg_4).setBackgroundColor(Color.rgb(81, 194, 98));
        findViewById(R.id.main_bg_40).setBackgroundColor(Color.rgb(81, 194, 98));
    }
}
