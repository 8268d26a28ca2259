/*
 * Sends a delete key through HanziEditText's input connection, with the cursor after the third
 * character, and checks the first value the change listener receives.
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HanziEditTextTest {

    /** 按删除键：监听收到删掉光标前一个字之后的值 */
    @Test
    public void deletingReportsTheTextWithoutTheLastCharacter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HanziEditText edit = new HanziEditText(activity);
        activity.setContentView(edit);
        List<String> values = new ArrayList<>();
        // The listener is attached before setText, yet its first value is the text after the
        // delete, so setText itself reports nothing.
        edit.setOnInputChangeListener((value, isPassword) -> values.add(value));
        edit.setText("张三丰");
        edit.setSelection(3);

        // The key travels through the input connection, as one from an input method would.
        edit.onCreateInputConnection(new EditorInfo()).sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        assertEquals("张三", values.get(0));
    }
}
