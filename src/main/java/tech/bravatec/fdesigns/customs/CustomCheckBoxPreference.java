package tech.bravatec.fdesigns.customs;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * CheckBoxPreference of settings.xml whose title is shown in the app's own font.
 */
public class CustomCheckBoxPreference extends CheckBoxPreference {

    public CustomCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        CustomTextView.useAppFont((TextView) view.findViewById(android.R.id.title));
    }
}
