/*
 * Builds a platform toast but swaps its default view for a CustomTextView, so the message renders
 * in the app font with its own white text on a dark grey box.
 */
package tech.bravatec.fdesigns.customs;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

/**
 * Toast whose text is shown in the app's own font.
 */
public class CustomToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        CustomTextView view = new CustomTextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // An alpha byte of 0xDD (221 of 255) leaves the grey backdrop slightly see-through.
        view.setBackgroundColor(0xDD333333);
        // Padding values are in pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        toast.setView(view);
        return toast;
    }
}
