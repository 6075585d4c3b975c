/*
 * Runs a floating overlay that previews a card built from a stored template and saves it as a PNG
 * image. onCreate adds a collapsed bubble to the window through the WindowManager. The bubble
 * fades out and stops the service after five seconds unless the user taps it. A tap expands it
 * into a card preview; the spinner picks which SQLite template getTemplateFromSQLite loads into
 * the shared fields, and setValues then applies them to the views. onStartCommand, which runs
 * after onCreate, supplies the body text. The OK button snapshots the card layout into a bitmap,
 * writes it to external storage, asks the media scanner to index it and stops the service;
 * onDestroy removes the overlay.
 */
package tech.bravatec.fdesigns.helper;

import android.animation.Animator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import tech.bravatec.fdesigns.EditCard;
import tech.bravatec.fdesigns.R;
import tech.bravatec.fdesigns.customs.CustomButton;
import tech.bravatec.fdesigns.customs.CustomToast;

public class ClipBoardService extends Service {

    /**
     * Log tag taken from EditCard's simple name, so this service's log entries appear under that
     * class's tag.
     */
    private static final String TAG = EditCard.class.getSimpleName();
    // Shared Preferences reference
    private SharedPreferences pref;

    boolean isPremium = false;

    private RelativeLayout edit_footer_layout_one, edit_footer_layout_two,edit_footer_layout_three,edit_footer_layout_four;


    private ImageView backgroundImage;

    private ImageView edit_header_image,textBackgroundImage;

    private Drawable  textBackgroundDrawable;

    private EditText edit_text, edit_header_text;

    private TextView edit_footer_text_one,edit_footer_text_two,edit_footer_text_three,edit_footer_text_four;

    private ImageView edit_footer_logo_one,edit_footer_logo_two,edit_footer_logo_three,edit_footer_logo_four;

    Typeface headerTypeface, textTypeface;

    /**
     * Display size in pixels, filled in onCreate; its width scales the footer text.
     */
    private Point size;

    // Sharedpref file name
    private final String PREF_NAME = "MyCardPref";

    private final String KEY_IS_PREMIUM = "isPremium";

    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is readable only by this
     * app.
     */
    private static final int PRIVATE_MODE = 0;
    String backgroundImg;

    String footerLogoOne, footerLogoTwo, footerLogoThree, footerLogoFour;

    /**
     * Template currently shown. It starts at 1, onCreate replaces it with the first stored
     * template's id and spinner selections change it. setValues also uses it to build the header
     * and background file names.
     */
    int templateID = 1;

    /**
     * Static, but onCreate assigns a new handler each time the service is created.
     */
    private static SQLiteHandler db;

    String headerTextTypeface, textTextTypeface;

    //Header configuration
    String headerText, footerOne, footerTwo,footerThree,footerFour;

    /**
     * headerType codes are listed above the visibility branch in setValues; footerColor fills the
     * whole footer bar.
     */
    int headerType, headerTextColor, footerColor, backgroundColor;

    int shadowColor, textBackgroundColor;

    float backgroundOpacity;

    //Text configuration
    float textSize, shadowX, shadowY, shadowRadius;

    /**
     * backgroundImgType 0 loads a drawable resource by name and 1 loads a per-template file from
     * external storage. Any other value leaves the background image as it was.
     */
    int textColor, backgroundImgType;

    /**
     * Body text passed in through onStartCommand; it stays empty when no text arrives.
     */
    private String cardText = "";

    float headerTextSize;

    /**
     * Root of the overlay. onCreate adds it to the window, onDestroy removes it, and
     * isViewCollapsed reads its state.
     */
    private View mFloatingView;
    /**
     * Card height is width * aspectY / aspectX; with both at 1, a 1080 px wide screen gives a 1080
     * px tall square card.
     */
    int aspectX = 1;
    int aspectY = 1;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    float textBackgroundOpacity;

    Spinner expanded_spinner;

