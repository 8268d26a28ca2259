/*
 * Runs FilterArrayAdapter's filter with a one-character query that sits in the middle of one name.
 * It then runs an empty query after the caller's list has grown. Each time it waits for the
 * filter's callback, because the filtering finishes off the calling thread.
 */
package lib.quasar.widget.filter;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.jalvaza.hdoctor.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterArrayAdapterTest {

    /** 输入的字出现在名字中间也算匹配；清空输入时显示调用方列表的当前内容 */
    @Test
    public void matchesItemsContainingTheText() throws InterruptedException {
        List<String> names = new ArrayList<>(Arrays.asList("阿莫西林", "头孢克肟", "阿司匹林"));
        FilterArrayAdapter<String> adapter = new FilterArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, names);
        // A value of -1 means no result yet; the callback writes the match count, and await polls
        // until it is set.
        int[] count = {-1};

        adapter.getFilter().filter("匹", c -> count[0] = c);
        TestServer.await(() -> count[0] >= 0);
        assertEquals(1, adapter.getCount());
        assertEquals("阿司匹林", adapter.getItem(0));

        // Appended directly to the list passed to the constructor, not through the adapter.
        names.add("阿奇霉素");
        // Reset so that await waits for the second filter, not the count left by the first.
        count[0] = -1;
        adapter.getFilter().filter("", c -> count[0] = c);
        TestServer.await(() -> count[0] >= 0);
        assertEquals(4, adapter.getCount());
        assertEquals("阿奇霉素", adapter.getItem(3));
    }
}
