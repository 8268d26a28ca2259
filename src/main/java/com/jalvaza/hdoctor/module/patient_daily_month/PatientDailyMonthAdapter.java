/*
 * Supplies the four pages of the patient month pager, each a PatientMonthFragment told by a
 * DATA_TYPE argument of 1 to 4 which record kind to show. All four fragments are created and given
 * their arguments when the adapter is constructed, and getItem only returns them. Only the first
 * page can be refreshed later with a new patient and date, so instantiateItem keeps fragment1
 * pointing at whichever page-0 instance the FragmentManager actually attached.
 */
package com.jalvaza.hdoctor.module.patient_daily_month;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.patient_month_inspaction.PatientMonthFragment;

import lib.quasar.context.BaseApp;

public class PatientDailyMonthAdapter extends FragmentPagerAdapter {


    private PatientMonthFragment fragment1 = new PatientMonthFragment(), fragment2 = new PatientMonthFragment(),
            fragment3 = new PatientMonthFragment(), fragment4 = new PatientMonthFragment();

    public PatientDailyMonthAdapter(FragmentManager fm, String patientId, String patientName) {
        super(fm);
        initFragmentData(patientId, patientName);
    }

    /**
     * Each fragment gets its own Bundle, which differs only in DATA_TYPE; page 0 gets 1, page 3
     * gets 4.
     */
    private void initFragmentData(String patientId, String patientName) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_TYPE", 1);
        bundle.putString(PatientDailyMonthActivity.PATIENT_ID, patientId);
        bundle.putString(PatientDailyMonthActivity.PATIENT_NAME, patientName);
        fragment1.setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("DATA_TYPE", 2);
        bundle.putString(PatientDailyMonthActivity.PATIENT_ID, patientId);
        bundle.putString(PatientDailyMonthActivity.PATIENT_NAME, patientName);
        fragment2.setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("DATA_TYPE", 3);
        bundle.putString(PatientDailyMonthActivity.PATIENT_ID, patientId);
        bundle.putString(PatientDailyMonthActivity.PATIENT_NAME, patientName);
        fragment3.setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("DATA_TYPE", 4);
        bundle.putString(PatientDailyMonthActivity.PATIENT_ID, patientId);
        bundle.putString(PatientDailyMonthActivity.PATIENT_NAME, patientName);
        fragment4.setArguments(bundle);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 match getCount; any other position returns null.
        switch (position){
            case 0:
                return fragment1;
            case 1:
                return fragment2;
            case 2:
                return fragment3;
            case 3:
                return fragment4;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reattaches a fragment the FragmentManager already holds, for
        // example after the activity is recreated, without calling getItem. Capturing that
        // instance makes refreshDate reach the page actually on screen, not the unattached one
        // built in the field initializer.
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof PatientMonthFragment) {
            fragment1 = (PatientMonthFragment) item;
        }
        return item;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return BaseApp.getStrings(R.string.patient_record_tab1);
            case 1:
                return BaseApp.getStrings(R.string.patient_record_tab2);
            case 2:
                return BaseApp.getStrings(R.string.patient_record_tab3);
            case 3:
                return BaseApp.getStrings(R.string.patient_record_tab4);
        }
        return "";
    }

    /**
     * Forwards the new patient and date only to the first tab's fragment; the other three pages
     * keep their original arguments.
     */
    public void refreshDate(String patientId, String patientName,String dateTime) {
        fragment1.refreshCarendalData(patientId, patientName, dateTime);
    }
}
