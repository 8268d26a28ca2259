/*
 * Shows the medicine list screen. The toolbar's left item goes back, and the presenter fills the
 * RecyclerView with a fixed list and handles row taps.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class DataMedicineListActivity extends BaseActivity<DataMedocinePresent> implements DataMedicineListView {

    @Override
    public int initView() {
        return R.layout.activity_data_medicine_list;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        ((TextToolbar) findViewById(R.id.my_data_toolbar)).setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            // Taps on the right toolbar items are ignored.
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
        // 数据准备
        mPresenter.initMedicineList(this, (RecyclerView) findViewById(R.id.rv_medicine_list));
    }
}
