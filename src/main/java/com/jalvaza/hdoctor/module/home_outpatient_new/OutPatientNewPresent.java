/*
 * Builds the pager adapter and hands it to the view, setting the adapter first and then linking
 * the tab menu; a null view makes it do nothing.
 */
package com.jalvaza.hdoctor.module.home_outpatient_new;

import androidx.fragment.app.FragmentManager;

import lib.quasar.base.frame.BasePresenter;

public class OutPatientNewPresent implements BasePresenter {

    void initLayoutData(OutPatientNewView outPatientNewView, FragmentManager fragmentManager) {
        if (outPatientNewView == null) {
            return;
        }

        OutPatientAdapter adapter = new OutPatientAdapter(fragmentManager);
        outPatientNewView.setPagerAdapter(adapter);
        outPatientNewView.setMenuPager();

    }

    @Override
    public void recycler() {

    }
}
