/*
 * Shows saved templates as cells, each holding the template name and a thumbnail read from
 * .MyCardFiles/.Thumbs/template_<id>.png on external storage. The list comes from the caller, such
 * as SQLiteHandler.getTemplates, and the thumbnail path matches the one deleteOneTemplate removes.
 */
package tech.bravatec.fdesigns.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import tech.bravatec.fdesigns.R;
import tech.bravatec.fdesigns.customs.SquareImageView;

public class TemplateSelectorAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, and list positions index straight into it.
     */
    private List<Templates> templatesNames;
    /**
     * Target width in pixels for thumbnails; the height of 0 passed to resize lets Picasso keep
     * the aspect ratio.
     */
    private int imageWidth;

    public TemplateSelectorAdapter(Context context, List<Templates> tNames, int imgWidth) {
        this.context = context;
        this.imageWidth = imgWidth;
        this.templatesNames = tNames;
    }

    @Override
    public int getCount() {
        return templatesNames.size();
    }

    @Override
    public Object getItem(int position) {
        return templatesNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("GET VIEW", "POSITION" + position);
        // The inflater is fetched on the first getView and kept for later cells.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.template_selector_item, parent, false);

        Templates tem = templatesNames.get(position);

        TextView text = (TextView) convertView.findViewById(R.id.template_selector_item_text);
        SquareImageView image = (SquareImageView) convertView.findViewById(R.id.template_selector_item_image);

        text.setText(tem.getTemplateName());

        // The file is named by template id, not by list position. A template whose thumbnail was
        // never written falls back to the launcher icon through error().
        final File thumbnail = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/.MyCardFiles/.Thumbs/template_" + tem.getId() + ".png");

        // loading template thumbnail
        Picasso.with(context).load(thumbnail)
                .error(R.mipmap.ic_launcher)
                .resize(imageWidth, 0)
                .into(image);

        return convertView;
    }
}
