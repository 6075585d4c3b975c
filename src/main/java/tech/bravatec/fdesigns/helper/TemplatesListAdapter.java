/*
 * Binds a list of Templates to list rows, each showing the template's name and a thumbnail loaded
 * from external storage. Tapping a row starts EditCard with the template's id in the extras. The
 * row's delete button opens a confirmation dialog whose OK button asks SQLiteHandler to delete the
 * template; only when that succeeds is the item removed from the list and the view refreshed. The
 * adapter keeps the caller's list by reference, so a deletion changes that list too.
 */
package tech.bravatec.fdesigns.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import tech.bravatec.fdesigns.EditCard;
import tech.bravatec.fdesigns.R;
import tech.bravatec.fdesigns.customs.CustomButton;
import tech.bravatec.fdesigns.customs.CustomTextView;
import tech.bravatec.fdesigns.customs.CustomToast;
import tech.bravatec.fdesigns.customs.SquareImageView;

public class TemplatesListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Assigned directly from the constructor argument, so the remove() in the delete handler also
     * changes the caller's list.
     */
    private List<Templates> templates;
    /**
     * Target thumbnail width in pixels, passed to Picasso's resize with a height of 0 so Picasso
     * keeps the image's aspect ratio.
     */
    private int imageWidth;

    public TemplatesListAdapter(Context context, List<Templates> templates, int imageWidth) {
        this.context = context;
        this.templates = templates;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int location) {
        return templates.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different template after an earlier
        // item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Created on the first getView call and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is, so its text, listeners and image are all set again below
        // for the current template.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.templates_list_item, parent, false);

        CustomTextView name = (CustomTextView) convertView.findViewById(R.id.templates_list_name);
        SquareImageView image = (SquareImageView) convertView.findViewById(R.id.templates_list_image);

        ImageButton deleteTemplate = (ImageButton) convertView.findViewById(R.id.templates_list_delete_template);

        // getting Template with the position
        final Templates template = templates.get(position);

        // Setting the Views
        name.setText(template.getTemplateName());

        deleteTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SQLiteHandler db = new SQLiteHandler(context);
                final Dialog dialog = new Dialog(context);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.custom_dialog, null, false);

                CustomTextView dialogText = (CustomTextView) view.findViewById(R.id.dialog_text);
                CustomButton okButton = (CustomButton) view.findViewById(R.id.dialog_button_ok);
                CustomButton cancelButton = (CustomButton) view.findViewById(R.id.dialog_button_cancel);
                dialogText.setText("هل تريد بالتأكيد حذف القالب: " + template.getTemplateName());

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A false result leaves the list untouched and shows a longer toast saying
                        // at least one template must remain in the app.
                        if (db.deleteOneTemplate(template.getId())) {
                            String msg = "تم مسح القالب: " + template.getTemplateName();
                            CustomToast.makeText(context, msg, CustomToast.LENGTH_SHORT).show();
                            // Removes by the position captured when this row was bound, then
                            // notifyDataSetChanged makes the list redraw its rows.
                            templates.remove(position);
                            notifyDataSetChanged();
                        } else {
                            String msg = "لا يمكن مسح هذا القالب. يجب أن يكون هناك قالب واحد على الأقل في التطبيق";
                            CustomToast.makeText(context, msg, CustomToast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.setTitle("تأكيد حذف القالب");
                try {
                    // Finds the platform dialog's title view by resource name, and getIdentifier
                    // returns 0 when no such id exists, in which case the title is left unstyled.
                    int titleId = context.getResources().getIdentifier("title", "id", "android");
                    if(titleId > 0) {
                        TextView dialogTitle = (TextView) dialog.findViewById(titleId);
                        Typeface dialogTitleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/hacen_tunisia.ttf");
                        dialogTitle.setTypeface(dialogTitleTypeface);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                            dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                } catch (Exception e) {
                    // Any failure while loading the font or styling the title is only printed, and
                    // the dialog is still shown below.
                    e.printStackTrace();
                }
                dialog.show();
            }
        });

        // On item clicked we open the EditCard Activity
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewIntent = new Intent(context, EditCard.class);

                Bundle b = new Bundle();
                // EditCard reads these two keys; templateID selects which template it opens.
                b.putInt("activityType", 1);
                b.putInt("templateID", template.getId());
                viewIntent.putExtras(b);

                context.startActivity(viewIntent);
            }
        });

        // The thumbnail path comes from the template id, so for example id 7 maps to
        // .MyCardFiles/.Thumbs/template_7.png under external storage.
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/.MyCardFiles/.Thumbs/template_" + template.getId() + ".png");

        // If the file is missing or cannot be decoded, Picasso shows the launcher icon instead.
        Picasso.with(context).load(f).error(R.mipmap.ic_launcher).resize(imageWidth, 0).into(image);

        return convertView;
    }
}
