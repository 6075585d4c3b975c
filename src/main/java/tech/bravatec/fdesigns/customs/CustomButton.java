/*
 * Applies the shared asset font as soon as the button is inflated from a layout, through
 * CustomTextView.useAppFont.
 */
package tech.bravatec.fdesigns.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the app's own font.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.useAppFont(this);
    }
}
