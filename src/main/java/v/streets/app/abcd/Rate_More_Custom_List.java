/*
 * Adapts the title list to rows inflated from rate_more_row, pairing each title with the icon at
 * the same index of imageId.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rate_More's list: one row per app with its icon and title.
 */
public class Rate_More_Custom_List extends ArrayAdapter<String> {
    private final Activity context;
    private final ArrayList<Integer> imageId;

    public Rate_More_Custom_List(Activity context, ArrayList<String> web, ArrayList<Integer> imageId) {
        // The titles are the adapter's items, so getCount and getItem come from web; imageId needs
        // at least as many entries.
        super(context, R.layout.rate_more_row, web);
        this.context = context;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are rebound in full, title and icon both.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.rate_more_row, parent, false);
        }
        TextView txtTitle = (TextView) view.findViewById(R.id.txt);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        txtTitle.setText(getItem(position));
        imageView.setImageResource(imageId.get(position));
        return view;
    }
}
