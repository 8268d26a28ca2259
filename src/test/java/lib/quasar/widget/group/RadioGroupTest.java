/*
 * Builds a RadioGroup whose buttons sit inside two LinearLayout rows rather than directly in the
 * group. It clicks one button in each row and checks that the second click unchecks the first, and
 * that the group reports the checked id and text.
 */
package lib.quasar.widget.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 按钮分在几行里时仍然只选中一个，getCheckedText 给选中按钮的文字 */
@RunWith(RobolectricTestRunner.class)
public class RadioGroupTest {

    @Test
    public void onlyOneButtonAcrossRowsIsChecked() {
        Context context = RuntimeEnvironment.getApplication();
        RadioGroup group = new RadioGroup(context);
        LinearLayout row1 = new LinearLayout(context);
        LinearLayout row2 = new LinearLayout(context);
        RadioButton week = button(context, row1, "7天");
        button(context, row1, "14天");
        RadioButton month = button(context, row2, "30天");
        // The rows are added after their buttons, so the group has to find buttons already nested
        // inside a child view as it is added.
        group.addView(row1);
        group.addView(row2);
        // Nothing is checked yet, so the text is null rather than empty.
        assertNull(group.getCheckedText());

        week.performClick();
        assertEquals("7天", group.getCheckedText());
        // This button is in a different row from the first one, yet clicking it unchecks that
        // first button.
        month.performClick();
        assertFalse(week.isChecked());
        assertEquals(month.getId(), group.getCheckedRadioButtonId());
        assertEquals("30天", group.getCheckedText());
    }

    /**
     * Creates a button with the given label and appends it to a row, not to the group.
     */
    private static RadioButton button(Context context, LinearLayout row, String text) {
        RadioButton button = new RadioButton(context);
        button.setText(text);
        row.addView(button);
        return button;
    }
}
