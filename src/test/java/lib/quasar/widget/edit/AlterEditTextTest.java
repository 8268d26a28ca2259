/*
 * Sends a hardware period key through AlterEditText's input connection while a number filter is
 * set, and checks that the dot is added at the cursor.
 */
package lib.quasar.widget.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlterEditTextTest {

    /** 实体键盘按下“.”：和软键盘一样走数字规则，小数点收下，不闪退 */
    @Test
    public void aHardwareDotKeyIsTakenLikeATypedDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlterEditText edit = new AlterEditText(activity);
        activity.setContentView(edit);
        // Under this filter, the text 12 with the cursor at its end must still accept a decimal
        // point.
        edit.setNumberFilter(2, 5);
        edit.setText("12");
        edit.setSelection(2);

        // Going through onCreateInputConnection sends the key the way an input method would,
        // rather than through onKeyDown.
        edit.onCreateInputConnection(new EditorInfo()).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));

        assertEquals("12.", edit.getText().toString());
    }
}
