/*
 * Robolectric tests of the Settings screen. Before each test the activity is built and its
 * PreferenceFragment is found by tag. click drives a row through the preference screen's own
 * item-click path, then runs the main looper so that posted work finishes. The tests cover the
 * premium purchase with and without payment, the fast-design switch starting and stopping
 * CBWatcherService, the stored hide-hints flag, the share, rate, about and privacy rows, and Up.
 * resetStore returns the shared static billing state to unpaid after each test.
 */
package tech.bravatec.fdesigns;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tech.bravatec.fdesigns.billing.TestStore;
import tech.bravatec.fdesigns.helper.CBWatcherService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the settings screen, each row clicked as the preference list does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Settings activity;
    private PreferenceFragment fragment;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Settings.class).setup().get();
        // The tag must match the one Settings uses when it adds the fragment. Otherwise fragment
        // is null and every click throws.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTING_FRAGMENT");
    }

    @After
    public void resetStore() {
        TestStore.reset();
    }

    /** Clicks the row showing the preference, as the list's item click does. */
    private void click(String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // The root adapter lists only the preferences currently shown. A preference removed from
        // its group is not matched by identity and ends in fail.
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == fragment.findPreference(key)) {
                // With a null parent, PreferenceScreen makes no header-count adjustment, so i is
                // used directly as the adapter position of the row.
                screen.onItemClick(null, null, i, 0);
                // Idling the main looper lets handlers that the click posted complete before the
                // test asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(key + " is not shown");
    }

    private boolean premium() {
        // The value is read straight from the "MyCardPref" preferences, defaulting to false, so
        // only an explicit write of true counts as premium.
        return activity.getSharedPreferences("MyCardPref", 0).getBoolean("isPremium", false);
    }

    @Test
    public void proNeedsPaymentThenFastDesignRunsTheWatcher() {
        // Before payForPurchases the purchase does not complete. A toast appears and isPremium
        // stays false.
        click("prefUpdateToPro");
        assertEquals("لم تكتمل عملية الشراء", ShadowToast.getTextOfLatestToast());
        assertFalse(premium());

        TestStore.payForPurchases();
        click("prefUpdateToPro");
        assertTrue(premium());
        // After a paid purchase the upgrade row is removed from appSettingsCategory and the
        // fast-design row is shown in it.
        PreferenceGroup category = (PreferenceGroup) fragment.findPreference("appSettingsCategory");
        assertNull(category.findPreference("prefUpdateToPro"));
        assertNotNull(category.findPreference("prefFastDesign"));

        // Fast design toggles: the first click starts the watcher service and the second stops it.
        click("prefFastDesign");
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(CBWatcherService.class.getName(), started.getComponent().getClassName());
        click("prefFastDesign");
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(CBWatcherService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void recreatedScreenShowsOneSettingsList() {
        // The activity is recreated from saved state. Counting PreferenceFragments shows whether a
        // second settings list was added on top of the restored one.
        Settings recreated = Robolectric.buildActivity(Settings.class).setup().recreate().get();
        int lists = 0;
        for (Fragment shown : recreated.getFragmentManager().getFragments()) {
            if (shown instanceof PreferenceFragment) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void hideHintsIsStored() {
        click("prefHideHints");
        // The default is false, so the test passes only if the click stored true.
        assertTrue(activity.getSharedPreferences("MyCardPref", 0).getBoolean("hideHints", false));
    }

    @Test
    public void linksOpenTheirPagesAndUpGoesBack() {
        click("prefShareApp");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must contain the app's store page link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=tech.bravatec.fdesigns"));

        click("prefRateApp");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store through a market scheme URI for the package.
        assertEquals(Uri.parse("market://details?id=tech.bravatec.fdesigns"), rate.getData());

        click("prefAboutApp");
        assertEquals(AboutApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click("prefPrivacyPolicy");
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The home menu item acts as Up, and the screen finishes rather than starting another
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
