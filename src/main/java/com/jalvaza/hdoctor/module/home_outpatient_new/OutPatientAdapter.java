/*
 * Supplies the two pages of the outpatient pager: page 0 is ClosePatientFragment and page 1 is
 * OutPatientTimeFragment, each returned by index from an array built when the adapter is created.
 */
package com.jalvaza.hdoctor.module.home_outpatient_new;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.home_outpatient_close.ClosePatientFragment;
import com.jalvaza.hdoctor.module.home_outpatient_time.OutPatientTimeFragment;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.context.BaseApp;

public class OutPatientAdapter extends FragmentPagerAdapter {

    private final BaseFragment[] mBaseFragment;

    {
        // Both fragments are made in an instance initializer, so every adapter instance holds its
        // own fresh pair, and the array order fixes page order.
        mBaseFragment = new BaseFragment[]{
                new ClosePatientFragment(),
                new OutPatientTimeFragment() // 出诊时间
        };
    }

    OutPatientAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mBaseFragment.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mBaseFragment[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are chosen by index alone: position 0 gets close_patient_notice and any other
        // position gets outpatient_time.
        Context context = BaseApp.getContext();
        return context.getResources().getString(
                position == 0 ? R.string.close_patient_notice : R.string.outpatient_time);
    }
}
