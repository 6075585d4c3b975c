package tech.bravatec.fdesigns.customs;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * PreferenceCategory of settings.xml whose title is shown in the app's own font.
 */
public class CustomPreferenceCategory extends PreferenceCategory {

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        CustomTextView.useAppFont((TextView) view.findViewById(android.R.id.title));
    }
}
