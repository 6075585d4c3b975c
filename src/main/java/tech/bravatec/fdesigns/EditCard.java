/*
 * Drives the card and template editor screen: it loads a template's style into fields, applies
 * them to the card views, lets the user change each part through toggled editor panels, dialogs
 * and colour pickers, and writes the result either as a PNG card in the gallery or as a template
 * row plus thumbnail. onCreate reads the premium and hint preferences and the activityType extra,
 * loads a stored template for types 0 and 1, binds the views, and then checkActivityType picks the
 * mode; setValues pushes the fields onto the views. The style fields are the shared state: UI
 * handlers change a field and its view together, and saveTemplate or updateTemplate read the
 * fields back into ContentValues. Images picked from storage are first copied into a temp folder
 * and are moved under the template's id only when the template is saved.
 */
package tech.bravatec.fdesigns;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;

import tech.bravatec.fdesigns.customs.CustomButton;
import tech.bravatec.fdesigns.customs.CustomTextView;
import tech.bravatec.fdesigns.customs.CustomToast;
import tech.bravatec.fdesigns.helper.FontListAdapter;
import tech.bravatec.fdesigns.helper.GridViewImagesAdapter;
import tech.bravatec.fdesigns.helper.RepeatListener;
import tech.bravatec.fdesigns.helper.SQLiteHandler;
import tech.bravatec.fdesigns.helper.Static;

/**
 * The card's whole style is held in plain fields rather than read back from the views. Every
 * handler and save here runs on the main thread, including the file copies and database writes,
 * and a ProgressDialog is shown around the save, download and update actions.
 */
public class EditCard extends AppCompatActivity {

    /**
     * Log tag taken from the class name, used by the Log.d and Log.e calls that reference it.
     */
    private static final String TAG = EditCard.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. A background
     * pick goes on to the crop step, while a header pick is copied straight to the temp folder.
     * The values only need to differ from each other and from PIC_CROP.
     */
    private final int PICK_IMAGE_REQUEST = 1548;
    private final int PICK_HEADER_REQUEST = 1573;

    /**
     * Request code for the crop activity. Its image is read from the temp background file given as
     * EXTRA_OUTPUT, not from the returned Intent.
     */
    private final int PIC_CROP = 1448;

    /**
     * Created only when the user is not premium, so it stays null for premium users; every load or
     * show call sits behind an !isPremium check.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Both flags come from SharedPreferences in onCreate. isPremium turns ads off and unlocks
     * phone backgrounds, footer logo choice and fonts at list positions 30 and up. hideHints hides
     * the eleven hint views.
     */
    boolean isPremium = false;
    boolean hideHints = false;

    /**
     * Preferences file opened with mode 0 (private). It is only read here, under the two keys
     * below.
     */
    private SharedPreferences pref;
    private static final int PRIVATE_MODE = 0;
    private final String PREF_NAME = "MyCardPref";
    private final String KEY_IS_PREMIUM = "isPremium";
    private final String KEY_HIDE_HINTS = "hideHints";

    /**
     * Screen mode from the launching Intent: 0 edits a card from a template, 1 edits a saved
     * template, 2 builds a new one, as the menu comments below name them. Any other value loads no
     * template and matches no case in checkActivityType. saveTemplate turns 2 into 1 after
     * inserting.
     */
    int activityType = 0;

    /**
     * Database id of the template being edited. It also names the per-template files
     * background_<id>, header_<id> and template_<id>.png; for template 7 the thumbnail is
     * .MyCardFiles/.Thumbs/template_7.png. For a new template it stays 1 until saveTemplate
     * replaces it with the inserted row id.
     */
    int templateID = 1;
    String templateName;

    /**
     * Header style. headerType selects the layout: 0 text only, 1 image only, 2 image and text, 3
     * no header, as setValues and showChangeHeaderDialog apply them. headerTextTypeface is a file
     * name under assets/fonts.
     */
    String headerText;
    int headerType;
    int headerTextColor;
    float headerTextSize;
    String headerTextTypeface;

    /**
     * Body text style. textSize is in sp, as TextView.setTextSize(float) takes it. The shadow
     * values feed setShadowLayer, and the shadow seek bar keeps shadowX equal to -shadowY once it
     * is moved.
     */
    int textColor;
    float textSize;
    int shadowColor;
    float shadowX;
    float shadowY;
    float shadowRadius;

    /**
     * With backgroundImgType 0, backgroundImg names a drawable such as bg_001. With 1, the image
     * is the stored file background_<templateID> and backgroundImg is set to the empty string.
     * backgroundOpacity, from 0 to 1, is the image's alpha drawn over backgroundColor, which fills
     * the card layout.
     */
    String backgroundImg;
    int backgroundColor;
    float backgroundOpacity;
    int backgroundImgType;

    /**
     * Colour and alpha (0 to 1) of the panel behind the body text. The colour is painted into
     * textBackgroundDrawable and the alpha is set on its ImageView.
     */
    int textBackgroundColor;
    float textBackgroundOpacity;

    String textTextTypeface;

    /**
     * Footer style and its four slots. A slot is shown when its text is non-empty, and it then
     * uses the drawable named by its logo field; when all four texts are empty the footer is
     * hidden. footerTextSize is an int in sp, moved in steps of 2 by the footer size buttons.
     */
    int footerColor;
    int footerTextColor;
    int footerTextSize;
    String footerOne;
    String footerTwo;
    String footerThree;
    String footerFour;
    String footerLogoOne;
    String footerLogoTwo;
    String footerLogoThree;
    String footerLogoFour;

    /**
     * Display size in pixels, read once in onCreate. Its width sets the initial footer text size,
     * the cell width of the drawable grid and the width of a newly picked drawable background.
     */
    private Point size;

    //Typefaces
    Typeface headerTypeface;
    /**
     * textTypeface is built from textTextTypeface when a template or the defaults are loaded, and
     * setValues applies it as is. headerTypeface is rebuilt inside setValues from
     * headerTextTypeface.
     */
    Typeface textTypeface;

    //Layouts
    private RelativeLayout relativeLayout;

    //EditText's
    private EditText edit_text;
    private EditText edit_header_text;

    //TextViews
    private TextView edit_footer_text_one;
    private TextView edit_footer_text_two;
    private TextView edit_footer_text_three;
    private TextView edit_footer_text_four;

    //ImageViews
    private ImageView backgroundImage;
    /**
     * This view's background is the drawable recoloured for the text panel, and its view alpha
     * carries the panel opacity.
     */
    private ImageView textBackgroundImage;
    private ImageView edit_header_image;

    private ImageView edit_footer_logo_one;
    private ImageView edit_footer_logo_two;
    private ImageView edit_footer_logo_three;
    private ImageView edit_footer_logo_four;

    //Drawables
    private Drawable textBackgroundDrawable;

    //RelativeLayout's
    private RelativeLayout edit_footer_layout_one;
    private RelativeLayout edit_footer_layout_two;
    private RelativeLayout edit_footer_layout_three;
    private RelativeLayout edit_footer_layout_four;

    //SeekBars
    private SeekBar edit_shadow_seek_bar;
    private SeekBar edit_shadow_radius_seek_bar;
    private SeekBar edit_text_background_opacity_seek_bar;
    private SeekBar edit_image_background_opacity_seek_bar;

    //LinearLayout
    private LinearLayout edit_footer_editor;
    /**
     * The five editor panels. editCardOnClick shows at most one at a time, and onBackPressed
     * closes them before offering to leave.
     */
    private LinearLayout edit_foreground_text_editor;
    private LinearLayout edit_text_background_editor;
    private LinearLayout edit_image_background_editor;
    private LinearLayout edit_header_editor;

    /**
     * Request code for the storage permission prompt in onResume, matched in
     * onRequestPermissionsResult.
     */
    final int REQUEST_EXTERNAL_STORAGE = 2256;
    /**
     * Card aspect ratio used by setValues: height = aspectY * screenWidth / aspectX in integer
     * pixels. At 1:1 a 1080 px wide screen gives a 1080 px tall card. aspectX must not be 0, or
     * the division throws.
     */
    int aspectX = 1, aspectY = 1;

    /**
     * Set when a newly picked image sits in the temp folder and is not yet stored under the
     * template's id. Saving or updating copies it to background_<id> or header_<id>, and a
     * finished copy clears the flag.
     */
    private boolean backgroundChanged = false;
    private boolean headerChanged = false;

    /**
     * Progress dialog shown by the save, download and update menu actions. hidePDialog dismisses
     * it and sets it back to null.
     */
    private ProgressDialog pDialog;

    /**
     * Static, so each new EditCard replaces it with its own handler in onCreate.
     */
    private static SQLiteHandler db;

