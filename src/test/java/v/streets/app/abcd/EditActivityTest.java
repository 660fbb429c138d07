/*
 * Robolectric tests that press EditActivity's buttons and check the views, files, toasts, dialogs
 * and started intents that follow. Each test starts from a fresh 60 by 40 red bitmap in
 * MainActivity.imageBitmap. The static helpers take the activity as an argument, and they idle or
 * poll the main looper so posted and background work has finished before each check.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private EditActivity activity;

    @Before
    public void setUp() {
        // Set before building because the activity reads the static bitmap during setup.
        MainActivity.imageBitmap = photo(60, 40);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    @Test
    public void framesLayOverThePhotoAndNoneTakesThemOff() {
        click(activity, R.id.frame);
        TwoWayView list = (TwoWayView) activity.findViewById(R.id.twFramelist);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.twFrameLayout).getVisibility());
        // The frame list has 17 entries; position 16 is the last one, passed as both position and
        // id.
        assertEquals(17, list.getAdapter().getCount());
        list.performItemClick(null, 16, 16);
        ImageView frame = (ImageView) activity.findViewById(R.id.frameImage);
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // The frame overlay is scaled to the photo's 60 by 40.
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        click(activity, R.id.noneFrame);
        // None leaves a BitmapDrawable in place, but one with no bitmap.
        assertNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
    }

    @Test
    public void textAndBorderBarsRestyleTheTextPanelAndItDrags() {
        click(activity, R.id.text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameseekL1).getVisibility());
        checkTextStyle(activity);
        // A second press closes the panel.
        click(activity, R.id.text);
        assertEquals(View.GONE, activity.findViewById(R.id.frameseekL1).getVisibility());
        click(activity, R.id.border);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameseekL2).getVisibility());
        checkBorderStyle(activity);
        checkDrag(activity);
    }

    @Test
    public void filterDoneReplacesTheBitmapAndTheEditorReloads() throws Exception {
        // A new size shows whether the editor resized to the edited bitmap.
        MainActivity.imageBitmap = photo(30, 20);
        click(activity, R.id.edit);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_listView);
        // 42 rows, one per filter type from 0 to 41.
        assertEquals(42, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Measuring and laying out the list creates its view holders; 2000 px is wide enough that
        // row 3 is among them.
        list.layout(0, 0, 2000, 100);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Reflection reads the fragment's private display and then that display's mFilterType; row
        // 3 selects type 3.
        Object display = field(activity.getFragmentManager().findFragmentById(R.id.container), "display");
        assertEquals(3, field(display, "mFilterType"));

        // Saving finishes later, so the test polls for the static reference to change rather than
        // checking right after the click.
        final Bitmap before = MainActivity.imageBitmap;
        activity.findViewById(R.id.done).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MainActivity.imageBitmap != before;
            }
        });
        // A width of 30, not the 60 from setUp, shows that the new bitmap came from the 30 by 20
        // image.
        assertEquals(30, MainActivity.imageBitmap.getWidth());
        ImageView photo = (ImageView) activity.findViewById(R.id.editimage);
        assertSame(MainActivity.imageBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ViewGroup.LayoutParams size = activity.findViewById(R.id.saveLayout).getLayoutParams();
        // The save layout takes the reloaded bitmap's size.
        assertEquals(30, size.width);
        assertEquals(20, size.height);
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        // After the reload, no registered receiver still listens for Bitmap.change.
        for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getIntentFilter().hasAction("Bitmap.change"));
        }
    }

    @Test
    public void saveWritesTheJpegAndTheFeedbackButtonsStartTheirIntents() throws Exception {
        String path = save(activity).getPath();
        // The saved JPEG decodes at the photo's width of 60.
        assertEquals(60, BitmapFactory.decodeFile(path).getWidth());
        assertEquals("Image Successfully Save to:" + path, ShadowToast.getTextOfLatestToast());
        // The saved path was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each button's action runs once the main looper is idled; nextStarted then reads the
        // intent it started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Positive opens the store page for this app's package.
        assertEquals("market://details?id=v.streets.app.abcd", nextStarted().getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Negative opens ShareActivity with the saved file's path.
        assertEquals(path, share.getStringExtra("path"));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neutral searches the store by the publisher name in the more_link string.
        assertEquals("market://search?q=pub:\"" + activity.getString(R.string.more_link) + "\"",
                nextStarted().getDataString());
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        saveFails(activity);
    }

    @Test
    public void adsNeverShowAndTheBannerFollowsConnectivity() {
        // With the default network state the banner is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        click(activity, R.id.noneFrame);
        // Neither button brings up a dialog or starts an activity, so no full-screen ad appears.
        click(activity, R.id.edit);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());

        ConnectivityManager cm = (ConnectivityManager) activity.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and wifi info leaves no network. The banner is decided when the
        // activity is created, so a new one is built.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity offline = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }

    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour leaves size as the only thing the checks read.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        // Takes the next started intent off the queue, so each call sees a later one; gives null
        // when none is left.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 200 polls 50 ms apart, about 10 s, idling the main looper each time so callbacks
        // from background work run; the final assert fails on timeout.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    // Presses save and returns the toast that it ends with.
    static String pressSave(Activity a) throws Exception {
        click(a, R.id.save);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Any toast counts, which works because Robolectric clears toasts between tests
                // and save is the first to show one.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    // Presses save and returns the one file in the save folder.
    static File save(Activity a) throws Exception {
        pressSave(a);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SnapChat Selfie").listFiles();
        // Exactly one file is expected, named Image, then digits, then .jpg, with the feedback
        // dialog open.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return saved[0];
    }

    // A plain file where the save folder should be: nothing is written, and no feedback dialog shows.
    static void saveFails(Activity a) throws Exception {
        // A plain file with the folder's name stops the folder from being created.
        new File(Environment.getExternalStorageDirectory(), "SnapChat Selfie").createNewFile();
        assertEquals("Image could not be saved", pressSave(a));
        // The latest dialog exists but is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static void checkTextStyle(Activity a) {
        EditText text = (EditText) a.findViewById(R.id.edit_text);
        Typeface before = text.getTypeface();
        ((SeekBar) a.findViewById(R.id.seekFont)).setProgress(5);
        assertNotSame(before, text.getTypeface());
        ((SeekBar) a.findViewById(R.id.seekSize)).setProgress(40);
        // Size progress is in sp: 40 is converted with the test's display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                a.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
        SeekBar color = (SeekBar) a.findViewById(R.id.seekcolor);
        color.setProgress(25); // a shared edge goes to the first band
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        color.setProgress(5); // below the bands the colour stays
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    static void checkBorderStyle(Activity a) {
        View panel = a.findViewById(R.id.parentTextL);
        // A release keeps the chosen opacity and scale.
        release((SeekBar) a.findViewById(R.id.seekopacity), 50);
        assertEquals(0.55f, panel.getAlpha(), 0.001);
        release((SeekBar) a.findViewById(R.id.seekscale), 0);
        assertEquals(0.1f, panel.getScaleX(), 0.001);
        ((SeekBar) a.findViewById(R.id.seekrotate)).setProgress(90);
        // Rotation progress is taken as degrees unchanged.
        assertEquals(90f, panel.getRotation(), 0.001);
        ((SeekBar) a.findViewById(R.id.seekcolor1)).setProgress(30);
        // Border colour 30 gives a yellow ColorDrawable background.
        assertEquals(Color.YELLOW, ((ColorDrawable) panel.getBackground()).getColor());
    }

    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so the shadow's listener is called by
        // hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    static void checkDrag(Activity a) {
        View panel = a.findViewById(R.id.parentTextL);
        touch(panel, MotionEvent.ACTION_DOWN, 100, 100);
        touch(panel, MotionEvent.ACTION_MOVE, 130, 150);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) panel.getLayoutParams();
        // Grabbed at 100,100 with margins 0, the move of 30,50 becomes the margins.
        assertEquals(30, p.leftMargin);
        assertEquals(50, p.topMargin);
        // A new grab keeps the offset between the finger and the panel. Touches stay off the
        // EditText, which would take them.
        touch(panel, MotionEvent.ACTION_DOWN, 300, 300);
        // The regrab at 300,300 keeps an offset of 270,250 from margins 30,50, so moving to
        // 310,290 gives 40,40.
        touch(panel, MotionEvent.ACTION_MOVE, 310, 290);
        p = (FrameLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(40, p.leftMargin);
        assertEquals(40, p.topMargin);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0 and the meta state is 0; recycle returns the event to the
        // pool after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
