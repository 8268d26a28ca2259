/*
 * Drives a twelve-item WheelView with synthetic touch events on the main looper. It then checks
 * the item the wheel settles on and the change callbacks, including the one from replacing its
 * list.
 */
package lib.quasar.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.util.DimenUtil;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /** 设好默认项后拖上去两行：松手停在整项上，当前项往后两项，并回调一次；再换数据时回调新的当前项 */
    @Test
    public void dragMovesTheCurrentItemAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel.setList(Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"));
        wheel.setDefault("03");
        assertEquals("03", wheel.getCurText());

        List<String> changes = new ArrayList<>();
        wheel.setOnWheelChangeListener((index, str) -> changes.add(index + ":" + str));
        // Flushes the tasks already posted to the main looper before the drag begins.
        shadowOf(Looper.getMainLooper()).idle();

        // One row is taken as 40dp. The finger goes from 3 rows down to 1 row minus 3 px, an
        // upward drag of 2 rows plus 3 px.
        float row = DimenUtil.dp2px(40f);
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, t, MotionEvent.ACTION_DOWN, 3 * row);
        touch(wheel, t, t + 100, MotionEvent.ACTION_MOVE, 2 * row);
        touch(wheel, t, t + 200, MotionEvent.ACTION_MOVE, row - 3);
        // Holding the same spot until 900 ms leaves little speed at release. The expected result
        // is exactly two rows on, from 03 at index 2 to 05 at index 4.
        touch(wheel, t, t + 900, MotionEvent.ACTION_MOVE, row - 3);
        touch(wheel, t, t + 1000, MotionEvent.ACTION_UP, row - 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("05", wheel.getCurText());
        assertEquals(Arrays.asList("4:05"), changes);

        // 换一组数据：回调新的当前项
        wheel.setList(Arrays.asList("a", "b", "c"), 1);
        // setList with a position reports the new current item, here b at index 1, with no drag.
        assertEquals(Arrays.asList("4:05", "1:b"), changes);
    }

    private static void touch(WheelView wheel, long down, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 50, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }
}