    /**
     * Order matters. Preferences are read first because isPremium decides whether an ad is set up.
     * The template is loaded before the views are bound, and checkActivityType runs only after
     * every view field and textBackgroundDrawable are set, because setValues uses all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_card);

        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        isPremium = pref.getBoolean(KEY_IS_PREMIUM, false);
        hideHints = pref.getBoolean(KEY_HIDE_HINTS, false);

        if (!isPremium) {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            loadAd();
            // After each close a fresh ad is requested, so one can be loaded by the next save,
            // download or exit.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadAd();
                }
            });
        }

        // A missing extra gives 0, the card-from-template mode.
        activityType = getIntent().getIntExtra("activityType", 0);

        db = new SQLiteHandler(getApplicationContext());

        // Types 0 and 1 read their stored template, id 1 if the extra is missing. Type 2 gets its
        // values from setDefaultValues once a name is entered.
        if (activityType == 0 || activityType == 1) {
            templateID = getIntent().getIntExtra("templateID", 1);
            getTemplateFromSQLite(templateID);
        }

        //Layouts
        relativeLayout = (RelativeLayout) findViewById(R.id.home_relative);
        edit_footer_layout_one = (RelativeLayout) findViewById(R.id.edit_footer_layout_one);
        edit_footer_layout_two = (RelativeLayout) findViewById(R.id.edit_footer_layout_two);
        edit_footer_layout_three = (RelativeLayout) findViewById(R.id.edit_footer_layout_three);
        edit_footer_layout_four = (RelativeLayout) findViewById(R.id.edit_footer_layout_four);

        edit_footer_editor = (LinearLayout) findViewById(R.id.edit_footer_editor);
        edit_foreground_text_editor = (LinearLayout) findViewById(R.id.edit_foreground_text_editor);
        edit_text_background_editor = (LinearLayout) findViewById(R.id.edit_text_background_editor);
        edit_image_background_editor = (LinearLayout) findViewById(R.id.edit_image_background_editor);
        edit_header_editor = (LinearLayout) findViewById(R.id.edit_header_editor);

        //Initial images
        backgroundImage = (ImageView) findViewById(R.id.edit_background_image);
        edit_header_image = (ImageView) findViewById(R.id.edit_header_image);

        textBackgroundImage = (ImageView) findViewById(R.id.edit_text_background_image);

        //Editable objects
        edit_text = (EditText) findViewById(R.id.edit_text);

        Display display = getWindowManager().getDefaultDisplay();

        size = new Point();
        display.getSize(size);

        // Initial footer text size in pixels: 36 at widths of 1080 and above, else width / 30 by
        // integer division, so 720 gives 24 and 800 gives 26. setFooterItems later sets an sp size
        // on every slot it shows.
        int calculatedTextSize;

        if (size.x >= 1080) {
            calculatedTextSize = 36;
        } else {
            calculatedTextSize = size.x / 30;
        }

        edit_header_text = (EditText) findViewById(R.id.edit_header_text);


        edit_footer_text_one = (TextView) findViewById(R.id.edit_footer_text_one);
        edit_footer_text_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);

        edit_footer_text_two = (TextView) findViewById(R.id.edit_footer_text_two);
        edit_footer_text_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);

        edit_footer_text_three = (TextView) findViewById(R.id.edit_footer_text_three);
        edit_footer_text_three.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);

        edit_footer_text_four = (TextView) findViewById(R.id.edit_footer_text_four);
        edit_footer_text_four.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);

        edit_footer_logo_one = (ImageView) findViewById(R.id.edit_footer_logo_one);
        edit_footer_logo_two = (ImageView) findViewById(R.id.edit_footer_logo_two);
        edit_footer_logo_three = (ImageView) findViewById(R.id.edit_footer_logo_three);
        edit_footer_logo_four = (ImageView) findViewById(R.id.edit_footer_logo_four);


        //SeekBar's
        edit_shadow_seek_bar = (SeekBar) findViewById(R.id.edit_shadow_seek_bar);
        edit_shadow_radius_seek_bar = (SeekBar) findViewById(R.id.edit_shadow_radius_seek_bar);
        edit_text_background_opacity_seek_bar = (SeekBar) findViewById(R.id.edit_text_background_opacity_seek_bar);
        edit_image_background_opacity_seek_bar = (SeekBar) findViewById(R.id.edit_image_background_opacity_seek_bar);

        // Captured here, before checkActivityType, because setValues and the text background
        // colour picker both recolour the panel through this reference.
        textBackgroundDrawable = textBackgroundImage.getBackground();

        checkActivityType();

        // Styles the toolbar title by assuming its first child is the title TextView. If the
        // toolbar is missing or that child is something else, the exception is dropped and the
        // title keeps its default look.
        try {
            //Get a reference for the ToolBar
            Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);

            //The next line will get the title view from ToolBar
            TextView textView = (TextView) toolbar.getChildAt(0);

            //Use the textview from ToolBar
            //to set your custom TypeFace
            Typeface titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

            textView.setTypeface(titleTypeface);
            textView.setGravity(Gravity.CENTER);

            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params);

            //Drawable icon on the left of the title text
            Drawable img = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
            textView.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } catch (Exception e) {
        }


        // Hints stay visible unless the stored flag is true.
        if (hideHints) {
            hideAllHints();
        }


    }

    /**
     * Hides the eleven hint views, hint_001 to hint_011, by id. Each id must exist in the layout,
     * since a null from findViewById would throw here.
     */
    private void hideAllHints() {
        findViewById(R.id.hint_001).setVisibility(View.GONE);
        findViewById(R.id.hint_002).setVisibility(View.GONE);
        findViewById(R.id.hint_003).setVisibility(View.GONE);
        findViewById(R.id.hint_004).setVisibility(View.GONE);
        findViewById(R.id.hint_005).setVisibility(View.GONE);
        findViewById(R.id.hint_006).setVisibility(View.GONE);
        findViewById(R.id.hint_007).setVisibility(View.GONE);
        findViewById(R.id.hint_008).setVisibility(View.GONE);
        findViewById(R.id.hint_009).setVisibility(View.GONE);
        findViewById(R.id.hint_010).setVisibility(View.GONE);
        findViewById(R.id.hint_011).setVisibility(View.GONE);
    }

