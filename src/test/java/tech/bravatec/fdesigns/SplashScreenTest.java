/*
 * Robolectric tests of SplashScreen, launched with the package's launch intent. An unpaid first
 * launch with storage granted must open MainActivity, seed three templates and write their
 * thumbnails. Refusing storage must show a toast and finish. A paid purchase must be recorded as
 * premium at the next launch. launch and buyPremium are package-level statics so that
 * MainActivityTest reuses them.
 */
package tech.bravatec.fdesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tech.bravatec.fdesigns.billing.IabHelper;
import tech.bravatec.fdesigns.billing.TestStore;
import tech.bravatec.fdesigns.helper.SQLiteHandler;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() {
        TestStore.reset();
    }

    /** Launched as the launcher does. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is the one the package manager gives for launching the app, so the splash
        // sees the same action and category as a launcher start.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    /** The user buys premium in the store (test code pays). */
    static void buyPremium(Context context) {
        TestStore.payForPurchases();
        // payForPurchases runs first, so buying the "premium" SKU completes and the SKU stays
        // owned until TestStore.reset runs.
        new IabHelper(context, "key").launchPurchaseFlow(null, "premium", 10001, null, "");
    }

    @Test
    public void unpaidFirstLaunchSeedsTemplatesAndOpensHome() throws Exception {
        Activity splash = launch();
        // The default here is true, so the check passes only if the splash wrote false for an
        // unpaid user.
        assertFalse(app.getSharedPreferences("MyCardPref", 0).getBoolean("isPremium", true));

        // The splash opens the next screen from a background thread, so the wait polls for up to
        // 10 seconds.
        Intent next = Users.acceptStorageAndWait(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        for (int id = 1; id <= 3; id++) {
            // Each default template id 1 to 3 needs a thumbnail file under the hidden thumbs
            // folder on external storage.
            assertTrue(new File(Environment.getExternalStorageDirectory(), ".MyCardFiles/.Thumbs/template_" + id + ".png").isFile());
        }
        assertEquals(3, new SQLiteHandler(app).getTemplates().size());
    }

    @Test
    public void refusingStorageShowsToastAndCloses() {
        Activity splash = launch();
        Users.answerStorage(splash, false);
        assertEquals("نأسف منك. لن تتمكن من استخدام التطبيق بدون إعطاء الصلاحيات الأساسية", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void paidPurchaseRestoresPremiumAtNextLaunch() {
        buyPremium(app);
        // The returned activity is not needed; launching is what stores isPremium from the owned
        // purchase.
        launch();
        assertTrue(app.getSharedPreferences("MyCardPref", 0).getBoolean("isPremium", false));
    }
}
