/*
 * Shows a splash screen in which three images fade in one after another. It checks whether the
 * premium item is owned, asks for storage permissions, then opens the main screen. Billing setup
 * runs first. On success, an inventory query writes the isPremium key into the preferences file
 * the settings screen reads. Whether setup or the query succeeds or fails, checkPermissions runs
 * next and reaches startApp directly or through the permission callback; a denial closes the
 * activity. startApp prepares data on the first launch, waits 2.5 seconds on a background thread,
 * then starts MainActivity and finishes.
 */
package tech.bravatec.fdesigns;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import tech.bravatec.fdesigns.billing.IabHelper;
import tech.bravatec.fdesigns.billing.IabResult;
import tech.bravatec.fdesigns.billing.Inventory;
import tech.bravatec.fdesigns.customs.CustomToast;
import tech.bravatec.fdesigns.helper.SQLiteHandler;

public class SplashScreen extends AppCompatActivity {

    private static final String TAG = SplashScreen.class.getSimpleName();
    private ProgressBar pb;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this screen's
     * storage request.
     */
    private final int REQUEST_EXTERNAL_STORAGE=2255;
    private final String KEY_IS_PREMIUM = "isPremium";
    ImageView splashImage1, splashImage2, splashImage3;
    // In-app Billing classes
    IabHelper mHelper;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    // In-app Billing cons
    static final String SKU_PREMIUM = "premium";
    // Shared Preferences
    SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Same file name the settings screen uses, so the isPremium value written here is what its
        // checkPremium reads.
        String PREF_NAME = "MyCardPref";
        pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = pref.edit();

        pb = (ProgressBar) findViewById(R.id.splash_pb);
        splashImage1 = (ImageView) findViewById(R.id.splash_image_1);
        splashImage2 = (ImageView) findViewById(R.id.splash_image_2);
        splashImage3 = (ImageView) findViewById(R.id.splash_image_3);


        // Chains the fades: each one takes 400 ms, image 2 starts when image 1 ends and image 3
        // when image 2 ends, so all three are shown after about 1200 ms.
        splashImage1.animate().alpha(1).setDuration(400).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                splashImage2.animate().alpha(1).setDuration(400).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        splashImage3.animate().alpha(1).setDuration(400);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Initialize helper for billings
        mHelper = new IabHelper(this, getString(R.string.public_key));
        // Setup is asynchronous. If it fails, the premium key is left as it is and startup goes on
        // to the permission check.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.w(TAG, "In-app Billing setup failed: " + result);
                    // Start necessary permissions on Android 6+
                    checkPermissions();
                } else {
                    Log.d(TAG, "In-app Billing setup OK");
                    // Get Inventory listener on success setup
                    mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            if (result.isFailure()) {
                                Log.e(TAG, result.getMessage());
                            } else {
                                Log.d(TAG, result.toString());
                                // Overwrites the stored flag with the inventory's answer, so it
                                // becomes true or false here. When the query fails, the flag is
                                // left unchanged.
                                editor.putBoolean(KEY_IS_PREMIUM, inventory.hasPurchase(SKU_PREMIUM));
                                editor.apply();

                            }
                            // Runs on both query outcomes, so startup never stops at billing.
                            checkPermissions();
                        }
                    };
                    // Start Listener on success
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                    // Debug mode on success setup
                    mHelper.enableDebugLogging(true, TAG);
                }
            }
        });



        // gets the the progress bar and set it activated
        pb.setActivated(true);
    }

    /**
     * Checks the dynamically-controlled permissions and requests them from end user when not all are granted.
     */
    private void checkPermissions() {

        // Below API 23 storage permissions are granted at install time, so startup goes straight
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck1 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheck2 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck1 == PackageManager.PERMISSION_GRANTED
                    && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
                startApp();
            } else {
                // Asks for both permissions in one dialog. The answer arrives in
                // onRequestPermissionsResult with REQUEST_EXTERNAL_STORAGE.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            startApp();
        }
    }

    /**
     * Handles user acceptance (or denial) of our permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, final int[] grantResults) {



        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Only the first entry, the write permission, decides. With write granted the app
                // starts whatever the read entry says, and an empty array from a cancelled request
                // counts as a denial.
                if ((grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    CustomToast.makeText(this,"شكراً لك. تم اعتماد الصلاحيات بنجاح", CustomToast.LENGTH_SHORT).show();
                    startApp();

                } else {
                    CustomToast.makeText(this,"نأسف منك. لن تتمكن من استخدام التطبيق بدون إعطاء الصلاحيات الأساسية", CustomToast.LENGTH_SHORT).show();
                    // Closes the splash screen without opening the main screen.
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Gives the billing helper the first chance at activity results; anything it does not claim
     * goes to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startApp() {
        // set first time installation enable
        String KEY_FIRST_START = "isFirstStart";
        // The default of true means a missing key is treated as the first launch.
        boolean firstStart = pref.getBoolean(KEY_FIRST_START, true);
        if (firstStart) {
            SQLiteHandler db = new SQLiteHandler(this);
            // Runs only on the first launch. The flag is then stored as false, so later launches
            // skip this step.
            db.getTemplate(1);
            editor.putBoolean(KEY_FIRST_START,false);
            editor.apply();
            Log.d(TAG, "First Start");
        }

        // Sleeps 25 times for 100 ms, a total of 2500 ms, then opens MainActivity. The finally
        // block closes the splash screen either way, and an interrupt skips opening MainActivity.
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 2500) {
                        sleep(100);
                        waited += 100;
                    }
                    startActivity(new Intent(SplashScreen.this,
                            MainActivity.class));
                } catch (InterruptedException ignored) {
                    // do nothing
                } finally {
                    finish();
                }
            }
        };
        splashThread.start();
        // Runs right after the thread starts, not after the 2.5-second wait.
        pb.setActivated(false);
    }

    /**
     * Errors from dispose are ignored and the helper is cleared either way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Free Memory related with IabHelper
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (Exception ignored) {}
        }
        mHelper = null;
    }

}