    /**
     * Requests a new interstitial. The guard matters because mInterstitialAd is null for premium
     * users.
     */
    void loadAd() {
        if (!isPremium) {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Sets up the screen for the mode. Type 0 leaves the body text editable and focused, and hides
     * the footer link switch, the social hints and the header type button. Types 1 and 2 lock the
     * text to the sample string and show the footer link switch. Types 0 and 1 apply their loaded
     * values now; type 2 waits for a template name, because its values are only filled in when
     * that dialog's OK is accepted.
     */
    private void checkActivityType() {
        switch (activityType) {
            case 0:
                edit_text.setEnabled(true);
                edit_text.requestFocus();
                findViewById(R.id.edit_footer_links_editor_switch).setVisibility(View.GONE);
                findViewById(R.id.social_hints).setVisibility(View.GONE);

                findViewById(R.id.edit_header_change_type).setVisibility(View.GONE);
                setValues();
                break;

            case 1:

                edit_text.setEnabled(false);
                edit_text.setText(getString(R.string.sample_text));
                findViewById(R.id.edit_footer_links_editor_switch).setVisibility(View.VISIBLE);

                setValues();
                break;

            case 2:
                edit_text.setEnabled(false);
                edit_text.setText(getString(R.string.sample_text));
                findViewById(R.id.edit_footer_links_editor_switch).setVisibility(View.VISIBLE);
                showTemplateNameDialog(true);
                break;
        }
    }

    /**
     * Asks for a template name in a custom dialog. With isNew, passed only by the type 2 setup, OK
     * needs a non-blank name and then sets the defaults and applies them; a blank name keeps the
     * dialog open with a toast. When renaming, a blank name just closes the dialog and keeps the
     * old name. Cancel on a new template leaves the screen through super.onBackPressed, which
     * skips the exit confirmation.
     */
    private void showTemplateNameDialog(final boolean isNew) {
        final Dialog dialog = new Dialog(EditCard.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.edittext_dialog, (ViewGroup) findViewById(R.id.edittext_dialog), false);

        final EditText dialogEditText = (EditText) view.findViewById(R.id.dialog_edit_text);
        CustomButton okButton = (CustomButton) view.findViewById(R.id.dialog_button_ok);
        CustomButton cancelButton = (CustomButton) view.findViewById(R.id.dialog_button_cancel);

        // Only an existing template prefills its current name.
        if (activityType == 1) {
            dialogEditText.setText(templateName);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is trimmed first, so "  Party " becomes "Party" and input made only of
                // spaces counts as empty.
                if (dialogEditText.getText().toString().trim().length() >= 1) {

                    templateName = dialogEditText.getText().toString().trim();
                    setTitle(templateName);

                    // setDefaultValues must run before setValues, because setValues reads every
                    // style field.
                    if (activityType == 2 && isNew) {
                        setDefaultValues();
                        setValues();
                    }
                    dialog.dismiss();

                } else {

                    if (activityType == 2 && isNew) {
                        CustomToast.makeText(EditCard.this, "يرجى اختيار اسم للقالب", CustomToast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                    }


                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityType == 2 && isNew) {
                    dialog.dismiss();
                    EditCard.super.onBackPressed();
                } else {
                    dialog.dismiss();
                }

            }
        });

        dialog.setContentView(view);
        dialog.setTitle("اسم القالب");

        // Restyles the dialog's platform title view, looked up by the framework id "title".
        // getIdentifier returns 0 when no such id exists, and the block is then skipped; any other
        // failure is printed and the title keeps its default style. Centring needs API 17. The
        // same block is repeated for every titled dialog below.
        try {
            int titleId = getResources().getIdentifier("title", "id", "android");
            if (titleId > 0) {
                TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                dialogTitle.setTypeface(dialogTitleTypeface);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * Start values for a new template. With all four footer texts empty, setFooterItems hides the
     * footer until the user types one. textTypeface is built here because setValues applies that
     * field as is, while the header typeface is built inside setValues.
     */
    private void setDefaultValues() {
        headerType = 2;
        headerText = "بطاقتي";
        headerTextSize = 24;
        headerTextTypeface = "hacen_tunisia.ttf";
        headerTextColor = Color.WHITE;

        textTextTypeface = "hacen_tunisia.ttf";
        textSize = 18;
        textColor = Color.BLACK;
        shadowColor = Color.BLUE;
        shadowX = -2;
        shadowY = 2;
        shadowRadius = 1;

        backgroundImgType = 0;
        backgroundImg = "bg_001";
        backgroundColor = Color.BLACK;
        backgroundOpacity = 0.5f;

        textBackgroundColor = Color.WHITE;
        textBackgroundOpacity = 0.5f;

        footerColor = 0xFF222294;
        footerTextSize = 14;
        footerTextColor = Color.WHITE;
        footerThree = "";
        footerTwo = "";
        footerOne = "";
        footerFour = "";
        footerLogoOne = "footer_twitter";
        footerLogoTwo = "footer_facebook";
        footerLogoThree = "footer_instagram";
        footerLogoFour = "footer_website";

        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + textTextTypeface);
    }

    /**
     * Copies one stored template into the fields. Each key must be present with a boxed type that
     * matches its cast: a missing key unboxes null and throws NullPointerException, and a Float
     * read as int throws ClassCastException. The key names are the ones saveTemplate and
     * updateTemplate write.
     */
    private void getTemplateFromSQLite(int id) {
        HashMap<String, Object> template = db.getTemplate(id);

        templateName = (String) template.get("template_name");
        setTitle(templateName);

        headerText = (String) template.get("header_text");
        headerType = (int) template.get("header_type");
        headerTextColor = (int) template.get("header_text_color");
        headerTextSize = (float) template.get("header_text_size");
        headerTextTypeface = (String) template.get("header_text_font_type");

        footerColor = (int) template.get("footer_color");
        footerTextSize = (int) template.get("footer_text_size");
        footerTextColor = (int) template.get("footer_text_color");

        footerOne = (String) template.get("footer_one");
        footerTwo = (String) template.get("footer_two");
        footerThree = (String) template.get("footer_three");
        footerFour = (String) template.get("footer_four");

        footerLogoOne = (String) template.get("footer_logo_one");
        footerLogoTwo = (String) template.get("footer_logo_two");
        footerLogoThree = (String) template.get("footer_logo_three");
        footerLogoFour = (String) template.get("footer_logo_four");

        textSize = (float) template.get("text_size");
        textColor = (int) template.get("text_color");
        shadowColor = (int) template.get("text_shadow_color");
        shadowX = (float) template.get("text_shadow_dx");
        shadowY = (float) template.get("text_shadow_dy");
        shadowRadius = (float) template.get("text_shadow_radius");

        backgroundOpacity = (float) template.get("background_img_opacity");
        backgroundColor = (int) template.get("background_img_color");
        backgroundImgType = (int) template.get("background_img_type");
        backgroundImg = (String) template.get("background_img_src");

        textBackgroundColor = (int) template.get("text_background_color");
        textBackgroundOpacity = (float) template.get("text_background_opacity");


        textTextTypeface = (String) template.get("text_font_type");
        // Fonts are read from assets/fonts; createFromAsset throws if no asset has the stored
        // name.
        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + textTextTypeface);
    }

    /**
     * Pushes every style field onto the views. It sizes the card, reloads the background and
     * header images from their sources, recolours the text panel, sets the header and rebuilds the
     * footer, and finally hides the soft keyboard.
     */
    private void setValues() {
        //get screen width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int screenWidth = displaymetrics.widthPixels;

        // The card keeps the aspect ratio: at 1:1 and a 720 px wide screen the layout becomes 720
        // x 720.
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (aspectY * screenWidth) / aspectX;

        relativeLayout.setLayoutParams(params);

        edit_text.setTextSize(textSize);
        edit_text.setTextColor(textColor);
        edit_text.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);

        // The background image is drawn at this alpha over the layout colour set below, so a lower
        // opacity lets more of backgroundColor show through.
        backgroundImage.setAlpha(backgroundOpacity);
        if (backgroundImgType == 0) {
            // A drawable background is resolved by name. Picasso scales it to a height of
            // screenWidth - 1 (1079 on a 1080 px screen), with width 0 so the aspect ratio is
            // kept, and shows bg_001 on error.
            Picasso.with(this)
                    .load(getResources().getIdentifier("drawable/" + backgroundImg, null, getPackageName()))
                    .error(R.drawable.bg_001)
                    .resize(0, screenWidth - 1)
                    .into(backgroundImage);
        } else if (backgroundImgType == 1) {
            // A stored background is the file for this templateID under .MyCardFiles/.Backgrounds.
            // invalidate drops Picasso's cached copy, so a file that was overwritten is read
            // again.
            File f = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Backgrounds/background_" + templateID);

            Picasso.with(this).invalidate(f);

            Picasso.with(this)
                    .load(f)
                    .error(R.drawable.bg_001)
                    .resize(0, screenWidth - 1)
                    .into(backgroundImage);
        }

        relativeLayout.setBackgroundColor(backgroundColor);

        // mutate gives this view its own drawable state, so recolouring does not touch other users
        // of the same resource. Shape, colour and gradient drawables are recoloured; any other
        // kind keeps its colour.
        if (textBackgroundDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) textBackgroundDrawable.mutate()).getPaint().setColor(textBackgroundColor);
        } else if (textBackgroundDrawable instanceof ColorDrawable) {
            ((ColorDrawable) textBackgroundDrawable.mutate()).setColor(textBackgroundColor);
        } else if (textBackgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) textBackgroundDrawable.mutate()).setColor(textBackgroundColor);
        }
        textBackgroundImage.setAlpha(textBackgroundOpacity);

        edit_text.setTypeface(textTypeface);

        // Same visibility per type as showChangeHeaderDialog applies. Any other headerType leaves
        // the views as the layout has them.
        if (headerType == 0) { // Text only
            findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
            edit_header_image.setVisibility(View.GONE);
            edit_header_text.setVisibility(View.VISIBLE);
        } else if (headerType == 2) { //brand image and text
            findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
            edit_header_image.setVisibility(View.VISIBLE);
            edit_header_text.setVisibility(View.VISIBLE);
        } else if (headerType == 1) { //brand image only
            findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
            edit_header_image.setVisibility(View.VISIBLE);
            edit_header_text.setVisibility(View.GONE);
        } else if (headerType == 3) { //no header
            findViewById(R.id.edit_header_linear_layout).setVisibility(View.GONE);
        }

        // Text, font, size and colour are set whatever the type, so switching to a text type later
        // already shows them.
        edit_header_text.setText(headerText);
        headerTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + headerTextTypeface);
        edit_header_text.setTypeface(headerTypeface);
        edit_header_text.setTextSize(headerTextSize);
        edit_header_text.setTextColor(headerTextColor);

        // The header image is loaded from header_<templateID> whatever the header type, resized to
        // a height of 40% of the screen width (432 px on a 1080 px screen). With no such file the
        // launcher icon is shown.
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Headers/header_" + templateID);

        Picasso.with(this).invalidate(f);

        Picasso.with(this)
                .load(f)
                .error(R.mipmap.ic_launcher)
                .resize(0, (int) (screenWidth * .40))
                .into(edit_header_image);

        setFooterItems();

        // Hides the keyboard for whichever view has focus; with no focused view nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the footer when at least one of the four texts is non-empty, then shows or hides each
     * slot and, for a shown slot, sets its logo by drawable name and its text, size, colour and
     * font. All four texts must be non-null for the checks here. Slots are handled from four down
     * to one, each on its own.
     */
    private void setFooterItems() {
        if (footerThree.isEmpty() && footerTwo.isEmpty() && footerOne.isEmpty() && footerFour.isEmpty()) {

            findViewById(R.id.edit_footer_relative_layout).setVisibility(View.GONE);

        } else {
            Typeface footerTypeface;

            // Footer text uses the bundled Arial font, not the body or header font.
            footerTypeface = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

            findViewById(R.id.edit_footer_relative_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_footer_relative_layout).setBackgroundColor(footerColor);

            if (footerFour.trim().length() == 0) {
                edit_footer_layout_four.setVisibility(View.GONE);
            } else {
                edit_footer_layout_four.setVisibility(View.VISIBLE);

                // Logo resolved from its drawable name; getIdentifier gives 0 for a name with no
                // drawable.
                edit_footer_logo_four.setImageResource(getResources().getIdentifier("drawable/" + footerLogoFour, null, getPackageName()));
                // This sp size replaces the pixel size set in onCreate for every slot that is
                // shown.
                edit_footer_text_four.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                edit_footer_text_four.setTextColor(footerTextColor);

                edit_footer_text_four.setText(footerFour.trim());
                edit_footer_text_four.setTypeface(footerTypeface);
            }

            if (footerThree.length() == 0) {
                edit_footer_layout_three.setVisibility(View.GONE);
            } else {
                edit_footer_layout_three.setVisibility(View.VISIBLE);

                edit_footer_logo_three.setImageResource(getResources().getIdentifier("drawable/" + footerLogoThree, null, getPackageName()));
                edit_footer_text_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                edit_footer_text_three.setTextColor(footerTextColor);

                edit_footer_text_three.setText(footerThree.trim());
                edit_footer_text_three.setTypeface(footerTypeface);
            }

            if (footerTwo.length() == 0) {
                edit_footer_layout_two.setVisibility(View.GONE);
            } else {
                edit_footer_layout_two.setVisibility(View.VISIBLE);

                edit_footer_logo_two.setImageResource(getResources().getIdentifier("drawable/" + footerLogoTwo, null, getPackageName()));
                edit_footer_text_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                edit_footer_text_two.setTextColor(footerTextColor);

                edit_footer_text_two.setText(footerTwo.trim());
                edit_footer_text_two.setTypeface(footerTypeface);
            }

            if (footerOne.length() == 0) {
                edit_footer_layout_one.setVisibility(View.GONE);
            } else {
                edit_footer_layout_one.setVisibility(View.VISIBLE);

                edit_footer_logo_one.setImageResource(getResources().getIdentifier("drawable/" + footerLogoOne, null, getPackageName()));
                edit_footer_text_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                edit_footer_text_one.setTextColor(footerTextColor);

                edit_footer_text_one.setText(footerOne.trim());
                edit_footer_text_one.setTypeface(footerTypeface);
            }
        }
    }

    /**
     * this method sets the linear layout items for the text background.
     */
    private void setTextBackgroundLinearLayoutItems() {
        // Syncs the opacity bar with textBackgroundOpacity each time the panel opens: 0.5 becomes
        // progress 50, and moving the bar to 80 sets the opacity to 0.8 and the panel's alpha at
        // once. The cast truncates, so the bar can sit one step below a stored fraction.
        edit_text_background_opacity_seek_bar.setMax(100);
        edit_text_background_opacity_seek_bar.setProgress((int) (textBackgroundOpacity * 100));
        edit_text_background_opacity_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textBackgroundOpacity = (progress / 100f);
                textBackgroundImage.setAlpha(textBackgroundOpacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * this method sets the linear layout items for the background.
     */
    private void setBackgroundLinearLayoutItems() {
        // Same scheme for the background image: progress 0 to 100 maps to alpha 0 to 1, applied
        // live to the background image.
        edit_image_background_opacity_seek_bar.setMax(100);
        edit_image_background_opacity_seek_bar.setProgress((int) (backgroundOpacity * 100));
        edit_image_background_opacity_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                backgroundOpacity = (progress / 100f);
                backgroundImage.setAlpha(backgroundOpacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * this method sets the linear layout items for the footer.
     */
    private void setFooterLinearLayoutItems() {

        // Footer colour picker. The field and the footer background change only on the positive
        // button; the negative button does nothing.
        findViewById(R.id.edit_footer_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون خلفية التذييل")
                        .initialColor(footerColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                footerColor = selectedColor;
                                findViewById(R.id.edit_footer_relative_layout).setBackgroundColor(footerColor);
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        // Lowers the footer size by 2 sp while it is above 6: from 14 it goes 12, 10, 8, 6 and
        // then stays. All four footer texts are resized, whether shown or not.
        findViewById(R.id.edit_footer_font_small)
                .setOnTouchListener(new RepeatListener(500, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (footerTextSize > 6) {
                            footerTextSize -= 2;
                        }

                        edit_footer_text_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                        edit_footer_text_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                        edit_footer_text_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                        edit_footer_text_four.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                    }
                }));
        // Raises the footer size by 2 sp while it is below 20: 14 becomes 16, 18, 20 and then
        // stops.
        findViewById(R.id.edit_footer_font_big)
                .setOnTouchListener(new RepeatListener(500, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (footerTextSize < 20) {
                            footerTextSize += 2;
                        }

                        edit_footer_text_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                        edit_footer_text_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                        edit_footer_text_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                        edit_footer_text_four.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerTextSize);
                    }
                }));

        // Footer text colour, applied to all four slots on the positive button only.
        findViewById(R.id.edit_footer_font_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون نص التذييل")
                        .initialColor(footerTextColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                footerTextColor = selectedColor;

                                edit_footer_text_one.setTextColor(footerTextColor);
                                edit_footer_text_two.setTextColor(footerTextColor);
                                edit_footer_text_three.setTextColor(footerTextColor);
                                edit_footer_text_four.setTextColor(footerTextColor);
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        findViewById(R.id.edit_footer_show_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFooterEditDialog();
            }
        });
    }

    /*
    * this method shows the footer links and texts edit dialog.
    *
    * */
    private void showFooterEditDialog() {
        // Edits the four footer texts and, for premium users, their logos. Pending logo names live
        // in NEW_ICONS and reach the fields only on OK, so Cancel discards both text and logo
        // changes. One grid dialog of 30 network icons is built up front and shared by the four
        // logo images. For non-premium users the logos are not clickable, and OK leaves the logo
        // fields as they were.
        final Dialog dialog = new Dialog(EditCard.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.template_footer_edit_layout, (ViewGroup) findViewById(R.id.template_footer_edit_layout), false);

        final EditText edit_footer_links_one = (EditText) view.findViewById(R.id.edit_footer_links_one);
        final EditText edit_footer_links_two = (EditText) view.findViewById(R.id.edit_footer_links_two);
        final EditText edit_footer_links_three = (EditText) view.findViewById(R.id.edit_footer_links_three);
        final EditText edit_footer_links_four = (EditText) view.findViewById(R.id.edit_footer_links_four);

        final ImageView edit_footer_links_image_one = (ImageView) view.findViewById(R.id.edit_footer_links_image_one);
        final ImageView edit_footer_links_image_two = (ImageView) view.findViewById(R.id.edit_footer_links_image_two);
        final ImageView edit_footer_links_image_three = (ImageView) view.findViewById(R.id.edit_footer_links_image_three);
        final ImageView edit_footer_links_image_four = (ImageView) view.findViewById(R.id.edit_footer_links_image_four);

        CustomButton okButton = (CustomButton) view.findViewById(R.id.template_footer_edit_ok);
        CustomButton cancelButton = (CustomButton) view.findViewById(R.id.template_footer_edit_cancel);

        edit_footer_links_one.setText(footerOne);
        edit_footer_links_two.setText(footerTwo);
        edit_footer_links_three.setText(footerThree);
        edit_footer_links_four.setText(footerFour);


        edit_footer_links_image_one.setImageResource(getResources().getIdentifier("drawable/" + footerLogoOne, null, getPackageName()));
        edit_footer_links_image_two.setImageResource(getResources().getIdentifier("drawable/" + footerLogoTwo, null, getPackageName()));
        edit_footer_links_image_three.setImageResource(getResources().getIdentifier("drawable/" + footerLogoThree, null, getPackageName()));
        edit_footer_links_image_four.setImageResource(getResources().getIdentifier("drawable/" + footerLogoFour, null, getPackageName()));

        // Starts as the current logos, so a slot whose logo is not changed keeps it.
        final String[] NEW_ICONS = new String[]{footerLogoOne, footerLogoTwo, footerLogoThree, footerLogoFour};


        if (isPremium) {

            final String[] socialNetworks = new String[]{
                    "behance", "deviantart", "dribbble", "dropbox", "facebook", "flickr",
                    "foursquare", "google", "instagram", "line", "linkedin", "myspace",
                    "phone", "picasa", "pinterest", "quora", "skype", "snapchat",
                    "soundcloud", "spotify", "telegram", "tumblr", "twitter", "viber",
                    "vimeo", "vine", "website", "yahoo", "yelp", "youtube",
            };

            // Resolves each network to the drawable footer_<name>, for example twitter to
            // footer_twitter. A grid position maps back through the same index, so socialNetworks
            // and socialNetworksIds must keep the same order.
            final int[] socialNetworksIds = new int[socialNetworks.length];
            for (int ix = 0; ix < socialNetworks.length; ix++) {
                socialNetworksIds[ix] = getResources().getIdentifier("drawable/footer_" + socialNetworks[ix], null, getPackageName());
            }

            final Dialog dialog2 = new Dialog(EditCard.this);

            LayoutInflater inflater2 = getLayoutInflater();
            View view2 = inflater2.inflate(R.layout.image_select_layout, (ViewGroup) findViewById(R.id.image_select_layout), false);

            final GridView gridView = (GridView) view2.findViewById(R.id.image_select_grid_view);

            GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(EditCard.this, socialNetworksIds, 0);

            // Thirty icons in five columns fill six rows.
            gridView.setNumColumns(5);
            gridView.setAdapter(gridViewImagesAdapter);

            dialog2.setContentView(view2);

            edit_footer_links_image_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set again on each tap, so the logo image tapped last decides which slot the
                    // next grid pick writes.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NEW_ICONS[0] = "footer_" + socialNetworks[position];
                            edit_footer_links_image_one.setImageResource(socialNetworksIds[position]);

                            dialog2.dismiss();
                        }
                    });

                    dialog2.setTitle("اختر شعار");

                    try {
                        int titleId = getResources().getIdentifier("title", "id", "android");
                        if (titleId > 0) {
                            TextView dialogTitle = (TextView) dialog2.findViewById(titleId);
                            Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                            dialogTitle.setTypeface(dialogTitleTypeface);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog2.show();
                }
            });

            edit_footer_links_image_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NEW_ICONS[1] = "footer_" + socialNetworks[position];
                            edit_footer_links_image_two.setImageResource(socialNetworksIds[position]);

                            dialog2.dismiss();
                        }
                    });

                    dialog2.setTitle("اختر شعار");

                    try {
                        int titleId = getResources().getIdentifier("title", "id", "android");
                        if (titleId > 0) {
                            TextView dialogTitle = (TextView) dialog2.findViewById(titleId);
                            Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                            dialogTitle.setTypeface(dialogTitleTypeface);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog2.show();
                }
            });

            edit_footer_links_image_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NEW_ICONS[2] = "footer_" + socialNetworks[position];
                            edit_footer_links_image_three.setImageResource(socialNetworksIds[position]);

                            dialog2.dismiss();
                        }
                    });

                    dialog2.setTitle("اختر شعار");

                    try {
                        int titleId = getResources().getIdentifier("title", "id", "android");
                        if (titleId > 0) {
                            TextView dialogTitle = (TextView) dialog2.findViewById(titleId);
                            Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                            dialogTitle.setTypeface(dialogTitleTypeface);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog2.show();
                }
            });

            edit_footer_links_image_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NEW_ICONS[3] = "footer_" + socialNetworks[position];
                            edit_footer_links_image_four.setImageResource(socialNetworksIds[position]);

                            dialog2.dismiss();
                        }
                    });

                    dialog2.setTitle("اختر شعار");

                    try {
                        int titleId = getResources().getIdentifier("title", "id", "android");
                        if (titleId > 0) {
                            TextView dialogTitle = (TextView) dialog2.findViewById(titleId);
                            Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                            dialogTitle.setTypeface(dialogTitleTypeface);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog2.show();
                }
            });

        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Texts are stored as typed, spaces included; setFooterItems trims them for
                // display and redraws the footer right away.
                footerOne = edit_footer_links_one.getText().toString();
                footerThree = edit_footer_links_three.getText().toString();
                footerTwo = edit_footer_links_two.getText().toString();
                footerFour = edit_footer_links_four.getText().toString();

                if (isPremium) {
                    footerLogoOne = NEW_ICONS[0];
                    footerLogoTwo = NEW_ICONS[1];
                    footerLogoThree = NEW_ICONS[2];
                    footerLogoFour = NEW_ICONS[3];
                }

                setFooterItems();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setTitle("تذييل البطاقة");

        try {
            int titleId = getResources().getIdentifier("title", "id", "android");
            if (titleId > 0) {
                TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                dialogTitle.setTypeface(dialogTitleTypeface);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * this method sets the linear layout items for the header.
     */
    private void setHeaderLinearLayoutItems() {

        // Shows the header editor's text controls, image controls or neither, according to
        // headerType, and for types 0 and 2 attaches the font and size listeners. It runs when the
        // header panel opens and after every header type change, so the listeners are set again
        // each time and replace the earlier ones.
        if (headerType == 1) {//brand image only
            findViewById(R.id.edit_header_editor_text).setVisibility(View.GONE);
            findViewById(R.id.edit_header_editor_image).setVisibility(View.VISIBLE);
        } else if (headerType == 3) {//no header
            findViewById(R.id.edit_header_editor_image).setVisibility(View.GONE);
            findViewById(R.id.edit_header_editor_text).setVisibility(View.GONE);
        } else {
            findViewById(R.id.edit_header_editor_text).setVisibility(View.VISIBLE);

            if (headerType == 0) {//text only
                findViewById(R.id.edit_header_editor_image).setVisibility(View.GONE);
            } else if (headerType == 2) {//brand image and text
                findViewById(R.id.edit_header_editor_image).setVisibility(View.VISIBLE);
            }

            try {
                findViewById(R.id.edit_header_font_linear_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(EditCard.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.template_selector, (ViewGroup) findViewById(R.id.template_selector), false);
                        final ListView listView = (ListView) view.findViewById(R.id.template_selector_list_view);

                        FontListAdapter adapter = new FontListAdapter(EditCard.this, isPremium);

                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The list position indexes Static.FONT_FILES_LIST directly, so
                                // the adapter must list fonts in that array's order. Positions 0
                                // to 29 are open to every user; later ones need premium, otherwise
                                // a toast shows and the dialog stays open. A pick applies the font
                                // to the header at once and stores its file name for saving.
                                if (isPremium || position < 30) {
                                    Typeface tempTypeface;
                                    tempTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + Static.FONT_FILES_LIST[position]);
                                    edit_header_text.setTypeface(tempTypeface);

                                    headerTextTypeface = Static.FONT_FILES_LIST[position];

                                    dialog.dismiss();

                                } else {
                                    CustomToast.makeText(EditCard.this, getString(R.string.full_version_only_font), CustomToast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        dialog.setContentView(view);
                        dialog.setTitle("اختر نوع الخط");

                        try {
                            int titleId = getResources().getIdentifier("title", "id", "android");
                            if (titleId > 0) {
                                TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                                Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                                dialogTitle.setTypeface(dialogTitleTypeface);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.show();

                        // After showing, scrolls to the current header font; post defers the
                        // scroll until the list has been laid out. If the stored name is not in
                        // the array, the list stays at the top.
                        for (int fontIndex = 0; fontIndex < Static.FONT_FILES_LIST.length; fontIndex++) {
                            if (Static.FONT_FILES_LIST[fontIndex].equals(headerTextTypeface)) {
                                final int finalFontIndex = fontIndex;
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.smoothScrollToPosition(finalFontIndex);
                                    }
                                });
                                break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                CustomToast.makeText(EditCard.this, "عفواً حدث خطأ ما أثناء تحميل الخطوط", CustomToast.LENGTH_SHORT).show();
            }

            findViewById(R.id.edit_header_font_small)
                    .setOnTouchListener(new RepeatListener(500, 100, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Header size moves in steps of 2 sp, with a floor of 6 and a ceiling
                            // of 150: from 24 down it goes 22, 20 and on to 6; from 148 up it goes
                            // to 150 and then stops.
                            if (headerTextSize > 6) {
                                headerTextSize -= 2;
                            }
                            edit_header_text.setTextSize(headerTextSize);
                        }
                    }));

            findViewById(R.id.edit_header_font_big)
                    .setOnTouchListener(new RepeatListener(500, 100, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (headerTextSize < 150) {
                                headerTextSize += 2;
                            }
                            edit_header_text.setTextSize(headerTextSize);
                        }
                    }));

        }

        // Set outside the type check, so even with no header (type 3) the type can still be
        // changed back.
        findViewById(R.id.edit_header_change_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeHeaderDialog();
            }
        });
    }

    /**
     * this method sets the linear layout items for the foreground text.
     */
    private void setForegroundLinearLayoutItems() {

        // Sets up the body text panel: font picker, shadow offset and radius bars, and size
        // buttons. The font picker works as the header one does, but on textTextTypeface and
        // edit_text.
        try {

            findViewById(R.id.edit_text_font_linear_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(EditCard.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.template_selector, (ViewGroup) findViewById(R.id.template_selector), false);
                    final ListView listView = (ListView) view.findViewById(R.id.template_selector_list_view);

                    FontListAdapter adapter = new FontListAdapter(EditCard.this, isPremium);

                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same rule as the header picker: positions from 30 on need premium.
                            if (isPremium || position < 30) {
                                Typeface tempTypeface;
                                tempTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + Static.FONT_FILES_LIST[position]);
                                edit_text.setTypeface(tempTypeface);
                                textTextTypeface = Static.FONT_FILES_LIST[position];
                                dialog.dismiss();
                            } else {
                                CustomToast.makeText(EditCard.this, getString(R.string.full_version_only_font), CustomToast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    dialog.setContentView(view);
                    dialog.setTitle("اختر نوع الخط");

                    try {
                        int titleId = getResources().getIdentifier("title", "id", "android");
                        if (titleId > 0) {
                            TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                            Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                            dialogTitle.setTypeface(dialogTitleTypeface);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog.show();

                    // Scrolls to the current body font once the list is laid out, as the header
                    // picker does.
                    for (int fontIndex = 0; fontIndex < Static.FONT_FILES_LIST.length; fontIndex++) {
                        if (Static.FONT_FILES_LIST[fontIndex].equals(textTextTypeface)) {
                            final int finalFontIndex = fontIndex;
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.smoothScrollToPosition(finalFontIndex);
                                }
                            });
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            CustomToast.makeText(EditCard.this, "عفواً حدث خطأ ما أثناء تحميل الخطوط", CustomToast.LENGTH_SHORT).show();
        }


        // One slider sets a diagonal shadow: progress p gives shadowX = -p and shadowY = p, so 4
        // puts the shadow 4 px left and 4 px down. The bar starts at shadowY cut to an int, 2 for
        // the defaults. A stored offset whose x is not -y is replaced as soon as the bar moves.
        edit_shadow_seek_bar.setMax(25);
        edit_shadow_seek_bar.setProgress((int) shadowY);
        edit_shadow_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowX = -progress;
                shadowY = progress;

                edit_text.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Shadow blur radius from 0 to 25 in whole steps; the bar starts at shadowRadius cut to an
        // int.
        edit_shadow_radius_seek_bar.setMax(25);
        edit_shadow_radius_seek_bar.setProgress((int) shadowRadius);
        edit_shadow_radius_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress;

                edit_text.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Body size moves in steps of 2 sp, kept between the same floor of 6 and ceiling of 150 as
        // the header: 18 goes 16, 14 and on down to 6.
        findViewById(R.id.edit_font_small)
                .setOnTouchListener(new RepeatListener(500, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (textSize > 6) {
                            textSize -= 2;
                        }

                        edit_text.setTextSize(textSize);
                    }
                }));
        findViewById(R.id.edit_font_big)
                .setOnTouchListener(new RepeatListener(500, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (textSize < 150) {
                            textSize += 2;
                        }

                        edit_text.setTextSize(textSize);
                    }
                }));
    }

    /**
     * this method shows a dialog to select a header type
     */
    private void showChangeHeaderDialog() {
        // Each of the four buttons stores its headerType, applies the same visibility setValues
        // uses for that type, and then rebuilds the header panel's controls for the new type
        // before closing.
        final Dialog dialog = new Dialog(EditCard.this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.header_type_change_layout, (ViewGroup) findViewById(R.id.header_type_change_layout), false);

        Button type_0 = (Button) view.findViewById(R.id.header_type_change_0);
        Button type_1 = (Button) view.findViewById(R.id.header_type_change_1);
        Button type_2 = (Button) view.findViewById(R.id.header_type_change_2);
        Button type_3 = (Button) view.findViewById(R.id.header_type_change_3);

        type_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerType = 0;
                findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
                edit_header_image.setVisibility(View.GONE);
                edit_header_text.setVisibility(View.VISIBLE);
                setHeaderLinearLayoutItems();
                dialog.dismiss();
            }
        });

        type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerType = 1;
                findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
                edit_header_image.setVisibility(View.VISIBLE);
                edit_header_text.setVisibility(View.GONE);
                setHeaderLinearLayoutItems();
                dialog.dismiss();
            }
        });

        type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerType = 2;
                findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
                edit_header_image.setVisibility(View.VISIBLE);
                edit_header_text.setVisibility(View.VISIBLE);
                setHeaderLinearLayoutItems();
                dialog.dismiss();
            }
        });

        type_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerType = 3;
                findViewById(R.id.edit_header_linear_layout).setVisibility(View.GONE);
                setHeaderLinearLayoutItems();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setTitle("اختر نوع الترويسة");

        try {
            int titleId = getResources().getIdentifier("title", "id", "android");
            if (titleId > 0) {
                TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                dialogTitle.setTypeface(dialogTitleTypeface);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * this method shows a dialog to select the background image from a list of images that app already has.
     * */
    private void showSelectDrawableBackgroundDialog() {
        // Offers the 42 bundled backgrounds in a grid. Names are bg_ plus a three-digit number, so
        // index 0 gives bg_001 and index 41 gives bg_042, and each is resolved to a drawable id.
        // Cells are a third of the screen width, 360 px on a 1080 px screen. A pick stores the
        // name with type 0 and loads it at full screen width, height kept to its aspect ratio.
        final Dialog dialog = new Dialog(EditCard.this);


        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.image_select_layout, (ViewGroup) findViewById(R.id.image_select_layout), false);

        final String[] imagesNames = new String[42];

        for (int i = 0; i < imagesNames.length; i++) {
            imagesNames[i] = "bg_" + String.format("%03d", (i + 1));
        }

        final int[] imagesList = new int[imagesNames.length];
        for (int i = 0; i < imagesList.length; i++) {
            imagesList[i] = getResources().getIdentifier("drawable/" + imagesNames[i], null, getPackageName());
        }

        final GridView gridView = (GridView) view.findViewById(R.id.image_select_grid_view);

        GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(EditCard.this, imagesList, size.x / 3);

        gridView.setAdapter(gridViewImagesAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                backgroundImg = imagesNames[position];

                backgroundImgType = 0;

                Picasso.with(EditCard.this)
                        .load(imagesList[position])
                        .error(R.drawable.bg_001)
                        .resize(size.x, 0)
                        .into(backgroundImage);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setTitle("اختر صورة");

        try {
            int titleId = getResources().getIdentifier("title", "id", "android");
            if (titleId > 0) {
                TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                dialogTitle.setTypeface(dialogTitleTypeface);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * this method saves the card as a png then opens a dialog for the user to decide whether to share the card or not.
     * */
    private void sendImage() {
        // Snapshots the card and saves it. saveAndSend hides the progress dialog itself on
        // success, so here it is only hidden on failure, along with a toast.
        Bitmap bitmap = getViewBitmap(relativeLayout);

        if (!saveAndSend(bitmap)) {
            hidePDialog();
            CustomToast.makeText(EditCard.this, "حدث خطأ أثناء حفظ الصورة. يرجى المحاولة مرة أخرى", CustomToast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler shared by the editor buttons, dispatched by view id. Colour buttons open a
     * picker seeded with the current colour and store the choice only on the positive button.
     * Panel switches toggle their panel: opening one hides the other four and re-runs its setup,
     * so its controls match the fields.
     */
    public void editCardOnClick(View view) {
        switch (view.getId()) {
            case R.id.edit_font_color:
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون النص")
                        .initialColor(textColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .lightnessSliderOnly()
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                textColor = selectedColor;

                                edit_text.setTextColor(textColor);
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;

            case R.id.edit_shadow_color:
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون الظل")
                        .initialColor(shadowColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .lightnessSliderOnly()
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The new shadow colour is drawn with the current radius and
                                // offsets before the field is stored.
                                edit_text.setShadowLayer(shadowRadius, shadowX, shadowY, selectedColor);

                                shadowColor = selectedColor;
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;

            case R.id.edit_text_background_color:
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون خلفية النص")
                        .initialColor(textBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .lightnessSliderOnly()
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Recolours the text panel's drawable the same way setValues does.
                                textBackgroundColor = selectedColor;
                                if (textBackgroundDrawable instanceof ShapeDrawable) {
                                    ((ShapeDrawable) textBackgroundDrawable.mutate()).getPaint().setColor(textBackgroundColor);
                                } else if (textBackgroundDrawable instanceof ColorDrawable) {
                                    ((ColorDrawable) textBackgroundDrawable.mutate()).setColor(textBackgroundColor);
                                } else if (textBackgroundDrawable instanceof GradientDrawable) {
                                    ((GradientDrawable) textBackgroundDrawable.mutate()).setColor(textBackgroundColor);
                                }
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;

            case R.id.edit_image_background_color:
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون الخلفية")
                        .initialColor(backgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .lightnessSliderOnly()
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                backgroundColor = selectedColor;
                                relativeLayout.setBackgroundColor(backgroundColor);
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;

            case R.id.edit_image_background_select_phone:
                // Picking a background from the phone needs premium; other users get a toast.
                if (isPremium) {
                    showSelectFileBackgroundDialog();
                } else {
                    CustomToast.makeText(EditCard.this, getString(R.string.full_version_only), CustomToast.LENGTH_SHORT).show();
                }
                break;

            case R.id.edit_image_background_select_drawable:
                showSelectDrawableBackgroundDialog();
                break;

            case R.id.edit_header_font_color:
                ColorPickerDialogBuilder
                        .with(EditCard.this)
                        .setTitle("لون خط الترويسة")
                        .initialColor(headerTextColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .lightnessSliderOnly()
                        .density(12)
                        .setPositiveButton("موافق", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                headerTextColor = selectedColor;

                                edit_header_text.setTextColor(headerTextColor);
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;

            case R.id.edit_header_editor_image_select_phone:
                // Picking a header logo from the phone is open to every user.
                showSelectFileHeaderLogoDialog();
                break;

            case R.id.edit_foreground_text_editor_switch:
                // isShown is false when the panel or any ancestor is hidden, so a second tap on
                // the switch closes a visible panel.
                if (edit_foreground_text_editor.isShown()) {
                    edit_foreground_text_editor.setVisibility(View.GONE);
                } else {
                    edit_foreground_text_editor.setVisibility(View.VISIBLE);
                    edit_text_background_editor.setVisibility(View.GONE);
                    edit_image_background_editor.setVisibility(View.GONE);
                    edit_header_editor.setVisibility(View.GONE);
                    edit_footer_editor.setVisibility(View.GONE);
                    setForegroundLinearLayoutItems();
                }
                break;

            case R.id.edit_text_background_editor_switch:
                if (edit_text_background_editor.isShown()) {
                    edit_text_background_editor.setVisibility(View.GONE);
                } else {
                    edit_text_background_editor.setVisibility(View.VISIBLE);
                    edit_foreground_text_editor.setVisibility(View.GONE);
                    edit_image_background_editor.setVisibility(View.GONE);
                    edit_header_editor.setVisibility(View.GONE);
                    edit_footer_editor.setVisibility(View.GONE);
                    setTextBackgroundLinearLayoutItems();
                }
                break;

            case R.id.edit_image_background_editor_switch:
                if (edit_image_background_editor.isShown()) {
                    edit_image_background_editor.setVisibility(View.GONE);
                } else {
                    edit_image_background_editor.setVisibility(View.VISIBLE);
                    edit_foreground_text_editor.setVisibility(View.GONE);
                    edit_text_background_editor.setVisibility(View.GONE);
                    edit_header_editor.setVisibility(View.GONE);
                    edit_footer_editor.setVisibility(View.GONE);

                    setBackgroundLinearLayoutItems();
                }
                break;

            case R.id.edit_header_editor_switch:
                if (edit_header_editor.isShown()) {
                    edit_header_editor.setVisibility(View.GONE);
                } else {
                    edit_header_editor.setVisibility(View.VISIBLE);
                    edit_foreground_text_editor.setVisibility(View.GONE);
                    edit_text_background_editor.setVisibility(View.GONE);
                    edit_image_background_editor.setVisibility(View.GONE);
                    edit_footer_editor.setVisibility(View.GONE);

                    setHeaderLinearLayoutItems();
                }
                break;

            case R.id.edit_footer_links_editor_switch:
                if (edit_footer_editor.isShown()) {
                    edit_footer_editor.setVisibility(View.GONE);
                } else {
                    edit_header_editor.setVisibility(View.GONE);
                    edit_foreground_text_editor.setVisibility(View.GONE);
                    edit_text_background_editor.setVisibility(View.GONE);
                    edit_image_background_editor.setVisibility(View.GONE);
                    edit_footer_editor.setVisibility(View.VISIBLE);

                    setFooterLinearLayoutItems();
                }
                break;
        }
    }

    /*
    *
    * this method shows an intent for the user to select a logo from file system.
    * */
    private void showSelectFileHeaderLogoDialog() {
        // Asks any app that handles ACTION_GET_CONTENT for an image. The result comes back under
        // PICK_HEADER_REQUEST and is copied without cropping.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "اختيار صورة"), PICK_HEADER_REQUEST);
    }

    /**
     * Show file manager for user to choose an image
     */
    private void showSelectFileBackgroundDialog() {
        // Same picker for the background; its result goes on to performCrop.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "اختيار صورة"), PICK_IMAGE_REQUEST);
    }

    /**
     * this method shows an intent for cropping an image if the device supports it.
     */
    private void performCrop(Uri picUri) {
        // Asks for a square crop of the picked image, written to .MyCardFiles/.temp/background;
        // the temp folder is created first so the crop app can write there. return-data false puts
        // the output in the EXTRA_OUTPUT file rather than in the result Intent.
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/background");
            File direct = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/");
            if (!direct.exists()) {
                direct.mkdirs();
            }

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");

            cropIntent.putExtra("crop", "true");

            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);

            cropIntent.putExtra("return-data", false);

            cropIntent.putExtra("noFaceDetection", true);

            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

            startActivityForResult(cropIntent, PIC_CROP);
        } catch (ActivityNotFoundException an) {
            // no crop activity: copy the image as it is
            saveBackgroundImage(picUri, false);
            Log.e(TAG, an.toString());
        }
    }

    /**
     * this method saves the background image to file system.
     *
     * @param saveTemplate whether this image is going to be saved for the template or not.
     * @param sourceUri    the uri to where this image is coming from.
     */
    private void saveBackgroundImage(Uri sourceUri, boolean saveTemplate) {

        // Copies a background image in one of two modes. Pick mode (saveTemplate false) resolves
        // sourceUri to a file path, copies it into .temp/background, shows it, sets type 1 and
        // sets backgroundChanged. Template mode copies .temp/background to background_<templateID>
        // and ignores sourceUri, which callers pass as null; a finished copy clears
        // backgroundChanged. On an IOException the flags stay as they were, and only pick mode
        // shows a toast.
        Log.d(TAG, "SAVE Background Image");

        String sourceFilename;
        String destinationFilename;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        if (saveTemplate) {
            sourceFilename = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/background";
            destinationFilename = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Backgrounds/background_" + templateID;

            File direct = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Backgrounds/");
            if (!direct.exists()) {
                direct.mkdirs();
            }
        } else {
            destinationFilename = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/background";

            File direct = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/");
            if (!direct.exists()) {
                direct.mkdirs();
            }

            File sd = new File(getRealPathFromURI(sourceUri));
            sourceFilename = String.valueOf(sd);
        }
        try {

            bis = new BufferedInputStream(new FileInputStream(sourceFilename));

            // false truncates any existing file instead of appending. Bytes are then copied in 1
            // KB chunks until read returns -1.
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));

            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            // In this file pick mode is reached only from performCrop's fallback, so its success
            // toast belongs to the case where no cropping took place.
            if (!saveTemplate) {

                CustomToast.makeText(EditCard.this, "تم قص الصورة بشكل تلقائي لأن جهازك لا يدعم خاصية قص الصور", CustomToast.LENGTH_LONG).show();

                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/background");
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int screenWidth = displaymetrics.widthPixels;

                Picasso.with(EditCard.this).invalidate(file);

                Picasso.with(EditCard.this)
                        .load(file)
                        .error(R.drawable.bg_001)
                        .resize(screenWidth, 0)
                        .into(backgroundImage);

                // The empty name together with type 1 marks the background as the stored file
                // rather than a drawable.
                backgroundImg = "";
                backgroundImgType = 1;
                backgroundChanged = true;
            } else {
                backgroundChanged = false;
            }


        } catch (IOException e) {

            if (!saveTemplate) {
                CustomToast.makeText(EditCard.this, "عفواً جهازك لا يدعم قص الصور! وحدث خطأ أثناء نسخ الملف", CustomToast.LENGTH_LONG).show();
            }

            e.printStackTrace();
            Log.e(TAG, "ERROR:" + e.getMessage());
        } finally {
            // Both streams are closed whether the copy worked or not; a failure while closing is
            // only printed.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Turns a picked Uri into a file path for FileInputStream. The query returns every column of
     * the Uri's row; when the provider gives no cursor, the Uri's own path is used.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            // Only the first row is read, and the path comes from the MediaStore DATA column. With
            // no row or no such column, the Uri's own path is used, as when there is no cursor.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            if (result == null) result = contentURI.getPath();
        }
        return result;
    }

    /**
     * this methods saves the header logo to the file system.
     *
     * @param saveTemplate whether the header is going to be saved for the template or not.
     * @param sourceUri    the uri to where this image is coming from.
     */
    private void saveHeaderLogo(Uri sourceUri, boolean saveTemplate) {

        // Same two modes as saveBackgroundImage, for the header logo, between .temp/header and
        // .Headers/header_<templateID>. Pick mode shows the copy at half the screen width, 540 px
        // on a 1080 px screen, and sets headerChanged; template mode clears it after a finished
        // copy. A failed copy shows a toast in both modes.
        Log.d(TAG, "SAVE Header Logo");

        String headerSourceFilename, headerDestinationFilename;

        if (saveTemplate) {
            headerSourceFilename = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/header";
            headerDestinationFilename = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Headers/header_" + templateID;

            File direct = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Headers/");
            if (!direct.exists()) {
                direct.mkdirs();
            }
        } else {
            headerDestinationFilename = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/header";

            File direct = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/");
            if (!direct.exists()) {
                direct.mkdirs();
            }

            File sd = new File(getRealPathFromURI(sourceUri));
            headerSourceFilename = String.valueOf(sd);
        }


        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {

            bis = new BufferedInputStream(new FileInputStream(headerSourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(headerDestinationFilename, false));

            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            if (!saveTemplate) {

                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/header");

                //get screen width
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int imageWidth = (displaymetrics.widthPixels / 2);


                Picasso.with(EditCard.this).invalidate(file);

                Picasso.with(EditCard.this)
                        .load(file)
                        .error(R.mipmap.ic_launcher)
                        .resize(imageWidth, 0)
                        .into(edit_header_image);

                headerChanged = true;

            } else {
                headerChanged = false;
            }

        } catch (IOException e) {

            CustomToast.makeText(EditCard.this, "حدث خطأ أثناء حفظ صورة الترويسة", CustomToast.LENGTH_LONG).show();

            e.printStackTrace();
            Log.e(TAG, "ERROR:" + e.getMessage());
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * A gallery pick needs RESULT_OK and a data Uri. A header pick is copied straight to the temp
     * folder; a background pick goes on to cropping.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK) && (data != null) && (data.getData() != null) && (requestCode == PICK_HEADER_REQUEST || requestCode == PICK_IMAGE_REQUEST)) {
            Uri filePath = data.getData();
            switch (requestCode) {
                case PICK_HEADER_REQUEST:
                    saveHeaderLogo(filePath, false);
                    break;
                case PICK_IMAGE_REQUEST:
                    performCrop(filePath);
                    break;
            }
        } else if (requestCode == PIC_CROP && resultCode == RESULT_OK) {

            // A crop result only needs a non-null Intent, since the image is read from the temp
            // file the crop wrote. The background then switches to the stored file type and is
            // reloaded past Picasso's cache at full screen width.
            if (data != null) {

                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.temp/background");

                backgroundImg = "";
                backgroundImgType = 1;
                backgroundChanged = true;

                //get screen width
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int screenWidth = displaymetrics.widthPixels;

                Picasso.with(EditCard.this).invalidate(file);

                Picasso.with(EditCard.this)
                        .load(file)
                        .error(R.drawable.bg_001)
                        .resize(screenWidth, 0)
                        .into(backgroundImage);
            }
        }
    }

    /**
     * Renders the view into a new bitmap through its drawing cache. The cache is built with a
     * background colour of 0, after any cache made with another colour has been discarded, and the
     * view's caching setting and colour are put back afterwards. Returns null when no cache could
     * be built.
     */
    private Bitmap getViewBitmap(View v) {

        // Disable cursor so it doesn't appear in the image.
        edit_text.setCursorVisible(false);
        edit_header_text.setCursorVisible(false);

        // clear focus to avoid seeing the hint and the bar on the image
        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e(TAG, "failed getViewBitmap(v)");
        }

        // The cache bitmap is copied because the cache is destroyed just below, and the returned
        // bitmap has to outlive it. Without a cache the result is null, and the view is still
        // restored below.
        Bitmap bitmap = cacheBitmap == null ? null : Bitmap.createBitmap(cacheBitmap);

        // restore
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);


        // Allow cursor to return
        edit_text.setCursorVisible(true);
        // Focus goes back to the body text after the capture.
        edit_text.requestFocus();

        edit_header_text.setCursorVisible(true);

        return bitmap;
    }

    /**
     * this method saves the card to the gallery.
     *
     * @param bitmap the bitmap of the the card.
     * */
    private boolean saveAndSend(Bitmap bitmap) {
        // Writes the bitmap as a PNG into a folder under the external storage root, has the media
        // scanner index it, and offers to share it. Returns false for a null bitmap or for any
        // exception while writing or building the dialog. Returns true after the dialog is shown,
        // the progress dialog hidden and, for non-premium users, a loaded ad shown.
        if (bitmap == null) {
            return false;
        }

        Calendar c = Calendar.getInstance();

        // Every field after the year is zero-padded to two digits: month 1-12, hour 0-23.
        String imgNameLast = c.get(Calendar.YEAR) + String.format("%02d", c.get(Calendar.MONTH) + 1) + String.format("%02d", c.get(Calendar.DAY_OF_MONTH)) + String.format("%02d", c.get(Calendar.HOUR_OF_DAY)) + String.format("%02d", c.get(Calendar.MINUTE)) + String.format("%02d", c.get(Calendar.SECOND));

        // Calendar.MONTH is zero-based, hence the +1: month index 2 becomes "03". The name has
        // one-second resolution, so a second save within the same second overwrites the first
        // file.
        final String imgName = "MyCard_" + imgNameLast + ".png";

        final String strDirectory = Environment.getExternalStorageDirectory().getPath() + "/بطاقتي/";

        // Create a directory if not exists
        File imagesDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/بطاقتي/");

        if (!imagesDirectory.exists()) {
            imagesDirectory.mkdirs();
        }

        // Try to create the bitmap
        File f = new File(strDirectory, imgName);

        // Quality 100 is ignored for PNG, which is lossless. The stream is closed by
        // try-with-resources as well as explicitly.
        try (OutputStream fOut = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Indexing the new file lets gallery apps list it; the callback only logs.
            MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.d(TAG, "Finished scanning " + path);
                        }
                    });

            final Dialog dialog = new Dialog(EditCard.this);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_dialog, (ViewGroup) findViewById(R.id.custom_dialog), false);

            CustomTextView dialogText = (CustomTextView) view.findViewById(R.id.dialog_text);
            CustomButton okButton = (CustomButton) view.findViewById(R.id.dialog_button_ok);
            CustomButton cancelButton = (CustomButton) view.findViewById(R.id.dialog_button_cancel);

            okButton.setText("مشاركة");

            dialogText.setText("تم حفظ البطاقة إلى الاستوديو بنجاح" + "\nهل تريد مشاركة البطاقة الآن؟");

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String extraText = "تم تصميم هذه البطاقة بواسطة تطبيق: بطاقتي";

                    // A content Uri from the app's FileProvider, readable by the app the card is
                    // shared with through the read grant.
                    Uri imageUri = FileProvider.getUriForFile(EditCard.this, getPackageName() + ".fileprovider", f);

                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // paths configured for that provider authority.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
                    startActivity(Intent.createChooser(shareIntent, "مشاركة البطاقة"));
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            dialog.setTitle("مشاركة البطاقة");

            try {
                int titleId = getResources().getIdentifier("title", "id", "android");
                if (titleId > 0) {
                    TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                    Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                    dialogTitle.setTypeface(dialogTitleTypeface);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.show();

            // The progress dialog is dismissed here on success; sendImage covers the failure path.
            hidePDialog();

            if (!isPremium) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.w("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            return true;


        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

            return false;
        }
    }

    /**
     * this method saves the thumbnail to the file system.
     *
     * @param bitmap the bitmap of the the card.
     * */
    private boolean saveThumbnail(Bitmap bitmap) {
        // Writes the card snapshot as .MyCardFiles/.Thumbs/template_<templateID>.png, for example
        // template_12.png, and drops Picasso's cached copy so later loads of that file show the
        // new image. Returns false for a null bitmap or any write failure.
        if (bitmap == null) {
            return false;
        }

        final String imgName = "template_" + templateID + ".png";

        final String strDirectory = Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Thumbs/";

        // Create a directory if not exists
        File imagesDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Thumbs/");

        if (!imagesDirectory.exists()) {
            imagesDirectory.mkdirs();
        }

        // Try to create the bitmap
        File f = new File(strDirectory, imgName);

        try {
            OutputStream fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            Picasso.with(EditCard.this).invalidate(f);

            return true;
        } catch (Exception e) {
            Log.e("EditCard-SAVE IMAGE", e.getMessage());

            return false;
        }
    }

    /**
     * this method updates the current template.
     *
     * */
    private void updateTemplate() {

        // Writes the fields over the existing row for templateID. Header text is read back from
        // the EditText only for types 0 and 2, where it is shown; types 1 and 3 keep the stored
        // text. The keys match the ones getTemplateFromSQLite reads. The menu action copies
        // pending images before calling this, so the row, files and thumbnail share one id.
        if (headerType != 1 && headerType != 3) {
            headerText = edit_header_text.getText().toString().trim();
        }

        ContentValues values = new ContentValues();
        values.put("template_name", templateName);

        values.put("header_type", headerType);
        values.put("header_text", headerText);
        values.put("header_text_size", headerTextSize);
        values.put("header_text_font_type", headerTextTypeface);
        values.put("header_text_color", headerTextColor);

        values.put("text_font_type", textTextTypeface);
        values.put("text_size", textSize);
        values.put("text_color", textColor);
        values.put("text_shadow_color", shadowColor);
        values.put("text_shadow_dx", shadowX);
        values.put("text_shadow_dy", shadowY);
        values.put("text_shadow_radius", shadowRadius);

        values.put("background_img_type", backgroundImgType);
        values.put("background_img_src", backgroundImg);
        values.put("background_img_color", backgroundColor);
        values.put("background_img_opacity", backgroundOpacity);

        values.put("text_background_color", textBackgroundColor);
        values.put("text_background_opacity", textBackgroundOpacity);

        values.put("footer_color", footerColor);
        values.put("footer_text_color", footerTextColor);
        values.put("footer_text_size", footerTextSize);
        values.put("footer_one", footerOne);
        values.put("footer_two", footerTwo);
        values.put("footer_three", footerThree);
        values.put("footer_four", footerFour);
        values.put("footer_logo_one", footerLogoOne);
        values.put("footer_logo_two", footerLogoTwo);
        values.put("footer_logo_three", footerLogoThree);
        values.put("footer_logo_four", footerLogoFour);

        // A thumbnail is taken only after the row update succeeds, and a failed thumbnail is
        // reported apart from the update.
        if (db.updateTemplate(templateID, values)) {

            Bitmap bitmap = getViewBitmap(relativeLayout);

            if (saveThumbnail(bitmap)) {
                CustomToast.makeText(EditCard.this, "تم تعديل القالب بنجاح", CustomToast.LENGTH_SHORT).show();
            } else {
                CustomToast.makeText(EditCard.this, "تم تعديل القالب بنجاح، ولكن تعذر حفظ الصورة المصغرة للقالب. يمكنك المحاولة مرة أخرى لحفظها", CustomToast.LENGTH_LONG).show();
            }
        } else {
            CustomToast.makeText(EditCard.this, "حدث خطأ أثناء حفظ القالب. يرجى المحاولة مرة أخرى", CustomToast.LENGTH_SHORT).show();
        }

        // The progress dialog is hidden and an ad offered whatever the outcome.
        hidePDialog();
        if (!isPremium) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.w("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

    /**
     * this method saves the current template.
     *
     * */
    private void saveTemplate() {

        // Inserts the fields as a new row; any id above 0 counts as success. templateID must take
        // the new id before the image copies and the thumbnail, since each builds its file name
        // from it; the snapshot is taken first but does not depend on the id. Afterwards the
        // screen acts as an existing template, and invalidateOptionsMenu rebuilds the menu to
        // offer update instead of save.
        if (headerType != 1 && headerType != 3) {
            headerText = edit_header_text.getText().toString().trim();
        }

        ContentValues values = new ContentValues();
        values.put("template_name", templateName);

        values.put("header_type", headerType);
        values.put("header_text", headerText);
        values.put("header_text_size", headerTextSize);
        values.put("header_text_font_type", headerTextTypeface);
        values.put("header_text_color", headerTextColor);

        values.put("text_font_type", textTextTypeface);
        values.put("text_size", textSize);
        values.put("text_color", textColor);
        values.put("text_shadow_color", shadowColor);
        values.put("text_shadow_dx", shadowX);
        values.put("text_shadow_dy", shadowY);
        values.put("text_shadow_radius", shadowRadius);

        values.put("background_img_type", backgroundImgType);
        values.put("background_img_src", backgroundImg);
        values.put("background_img_color", backgroundColor);
        values.put("background_img_opacity", backgroundOpacity);

        values.put("text_background_color", textBackgroundColor);
        values.put("text_background_opacity", textBackgroundOpacity);

        values.put("footer_color", footerColor);
        values.put("footer_text_color", footerTextColor);
        values.put("footer_text_size", footerTextSize);
        values.put("footer_one", footerOne);
        values.put("footer_two", footerTwo);
        values.put("footer_three", footerThree);
        values.put("footer_four", footerFour);
        values.put("footer_logo_one", footerLogoOne);
        values.put("footer_logo_two", footerLogoTwo);
        values.put("footer_logo_three", footerLogoThree);
        values.put("footer_logo_four", footerLogoFour);

        int newTemplateID = db.saveTemplate(values);

        if (newTemplateID > 0) {

            Bitmap bitmap = getViewBitmap(relativeLayout);

            templateID = newTemplateID;

            // backgroundChanged with type 0 means a file was picked and then a bundled drawable
            // chosen, so there is no file to copy.
            if (backgroundChanged && backgroundImgType == 1)
                saveBackgroundImage(null, true);

            if (headerChanged)
                saveHeaderLogo(null, true);

            if (saveThumbnail(bitmap)) {
                CustomToast.makeText(EditCard.this, "تم حفظ القالب بنجاح", CustomToast.LENGTH_SHORT).show();
            } else {
                CustomToast.makeText(EditCard.this, "تم حفظ القالب بنجاح، ولكن تعذر حفظ الصورة المصغرة للقالب. يمكنك المحاولة مرة أخرى لحفظها", CustomToast.LENGTH_LONG).show();
            }

            activityType = 1;
            invalidateOptionsMenu();

        } else {
            CustomToast.makeText(EditCard.this, "حدث خطأ أثناء حفظ القالب. يرجى المحاولة مرة أخرى", CustomToast.LENGTH_SHORT).show();
        }

        hidePDialog();
        if (!isPremium) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.w("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

    /**
     * Dismisses any open progress dialog when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    /**
     * Can be called more than once: after the first dismiss the field is null and later calls do
     * nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * With any editor panel open, back only closes all five panels. Otherwise a confirmation
     * dialog asks before leaving: yes runs the normal back handling and, for non-premium users,
     * shows an ad if one is loaded; no just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        if (!(edit_foreground_text_editor.isShown() || edit_text_background_editor.isShown() || edit_image_background_editor.isShown() || edit_header_editor.isShown() || edit_footer_editor.isShown())) {
            final Dialog dialog = new Dialog(EditCard.this);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_dialog, (ViewGroup) findViewById(R.id.custom_dialog), false);
            CustomTextView dialogText = (CustomTextView) view.findViewById(R.id.dialog_text);
            CustomButton okButton = (CustomButton) view.findViewById(R.id.dialog_button_ok);
            CustomButton cancelButton = (CustomButton) view.findViewById(R.id.dialog_button_cancel);

            okButton.setText("نعم");
            cancelButton.setText("لا");

            dialogText.setText("هل تريد الخروج بالتأكيد؟");

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    EditCard.super.onBackPressed();
                    if (!isPremium) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.w("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            dialog.setTitle("تأكيد الخروج");

            try {
                int titleId = getResources().getIdentifier("title", "id", "android");
                if (titleId > 0) {
                    TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                    Typeface dialogTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hacen_tunisia.ttf");

                    dialogTitle.setTypeface(dialogTitleTypeface);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                }
            } catch (Exception e) {

            }

            dialog.show();
        } else {
            edit_text_background_editor.setVisibility(View.GONE);
            edit_foreground_text_editor.setVisibility(View.GONE);
            edit_image_background_editor.setVisibility(View.GONE);
            edit_header_editor.setVisibility(View.GONE);
            edit_footer_editor.setVisibility(View.GONE);
        }
    }

    /**
     * Save, download and update each show a progress dialog first, and the method they call hides
     * it when it finishes. Update copies any pending background and header from the temp folder to
     * this template's files before writing the row. Rename reopens the name dialog without the
     * new-template rules. Home acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_save_template:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getString(R.string.please_wait));
                pDialog.show();
                saveTemplate();
                break;

            case R.id.action_download_card:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getString(R.string.please_wait));
                pDialog.show();
                sendImage();
                break;

            case R.id.action_update_template:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getString(R.string.please_wait));
                pDialog.show();
                if (backgroundChanged)
                    saveBackgroundImage(null, true);
                if (headerChanged)
                    saveHeaderLogo(null, true);
                updateTemplate();
                break;

            case R.id.action_edit_name:
                showTemplateNameDialog(false);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Hides the actions that do not fit the mode: a card from a template hides save, update and
     * rename; an existing template hides download and save; a new template hides download and
     * update. saveTemplate calls invalidateOptionsMenu so this runs again with type 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_card_menu, menu);
        switch (activityType) {
            case 0://card from a template
                menu.findItem(R.id.action_save_template).setVisible(false);
                menu.findItem(R.id.action_update_template).setVisible(false);
                menu.findItem(R.id.action_edit_name).setVisible(false);
                break;
            case 1://existing template
                menu.findItem(R.id.action_download_card).setVisible(false);
                menu.findItem(R.id.action_save_template).setVisible(false);
                break;
            case 2://new template
                menu.findItem(R.id.action_download_card).setVisible(false);
                menu.findItem(R.id.action_update_template).setVisible(false);
                break;
        }
        return true;
    }

    /**
     * this method checks for the Run Time Permissions and requests them if they are not given.
     * */
    @Override
    protected void onResume() {
        // On Android 6.0 and up, asks for both storage permissions whenever either one is missing.
        // It runs at each resume, so the prompt comes back until both are granted or the screen
        // closes.
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (write_permission != PackageManager.PERMISSION_GRANTED || read_permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Only the first result is checked, which is write access since it was requested first. A
     * denial shows a toast and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CustomToast.makeText(EditCard.this, "شكراً لك. تم اعتماد الصلاحيات بنجاح", CustomToast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(EditCard.this, "نأسف منك. لن تتمكن من استخدام التطبيق بدون إعطاءه الصلاحيات الأساسية", CustomToast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
