/*
 * Shows image files from the device as a grid, loading each path with Glide and opening
 * ShareActivity with that path when a cell is tapped.
 */
package v.streets.app.abcd;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.MyViewHolder1> {

    /**
     * Parallel arrays: the row count comes from fileNameStrings but each cell loads
     * filePathStrings at the same index, so paths must be at least as many as names.
     */
    private String[] filePathStrings;
    private String[] fileNameStrings;
    private Context mContext;

    public PhotosAdapter(Context context, String[] filePathStrings, String[] fileNameStrings) {

        mContext = context;

        this.fileNameStrings = fileNameStrings;
        this.filePathStrings = filePathStrings;
    }


    public class MyViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public MyViewHolder1(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.photoGridImage);
        }
    }

    @Override
    public MyViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);

        return new MyViewHolder1(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder1 holder, int position) {
        final String imageUrl = filePathStrings[position];


        Glide.with(mContext).load("file://" + imageUrl)
                .centerCrop()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(holder.imageView);


        // imageUrl is final so the click handler can send the unprefixed path under the extra key
        // "path".
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShareActivity.class);
                intent.putExtra("path", imageUrl);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return fileNameStrings.length;
    }
}
