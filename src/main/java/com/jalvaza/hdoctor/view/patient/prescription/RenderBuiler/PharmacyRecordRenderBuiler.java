/*
 * Renders one prescription list row: a header of time, hospital name and prescriber name, plus a
 * nested list that shows the same bean through AtPrescriptionRenderBuiler. render fills the header
 * from the bean's detail list and then builds a fresh single-item RenderAdapter for the embedded
 * MyListView. The isshowItem flag set on this builder is forwarded to the nested builder, while
 * the nested status is always false.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderAdapter;
import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.widght.MyListView;
import com.vise.log.ViseLog;

/**
 *
 * @description:患者处方列表的Item
 */

public class PharmacyRecordRenderBuiler extends RenderBuiler<PatientSinglePrescrption.ListBean> {
    TextView at_tv_time;
    TextView at_tv_name;
    TextView hospitalname;
    MyListView at_listView;
    RenderAdapter<PatientSinglePrescrption.ListBean> adapter;
    private Boolean  status;
    private Boolean isshowItem;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
    public PharmacyRecordRenderBuiler(Context context) {
        super(context);
    }

    public Boolean getIsshowItem() {
        return isshowItem;
    }

    public void setIsshowItem(Boolean isshowItem) {
        this.isshowItem = isshowItem;
    }

    @Override
    public void render() {
        if( getContent().getPerscriptDetailList()!=null&&getContent().getPerscriptDetailList().size()>0){
            // The loop writes the same three views on every pass, so only the last detail entry's
            // time and names remain; with three entries the header shows entry index 2.
            int renceid=getContent().getPerscriptDetailList().size();
            ViseLog.d("患者添加"+renceid);
            for(int i=0;i<renceid;i++){
                at_tv_time.setText(getContent().getPerscriptDetailList().get(i).getPrescriptionIndex().getEditTime());
                if(getContent().getPerscriptDetailList().get(i).getName()!=null&&getContent().getPerscriptDetailList().get(i).getName().length()>0){
                    hospitalname.setText(getContent().getPerscriptDetailList().get(i).getName());
                }else{
                    hospitalname.setText(" ");
                }
                if(getContent().getPerscriptDetailList().get(i).getRName()!=null&&getContent().getPerscriptDetailList().get(i).getRName().length()>0){
                    at_tv_name.setText(""+getContent().getPerscriptDetailList().get(i).getRName());
                }else{
                    // An absent or empty prescriber name shows a fixed literal label in its place.
                    at_tv_name.setText("患者添加");
                }

            }

        }else{
            // With no detail entries the header is blanked; the hospital view gets a single space,
            // as in the missing-name case above.
            at_tv_time.setText("");
            hospitalname.setText(" ");
            at_tv_name.setText("");
        }
        AtPrescriptionRenderBuiler at_prescriptionRenderBuiler = new AtPrescriptionRenderBuiler(getContext());
        at_prescriptionRenderBuiler.setStatus(false);
        // A null isshowItem leaves the nested builder's own default untouched.
        if(getIsshowItem()!=null){
            at_prescriptionRenderBuiler.setIsshowItem(getIsshowItem());
        }
        // A new builder and adapter are created on each render and hold just this one bean, so the
        // nested list shows exactly one row.
        adapter = new RenderAdapter<>(getContext(), at_prescriptionRenderBuiler);
        adapter.add(getContent());
        at_listView.setAdapter(adapter);
    }

    @Override
    protected void setUpView(View view) {
        at_tv_time = (TextView) view.findViewById(R.id.at_tv_time);
        at_tv_name = (TextView) view.findViewById(R.id.at_tv_name);
        hospitalname= (TextView) view.findViewById(R.id.hospitalname);
        at_listView= (MyListView) view.findViewById(R.id.at_listView);
    }

    @Override
    protected void hookListeners(View view) {

    }

    @Override
    protected int getlayoutid() {
        return R.layout.at_prescription_one;
    }
}
