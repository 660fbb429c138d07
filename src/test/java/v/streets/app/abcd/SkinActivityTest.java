/*
 * Robolectric tests for SkinActivity, which reads MainActivity.smoothBitmap and applies smoothing
 * and whitening when a seek bar is released. The image and the save result can arrive after other
 * work has run, so release and the save test wait through await. await sleeps and then drains the
 * main looper until a condition holds. measure turns a grey bitmap into mean brightness and mean
 * grain, so the effects can be compared with the input photo.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {
    private Bitmap photo;
    private SkinActivity activity;

    @Before
    public void setUp() {
        // Grey with grain, so that both smoothing and whitening show.
        photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the grain the same in every run; grey levels run from 100 to 139.
        Random random = new Random(1);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 80; x++) {
                int v = 100 + random.nextInt(40);
                photo.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        // The activity reads its input from this static bitmap, so it must be set before the
        // activity is built.
        MainActivity.smoothBitmap = photo;
        activity = Robolectric.buildActivity(SkinActivity.class).setup().get();
    }

    @Test
    public void smoothedAndWhitenedPhotoIsSavedAndShared() throws Exception {
        release(R.id.fragment_beauty_skin_seekbar, 100);
        release(R.id.fragment_beauty_white_seekbar, 100);
        activity.findViewById(R.id.save).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // The save completes only after the queue is drained one or more times, so the test waits
        // for the share start.
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(ExtraClass.getOutputMediaFiletemp1().getParentFile(), saved.getParentFile());
        double[] before = measure(photo);
        double[] after = measure(BitmapFactory.decodeStream(new FileInputStream(saved)));
        // Whitening must raise mean brightness by more than 20, and smoothing must cut the mean
        // step between neighbours to under half.
        assertTrue(after[0] > before[0] + 20);
        assertTrue(after[1] < before[1] / 2);
    }

    @Test
    public void barsBackAtZeroShowThePhotoAsItWas() throws Exception {
        release(R.id.fragment_beauty_white_seekbar, 60);
        release(R.id.fragment_beauty_skin_seekbar, 50);
        release(R.id.fragment_beauty_skin_seekbar, 0);
        // After both bars go back to 0, sameAs compares pixels, so the image shown must match the
        // input photo exactly.
        assertTrue(release(R.id.fragment_beauty_white_seekbar, 0).sameAs(photo));
    }

    @Test
    public void backKeyOpensRateMoreAndBackButtonFinishes() {
        activity.onBackPressed();
        assertEquals(Rate_More.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back key starts Rate_More and leaves this screen open; only the back button finishes
        // it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    // Releases the bar at progress, as the user does, and returns the photo shown once it changes.
    private Bitmap release(int id, int progress) throws Exception {
        SeekBar bar = (SeekBar) activity.findViewById(id);
        final View image = activity.findViewById(R.id.glsurfaceview_image);
        // The current background is kept so that await can wait until a different Drawable object
        // is set; a release that changes nothing makes the wait time out.
        final Drawable shown = image.getBackground();
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly, as
        // lifting a finger would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        await(() -> image.getBackground() != shown);
        return ((BitmapDrawable) image.getBackground()).getBitmap();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about 5 seconds; each round runs tasks posted
        // to the main looper, and the final assert fails if the time runs out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Mean brightness and mean step between neighbours.
    private static double[] measure(Bitmap b) {
        double sum = 0, grain = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            // x starts at 1 because each pixel is compared with its left neighbour; the photo is
            // grey, so the red channel stands for all three.
            for (int x = 1; x < b.getWidth(); x++) {
                int v = Color.red(b.getPixel(x, y));
                sum += v;
                grain += Math.abs(v - Color.red(b.getPixel(x - 1, y)));
            }
        }
        // One sample per neighbour pair, for example 80 * 79 = 6320 for an 80x80 bitmap.
        int n = b.getHeight() * (b.getWidth() - 1);
        return new double[] {sum / n, grain / n};
    }
}
