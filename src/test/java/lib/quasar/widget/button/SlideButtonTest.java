/*
 * Checks SlideButton's listener contract. A click flips the state and reports it once, a
 * setChecked made inside the listener reverts the state without a second report, and a disabled
 * button ignores a touch tap.
 */
package lib.quasar.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关：点一下切换并回调；setChecked 只改状态不回调(回调里还原不会再回调)；不可用时点不动
 */
@RunWith(RobolectricTestRunner.class)
public class SlideButtonTest {

    @Test
    public void togglesOnClickAndNotifiesOnlyTheUsersChange() {
        SlideButton button = new SlideButton(RuntimeEnvironment.getApplication());
        List<Boolean> changes = new ArrayList<>();
        // Turned on before any listener exists, so the click below turns it off.
        button.setChecked(true);
        button.setOnCheckedChangeListener((view, isChecked) -> {
            changes.add(isChecked);
            view.setChecked(!isChecked); // 如服务器保存失败时还原
        });

        // The click reports false; the listener's revert turns the button back on, and the single
        // entry shows that the revert was not reported.
        button.performClick();
        assertEquals(1, changes.size());
        assertFalse(changes.get(0));
        assertTrue(button.isChecked());

        button.setEnabled(false);
        // A down and an up at the same point form a tap through the touch path; because the button
        // is disabled, the count stays at one.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, changes.size());
    }
}
