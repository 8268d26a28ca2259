/*
 * Hosts the my-data screen: the toolbar's left item goes back, and tapping the medicine data block
 * opens DataMedicineListActivity.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class HomeMyDataActivity extends BaseActivity<HomeMyDataPresent> implements HomeMyDataView {
    @Override
    public int initView() {
        return R.layout.activity_home_my_data;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // 标题栏添加监听
        ((TextToolbar) findViewById(R.id.my_data_toolbar)).setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
        // This block is the only path from this screen to the medicine list.
        findViewById(R.id.rl_medicine_data).setOnClickListener(view -> {
            goNext(DataMedicineListActivity.class);
        });
    }
}
