/*
 * Callbacks the discovery presenter uses: the adapter must be set before setMenuPager is called.
 */
package com.jalvaza.hdoctor.module.discover;

import androidx.viewpager.widget.PagerAdapter;

import lib.quasar.base.frame.BaseView;

public interface DiscoverView extends BaseView {
    void setPagerAdapter(PagerAdapter adapter);

    void setMenuPager();
}
