/*
 * Callbacks the presenter uses to install the pager adapter, then bind the tabs.
 */
package com.jalvaza.hdoctor.module.home_outpatient_new;

import androidx.viewpager.widget.PagerAdapter;

import lib.quasar.base.frame.BaseView;

public interface OutPatientNewView extends BaseView {

    void setPagerAdapter(PagerAdapter adapter);

    void setMenuPager();
}
