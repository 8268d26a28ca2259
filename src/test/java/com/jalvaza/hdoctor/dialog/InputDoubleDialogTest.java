/*
 * Checks InputDoubleDialog's confirm path when only the top value was prefilled: the bottom field
 * is typed in, the toolbar menu is tapped, and the listener must receive both values exactly once.
 */
package com.jalvaza.hdoctor.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputDoubleDialogTest {

    /** 参考范围只带出了下限：补上上限后确定，两个值都报给调用方 */
    @Test
    public void confirmReportsAValueAddedBesideAPrefilledOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputDoubleDialog dialog = new InputDoubleDialog(activity);
        dialog.show();
        dialog.setInput("3.5", "");
        List<String> values = new ArrayList<>();
        // Each report is stored as "top-bottom", so one confirm with 3.5 and 5.1 yields the single
        // entry "3.5-5.1".
        dialog.setOnDialogChangeListener((top, bottom) -> values.add(top + "-" + bottom));
        // Runs work posted by show and setInput before the field is edited.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.findViewById(R.id.dialog_input_double_input_bottom)).setText("5.1");
        ScreenSupport.tapToolbar(dialog.findViewById(R.id.dialog_input_double_menu), true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("3.5-5.1"), values);
    }
}
