/*
 * Places a FocusEditText next to a plain EditText and checks that its text colour tracks focus.
 * The colour stays white while the field is focused, even after repeated touches, and turns black
 * once focus moves to the other field.
 */
package lib.quasar.widget.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusEditTextTest {

    /** 颜色跟着焦点走：有焦点时再点两下仍是焦点颜色，焦点移走后回到普通颜色 */
    @Test
    public void theColoursFollowTheFocusNotTheTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        FocusEditText edit = new FocusEditText(activity);
        // The second field gives focus somewhere to go in the last step.
        EditText other = new EditText(activity);
        layout.addView(edit);
        layout.addView(other);
        activity.setContentView(layout);
        // A bitmap canvas lets draw run before each colour check, so a colour applied while
        // drawing is also seen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));

        edit.requestFocus();
        // Two touches on a field that already has focus must not toggle the colour back.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        }
        edit.draw(canvas);
        assertEquals(Color.WHITE, edit.getCurrentTextColor());

        // Moving focus away is what changes the colour; the draw that follows picks it up.
        other.requestFocus();
        edit.draw(canvas);
        assertEquals(Color.BLACK, edit.getCurrentTextColor());
    }
}
