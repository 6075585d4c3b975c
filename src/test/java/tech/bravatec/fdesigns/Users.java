package tech.bravatec.fdesigns;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does that several tests share: answering the storage permission request, and
 * waiting for the next screen to open.
 */
final class Users {

    private Users() {
    }

    /**
     * Answers the activity's pending storage permission request, granting it or not.
     */
    static void answerStorage(Activity activity, boolean grant) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request shows as a started system activity; the answer closes it.
        shadowOf(activity).getNextStartedActivity();
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * The start a saved card's file name has now: year, month, day and the 24-hour hour.
     */
    static String cardNameNow() {
        return "MyCard_" + new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }

    /**
     * Grants storage at the splash screen and waits for the splash to open the next screen.
     */
    static Intent acceptStorageAndWait(Activity splash) throws InterruptedException {
        answerStorage(splash, true);
        return waitForStartedActivity(splash, 10000);
    }

    /**
     * Returns the next activity intent the given activity started, waiting up to the given time
     * for a background thread to start it; null if none came.
     */
    static Intent waitForStartedActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return started;
    }
}