    @Override
    public void onCreate() {
        super.onCreate();


        //Inflate the floating view layout we created
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        // onCreate runs on the main thread, so this Handler posts the fade runnable back onto the
        // UI thread, where view animation is allowed.
        final Handler handler = new Handler();

        // Fades the widget out and stops the service unless the user expands it first
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Fades the root to transparent over 500 ms; only when the fade ends does the
                // listener stop the service.
                mFloatingView.findViewById(R.id.root_container).animate().setDuration(500).alpha(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        stopSelf();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


            }
        };
        // The fade starts after 5000 ms. Expanding the bubble removes this callback, so only an
        // untouched bubble times out.
        handler.postDelayed(runnable, 5000);

        // Layout for the collapsed bubble. TYPE_PHONE draws over other apps, which requires the
        // draw-over-other-apps permission. FLAG_NOT_FOCUSABLE keeps the bubble from taking key
        // input away from the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        //Specify the view position
        params.gravity = Gravity.TOP | Gravity.START;        //Initially view will be added to top-left corner
        // Starting position: 0 px from the left and 100 px from the top, relative to the top-start
        // gravity.
        params.x = 0;
        params.y = 100;

        //Add the view to the window
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatingView, params);

        //The root element of the collapsed view layout
        final View collapsedView = mFloatingView.findViewById(R.id.collapse_view);
        //The root element of the expanded view layout
        final View expandedButtonsView = mFloatingView.findViewById(R.id.expanded_buttons);

        expanded_spinner = mFloatingView.findViewById(R.id.expanded_spinner);

        relativeLayout = mFloatingView.findViewById(R.id.expanded_container);
        //Set the close button.
        ImageView closeButtonCollapsed = (ImageView) mFloatingView.findViewById(R.id.close_btn);
        closeButtonCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //close the service and remove the view from the window
                stopSelf();
            }
        });


        //Drag and move floating view using user's touch action.
        mFloatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw touch position at ACTION_DOWN, used as the base for drag
            // offsets in ACTION_MOVE and the tap test in ACTION_UP.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // Layout for the expanded card. It is full width and omits FLAG_NOT_FOCUSABLE, so the
            // card's EditTexts can receive keyboard input. FLAG_NOT_TOUCH_MODAL still passes
            // touches outside the card to the windows behind.
            WindowManager.LayoutParams myNewParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        //remember the initial position.
                        if (isViewCollapsed()) {
                            // The drag base comes from whichever layout is active, because the
                            // bubble and the card keep separate coordinates.
                            initialX = params.x;
                            initialY = params.y;
                        } else {
                            initialX = myNewParams.x;
                            initialY = myNewParams.y;
                        }

                        //get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();

                        return true;
                    case MotionEvent.ACTION_UP:
                        // Total finger travel in pixels between press and release, truncated to
                        // int.
                        int Xdiff = (int) (event.getRawX() - initialTouchX);
                        int Ydiff = (int) (event.getRawY() - initialTouchY);

                        //The check for Xdiff <10 && Ydiff< 10 because sometime elements moves a little while clicking.
                        //So that is click event.
                        if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                            if (isViewCollapsed()) {
                                //When user clicks on the image view of the collapsed layout,
                                //visibility of the collapsed layout will be changed to "View.GONE"
                                //and expanded view will become visible.


                                handler.removeCallbacks(runnable);

                                collapsedView.setVisibility(View.GONE);
                                relativeLayout.setVisibility(View.VISIBLE);
                                expandedButtonsView.setVisibility(View.VISIBLE);
                                expanded_spinner.setVisibility(View.VISIBLE);
                                // A fade may already be running if the timer fired just before the
                                // tap; cancel it and restore full opacity so the expanded card is
                                // visible. Its listener is dropped first, because a cancel also
                                // reports the end, which would stop the service.
                                mFloatingView.findViewById(R.id.root_container).animate().setListener(null).cancel();
                                mFloatingView.findViewById(R.id.root_container).setAlpha(1);
                                // putText is true here, so the text from onStartCommand is written
                                // into the body field when the card first opens.
                                getTemplateFromSQLite(templateID, true);

                                // Hides any open keyboard tied to the card's window token.
                                if (relativeLayout != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
                                }
                                // The expanded card is placed at the top-left, 50 px down.
                                // Switching to myNewParams makes the full-width layout active, and
                                // later drags move it instead of the bubble.
                                myNewParams.gravity = Gravity.TOP | Gravity.START;
                                 myNewParams.x = 0;
                                 myNewParams.y = 50;
                                mWindowManager.updateViewLayout(mFloatingView, myNewParams);


                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        if (isViewCollapsed()) {
                            // Drag position is base plus finger offset, e.g. base (0, 100) and a
                            // finger move of (30, -20) put the view at (30, 80).
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY + (int) (event.getRawY() - initialTouchY);

                            //Update the layout with new X & Y coordinates
                            mWindowManager.updateViewLayout(mFloatingView, params);

                        } else {
                            myNewParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                            myNewParams.y = initialY + (int) (event.getRawY() - initialTouchY);

                            //Update the layout with new X & Y coordinates
                            mWindowManager.updateViewLayout(mFloatingView, myNewParams);
                        }

                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
            }
        });


        CustomButton okButton = (CustomButton) mFloatingView.findViewById(R.id.float_ok_button);
        CustomButton cancelButton = (CustomButton) mFloatingView.findViewById(R.id.float_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendImage();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        // Reads the premium flag from the app's private preferences; a missing key counts as not
        // premium.
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        isPremium = pref.getBoolean(KEY_IS_PREMIUM, false);

        db = new SQLiteHandler(getApplicationContext());

        edit_footer_layout_one = (RelativeLayout) mFloatingView.findViewById(R.id.edit_footer_layout_one);
        edit_footer_layout_two = (RelativeLayout) mFloatingView.findViewById(R.id.edit_footer_layout_two);
        edit_footer_layout_three = (RelativeLayout) mFloatingView.findViewById(R.id.edit_footer_layout_three);
        edit_footer_layout_four = (RelativeLayout) mFloatingView.findViewById(R.id.edit_footer_layout_four);

        backgroundImage = (ImageView) mFloatingView.findViewById(R.id.edit_background_image);

        edit_header_image = (ImageView) mFloatingView.findViewById(R.id.edit_header_image);
        textBackgroundImage = (ImageView) mFloatingView.findViewById(R.id.edit_text_background_image);

        edit_text = (EditText) mFloatingView.findViewById(R.id.edit_text);

        Display display = mWindowManager.getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // Footer text size in pixels is width/30 below 1080 px and a fixed 36 at or above, e.g.
        // 720 px gives 24 px and 1440 px gives 36 px.
        int calculatedTextSize = size.x >= 1080 ? 36 : size.x / 30;
        edit_header_text = (EditText) mFloatingView.findViewById(R.id.edit_header_text);

        edit_footer_text_one = (TextView) mFloatingView.findViewById(R.id.edit_footer_text_one);
        edit_footer_text_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);
        edit_footer_text_two = (TextView) mFloatingView.findViewById(R.id.edit_footer_text_two);
        edit_footer_text_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);
        edit_footer_text_three = (TextView) mFloatingView.findViewById(R.id.edit_footer_text_three);
        edit_footer_text_three.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);
        edit_footer_text_four = (TextView) mFloatingView.findViewById(R.id.edit_footer_text_four);
        edit_footer_text_four.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);

        edit_footer_logo_one = (ImageView) mFloatingView.findViewById(R.id.edit_footer_logo_one);
        edit_footer_logo_two = (ImageView) mFloatingView.findViewById(R.id.edit_footer_logo_two);
        edit_footer_logo_three = (ImageView) mFloatingView.findViewById(R.id.edit_footer_logo_three);
        edit_footer_logo_four = (ImageView) mFloatingView.findViewById(R.id.edit_footer_logo_four);

        // The text background drawable is captured once here; setValues recolors this same object
        // on every template load.
        textBackgroundDrawable = textBackgroundImage.getBackground();

        // Names are copied in list order, so a spinner position indexes the same entry in
        // templates.
        final List<Templates> templates = db.getTemplates();
        String[] templatesNames = new String[templates.size()];
        for (int x = 0; x < templates.size(); x++) {
            templatesNames[x] = templates.get(x).getTemplateName();
        }
        // Requires at least one stored template; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        templateID = templates.get(0).getId();

        ArrayAdapter<String> expanded_spinner_adapter = new ArrayAdapter<>(this,
                R.layout.spinner_list_item_white, templatesNames);
        expanded_spinner_adapter.setDropDownViewResource(R.layout.spinner_list_item_white);
        expanded_spinner.setAdapter(expanded_spinner_adapter);

        expanded_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner changes pass putText false, so switching templates restyles the card but
                // keeps whatever body text the user has typed.
                templateID = templates.get(position).getId();

                getTemplateFromSQLite(templateID, false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent (a restart of the sticky service), no extras or a missing "cardText" key
        // give an empty string. Because onStartCommand can run again, a later call replaces the text.
        Bundle extras = intent == null ? null : intent.getExtras();
        cardText = extras == null ? "" : extras.getString("cardText", "");
        // onCreate always runs before the first onStartCommand, so edit_text is already bound
        // here.
        edit_text.setText(cardText);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Copies one template row into the shared fields, then renders them. Every key must be present
     * with the boxed type it is cast to; a missing key fails when it is unboxed, and a different
     * type throws ClassCastException.
     */
    private void getTemplateFromSQLite(int templateID, boolean putText) {
        HashMap<String, Object> template = db.getTemplate(templateID);

        headerText = (String) template.get("header_text");
        headerType = (int) template.get("header_type");
        headerTextColor = (int) template.get("header_text_color");
        headerTextSize = (float) template.get("header_text_size");
        headerTextTypeface = (String) template.get("header_text_font_type");
        footerColor = (int) template.get("footer_color");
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
        // Fonts are read from the assets "fonts/" folder by the stored file name; a name with no
        // matching asset makes createFromAsset throw.
        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + textTextTypeface);

        // setValues reads only the fields set above, so it must run after them.
        setValues(putText);

    }


    /**
     * Applies the loaded template fields to the card views. putText controls whether the stored
     * body text overwrites the field.
     */
    private void setValues(boolean putText) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is derived from the screen width and the aspect fields, so the card's shape does
        // not depend on the window's own size.
        params.height = (screenWidth * aspectY) / aspectX;
        relativeLayout.setLayoutParams(params);
        // The single-argument setTextSize treats the stored size as sp, not pixels.
        edit_text.setTextSize(textSize);
        edit_text.setTextColor(textColor);
        edit_text.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);

        if (putText) {
            edit_text.setText(cardText);
        }

        backgroundImage.setAlpha(backgroundOpacity);
        if (backgroundImgType == 0) {
            Picasso.with(this)
                    .load(getResources().getIdentifier("drawable/" + backgroundImg, null, getPackageName()))
                    .error(R.drawable.bg_001)
                    .resize(0, screenWidth - 1)
                    .into(backgroundImage);
        } else if (backgroundImgType == 1) {
            File f = new File(Environment.getExternalStorageDirectory().getPath() +
                    "/.MyCardFiles/.Backgrounds/" + "background_" + templateID);
            // Drops Picasso's cached copy of this file, so a background rewritten on disk under
            // the same name is read again.
            Picasso.with(this).invalidate(f);
            Picasso.with(this)
                    .load(f)
                    .error(R.drawable.bg_001)
                    .resize(0, screenWidth - 1)
                    .into(backgroundImage);
        }

        relativeLayout.setBackgroundColor(backgroundColor);
        // mutate() gives this view its own drawable state before recoloring, so other views
        // sharing the same drawable keep their color. Drawable types other than the three checked
        // keep their color.
        if (textBackgroundDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) textBackgroundDrawable.mutate()).getPaint().setColor(textBackgroundColor);
        } else if (textBackgroundDrawable instanceof ColorDrawable) {
            ((ColorDrawable) textBackgroundDrawable.mutate()).setColor(textBackgroundColor);
        } else if (textBackgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) textBackgroundDrawable.mutate()).setColor(textBackgroundColor);
        }
        textBackgroundImage.setAlpha(textBackgroundOpacity);

        edit_text.setTypeface(textTypeface);

        //0: text only, 1: image only, 2: both (text and image), 3: none

        if (headerType == 0) {
            mFloatingView.findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
            edit_header_image.setVisibility(View.GONE);
            edit_header_text.setVisibility(View.VISIBLE);
        } else if (headerType == 2) {
            mFloatingView.findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
            edit_header_image.setVisibility(View.VISIBLE);
            edit_header_text.setVisibility(View.VISIBLE);
        } else if (headerType == 1) {
            mFloatingView.findViewById(R.id.edit_header_linear_layout).setVisibility(View.VISIBLE);
            edit_header_image.setVisibility(View.VISIBLE);
            edit_header_text.setVisibility(View.GONE);
        } else if (headerType == 3) {
            mFloatingView.findViewById(R.id.edit_header_linear_layout).setVisibility(View.GONE);
        }
        edit_header_text.setText(headerText);
        headerTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + headerTextTypeface);
        edit_header_text.setTypeface(headerTypeface);
        edit_header_text.setTextSize(headerTextSize);
        edit_header_text.setTextColor(headerTextColor);
        // The header image is always looked up as a per-template file; a failed load shows the
        // launcher icon instead.
        File f = new File(Environment.getExternalStorageDirectory().getPath() +
                "/.MyCardFiles/.Headers/" + "header_" + templateID);
        Picasso.with(this).invalidate(f);
        Picasso.with(this)
                .load(f)
                .error(R.mipmap.ic_launcher)
                .resize(0, (int) (screenWidth * 0.4))
                .into(edit_header_image);

        // The footer bar is hidden only when all four footer strings are empty; otherwise each row
        // is shown or hidden on its own.
        if ((footerThree.isEmpty()) && (footerTwo.isEmpty()) && (footerOne.isEmpty()) && (footerFour.isEmpty())) {
            mFloatingView.findViewById(R.id.edit_footer_relative_layout).setVisibility(View.GONE);

        } else {
            mFloatingView.findViewById(R.id.edit_footer_relative_layout).setVisibility(View.VISIBLE);
            mFloatingView.findViewById(R.id.edit_footer_relative_layout).setBackgroundColor(footerColor);

            // Only the fourth row trims before its emptiness check. A whitespace-only fourth value
            // hides that row, while whitespace in rows one to three keeps their rows visible with
            // blank text.
            if (footerThree.length() == 0) {
                edit_footer_layout_three.setVisibility(View.GONE);
            } else {
                edit_footer_layout_three.setVisibility(View.VISIBLE);
                // Each footer logo is a drawable resource looked up by its stored name at runtime.
                edit_footer_logo_three.setImageResource(getResources()
                        .getIdentifier("drawable/" + footerLogoThree, null, getPackageName()));
                edit_footer_text_three.setText(footerThree.trim());
                edit_footer_text_three.setTypeface(Typeface.SANS_SERIF);
            }
            if (footerTwo.length() == 0) {
                edit_footer_layout_two.setVisibility(View.GONE);
            } else {
                edit_footer_layout_two.setVisibility(View.VISIBLE);
                edit_footer_logo_two.setImageResource(getResources()
                        .getIdentifier("drawable/" + footerLogoTwo, null, getPackageName()));
                edit_footer_text_two.setText(footerTwo.trim());
                edit_footer_text_two.setTypeface(Typeface.SANS_SERIF);
            }
            if (footerOne.length() == 0) {
                edit_footer_layout_one.setVisibility(View.GONE);
            } else {
                edit_footer_layout_one.setVisibility(View.VISIBLE);
                edit_footer_logo_one.setImageResource(getResources()
                        .getIdentifier("drawable/" + footerLogoOne, null, getPackageName()));
                edit_footer_text_one.setText(footerOne.trim());
                edit_footer_text_one.setTypeface(Typeface.SANS_SERIF);
            }
            if (footerFour.trim().length() == 0) {
                edit_footer_layout_four.setVisibility(View.GONE);
            } else {
                edit_footer_layout_four.setVisibility(View.VISIBLE);
                edit_footer_logo_four.setImageResource(getResources()
                        .getIdentifier("drawable/" + footerLogoFour, null, getPackageName()));
                edit_footer_text_four.setText(footerFour.trim());
                edit_footer_text_four.setTypeface(Typeface.SANS_SERIF);
            }
        }
    }


    /**
     * Snapshots the card layout and saves it; a null bitmap or a failed write ends in the failure
     * toast.
     */
    private void sendImage() {

        Bitmap bitmap = getViewBitmap(relativeLayout);
        if (!saveAndSend(bitmap)) {
            CustomToast.makeText(ClipBoardService.this, "حدث خطأ أثناء حفظ الصورة. يرجى المحاولة مرة أخرى", CustomToast.LENGTH_SHORT).show();
        }

    }

    /**
     * Method to generate a bitmap for given {@link View} object
     *
     * @param v object {@link View} to be converted to {@link Bitmap}
     * @return generated {@link Bitmap} object for associated {@link View}
     * object
     */
    private Bitmap getViewBitmap(View v) {

        // Cursors are hidden so they do not appear in the captured image; they are restored after
        // capture.
        edit_text.setCursorVisible(false);
        edit_header_text.setCursorVisible(false);
        //Clear focus for any widget in onscreen keyboard
        v.clearFocus();
        v.setPressed(false);

        // The cache settings are saved so the view can be put back as it was once the bitmap is
        // taken.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background color is discarded, so the rebuild below uses
        // the transparent background.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e(TAG, "failed getViewBitmap(" + v + ")", new RuntimeException());
        }

        // Copy the cache bitmap, because destroyDrawingCache below releases the cache and the
        // returned image must outlive it. Without a cache the result is null, and the view is
        // still restored below.
        Bitmap bitmap = cacheBitmap == null ? null : Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        edit_text.setCursorVisible(true);

        // Focus returns to the body field after clearFocus above, so the user can keep editing.
        edit_text.requestFocus();
        edit_header_text.setCursorVisible(true);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG and reports success; a null bitmap returns false without touching
     * storage.
     */
    private boolean saveAndSend(Bitmap bitmap) {
        boolean saved = false;
        Calendar c = Calendar.getInstance();
        if (bitmap != null) {

            // Timestamp is the year followed by two-digit month, day, hour, minute and second.
            // Month gets +1 because Calendar.MONTH counts from 0. Two saves within the same second
            // produce the same name, and the second overwrites the first.
            String imgNameLast = c.get(Calendar.YEAR) + String.format("%02d", c.get(Calendar.MONTH) + 1)
                    + String.format("%02d", c.get(Calendar.DAY_OF_MONTH))
                    + String.format("%02d", c.get(Calendar.HOUR_OF_DAY))
                    + String.format("%02d", c.get(Calendar.MINUTE))
                    + String.format("%02d", c.get(Calendar.SECOND));

            String imgName = "MyCard_" + imgNameLast + ".png";
            // Fixed folder directly under the external storage root.
            String strDirectory = Environment.getExternalStorageDirectory().getPath() + "/بطاقتي/";

            File imagesDirectory = new File(strDirectory);

            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // stream throws and the exception path returns false.
            if (!imagesDirectory.exists()) {
                imagesDirectory.mkdirs();
            }
            File f = new File(strDirectory, imgName);

            try (OutputStream fOut = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                // Asks the media scanner to index the new file so gallery apps can list it; the
                // callback only logs the path.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getAbsolutePath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Finished scanning " + path);
                            }
                        });

                CustomToast.makeText(ClipBoardService.this, "تم حفظ البطاقة إلى الاستوديو بنجاح", CustomToast.LENGTH_SHORT).show();
                // Success stops the service, and onDestroy then removes the overlay; saved is
                // still set and returned afterwards.
                stopSelf();
                saved = true;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return saved;
    }

    /**
     * Detect if the floating view is collapsed or expanded.
     *
     * @return true if the floating view is collapsed.
     */
    private boolean isViewCollapsed() {
        // A null root also counts as collapsed.
        return mFloatingView == null || mFloatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
    }

    /**
     * Set in onCreate and used for every layout update, display query and the removal in
     * onDestroy.
     */
    private WindowManager mWindowManager;

    /**
     * Card container that setValues resizes and getViewBitmap captures; it is set in onCreate.
     */
    private RelativeLayout relativeLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay from the window whichever path stopped the service: the fade timer,
        // the close or cancel button, or a successful save.
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
        }
    }
}
