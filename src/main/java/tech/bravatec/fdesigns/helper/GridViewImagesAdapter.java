package tech.bravatec.fdesigns.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import tech.bravatec.fdesigns.customs.SquareImageView;

/**
 * One square image per cell; a cell's position is the index into the drawable ids, which the
 * caller's item click listener reads. An imageWidth of 0 shows the images at their own size.
 */
public class GridViewImagesAdapter extends BaseAdapter {

    private Context context;
    private int[] drawableIds;
    private int imageWidth;

    public GridViewImagesAdapter(Context context, int[] drawableIds, int imageWidth) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView image = convertView == null ? new SquareImageView(context) : (SquareImageView) convertView;

        RequestCreator request = Picasso.with(context).load(drawableIds[position]);
        if (imageWidth > 0) {
            request.resize(imageWidth, 0);
        }
        request.into(image);

        return image;
    }
}
