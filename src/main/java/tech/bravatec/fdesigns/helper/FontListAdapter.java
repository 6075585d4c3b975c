/*
 * Fills a list with one row per font file in Static.FONT_FILES_LIST, showing a sample string drawn
 * in that font, loaded from the app's assets under fonts/. Rows reuse the templates list item
 * layout with its image and delete button hidden. Positions past the free range are struck through
 * and labelled as full-version only, unless the adapter was built with isPremium set.
 */
package tech.bravatec.fdesigns.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import tech.bravatec.fdesigns.R;
import tech.bravatec.fdesigns.customs.CustomTextView;
import tech.bravatec.fdesigns.customs.SquareImageView;

public class FontListAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; when true, every font row is shown as available.
     */
    private boolean isPremium;

    public FontListAdapter(Context context, boolean isPremium) {
        this.context = context;
        this.isPremium = isPremium;
    }

    @Override
    public int getCount() {
        return Static.FONT_FILES_LIST.length;
    }

    @Override
    public Object getItem(int location) {
        return Static.FONT_FILES_LIST[location];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.templates_list_item, parent, false);

        // These ids belong to the template list layout: the sample text goes in the name view and
        // the font's label goes in the header-type view.
        CustomTextView fontPreview = (CustomTextView) convertView.findViewById(R.id.templates_list_name);
        CustomTextView fontName = (CustomTextView) convertView.findViewById(R.id.templates_list_header_type);
        SquareImageView image = (SquareImageView) convertView.findViewById(R.id.templates_list_image);
        ImageButton deleteTemplate = (ImageButton) convertView.findViewById(R.id.templates_list_delete_template);

        image.setVisibility(View.GONE);
        deleteTemplate.setVisibility(View.GONE);
        fontPreview.setGravity(Gravity.CENTER);
        fontName.setGravity(Gravity.CENTER);

        // A new Typeface is created on every call, and the file at this position must exist under
        // assets/fonts.
        Typeface tempTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/" + Static.FONT_FILES_LIST[position]);

        fontPreview.setText("نموذج الخط");
        fontPreview.setTypeface(tempTypeface);

        // Fonts from index 30 on are only available in the full version
        if (isPremium || position < 30) {
            // FONT_NAMES_LIST is read at the same position as FONT_FILES_LIST, so it must hold at
            // least as many entries.
            fontName.setText(Static.FONT_NAMES_LIST[position]);
            // Both branches set text, colour and the strike-through flag, because a recycled row
            // may arrive still carrying the other branch's state.
            fontName.setTextColor(Color.BLACK);
            fontPreview.setPaintFlags(fontName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            fontName.setText(context.getString(R.string.full_version_only_font));
            fontName.setTextColor(Color.RED);
            fontPreview.setPaintFlags(fontName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return convertView;
    }
}
