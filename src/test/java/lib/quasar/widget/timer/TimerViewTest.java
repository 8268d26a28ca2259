/*
 * Starts a TimerView countdown and advances the main looper's clock in steps. It checks the label
 * after the first second, and checks that the end listener fires only once 60 seconds have passed.
 */
package lib.quasar.widget.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 验证码倒计时：每秒减一，60 秒后结束并回调
 */
@RunWith(RobolectricTestRunner.class)
public class TimerViewTest {

    private boolean ended;

    @Test
    public void countsDownAndEnds() {
        TimerView timer = new TimerView(RuntimeEnvironment.getApplication());
        timer.setOnCountdownChangeListener(() -> ended = true);
        timer.startTimer();
        assertEquals("60秒后重发", timer.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", timer.getText().toString());
        // 59 seconds have passed in total, so one second is still left and the listener must not
        // have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(ended);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 60th second ends the countdown: the listener has run and the label has switched to
        // its retry text.
        assertTrue(ended);
        assertEquals("重新获取", timer.getText().toString());
    }
}
