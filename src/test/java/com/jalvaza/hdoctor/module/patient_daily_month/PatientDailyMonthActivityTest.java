/*
 * One test opens the monthly daily screen with a patient id, a name and a date in March of the
 * previous year. It drains the main looper so the pager's first fragment is built, then checks
 * that the fragment's calendar header shows the date's year and month, the first seven characters
 * of the date.
 */
package com.jalvaza.hdoctor.module.patient_daily_month;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.quasar.context.BaseApp;
import lib.quasar.util.CalendarUtil;

@RunWith(RobolectricTestRunner.class)
public class PatientDailyMonthActivityTest {

    /** 带着日期打开：第一页的日历翻到那个月 */
    @Test
    public void theFirstTabOpensOnTheGivenMonth() {
        // A month of the previous year is never the current month, so the check fails if the
        // calendar ignores the date and stays on today.
        String date = (CalendarUtil.getYear() - 1) + "-03-05";
        Intent intent = new Intent(BaseApp.getContext(), PatientDailyMonthActivity.class);
        intent.putExtra(PatientDailyMonthActivity.PATIENT_ID, "1");
        intent.putExtra(PatientDailyMonthActivity.PATIENT_NAME, "张三");
        intent.putExtra(PatientDailyMonthActivity.DATE_TIME, date);
        PatientDailyMonthActivity activity = Robolectric.buildActivity(PatientDailyMonthActivity.class, intent).setup().get();
        // Idling runs the posted work that builds the pager's fragments; without it
        // getItem(0).getView() can still be null.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.patient_month_view_pager);
        TextView month = ((PatientDailyMonthAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.dialog_calendar_date);
        assertEquals(date.substring(0, 7), month.getText().toString());
    }
}
