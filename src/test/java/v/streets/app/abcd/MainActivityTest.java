/*
 * Robolectric tests that drive MainActivity's home screen by clicking its views and feeding
 * simulated camera and gallery results, then checking MainActivity's four static bitmaps and the
 * bitmap in the home ImageView. Each test starts from cleared static bitmaps and a cleared
 * FileProvider cache, and only then builds and resumes the activity. The helpers chain together:
 * click returns whatever activity the tap started, and takePhoto uses it to play the camera app
 * before handing RESULT_OK back. The static helpers resetFileProvider and writeJpeg are also
 * called from ShareActivityTest.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matters: toolsOpenOnceAPhotoIsLoaded pairs TOOLS[i] with the screen class at the
     * same index.
     */
    private static final int[] TOOLS = {R.id.editTool, R.id.skinTool, R.id.stickerTool, R.id.textTool};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // These bitmaps are static, so values left by an earlier test would stay set; the "select
        // a photo first" toasts and the assertSame checks rely on them starting as null.
        MainActivity.imageBitmap = MainActivity.smoothBitmap = MainActivity.originalBitmap = MainActivity.textBitmap = null;
        // The cache is cleared before the activity is built, so no root resolved against an
        // earlier test's storage folder is used.
        resetFileProvider();
        // As on a device, Pictures lies in external storage (FileProvider's external-path root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    // FileProvider caches its roots, but each test gets a new external storage folder.
    static void resetFileProvider() {
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    // An 80x60 photo: home scales it to the screen's width.
    static void writeJpeg(OutputStream out) throws Exception {
        // An 80x60 image has a 4:3 shape, which is why the camera test expects a height of three
        // quarters of the width; the stream is closed here, so callers pass a fresh one.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the tap started nothing; each call takes the intent off the queue, so
        // a later call sees only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.homeImage)).getDrawable()).getBitmap();
    }

    // The camera app writes through the content Uri it is given.
    private Intent takePhoto() throws Exception {
        Intent camera = click(R.id.camera);
        // The Uri comes from the intent the activity sent to the camera, so the JPEG is written
        // where the activity will look for it.
        writeJpeg(activity.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return camera;
    }

    @Test
    public void homeShowsAndToolsWaitForAPhoto() {
        assertTrue(activity.findViewById(R.id.photoGrid).isShown());
        for (int id : TOOLS) {
            // A null intent means the tool did not open; each of the four taps adds a toast, hence
            // the count of 4 below.
            assertNull(click(id));
        }
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Please select a photo first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoLoadsToScreenWidth() throws Exception {
        Intent camera = takePhoto();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        for (Bitmap b : new Bitmap[]{MainActivity.imageBitmap, MainActivity.smoothBitmap, MainActivity.originalBitmap, MainActivity.textBitmap}) {
            assertEquals(width, b.getWidth());
            // The 80x60 photo is scaled to the screen width, so a 480-pixel width gives 480 * 3 /
            // 4 = 360 rows, using integer division.
            assertEquals(width * 3 / 4, b.getHeight());
        }
        // assertSame shows that the ImageView holds the same imageBitmap object, not a copy.
        assertSame(MainActivity.imageBitmap, shown());
    }

    @Test
    public void galleryReadsMediaStorePathAndFileUri() throws Exception {
        Intent pick = click(R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Robolectric's MediaStore keeps a real file behind each row and gives its path as DATA.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        writeJpeg(activity.getContentResolver().openOutputStream(uri));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertSame(MainActivity.imageBitmap, shown());

        // Nulling it first means the next assertSame passes only if loading the file Uri set a new
        // bitmap.
        MainActivity.imageBitmap = null;
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        writeJpeg(new FileOutputStream(photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertSame(MainActivity.imageBitmap, shown());

        // Appending "x" names a file that does not exist, so loading fails; the toast appears and
        // the image shown stays the same.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo + "x"))));
        assertEquals("Could not load the photo", ShadowToast.getTextOfLatestToast());
        assertSame(MainActivity.imageBitmap, shown());
    }

    @Test
    public void toolsOpenOnceAPhotoIsLoaded() throws Exception {
        takePhoto();
        Class<?>[] screens = {EditActivity.class, SkinActivity.class, StickerActivity.class, TextActivity.class};
        for (int i = 0; i < TOOLS.length; i++) {
            assertEquals(screens[i].getName(), click(TOOLS[i]).getComponent().getClassName());
        }
    }

    @Test
    public void savedPhotosListAndOpenShare() throws Exception {
        File saved = ExtraClass.getOutputMediaFiletemp1();
        writeJpeg(new FileOutputStream(saved));
        // A non-image file sits next to the saved JPEG, and the grid is expected to list only the
        // JPEG.
        new File(saved.getParent(), "notes.txt").createNewFile();
        // The file was written after setup, so the activity is paused and resumed; idle then runs
        // any work posted to the main looper before the grid is read.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.photoGrid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("path"));
    }
}
