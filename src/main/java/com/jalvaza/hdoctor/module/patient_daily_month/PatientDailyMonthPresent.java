/*
 * Builds and drives the patient month pager, and sets which calendar legend entries a month page
 * shows. initAdapter must run before refreshNewData, because refreshNewData casts the pager's
 * current adapter to PatientDailyMonthAdapter and calls it. getInitCalendarHint is called by the
 * month pages themselves, with the page's showType.
 */
package com.jalvaza.hdoctor.module.patient_daily_month;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.patient_month_inspaction.PatientMonthInspectionView;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.widget.line.LineTextTabLayout;

public class PatientDailyMonthPresent implements BasePresenter {

    public void initAdapter(PatientDailyMonthView dailyMonthView, FragmentManager fragmentManager, LineTextTabLayout textTabLayout, ViewPager viewPager, int position, String patientId, String patientName) {
        // If any view is missing, the pager is left without an adapter; a later refreshNewData
        // would then find no adapter to refresh.
        if (fragmentManager == null || textTabLayout == null || viewPager == null) return;
        PatientDailyMonthAdapter adapter = new PatientDailyMonthAdapter(fragmentManager, patientId, patientName);
        // With four pages, a limit of 3 keeps every page attached, so switching tabs does not
        // destroy and recreate the fragments' views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the pager has its adapter and current item, so it can
        // read the page titles and start on the same tab.
        viewPager.setCurrentItem(position);
        textTabLayout.setViewPager(viewPager);
        textTabLayout.setCurrentTab(position);
    }

    public void refreshNewData(PatientDailyMonthView dailyMonthView, LineTextTabLayout textTabLayout, ViewPager viewPager, int position, String patientId, String patientName, String dateTime) {
        viewPager.setCurrentItem(position);
        textTabLayout.setCurrentTab(position);
        ((PatientDailyMonthAdapter) viewPager.getAdapter()).refreshDate(patientId, patientName, dateTime);
    }

    @Override
    public void recycler() {

    }

    /**
     * showType 1 shows the whole legend. Types 2 and 4 show it but hide the two hint_dignore
     * entries. Type 3 and every other value hide the legend entirely.
     */
    public void getInitCalendarHint(PatientMonthInspectionView view, int showType, LinearLayout hintContainer) {
        switch (showType) {
            case 1:
                hintContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                hintContainer.setVisibility(View.VISIBLE);
                hintContainer.findViewById(R.id.hint_dignore1).setVisibility(View.GONE);
                hintContainer.findViewById(R.id.hint_dignore2).setVisibility(View.GONE);
                break;
            case 4:
                hintContainer.setVisibility(View.VISIBLE);
                hintContainer.findViewById(R.id.hint_dignore1).setVisibility(View.GONE);
                hintContainer.findViewById(R.id.hint_dignore2).setVisibility(View.GONE);
                break;
            default:
                hintContainer.setVisibility(View.GONE);
        }
    }
}
