package tech.bravatec.fdesigns.customs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's own font, used by the layouts wherever the code casts to it.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        useAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useAppFont(this);
    }

    /**
     * Shows the view's text in the app's font, the one every screen and dialog title uses.
     */
    static void useAppFont(TextView view) {
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/hacen_tunisia.ttf"));
    }
}
