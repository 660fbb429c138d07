/*
 * Robolectric tests for ShareActivity, which gets an image path in the "path" extra. setUp writes
 * an 80x60 JPEG to the saved-photos file and opens the activity on it; the tests then check the
 * image shown, the share intent and the back button.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared because the shared Uri is checked through the content resolver, and each test
        // gets a new storage folder.
        MainActivityTest.resetFileProvider();
        File image = ExtraClass.getOutputMediaFiletemp1();
        MainActivityTest.writeJpeg(new FileOutputStream(image));
        activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("path", image.getPath())).setup().get();
    }

    @Test
    public void showsTheImageAtPath() {
        ImageView image = (ImageView) activity.findViewById(R.id.shareImage);
        // A width of 80 means the image is shown at its file size, not scaled.
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void shareSendsTheJpeg() throws Exception {
        activity.findViewById(R.id.share).performClick();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding through the content resolver shows that the stream Uri can be read and points
        // to the same 80-wide JPEG.
        assertEquals(80, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getWidth());
    }

    @Test
    public void backFinishes() {
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
