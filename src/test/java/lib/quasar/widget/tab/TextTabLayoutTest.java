/*
 * Checks TextTabLayout against a three-page ViewPager. Tab labels come from the adapter's page
 * titles. A tab click moves the pager and reports onTabSelect, and a click on the tab already
 * showing reports onTabReselect. A pager moved in code moves the selection without any callback.
 * The listener appends to a plain list, so the whole event order can be compared at the end.
 */
package lib.quasar.widget.tab;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextTabLayoutTest {

    /** 标签取页标题；点标签翻页并回调 onTabSelect，再点回调 onTabReselect；翻页后标签跟着选中 */
    @Test
    public void tabsSwitchThePager() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // Minimal adapter with three pages titled 页0 to 页2; each page is a bare View that the
        // adapter adds to and removes from the container itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "页" + position;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        TextTabLayout tabs = new TextTabLayout(context);
        tabs.setViewPager(pager);
        List<String> events = new ArrayList<>();
        tabs.setOnTabChangeListener(new TextTabLayout.OnTabChangeListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select" + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect" + position);
            }
        });
        // Index 1 holds page 1's title, so each tab is a TextView child in page order.
        assertEquals("页1", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        // The pager is moved in code here, not by a tab. The expected list holds no select0, so
        // this reports nothing, yet tab 0 becomes selected and the click that follows counts as a
        // reselect.
        pager.setCurrentItem(0);
        tabs.getChildAt(0).performClick();
        assertEquals(Arrays.asList("select2", "reselect2", "reselect0"), events);

        tabs.setTabText(1, "我的患者(3)", 2);
        assertEquals("我的患者(3)", ((TextView) tabs.getChildAt(1)).getText().toString());
    }
}
