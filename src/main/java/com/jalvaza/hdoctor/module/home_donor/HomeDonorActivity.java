/*
 * Shows the donor screen from its layout, and its only behaviour is the toolbar listener: a tap on
 * the left menu item calls onBackPressed.
 */
package com.jalvaza.hdoctor.module.home_donor;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class HomeDonorActivity extends BaseActivity<HomeDonorPresent> implements HomeDonorView {

    @Override
    public int initView() {
        return R.layout.activity_home_donor;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // 标题栏添加监听
        ((TextToolbar) findViewById(R.id.home_donor_toolbar)).setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            // Taps on either right menu item reach this listener but do nothing.
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
    }
}
