/*
 * Keeps the working photo in static bitmaps that the tool activities and EditFragment read after
 * this activity loads them. A camera shot or a gallery pick returns through onActivityResult,
 * which resolves a file path. loadPhoto then scales the image to the screen width and fills all
 * four statics. The tool buttons open an activity only once imageBitmap is set, and each resume
 * rescans the save folder for the grid.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Home: takes or picks a photo, opens the four tools on it and lists the saved photos.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    // Declared in the manifest's <provider>; the camera and share targets only accept content Uris.
    public static final String AUTHORITY = "v.streets.app.abcd.fileprovider";

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;

    /**
     * Static so they outlive this activity and every screen can reach them; all stay null until
     * the first successful loadPhoto.
     */
    public static Bitmap imageBitmap, smoothBitmap, originalBitmap, textBitmap;

    private ImageView homeImage;
    private RecyclerView photoGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeImage = (ImageView) findViewById(R.id.homeImage);
        photoGrid = (RecyclerView) findViewById(R.id.photoGrid);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));

        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.editTool).setOnClickListener(this);
        findViewById(R.id.skinTool).setOnClickListener(this);
        findViewById(R.id.stickerTool).setOnClickListener(this);
        findViewById(R.id.textTool).setOnClickListener(this);

        // A recreated home screen shows the photo already loaded, since the statics survive.
        if (imageBitmap != null) {
            homeImage.setImageBitmap(imageBitmap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        // listFiles gives null when the folder is missing or unreadable; the grid then gets empty
        // arrays.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/SnapChat Selfie").listFiles();
        if (files != null) {
            for (File file : files) {
                // Lower-cased only for the extension test, so .JPG counts while the listed name
                // keeps its case.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }
        // Paths and names stay index-aligned because both are added in the same branch.
        photoGrid.setAdapter(new PhotosAdapter(this, paths.toArray(new String[0]), names.toArray(new String[0])));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With an output Uri the camera writes the full picture to the temp file and the
                // result intent carries no path, so onActivityResult reads that same file back.
                camera.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, AUTHORITY, ExtraClass.getOutputMediaFiletemp()));
                startActivityForResult(camera, CAMERA_REQUEST);
                break;
            case R.id.gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
                break;
            case R.id.editTool:
                openTool(EditActivity.class);
                break;
            case R.id.skinTool:
                openTool(SkinActivity.class);
                break;
            case R.id.stickerTool:
                openTool(StickerActivity.class);
                break;
            case R.id.textTool:
                openTool(TextActivity.class);
                break;
            default:
                break;
        }
    }

    private void openTool(Class<?> tool) {
        // Blocks all four tools until loadPhoto has set imageBitmap.
        if (imageBitmap == null) {
            Toast.makeText(this, "Please select a photo first", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, tool));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or pick leaves the current photo and the statics untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == CAMERA_REQUEST) {
            path = ExtraClass.getOutputMediaFiletemp().getPath();
        } else if (requestCode == GALLERY_REQUEST) {
            Uri uri = data.getData();
            // A file Uri already holds the path; other Uris, such as content ones, are looked up
            // in the media store's DATA column.
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // path stays null when the query gives no cursor or no row, and loadPhoto receives
                // that null.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();
                }
            }
        }
        loadPhoto(path);
    }

    private void loadPhoto(String path) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Worked example: a 1080 px wide screen and a 540 by 960 sample scale to 1080 by 1920. The
        // height is multiplied before dividing so integer division keeps the aspect.
        int width = displaymetrics.widthPixels;

        Bitmap bitmap = ExtraClass.resizeBitmap(path, width, displaymetrics.heightPixels);
        // A null bitmap stops here, leaving the previous photo in every static.
        if (bitmap == null) {
            Toast.makeText(this, "Could not load the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // resizeBitmap only samples down by powers of two, so scale the rest of the way to the
        // screen's width; the screens size their layouts by the bitmap's pixels.
        imageBitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        // Each screen gets its own copy, so an edit in one does not show up in the others.
        smoothBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        originalBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        textBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        homeImage.setImageBitmap(imageBitmap);
    }
}
