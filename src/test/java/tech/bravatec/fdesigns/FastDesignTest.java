/*
 * Robolectric tests of the clipboard flow. CBWatcherService turns copied text into a
 * ClipBoardService start that carries cardText. ClipBoardService adds a floating view through the
 * WindowManager; the view expands on a tap, saves the card on OK, and the service stops itself on
 * cancel, on close or after a timeout with no touch. The helpers start ClipBoardService directly
 * with a given text and fetch the last view added to the window manager.
 */
package tech.bravatec.fdesigns;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.List;

import tech.bravatec.fdesigns.helper.CBWatcherService;
import tech.bravatec.fdesigns.helper.ClipBoardService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: copied text opens the floating card editor. */
@RunWith(RobolectricTestRunner.class)
public class FastDesignTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ClipBoardService bubble(String text) {
        Intent intent = new Intent(app, ClipBoardService.class).putExtra("cardText", text);
        // create() and then startCommand with flags 0 and startId 1 mirror a normal start that
        // carries the cardText extra.
        return Robolectric.buildService(ClipBoardService.class, intent).create().startCommand(0, 1).get();
    }

    private static View floating(ClipBoardService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        // The last added window view is taken as the service's floating view.
        return views.get(views.size() - 1).findViewById(R.id.root_container);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Both event times use the current uptime, and the point (5, 5) lies inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @Test
    public void copiedTextStartsTheBubbleWhileWatching() {
        // create() alone registers the clipboard listener, so no start command is needed for a
        // copy to start ClipBoardService.
        ServiceController<CBWatcherService> watcher = Robolectric.buildService(CBWatcherService.class).create();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("card", "نص البطاقة"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClipBoardService.class.getName(), started.getComponent().getClassName());
        assertEquals("نص البطاقة", started.getStringExtra("cardText"));

        // Once the service is destroyed its listener is removed, so a later copy must start no
        // service.
        watcher.destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("card", "later"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void untouchedBubbleFadesAndStops() {
        ClipBoardService service = bubble("نص");
        // Three 6-second idles advance 18 s of looper time with no touch, and by then the service
        // must have stopped itself.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void bubbleRestartedWithoutAnIntentStartsEmpty() {
        ClipBoardService service = Robolectric.buildService(ClipBoardService.class).create().get();
        // A null intent with START_FLAG_RETRY is what the system passes on a restart, and the
        // editor text must then be empty.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertEquals("", ((EditText) floating(service).findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void tapExpandsAndOkSavesTheCard() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ClipBoardService service = bubble("نص البطاقة");
        View root = floating(service);
        // A DOWN and then an UP at the same point count as a tap. Idling lets posted work expand
        // the view before its visibility is checked.
        touch(root, MotionEvent.ACTION_DOWN);
        touch(root, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.expanded_container).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.expanded_spinner).getVisibility());
        assertEquals("نص البطاقة", ((EditText) root.findViewById(R.id.edit_text)).getText().toString());

        // As in the card-mode save test, the file name must start with the card name read either
        // before or after the OK click.
        String before = Users.cardNameNow();
        root.findViewById(R.id.float_ok_button).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "بطاقتي").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        assertTrue(saved[0].getName().startsWith(before) || saved[0].getName().startsWith(Users.cardNameNow()));
        // OK both saves the card and stops the service.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void cancelAndCloseStop() {
        for (int button : new int[]{R.id.float_cancel_button, R.id.close_btn}) {
            // Each button gets a fresh service, because the previous one has already stopped
            // itself.
            ClipBoardService service = bubble("نص");
            floating(service).findViewById(button).performClick();
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }
}
