/*
 * Attaches LimitInputTextWatcher to an EditText and checks that disallowed characters are
 * stripped, both on a full setText and on an insert in the middle.
 */
package lib.quasar.widget.watcher;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 姓名只留汉字、字母和"·"，光标停在原处
 */
@RunWith(RobolectricTestRunner.class)
public class LimitInputTextWatcherTest {

    @Test
    public void keepsOnlyNameCharacters() {
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        name.addTextChangedListener(new LimitInputTextWatcher(name));

        name.setText("张三1 a·b!\uD83D\uDE0A");
        assertEquals("张三a·b", name.getText().toString());

        name.setSelection(2);
        // Of "9丰" only 丰 stays, so the caret ends just after it at 3, not at 4.
        name.getText().insert(2, "9丰");
        assertEquals("张三丰a·b", name.getText().toString());
        assertEquals(3, name.getSelectionEnd());
    }
}
