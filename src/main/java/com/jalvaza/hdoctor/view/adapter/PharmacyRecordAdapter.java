/*
 * Binds DrugsAdjustmentData into pharmacy_record_items rows showing hospital, doctor,
 * prescription, edit message and edit time. The <br/> markers in the prescription are removed, and
 * those in the edit message become line breaks.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;

public class PharmacyRecordAdapter extends BaseQuickAdapter<DrugsAdjustmentData, BaseViewHolder> {
    public PharmacyRecordAdapter() {
        super(R.layout.pharmacy_record_items);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugsAdjustmentData item) {
        StringBuffer s = new StringBuffer().append(item.getPrescription());
        if (item.getHospitalName() != null && item.getHospitalName().length() > 0) {
            helper.setText(R.id.title, item.getHospitalName() + "\t\t");
        } else
            helper.setText(R.id.title, "");
        TextView departmentTv = (TextView) helper.getView(R.id.doctor);



        if (item.getDoctorName()!=null&&item.getDoctorName().length()>0){
            departmentTv.setText(item.getDoctorName());
        }
        else
        {
            // A null or empty doctor name is shown as "患者本人".
            departmentTv.setText("患者本人");
        }
        // All <br/> markers are removed from the prescription text.
        helper.setText(R.id.desc, "" + s.toString().replaceAll("<br/>", ""));
        if (item.getEidtMessage()!=null&&item.getEidtMessage().length()>0){
            // In the edit message each <br/> becomes a newline, and one more newline is added at
            // the end.
            helper.setText(R.id.demo,item.getEidtMessage().replaceAll("<br/>","\n")+"\n");
        } else
            helper.setText(R.id.demo, "");

        // The last three characters are dropped, so a time ending "12:30:45" shows "12:30".
        // getEditTime() must be non-null and at least three characters long.
        helper.setText(R.id.time, "\t" + item.getEditTime().substring(0, item.getEditTime().length()-3));
    }
}
