/*
 * Renders one in-use prescription entry: it joins the entry's edit-history messages into a footer
 * text and fills a nested list with one row per prescription detail. Callers set patientid,
 * isshowItem and status before render runs. render passes patientid, isshowItem and the whole
 * entry on to a new AtPrescriptionitemsRenderBuiler, which a RenderAdapter then uses to draw each
 * detail row.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderAdapter;
import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.widght.MyListView;

/**
 * 正在使用的处方
 */
public class AtPrescriptionRenderBuiler extends RenderBuiler<PatientSinglePrescrption.ListBean> {


    TextView   prescription_title;
    MyListView at_prescription_listview;//列表
    TextView   prescription_items_tv_footcontent;//修改记录
    private String patientid;

    /**
     * 是否展示处方item
     */
    private Boolean isshowItem;

    /**
     * Controls the footer: render shows the edit history only when this is false. render also
     * unboxes it whenever a history list exists, so it must be set by then.
     */
    private Boolean status;


    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Rebuilt on every render, so each bound entry gets its own adapter and its own child builder.
     */
    RenderAdapter<PatientSinglePrescrption.ListBean.PerscriptDetailListBean> adapter;
    public AtPrescriptionRenderBuiler(Context context) {
        super(context);
    }


    public Boolean getIsshowItem() {
        return isshowItem;
    }

    public void setIsshowItem(Boolean isshowItem) {
        this.isshowItem = isshowItem;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;

    }



    @Override
    public void render() {
        if (getContent() != null) {
            StringBuilder sb = new StringBuilder();
            if(getContent().getPrescriptionEditHistroyList()!=null){
                // When status is true, the footer's visibility is left as it was, but the text
                // below is still set.
                if(!getStatus()){
                    prescription_items_tv_footcontent.setVisibility(View.VISIBLE);}
                for(int j=0;j<getContent().getPrescriptionEditHistroyList().size();j++){
                    // Each message ends with a newline, so messages A and B give the text A,
                    // newline, B, newline.
                    sb .append(getContent().getPrescriptionEditHistroyList().get(j).getEidtMessage()+"\n");
                }
            }
            prescription_items_tv_footcontent.setTextColor(Color.parseColor("#c0c0c0"));
            prescription_items_tv_footcontent.setText(sb);
            //处方item
            AtPrescriptionitemsRenderBuiler atPrescriptionitemsRenderBuiler=new AtPrescriptionitemsRenderBuiler(getContext());
            // Null values are not forwarded, which leaves the child's own field at its default
            // null.
            if (getPatientid()!=null){
                atPrescriptionitemsRenderBuiler.setPatientid(getPatientid());
            }
            if (getIsshowItem()!=null){
                atPrescriptionitemsRenderBuiler.setIsshowItem(getIsshowItem());
            }
            // The child needs the whole entry, not just one detail, so it can pass the entry on
            // when it opens the edit screen.
            atPrescriptionitemsRenderBuiler.setListPrescription(getContent());
            adapter=new RenderAdapter(getContext(),atPrescriptionitemsRenderBuiler );
            adapter.addAll(getContent().getPerscriptDetailList());
            at_prescription_listview.setAdapter(adapter);

        }
    }

    @Override
    protected void setUpView(View view) {
        prescription_title=view.findViewById(R.id.prescription_title);
        at_prescription_listview=view.findViewById(R.id.at_prescription_listview);
        prescription_items_tv_footcontent=view.findViewById(R.id.prescription_items_tv_footcontent);
    }

    @Override
    protected void hookListeners(View view) {

    }

    @Override
    protected int getlayoutid() {
        return R.layout.at_prescription_item;
    }
}
