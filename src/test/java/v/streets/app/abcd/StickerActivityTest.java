/*
 * Robolectric tests for StickerActivity, which lays stickers over MainActivity.originalBitmap and
 * saves the result. Touches are sent to saveLayout as MotionEvents, and the main looper is then
 * drained so that posted clicks run. Sticker geometry is read through corners(), whose pairs are
 * used here as top-left (0,1), another corner (2,3) and bottom-right (4,5). Whether the edit frame
 * shows is judged from rendered pixels. Save and its failure path use helpers from
 * EditActivityTest.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    private StickerActivity activity;
    private FrameLayout saveLayout, stickerLayout;

    @Before
    public void setUp() {
        // A 200x200 green photo; the stickers are 96x96 circles, so each starts at 52..148.
        MainActivity.originalBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Green makes photo pixels easy to tell apart from sticker pixels.
        MainActivity.originalBitmap.eraseColor(Color.GREEN);
        activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        saveLayout = (FrameLayout) activity.findViewById(R.id.saveLayout);
        stickerLayout = (FrameLayout) activity.findViewById(R.id.stickerLayout);
    }

    @Test
    public void eachCategoryOpensItsGrid() {
        // Buttons and sticker arrays are paired by index.
        int[] buttons = {R.id.snapStickers, R.id.emojiStickers, R.id.crownStickers, R.id.hairStickers,
                R.id.maskStickers, R.id.glassesStickers, R.id.smileyStickers, R.id.emotionStickers,
                R.id.monkeyStickers, R.id.pandaStickers, R.id.hotStickers, R.id.localStickers,
                R.id.textStickers, R.id.weatherStickers};
        int[][] arrays = {ExtraClass.mixstickers, ExtraClass.emojisticker, ExtraClass.crownsticker,
                ExtraClass.hairsticker, ExtraClass.masksticker, ExtraClass.glassessticker,
                ExtraClass.smileysticker, ExtraClass.emotionsticker, ExtraClass.monkeysticker,
                ExtraClass.pandasticker, ExtraClass.hotsticker, ExtraClass.localsticker,
                ExtraClass.textstickers, ExtraClass.weatherstickers};
        for (int i = 0; i < buttons.length; i++) {
            // Hiding the grid before each click means the VISIBLE check below proves that this
            // click opened it.
            activity.findViewById(R.id.fm).setVisibility(View.GONE);
            assertTrue("button " + i, activity.findViewById(buttons[i]).performClick());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fm).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());
            ListAdapter adapter = ((GridView) activity.findViewById(R.id.grid)).getAdapter();
            assertEquals("button " + i, arrays[i].length, adapter.getCount());
            for (int j = 0; j < arrays[i].length; j++) {
                // The grid adapter's item ids are the drawable resource ids of the stickers, in
                // array order.
                assertEquals(arrays[i][j], adapter.getItemId(j));
            }
        }
    }

    @Test
    public void gridTapAddsFramedStickerOverPhotoAndClosesGrid() {
        StickerImageView sticker = addSticker(0);
        assertEquals(View.GONE, activity.findViewById(R.id.fm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());
        assertEquals(1, stickerLayout.getChildCount());
        // The sticker view spans the whole 200-pixel layout, and the sticker image is drawn inside
        // it.
        assertEquals(200, sticker.getWidth());
        Bitmap shown = render(saveLayout);
        // (100,100) is the centre of the 52..148 sticker; (20,20) lies outside it and shows the
        // photo.
        assertEquals(stickerCentre(), shown.getPixel(100, 100));
        assertEquals(Color.GREEN, shown.getPixel(20, 20));
        assertTrue(framed(sticker));
    }

    @Test
    public void stickerMovesScalesRotatesAndIsDeleted() {
        StickerImageView sticker = addSticker(0);
        float[] p = sticker.corners();
        // Dragging from (100,100) to (80,90) moves the sticker by (-20,-10).
        touch(saveLayout, 100, 100, 90, 95, 80, 90);
        float[] q = sticker.corners();
        assertEquals(p[0] - 20, q[0], 0.5f);
        assertEquals(p[1] - 10, q[1], 0.5f);
        // The bottom-right handle (128,138) is dragged a quarter turn clockwise about the centre
        // (80,90) and out to 1.5 times its distance: the corner follows the finger.
        touch(saveLayout, q[4], q[5], 8, 162);
        float[] r = sticker.corners();
        assertEquals(8, r[4], 0.5f);
        assertEquals(162, r[5], 0.5f);
        // The side grows from 96 to 96 * 1.5 = 144.
        assertEquals(144, Math.hypot(r[2] - r[0], r[3] - r[1]), 0.5);
        // The top-left corner is 48 pixels left and above the centre (80,90); a quarter turn
        // clockwise and a scale of 1.5 put it at (80+72, 90-72) = (152,18).
        assertEquals(152, r[0], 0.5f);
        assertEquals(18, r[1], 0.5f);
        // A tap on the top-left corner hits the delete handle.
        touch(saveLayout, r[0], r[1]);
        assertEquals(0, stickerLayout.getChildCount());
    }

    @Test
    public void touchOnOtherStickerMakesItCurrentAndTapOnPhotoTogglesFrame() {
        StickerImageView first = addSticker(0);
        StickerImageView second = addSticker(1);
        assertTrue(framed(second));
        assertFalse(framed(first));
        // The second sticker is dragged down 60 pixels, to centre (100,160), so (100,80) then lies
        // on the first sticker only.
        touch(saveLayout, 100, 100, 100, 160);
        touch(saveLayout, 100, 80);
        // The touched sticker moves to the top of the stack, at index 1.
        assertSame(first, stickerLayout.getChildAt(1));
        assertTrue(framed(first));
        assertFalse(framed(second));
        // (10,190) lies outside both stickers, so it is a tap on the photo, and each tap switches
        // the frame of the current sticker.
        touch(saveLayout, 10, 190);
        assertFalse(framed(first));
        touch(saveLayout, 10, 190);
        assertTrue(framed(first));
    }

    @Test
    public void saveWritesJpegOfPhotoAndStickerWithoutFrame() throws Exception {
        float[] p = addSticker(0).corners();
        String toast = EditActivityTest.pressSave(activity);
        File file = StickerActivity.savedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SnapChat Selfie"), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("Image\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, saved.getWidth());
        // assertNear rather than equality, since JPEG changes the colours a little.
        assertNear(stickerCentre(), saved.getPixel(100, 100));
        // Where the delete handle was drawn in edit mode, the photo shows.
        assertNear(Color.GREEN, saved.getPixel((int) p[0] - 3, (int) p[1] - 3));
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(feedback.isShowing());
        assertEquals("Please Provide Your FeedBack", shadowOf(feedback).getTitle().toString());
        assertEquals("Image Successfully Save to:" + file.getPath(), toast);
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        EditActivityTest.saveFails(activity);
    }

    private StickerImageView addSticker(int position) {
        activity.findViewById(R.id.snapStickers).performClick();
        ((GridView) activity.findViewById(R.id.grid)).performItemClick(null, position, 0);
        idle();
        // The newest sticker is the last child.
        return (StickerImageView) stickerLayout.getChildAt(stickerLayout.getChildCount() - 1);
    }

    private int stickerCentre() {
        // (48,48) is the centre of the 96x96 sticker drawable.
        return BitmapFactory.decodeResource(activity.getResources(), ExtraClass.mixstickers[0]).getPixel(48, 48);
    }

    // Down at the first point, moves through the others, up at the last; then the posted click runs.
    private static void touch(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first point is a down; every later point, including the last, is a move; with
            // one point there is only down and up.
            dispatch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        dispatch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        // The click is posted, so the looper is drained before the test checks the result.
        idle();
    }

    private static void dispatch(View view, int action, float x, float y) {
        // Times and meta state are 0; only the action and position matter to the views under test.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // The edit frame's delete handle covers a point just outside the sticker's top-left corner.
    private static boolean framed(StickerImageView sticker) {
        float[] p = sticker.corners();
        double length = Math.hypot(p[0] - p[4], p[1] - p[5]);
        // Steps 4 pixels past the top-left corner, away from the bottom-right, along the diagonal;
        // for an unturned sticker at 52..148 that gives 52 - 2.83, cut to 49.
        int x = (int) (p[0] + (p[0] - p[4]) / length * 4), y = (int) (p[1] + (p[1] - p[5]) / length * 4);
        // The sticker view is drawn on its own, so any pixel that is not fully transparent there
        // comes from the frame.
        return Color.alpha(render(sticker).getPixel(x, y)) != 0;
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertNear(int expected, int actual) {
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // Allows a summed channel difference under 40 to cover JPEG loss; the hex of the actual
        // colour is the failure message.
        assertTrue(Integer.toHexString(actual), diff < 40);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
