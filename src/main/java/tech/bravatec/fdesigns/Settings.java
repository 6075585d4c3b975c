/*
 * Shows the settings screen, connects its preference items to actions, and runs the in-app
 * purchase of the premium item. The activity's onCreate fills static fields that the nested
 * fragment and its static checkPremium read: the preferences file and its editor, the billing
 * helper, the purchase listener and the context. So the activity must be created before the
 * fragment uses them. A fresh purchase, or an already-owned result that an inventory query
 * confirms, stores the isPremium key and calls checkPremium, which swaps the upgrade item for the
 * fast-design checkbox. The fragment's onDestroy disposes the billing helper it shares with the
 * activity.
 */
package tech.bravatec.fdesigns;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import tech.bravatec.fdesigns.billing.IabHelper;
import tech.bravatec.fdesigns.billing.IabResult;
import tech.bravatec.fdesigns.billing.Inventory;
import tech.bravatec.fdesigns.billing.Purchase;
import tech.bravatec.fdesigns.customs.CustomCheckBoxPreference;
import tech.bravatec.fdesigns.customs.CustomPreference;
import tech.bravatec.fdesigns.customs.CustomPreferenceCategory;
import tech.bravatec.fdesigns.customs.CustomToast;
import tech.bravatec.fdesigns.helper.CBWatcherService;

/**
 * Settings activity hosting the settings fragment
 */
public class Settings extends AppCompatActivity{

