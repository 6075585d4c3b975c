/*
 * Robolectric tests of the home screen. Each test builds MainActivity with storage granted and
 * presses its rows by sending raw touch events to them. It then checks the pressed colours and
 * separator drawables, the activity each row starts, the template picker dialog and whether
 * CBWatcherService is started or stopped. Billing state set through TestStore is static and shared
 * between tests, so resetStore runs after every test and returns it to unpaid with nothing owned.
 */
package tech.bravatec.fdesigns;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import tech.bravatec.fdesigns.billing.TestStore;
import tech.bravatec.fdesigns.helper.CBWatcherService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application's shadow records permission grants and service starts and stops across every
     * home() call in one test, so later checks consume entries in the order they were made.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() {
        TestStore.reset();
    }

    private Activity home() {
        // Permissions are granted on the application before the activity is built.
        // refusingStorageOnResumeClosesHome builds it without them so that a storage request is
        // left pending.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void touch(View row, int action, float x, float y) {
        // The event is dispatched straight to the view, so x and y are in the row's own
        // coordinates. The down time is 0 and the meta state is 0.
        row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(View row) {
        // Both the down point (10,10) and the up point (20,20) lie inside any row larger than 20
        // px, so the pair counts as a press released inside the row.
        touch(row, MotionEvent.ACTION_DOWN, 10, 10);
        touch(row, MotionEvent.ACTION_UP, 20, 20);
    }

    private static Intent opened(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check started
        // screens one by one in start order.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int colour(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private static int separator(Activity a, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so callers
        // compare it with R.drawable ids instead of pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pressRecoloursAndReleaseInsideOpensTheRow() {
        Activity home = home();
        View row1 = home.findViewById(R.id.main_go_to_edit_card);
        // Only ACTION_DOWN is sent here. The first row must show its pressed look at once, in
        // main_bg_1's colour and the clicked separator under main_bg_12, before any release.
        touch(row1, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(Color.rgb(194, 73, 135), colour(home, R.id.main_bg_1));
        assertEquals(R.drawable.sep_break_1_clicked, separator(home, R.id.main_bg_12));

        tap(home.findViewById(R.id.main_go_to_new_template));
        // The new-template row passes activityType 2, the mode TemplateEditorTest uses for a new
        // template.
        assertEquals(2, opened(home, EditCard.class).getIntExtra("activityType", -1));
        tap(home.findViewById(R.id.main_go_to_templates));
        opened(home, TemplatesList.class);
        tap(home.findViewById(R.id.main_go_to_settings));
        opened(home, Settings.class);
    }

    @Test
    public void draggingOutCancels() {
        Activity home = home();
        View row = home.findViewById(R.id.main_go_to_templates);
        touch(row, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving to y = -height puts the pointer one row-height above the row, outside its bounds.
        // The background and separator must return to their unpressed look.
        touch(row, MotionEvent.ACTION_MOVE, 10, -row.getHeight());
        assertEquals(Color.rgb(238, 255, 142), colour(home, R.id.main_bg_3));
        assertEquals(R.drawable.sep_break_3, separator(home, R.id.main_bg_34));
        // A release outside the row must start nothing, so no intent is queued.
        touch(row, MotionEvent.ACTION_UP, 10, -row.getHeight());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void firstRowListsTemplatesAndOpensCardEditorOnPickedOne() {
        Activity home = home();
        // The first row starts no activity directly. It shows a dialog listing the templates to
        // choose from.
        tap(home.findViewById(R.id.main_go_to_edit_card));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.template_selector_list_view);
        assertEquals("اختر القالب", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.title)).getText().toString());
        // Three rows are expected, matching the three default templates seeded on first run.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View item = list.getAdapter().getView(i, null, list);
            assertEquals("بطاقتي - " + (i + 1), ((TextView) item.findViewById(R.id.template_selector_item_text)).getText().toString());
        }
        // Picking position 2, the third default template, must send templateID 3, with
        // activityType 0 for a card edit.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent edit = opened(home, EditCard.class);
        assertEquals(0, edit.getIntExtra("activityType", -1));
        assertEquals(3, edit.getIntExtra("templateID", -1));
    }

    @Test
    public void clipboardWatcherRunsOnlyForPremiumWithFastDesign() {
        String watcher = CBWatcherService.class.getName();
        SharedPreferences pref = app.getSharedPreferences("MyCardPref", 0);
        pref.edit().putBoolean("fastDesign", true).commit(); // the user's choice in Settings
        home();
        // Without premium, home explicitly stops the watcher even though fastDesign is true.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(watcher, shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // After the purchase, launching the splash is what writes isPremium, so the next home sees
        // a premium user and starts the watcher.
        SplashScreenTest.buyPremium(app);
        SplashScreenTest.launch();
        home();
        assertEquals(watcher, shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The watcher is reported as already running through the ActivityManager shadow. Home must
        // then neither start it a second time nor stop it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CBWatcherService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        home();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStoppedService());

        // With premium but fastDesign turned off, home stops the watcher.
        pref.edit().putBoolean("fastDesign", false).commit();
        home();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(watcher, shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void refusingStorageOnResumeClosesHome() {
        // The activity is built without granting storage, so its permission request is pending for
        // answerStorage to refuse.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Users.answerStorage(home, false);
        assertEquals("نأسف منك. لن تتمكن من استخدام التطبيق بدون إعطائه الصلاحيات الأساسية", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
