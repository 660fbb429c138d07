/*
 * Puts the shared bitmap into a MagicImageDisplay drawn on the layout's GLSurfaceView, and lets
 * the horizontal filter row switch the display's filter. On Done it saves through the display and
 * hands the result back. The bitmap is read once at view creation, so it must already be set.
 * Filter changes touch only the display until Done.
 */
package v.streets.app.abcd;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.SaveTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows MainActivity.imageBitmap with a row of filters. Done writes the filtered image to the
 * temp file, puts it back into MainActivity.imageBitmap and broadcasts "Bitmap.change", which
 * EditActivity listens for.
 */
public class EditFragment extends Fragment {

    private MagicImageDisplay display;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, container, false);

        display = new MagicImageDisplay(getActivity(),
                (GLSurfaceView) view.findViewById(R.id.glsurfaceview));
        display.setImageBitmap(MainActivity.imageBitmap);

        // Types 0 to 41 are every filter FilterTypeHelper knows; 0 is the original image and
        // starts selected, matching the adapter's lastSelected.
        List<FilterInfo> filterInfos = new ArrayList<FilterInfo>();
        // Filter type equals list position here, so a row's position and its filterType always
        // agree.
        for (int i = 0; i <= 41; i++) {
            FilterInfo info = new FilterInfo();
            info.setFilterType(i);
            filterInfos.add(info);
        }
        filterInfos.get(0).setSelected(true);

        FilterAdapter adapter = new FilterAdapter(getActivity());
        adapter.setFilterInfos(filterInfos);
        // The position argument is ignored; the type alone picks the display's filter.
        adapter.setOnFilterChangeListener(new FilterAdapter.onFilterChangeListener() {
            @Override
            public void onFilterChanged(int filterType, int position) {
                display.setFilter(filterType);
            }
        });

        RecyclerView filterList = (RecyclerView) view.findViewById(R.id.filter_listView);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(adapter);

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes to the same temp file that MainActivity's camera path uses, overwriting
                // it. The callback comes after the save completes, not within this click.
                display.savaImage(ExtraClass.getOutputMediaFiletemp(),
                        new SaveTask.onPictureSaveListener() {
                            @Override
                            public void onSaved(String result) {
                                // The static bitmap is replaced before the broadcast, so a
                                // receiver that reads it gets the filtered image.
                                MainActivity.imageBitmap = BitmapFactory.decodeFile(result);
                                getActivity().sendBroadcast(new Intent("Bitmap.change"));
                                // Popping the back stack removes this fragment from the container
                                // and returns to the editor.
                                getFragmentManager().popBackStack();
                            }
                        });
            }
        });
        return view;
    }
}
