package com.jalvaza.hdoctor.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;

/**
 * Donors found by a search: name, phone and ID card number, and a button that picks the donor
 * (a click on it goes to the item-child click listener).
 */
public class DonatorPatientAdapter extends BaseQuickAdapter<DonatorPatientBean, BaseViewHolder> {

    public DonatorPatientAdapter() {
        super(R.layout.item_donator_patient);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonatorPatientBean item) {
        helper.setText(R.id.tv_don_name, item.getRealName());
        helper.setText(R.id.tv_don_phone, item.getPhone());
        helper.setText(R.id.tv_don_idcard, item.getIdCard());
        helper.addOnClickListener(R.id.btn_don_submit);
    }
}
