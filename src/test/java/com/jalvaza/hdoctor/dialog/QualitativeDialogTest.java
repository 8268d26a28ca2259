/*
 * Checks that QualitativeDialog reports a code rather than the label shown on its wheel, and that
 * it dismisses itself on confirm. The wheel is set directly. The toolbar's rightmost menu is then
 * tapped with real touch events, after a draw has measured its hit areas.
 */
package com.jalvaza.hdoctor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalvaza.hdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.widget.toolbar.TextToolbar;
import lib.quasar.widget.wheel.WheelView;

@RunWith(RobolectricTestRunner.class)
public class QualitativeDialogTest {

    /** 定性结果：滚轮上的文字换成对应的代码上报（"1+或者+" → "1"），确定后关闭 */
    @Test
    public void confirmReportsTheCodeOfTheShownLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QualitativeDialog dialog = new QualitativeDialog(activity);
        dialog.show();
        List<String> values = new ArrayList<>();
        dialog.setOnDialogChangeListener(values::add);
        // Runs work posted by show before the toolbar's size is read below.
        shadowOf(Looper.getMainLooper()).idle();

        WheelView wheel = dialog.findViewById(R.id.dialog_qualitative_wheel);
        wheel.setDefault("1+或者+");
        TextToolbar menu = dialog.findViewById(R.id.dialog_qualitative_menu);
        // 菜单的点击区域在绘制时量出
        menu.draw(new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888)));
        // Five pixels in from the right edge and at mid height, which lands on the rightmost menu.
        float x = menu.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp, so the tap has no duration; each event is recycled
            // after dispatch.
            MotionEvent event = MotionEvent.obtain(t, t, action, x, menu.getHeight() / 2f, 0);
            menu.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report, with the code and not the shown label.
        assertEquals(Arrays.asList("1"), values);
        assertFalse(dialog.isShowing());
    }
}
