/*
 * Drives a RecyclerView strip of filter thumbnails from a list of FilterInfo entries, where a
 * filter type of -1 turns an entry into a divider row. getItemViewType returns each entry's filter
 * type, so onCreateViewHolder inflates the divider layout for -1 and the thumbnail layout
 * otherwise, and onBindViewHolder fills thumbnails through FilterTypeHelper's type-to-resource
 * lookups. A tap moves the single selection from lastSelected to the tapped row, rebinds both rows
 * and reports the new type and position to the registered listener. setFilterInfos must run before
 * the list is laid out, since the count and every lookup read that list directly.
 */
package v.streets.app.abcd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for filter list.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

	/**
	 * Index of the row currently treated as selected; starting at 0 assumes the first entry is
	 * selected when the list appears, so setLastSelected must keep it in step if the caller marks
	 * another entry selected.
	 */
	private int lastSelected = 0;
	private onFilterChangeListener onFilterChangeListener;

	private List<FilterInfo> filterInfos;

	private LayoutInflater mInflater;
	private Context context;

	public FilterAdapter(Context context) {
		this.context = context;
        mInflater = LayoutInflater.from(context);
	}

    @Override
    public int getItemCount() {
        return filterInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filterInfos.get(position).getFilterType();
    }

    @Override
	public void onBindViewHolder(final FilterHolder holder, final int position) {

        // Any exception thrown while binding is caught and dropped, so a failed lookup leaves the
        // recycled row showing whatever it held before.
        try{
            // filter type -1 marks a division entry
            if (filterInfos.get(position).getFilterType() != -1) {
                holder.thumbImage.setImageResource(FilterTypeHelper.FilterType2Thumb(filterInfos.get(position).getFilterType()));
                holder.filterName.setText(FilterTypeHelper.FilterType2Name(filterInfos.get(position).getFilterType()));
                holder.filterName.setBackgroundColor(context.getResources().getColor(FilterTypeHelper.FilterType2Color(filterInfos.get(position).getFilterType())));

                // A selected row shows the overlay tinted with the same category color as the name
                // bar, at 70% opacity.
                if (filterInfos.get(position).isSelected()) {
                    holder.thumbSelected.setVisibility(View.VISIBLE);
                    holder.thumbSelected_bg.setBackgroundColor(context.getResources().getColor(FilterTypeHelper.FilterType2Color(filterInfos.get(position).getFilterType())));
                    holder.thumbSelected_bg.setAlpha(0.7f);
                }
                else {
                    holder.thumbSelected.setVisibility(View.GONE);
                }
                // The favourite marker is never shown on position 0, even when that entry is
                // flagged favourite.
                if (filterInfos.get(position).isFavourite() && position != 0) {
                    holder.filterFavourite.setVisibility(View.VISIBLE);
                }
                else{
                    holder.filterFavourite.setVisibility(View.GONE);
                }

		// The handler captures position at bind time, and it is only attached to non-divider rows
		// because divider holders have no filterRoot.
		holder.filterRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (onFilterChangeListener != null && filterInfos.get(position).getFilterType() != -1) {
					// Tapping the already selected row does nothing. Otherwise, with lastSelected
					// 0 and a tap on row 3, entry 0 is cleared and entry 3 set, rows 0 and 3 are
					// rebound so their overlays update, lastSelected becomes 3, and then the
					// listener gets (type of entry 3, 3).
					if (position != lastSelected && !filterInfos.get(position).isSelected()) {
						filterInfos.get(lastSelected).setSelected(false);
						filterInfos.get(position).setSelected(true);

						notifyItemChanged(lastSelected);
						notifyItemChanged(position);
						lastSelected = position;

						onFilterChangeListener.onFilterChanged(filterInfos.get(position).getFilterType(),position);
					}
				}
			}
		});
            }
            }catch (Exception e){}
	}

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterHolder viewHolder;
        View v;
        // Divider holders get only the item view and their thumbnail fields stay null, which is
        // why binding skips type -1.
        if(viewType != -1){
            v = mInflater.inflate(R.layout.filter_item_layout, parent, false);
            viewHolder = new FilterHolder(v);
            viewHolder.thumbImage = (ImageView) v.findViewById(R.id.filter_thumb_image);
            viewHolder.filterName = (TextView) v.findViewById(R.id.filter_thumb_name);
            viewHolder.filterRoot = (FrameLayout) v.findViewById(R.id.filter_root);
            viewHolder.thumbSelected = (FrameLayout) v.findViewById(R.id.filter_thumb_selected);
            viewHolder.filterFavourite = (FrameLayout)v.findViewById(R.id.filter_thumb_favorite_layout);
            viewHolder.thumbSelected_bg = v.findViewById(R.id.filter_thumb_selected_bg);
        }
        else{
            v = mInflater.inflate(R.layout.filter_division_layout, parent, false);
            viewHolder = new FilterHolder(v);
        }
        return viewHolder;
    }

    public int getLastSelected() {
		return lastSelected;
	}

    public void setLastSelected(int lastSelected) {
        this.lastSelected = lastSelected;
    }

    class FilterHolder extends RecyclerView.ViewHolder{

		ImageView thumbImage;
		TextView filterName;
		FrameLayout filterRoot;
		FrameLayout thumbSelected;
		View thumbSelected_bg;
		FrameLayout filterFavourite;

		public FilterHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Keeps the given list reference and rebinds every row from it.
	 */
	public void setFilterInfos(List<FilterInfo> filterInfos) {
		this.filterInfos = filterInfos;
		notifyDataSetChanged();
	}

	public void setOnFilterChangeListener(onFilterChangeListener onFilterChangeListener) {
		this.onFilterChangeListener = onFilterChangeListener;
	}

	public interface onFilterChangeListener {
		void onFilterChanged(int filterType,int position);
	}

}