    private static final String TAG = Settings.class.getSimpleName();
    // private cons
    private static final int PRIVATE_MODE = 0;
    /**
     * The splash screen writes the isPremium key into the file with this same name, so both
     * activities read and write one store.
     */
    private static final String PREF_NAME = "MyCardPref";
    private static final String KEY_IS_PREMIUM = "isPremium";
    /**
     * These are static so the nested fragment and the static checkPremium can use them without an
     * activity reference. Both are set in onCreate before the fragment is added.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    /**
     * Purchase callbacks set this to true, but checkPremium decides from the stored key, not from
     * this field.
     */
    static boolean isPremium=false;
    // public cons
    static FragmentManager fragmentManager;
    static FragmentTransaction fragmentTransaction;
    static SettingFragment settingFragment;
    // In-app Billing classes
    static IabHelper mHelper;
    /**
     * Built in onCreate and handed to launchPurchaseFlow by the fragment's upgrade item, so it
     * must exist before that item is clicked.
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    // In-app Billing cons
    static final String SKU_PREMIUM = "premium";
    // Context
    static Context context;


    /* This is used to display the settings screen */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Kept so the toasts in the asynchronous billing callbacks below have a context to show
        // in.
        context = this;
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        // Styles the toolbar title, assuming the toolbar's first child is the title TextView. Any
        // failure, such as a missing child or a missing font asset, is logged and the rest of the
        // styling is skipped, so the screen still opens.
        try {
            final Toolbar tb = (Toolbar) findViewById(R.id.action_bar);
            TextView tv = (TextView) tb.getChildAt(0);
            Typeface tf;
            tf = Typeface.createFromAsset(getAssets(),  "fonts/hacen_tunisia.ttf");
            tv.setTypeface(tf);
            tv.setGravity(Gravity.CENTER);
            final ViewGroup.LayoutParams lp = tv.getLayoutParams();
            // The full width lets the centre gravity place the title in the middle of the bar, not
            // just inside its own text width.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(lp);

            Drawable img = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
            tv.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);


        } catch(Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Initialize helper for billings
        mHelper = new IabHelper(this, getString(R.string.public_key));
        // Setup is asynchronous. On failure the helper is set to null, and the upgrade click then
        // shows the error toast instead of starting a purchase.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "In-app Billing setup failed: " + result);
                    mHelper = null;
                } else {
                    Log.d(TAG, "In-app Billing is set up OK");
                    mHelper.enableDebugLogging(true, TAG);
                }
            }
        });

        // Initialize Purchase Finished Listener onPurchase Action Finished
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // Continue with any update of the UI based on purchase success
                if (result.isFailure()) {
                    if(result.getResponse() == 7) {     // BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
                        Log.w(TAG, "mPurchaseFinishedListener - result.isFailure()");
                        Log.w(TAG, "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                        Log.d(TAG, result.toString());
                        if (mHelper != null) {
                            // Confirm ownership through the signed inventory before granting premium
                            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult inventoryResult, Inventory inventory) {
                                    // A failed query, or an inventory without the premium SKU,
                                    // counts as not owned, and the user gets the same toast as any
                                    // other failed purchase.
                                    if (inventoryResult.isFailure() || !inventory.hasPurchase(SKU_PREMIUM)) {
                                        Log.w(TAG, "Inventory query did not confirm ownership: " + inventoryResult);
                                        CustomToast.makeText(context, "لم تكتمل عملية الشراء", CustomToast.LENGTH_LONG).show();
                                    } else {
                                        // Same steps as a fresh purchase: set the field, store the
                                        // key, then refresh the settings list.
                                        isPremium = true;
                                        editor.putBoolean(KEY_IS_PREMIUM, true);
                                        editor.commit();
                                        CustomToast.makeText(context, "أنت تملك الرخصة لاستخدام النسخة الكاملة مسبقاً", CustomToast.LENGTH_LONG).show();
                                        SettingFragment.checkPremium();
                                        Log.d(TAG, inventoryResult.toString());
                                    }
                                }
                            });
                        } else {
                            CustomToast.makeText(context, "لم تكتمل عملية الشراء", CustomToast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.w(TAG, "mPurchaseFinishedListener - result.isFailure()");
                        Log.d(TAG, result.toString());
                        CustomToast.makeText(context, "لم تكتمل عملية الشراء", CustomToast.LENGTH_LONG).show();
                    }

                } else if (purchase.getSku().equals(SKU_PREMIUM)) {
                    isPremium = true;
                    editor.putBoolean(KEY_IS_PREMIUM, true);
                    // The key is committed before checkPremium because checkPremium decides from
                    // the stored value. Example: after a purchase it reads true, removes the
                    // upgrade item and shows the fast-design checkbox.
                    editor.commit();
                    CustomToast.makeText(context, "شكراً لك، سيتم إرسال بريد إلكتروني لك لتأكيد معلومات الشراء", CustomToast.LENGTH_LONG).show();
                    SettingFragment.checkPremium();
                    Log.d(TAG, "Purchase completed");
                    Log.d(TAG, purchase.toString());
                }

            }
        };




        // The first onCreate adds the fragment under the tag "SETTING_FRAGMENT"; a recreated
        // activity gets it back from the saved state.
        fragmentManager = getFragmentManager();
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            settingFragment = new SettingFragment();
            fragmentTransaction.add(R.id.settings_Container, settingFragment, "SETTING_FRAGMENT");
            fragmentTransaction.commit();
        }

    }

    /**  This is used to enable back action on settings activity when press icon on the action bar */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar's home arrow as a back press and reports it as handled. Every other
        // item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home: {
                super.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Forwards activity results to the billing helper, which takes the result of the purchase flow
     * started with request code 10001. Results it does not claim go to the default handling.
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



    /**
     * Inflate Main Preference Fragment
     *    Add a preference chooser for settings on preferences
     */
    public static class SettingFragment extends PreferenceFragment {

        CustomPreference prefShareApp, prefRateApp, prefAboutApp, prefPrivacyPolicy;
        /**
         * These three are static so the static checkPremium can reach them. Each fragment onCreate
         * fills them, and the purchase callbacks call checkPremium only after that has happened.
         */
        static CustomPreference prefUpdateToPro;  // Purchasable to premium
        static CustomPreferenceCategory appSettingsCategory;
        CustomCheckBoxPreference prefHideHints;
        static CustomCheckBoxPreference prefFastDesign;
        /**
         * Values under these keys go into the activity's preferences file through the shared
         * editor.
         */
        private final String KEY_HIDE_HINTS = "hideHints", KEY_FAST_DESIGN = "fastDesign";


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The casts below require the items in the settings XML to use the custom preference
            // types under these keys.
            addPreferencesFromResource(R.xml.settings);
            prefShareApp = (CustomPreference) findPreference("prefShareApp");
            prefRateApp = (CustomPreference) findPreference("prefRateApp");
            prefAboutApp = (CustomPreference) findPreference("prefAboutApp");
            prefPrivacyPolicy = (CustomPreference) findPreference("prefPrivacyPolicy");
            prefUpdateToPro = (CustomPreference) findPreference("prefUpdateToPro");
            appSettingsCategory = (CustomPreferenceCategory) findPreference("appSettingsCategory");
            prefHideHints = (CustomCheckBoxPreference) findPreference("prefHideHints");
            prefFastDesign = (CustomCheckBoxPreference) findPreference("prefFastDesign");
            // Must run after the lookups above, because checkPremium uses the category, the
            // upgrade item and the fast-design checkbox.
            checkPremium();
            setActions();
        }

        private void setActions() {

            // Stores the new state, then starts or stops CBWatcherService to match. Returning true
            // lets the checkbox keep the new value.
            prefFastDesign.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    editor.putBoolean(KEY_FAST_DESIGN, (Boolean) newValue);
                    editor.commit();
                    if ((Boolean)newValue) {
                        // Enable Service
                        Log.d(TAG, "Start Service CBWatcherService.class");
                        getActivity().startService(new Intent(getActivity(), CBWatcherService.class));
                    } else {
                        // Disable Service
                        Log.d(TAG, "Stop Service CBWatcherService.class");
                        getActivity().stopService(new Intent(getActivity(), CBWatcherService.class));
                    }
                    return true;
                }
            });

            prefHideHints.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    editor.putBoolean(KEY_HIDE_HINTS, (Boolean) newValue);
                    editor.commit();
                    return true;
                }
            });


            // Starts the purchase with request code 10001 and the shared listener. The result
            // comes back through the activity's onActivityResult, which hands it to the helper,
            // and the helper then calls the listener.
            prefUpdateToPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Log.d(TAG, "Update to pro called");
                    if (mHelper != null) {
                        // Request Purchase if helper instantiated
                        mHelper.launchPurchaseFlow(getActivity(), SKU_PREMIUM, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");

                    } else {
                        // Show Error Toast If helper not defined
                        CustomToast.makeText(getActivity(), "حدث خطأ أثناء إنشاء اتصال مع مخدم Google", CustomToast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });

            prefShareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Log.d(TAG, "Share App called");
                    // The share text is an invitation line, the app name, and a store link built
                    // from this package name, sent to any app that accepts plain text.
                    String urlAppDownloading = "دعوة لتحميل تطبيق:\n" + getString(R.string.app_name) +
                            "\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,urlAppDownloading);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);

                    return true;
                }
            });

            prefRateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Log.d(TAG, "Rate App called");
                    // Tries the store app's market scheme first. If no app can open it, the same
                    // page is opened as a web link.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                                getActivity().getPackageName())));
                    }
                    return true;
                }
            });

            prefAboutApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), AboutApp.class));
                    return true;
                }
            });

            prefPrivacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), PrivacyPolicy.class));
                    return true;
                }
            });

        }

        /**
         * Disposes the billing helper shared with the activity and clears it, so any later upgrade
         * click in this process shows the error toast until a new Settings activity creates a
         * helper again.
         */
        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy called");
            super.onDestroy();
            // Free Memory related with IabHelper
            if (mHelper != null) mHelper.dispose();
            mHelper = null;
        }

        // Method to check if user purchase app or don't
        static void checkPremium() {
            // Defaults to false when the key was never stored. Example: on a first run with no
            // purchase, the upgrade item is shown and the fast-design checkbox is removed from the
            // category.
            boolean testPremium = pref.getBoolean(KEY_IS_PREMIUM,false);
            if (testPremium) {
                Log.d(TAG, "Premium check true");
                appSettingsCategory.removePreference(prefUpdateToPro);
                appSettingsCategory.addPreference(prefFastDesign);
            } else {
                Log.d(TAG, "Premium check false");
                appSettingsCategory.addPreference(prefUpdateToPro);
                appSettingsCategory.removePreference(prefFastDesign);
            }
        }
    }
}
