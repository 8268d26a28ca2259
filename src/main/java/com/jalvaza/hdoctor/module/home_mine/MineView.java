/*
 * Lets the presenter reach the fragment's root view and report clicked indices.
 */
package com.jalvaza.hdoctor.module.home_mine;

import android.view.View;

import lib.quasar.base.frame.BaseView;

public interface MineView extends BaseView {
    View getRootView();
    void clickItem(int position);
}
