package com.jalvaza.hdoctor.view.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.BasicData.DiagnoseInfodb;

/**
 * Diagnoses to tick: one check box per diagnosis, its tick kept in the item's choice flag.
 */
public class DiagnoseAdapter extends BaseQuickAdapter<DiagnoseInfodb, BaseViewHolder> {

    public DiagnoseAdapter() {
        super(R.layout.item_diagnose);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiagnoseInfodb item) {
        CheckBox cb_diagnose = helper.getView(R.id.cb_diagnose);
        cb_diagnose.setText(item.getDescription());
        // The recycled box's listener goes before its tick is set to this item's.
        cb_diagnose.setOnCheckedChangeListener(null);
        cb_diagnose.setChecked(item.isChoice());
        cb_diagnose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.setChoice(isChecked);
            }
        });
    }
}
