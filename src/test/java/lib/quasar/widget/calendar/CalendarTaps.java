/*
 * Taps a day of a CalendarLayout for tests. It probes the laid-out view on a 5-pixel grid with
 * dayAt, sends a down and an up 50 ms apart at the first matching point, and throws an
 * AssertionError if no point shows that day.
 */
package lib.quasar.widget.calendar;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Test support: taps a day cell of a CalendarLayout as a finger would.
 */
public final class CalendarTaps {

    /**
     * Holds only the static tap method, so it is never instantiated.
     */
    private CalendarTaps() {
    }

    public static void tap(CalendarLayout calendar, int day) {
        for (int y = 0; y < calendar.getHeight(); y += 5) {
            for (int x = 0; x < calendar.getWidth(); x += 5) {
                if (calendar.dayAt(x, y) != day) continue;
                long now = SystemClock.uptimeMillis();
                calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no cell for day " + day);
    }
}
