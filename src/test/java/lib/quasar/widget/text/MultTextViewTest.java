/*
 * Draws a MultTextView twice and checks that its background StateListDrawable still has exactly
 * two states, so drawing does not add states on each pass.
 */
package lib.quasar.widget.text;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultTextViewTest {

    /** 每次重绘不再往背景里追加状态：按下、正常两项 */
    @Test
    public void redrawingKeepsTheTwoBackgroundStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultTextView text = new MultTextView(activity, null);
        text.layout(0, 0, 100, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));

        text.draw(canvas);
        // Second draw: if each draw added a state, the count would be 3 by now.
        text.draw(canvas);

        assertEquals(2, ((StateListDrawable) text.getBackground()).getStateCount());
    }
}
