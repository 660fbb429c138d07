/*
 * Hands a view per drawable id to a list. Each ImageView is built once as an 80 dp square with a
 * sixteenth of that as padding, and a reused view only gets its image swapped.
 */
package v.streets.app.abcd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.lucasr.twowayview.TwoWayView;

/**
 * Shows one square image per drawable id. The items carry TwoWayView.LayoutParams because
 * TwoWayView casts its children's params to that type; a GridView converts any params to its own,
 * keeping the size.
 */
public class CustomAdapter extends BaseAdapter {
    private Context context;
    private int[] drawableIds;

    public CustomAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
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
        // The drawable id doubles as the item id, so two equal ids in the array give equal item
        // ids.
        return drawableIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // At density 2 this is 160 px, padded 10 px on each side; reused views keep both from
            // their first creation.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new TwoWayView.LayoutParams(size, size));
            imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        }
        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
