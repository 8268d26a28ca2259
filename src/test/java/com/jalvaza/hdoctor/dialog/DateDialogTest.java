/*
 * Checks that DateDialog's day wheel relists its days when the year or month wheel changes, moving
 * the wheels with synthetic touches rather than setting them. drag moves a wheel by a signed
 * number of rows and lets it settle. lastDay uses the day wheel's wrap-around to read the month's
 * last day.
 */
package com.jalvaza.hdoctor.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalvaza.hdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.wheel.WheelView;

@RunWith(RobolectricTestRunner.class)
public class DateDialogTest {

    /** 换年、换月后日轮按那个月重排：二月平年 28 天，闰年 29 天 */
    @Test
    public void februaryHas29DaysOnlyInALeapYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateDialog dialog = new DateDialog(activity);
        dialog.show();
        WheelView year = dialog.findViewById(R.id.dialog_date_year);
        WheelView month = dialog.findViewById(R.id.dialog_date_month);
        WheelView day = dialog.findViewById(R.id.dialog_date_day);

        // Starts from whatever year and month the dialog opens on; for example, from 2025 the year
        // wheel is dragged -2 rows.
        drag(year, 2023 - Integer.parseInt(year.getCurText()));
        drag(month, 2 - Integer.parseInt(month.getCurText()));
        assertEquals("2023-02", year.getCurText() + "-" + month.getCurText());
        assertEquals("28", lastDay(day));

        drag(year, 1);
        assertEquals("2024", year.getCurText());
        assertEquals("29", lastDay(day));
    }

    /** 日轮是循环的：从当前项往前拖到 01 的前一项，就是月末那天 */
    private static String lastDay(WheelView day) {
        // For example, from day 15, fifteen rows back reaches 01 after fourteen rows and lands on
        // the month's last day with the last one.
        drag(day, -Integer.parseInt(day.getCurText()));
        return day.getCurText();
    }

    /** 慢慢拖 rows 行（正数往后、负数往前），松手不甩 */
    private static void drag(WheelView wheel, int rows) {
        // Assumes each row is 40dp tall. A positive count moves the finger up from y 5000, which
        // brings later items into the middle.
        float distance = rows * DimenUtil.dp2px(40f);
        float y = 5000f;
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, t, MotionEvent.ACTION_DOWN, y);
        touch(wheel, t, t + 100, MotionEvent.ACTION_MOVE, y - distance / 2);
        touch(wheel, t, t + 200, MotionEvent.ACTION_MOVE, y - distance);
        // The finger rests at its end point from 200 to 900 ms, so the release has no speed and
        // the wheel does not fling past the target.
        touch(wheel, t, t + 900, MotionEvent.ACTION_MOVE, y - distance);
        touch(wheel, t, t + 1000, MotionEvent.ACTION_UP, y - distance);
        // Advances the main looper's clock by a second so the wheel settles before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(WheelView wheel, long down, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 50, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }
}
