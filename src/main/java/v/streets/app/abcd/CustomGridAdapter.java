/*
 * Adds nothing to CustomAdapter; it builds the same square images.
 */
package v.streets.app.abcd;

import android.content.Context;

public class CustomGridAdapter extends CustomAdapter {

    public CustomGridAdapter(Context context, int[] drawableIds) {
        super(context, drawableIds);
    }
}
