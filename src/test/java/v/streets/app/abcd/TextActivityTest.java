/*
 * Robolectric tests for TextActivity, which reads MainActivity.textBitmap and lets the user add
 * styled, draggable text. The test for text and border panel switching and styling uses checks
 * shared from EditActivityTest, and so does the failing save. The save test sets up a photo with
 * only a small opaque block to show that the saved file is cropped to the visible pixels.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Before
    public void setUp() {
        // Every test but the crop test uses this 60x40 photo from EditActivityTest.
        MainActivity.textBitmap = EditActivityTest.photo(60, 40);
    }

    @Test
    public void textAndBorderBarsRestyleTheTextPanelAndItDrags() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        EditActivityTest.click(activity, R.id.text_click);
        // The text button shows the first seek-bar panel; the border button below hides it and
        // shows the second.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameseekL1).getVisibility());
        EditActivityTest.checkTextStyle(activity);
        EditActivityTest.click(activity, R.id.border_click);
        assertEquals(View.GONE, activity.findViewById(R.id.frameseekL1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameseekL2).getVisibility());
        EditActivityTest.checkBorderStyle(activity);
        EditActivityTest.checkDrag(activity);
    }

    @Test
    public void saveCropsToTheVisiblePixels() throws Exception {
        // Only a 20x10 block of the photo is opaque, and the empty text panel draws nothing.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.TRANSPARENT);
        for (int x = 30; x < 50; x++) {
            for (int y = 20; y < 30; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        MainActivity.textBitmap = photo;
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setHint(null);

        Bitmap saved = BitmapFactory.decodeFile(EditActivityTest.save(activity).getPath());
        // The block covers x 30..49 and y 20..29, so a crop to the opaque pixels is exactly 20x10.
        assertEquals(20, saved.getWidth());
        assertEquals(10, saved.getHeight());
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        EditActivityTest.saveFails(Robolectric.buildActivity(TextActivity.class).setup().get());
    }
}
