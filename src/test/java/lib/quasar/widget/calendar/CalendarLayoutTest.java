/*
 * Puts a CalendarLayout in an activity 700 pixels wide and records each change callback as an int
 * array. The array holds year, month, day, the number of days in the month, and the click and
 * inflate flags as 1 or 0. One test jumps to a day, taps a cell, and scrolls both past and inside
 * the range to check the reported month. The other checks that schemeOf finds a scheme bean by its
 * date string and forgets it once the list is cleared to null.
 */
package lib.quasar.widget.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jalvaza.hdoctor.bean.calendar.CalendarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 月历：跳转后回报所在月，点击回报那一天，翻月停在范围内，标记按日期落在那天
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarLayoutTest {

    /**
     * Kept across steps so the scroll checks can compare its size before and after a refused
     * scroll.
     */
    private final List<int[]> changes = new ArrayList<>();

    @Test
    public void reportsMonthsAndTheClickedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarLayout calendar = new CalendarLayout(activity);
        activity.setContentView(calendar, new FrameLayout.LayoutParams(700, FrameLayout.LayoutParams.WRAP_CONTENT));
        calendar.setOnCalendarChangeListener((y, m, d, max, isClick, isInflate) ->
                changes.add(new int[]{y, m, d, max, isClick ? 1 : 0, isInflate ? 1 : 0}));

        // The range ends at month 3 of its last year, the same month the jump below lands on.
        calendar.setRange(2014, 1, 2024, 3);
        calendar.notifyDataSetChanged(2024, 3, 15);
        // Idles the main looper so any work posted by the jump has run before the last callback is
        // read; that callback carries the inflate flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{2024, 3, 15, 31, 0, 1}, changes.get(changes.size() - 1));

        tap(calendar, 20);
        // The tap reports the tapped day with the click flag set and the inflate flag cleared.
        assertArrayEquals(new int[]{2024, 3, 20, 31, 1, 0}, changes.get(changes.size() - 1));

        // 已在范围末月：不再往后翻；month 0 为上一年 12 月
        int count = changes.size();
        // Month 4 lies past the end of the range, so no callback is added.
        calendar.scrollTo(2024, 4);
        assertEquals(count, changes.size());
        calendar.scrollTo(2024, 2);
        // Going back one month reports day 1 and 29 days, because that year is a leap year.
        assertArrayEquals(new int[]{2024, 2, 1, 29, 0, 0}, changes.get(changes.size() - 1));
        calendar.scrollTo(2024, 0);
        // Month 0 wraps to month 12 of the previous year, still inside the range, with 31 days.
        assertArrayEquals(new int[]{2023, 12, 1, 31, 0, 0}, changes.get(changes.size() - 1));
    }

    @Test
    public void marksTheSchemeDays() {
        CalendarLayout calendar = new CalendarLayout(Robolectric.buildActivity(Activity.class).setup().get());
        CalendarBean bean = new CalendarBean();
        bean.setInspection_date("2024-03-05");
        bean.setDiagnose_sign("1");
        calendar.setScheme(Collections.singletonList(bean));

        // Only the marked day returns the bean, and the lookup is by identity.
        assertSame(bean, calendar.schemeOf(2024, 3, 5));
        assertNull(calendar.schemeOf(2024, 3, 6));
        // Passing null clears every mark instead of failing.
        calendar.setScheme(null);
        assertNull(calendar.schemeOf(2024, 3, 5));
    }

    private static void tap(CalendarLayout calendar, int day) {
        // Probes the laid-out view on a 5-pixel grid, row by row; the first point whose dayAt
        // matches gets the tap.
        for (int y = 0; y < calendar.getHeight(); y += 5) {
            for (int x = 0; x < calendar.getWidth(); x += 5) {
                if (calendar.dayAt(x, y) != day) continue;
                long now = SystemClock.uptimeMillis();
                calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up follows the down 50 ms later at the same point, so the pair reads as a
                // short tap.
                calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Fails the test when no probe point shows the wanted day, for example before the view has
        // been laid out.
        throw new AssertionError("no cell for day " + day);
    }
}
