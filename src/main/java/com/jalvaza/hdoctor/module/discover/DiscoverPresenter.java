/*
 * Builds the discovery pager adapter and hands it to the view, then has the view bind its tab
 * menu.
 */
package com.jalvaza.hdoctor.module.discover;

import androidx.fragment.app.FragmentManager;

import lib.quasar.base.frame.BasePresenter;

public class DiscoverPresenter implements BasePresenter {
    void initLayoutData(DiscoverView view, FragmentManager fm) {
        // A null view means there is nothing to bind, so no adapter is created.
        if (view == null) {
            return;
        }

        DiscoverAdapter mAdapter = new DiscoverAdapter(fm);
        view.setPagerAdapter(mAdapter);
        view.setMenuPager();
    }

    @Override
    public void recycler() {

    }
}
