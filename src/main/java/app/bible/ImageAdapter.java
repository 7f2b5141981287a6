/*
 * Supplies a Gallery with one ImageView per entry of resIds, each a size-by-size square with its
 * image fitted to the centre, so the gallery shows the ids in array order.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Feeds a gallery with square images of drawable ids. An id of 0 (no such image) gives an empty
 * square.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private Integer[] resIds;
    private int size;

    public ImageAdapter(Context context, Integer[] resIds, int size) {
        this.context = context;
        this.resIds = resIds;
        this.size = size;
    }

    @Override
    public int getCount() {
        // The item count is the array length, so an empty array gives an empty gallery.
        return resIds.length;
    }

    @Override
    public Object getItem(int position) {
        return resIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is never reused.
        ImageView image = new ImageView(context);
        if (resIds[position] > 0) {
            image.setImageResource(resIds[position]);
        }
        image.setLayoutParams(new Gallery.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }
}
