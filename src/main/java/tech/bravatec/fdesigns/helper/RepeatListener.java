/*
 * Turns a held touch into repeated clicks, using a Handler on the thread that created the
 * listener. ACTION_DOWN fires one click at once and schedules the repeater. The repeater
 * reschedules itself before each further click. downView is shared between onTouch and the
 * repeater, so repeats go to the pressed view. UP or CANCEL removes the pending callback and
 * clears it.
 */
package tech.bravatec.fdesigns.helper;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that clicks once on press and, while the press is held, clicks again after
 * initialInterval ms and then every normalInterval ms until the finger is lifted.
 */
public class RepeatListener implements View.OnTouchListener {

    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // Posting the next run before the click measures each interval from the start of the
            // previous click, not from its end.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing any pending repeat first stops a second DOWN from running two repeat
                // chains at once.
                handler.removeCallbacks(repeater);
                // With initialInterval 400 and normalInterval 100, a 650 ms hold clicks at 0, 400,
                // 500 and 600 ms.
                handler.postDelayed(repeater, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeater);
                if (downView != null) {
                    downView.setPressed(false);
                }
                downView = null;
                return true;
        }
        // Moves and all other actions are not consumed.
        return false;
    }
}
