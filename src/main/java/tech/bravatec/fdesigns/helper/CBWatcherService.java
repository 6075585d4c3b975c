/*
 * Watches the clipboard between onCreate and onDestroy and turns each copied text into a start
 * request for ClipBoardService. The listener reads clipboardManager, so onCreate must assign the
 * manager before registering the listener. Removing the listener in onDestroy means copies made
 * after the service stops start nothing.
 */
package tech.bravatec.fdesigns.helper;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;

/**
 * Fast design: while running, text copied to the clipboard opens ClipBoardService's floating
 * card editor with that text.
 */
public class CBWatcherService extends Service {

    private ClipboardManager clipboardManager;

    private final ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = clipboardManager.getPrimaryClip();
            // Only the first clip item is read. A clip whose first item has no text is ignored
            // instead of sending a null extra.
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                Intent intent = new Intent(CBWatcherService.this, ClipBoardService.class);
                // Read by ClipBoardService.onStartCommand.
                intent.putExtra("cardText", clip.getItemAt(0).getText().toString());
                startService(intent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clipboardManager.removePrimaryClipChangedListener(listener);
    }

    /**
     * This is a start-only service, so binding is refused by returning null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
