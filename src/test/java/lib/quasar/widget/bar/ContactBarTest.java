/*
 * Lays out a ContactBar of three letters, one cell per letter, and sends it a down, a move and an
 * up touch. The test checks which letters reach the listener and which one stays selected.
 */
package lib.quasar.widget.bar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.quasar.util.DimenUtil;

@RunWith(RobolectricTestRunner.class)
public class ContactBarTest {

    /** 按下、滑过的字母被选中并回调；列表滚动调 scrollLetter 只改选中不回调 */
    @Test
    public void reportsTheTouchedLetter() {
        ContactBar bar = new ContactBar(RuntimeEnvironment.getApplication());
        bar.setLetter(Arrays.asList("A", "B", "C"));
        // The bar is made exactly three cells tall, each 18dp in pixels, so y at 1.5 and 2.5 cells
        // falls in the middle of B and of C.
        int letter = DimenUtil.dp2px(18f);
        bar.layout(0, 0, letter, 3 * letter);

        List<String> touched = new ArrayList<>();
        bar.setOnBarChangeListener(touched::add);
        // The down at 1.5 cells selects and reports B.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letter * 1.5f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, letter * 2.5f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5, letter * 2.5f, 0));
        // The up over C adds nothing, because the move already reported C.
        assertEquals(Arrays.asList("B", "C"), touched);
        assertEquals("C", bar.getSelectLetter());

        bar.scrollLetter("A");
        assertEquals("A", bar.getSelectLetter());
        // Still two entries, because scrollLetter did not call the listener.
        assertEquals(2, touched.size());
    }
}
