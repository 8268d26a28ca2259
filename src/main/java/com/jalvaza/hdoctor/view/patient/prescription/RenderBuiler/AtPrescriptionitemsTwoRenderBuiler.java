/*
 * Renders one dose-time row of a prescription detail as text giving its number, the time slice of
 * useTime, the count and the dose name. The parent builder supplies the sorted rows, the dose name
 * and the isshowItem flag before the adapter binds any row.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药时间item
 */
public class AtPrescriptionitemsTwoRenderBuiler extends RenderBuiler<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean>   implements View.OnClickListener {

    TextView prescription_items_tv_content;//用药时间
    private String DoseInfogetName;
    private Boolean isshowItem;
    /**
     * Holds the list passed to the constructor; render reads only the bound content, not this
     * list.
     */
    private List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> mlist=new ArrayList<>();
    LinearLayout ll_visibili;



    public AtPrescriptionitemsTwoRenderBuiler(Context context,List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> list) {
        super(context);
        this.mlist=list;
    }

    public List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> getMlist() {
        return mlist;
    }

    public void setMlist(List<PatientSinglePrescrption.ListBean.PerscriptDetailListBean.PrescriptionDoseDetailBean> mlist) {
        this.mlist = mlist;
    }

    public Boolean getIsshowItem() {
        return isshowItem;
    }

    public void setIsshowItem(Boolean isshowItem) {
        this.isshowItem = isshowItem;
    }
    public String getDoseInfogetName() {
        return DoseInfogetName;
    }

    public void setDoseInfogetName(String doseInfogetName) {
        DoseInfogetName = doseInfogetName;
    }

    @Override
    public void render() {
        if (getContent() != null) {
            if(getIsshowItem()!=null){
                // When the flag is false, the row container is hidden; when it is true, the row
                // stays as inflated. Only a null flag fills in the text.
                if(!getIsshowItem()){
                    ll_visibili.setVisibility(View.GONE);
                }
            }else{
                if(getContent().getUseTime()!=null&&getContent().getUseTime().length()>0){
                // substring(10,16) takes characters 10 through 15 of useTime, so useTime needs at
                // least 16 characters or the call throws. For detail 2, count 1 and dose name B,
                // the text is 第2次, then that slice, then 服用, a tab, and 1×B.
                prescription_items_tv_content.setText("第"+getContent().getDetailId()+"次"+getContent().getUseTime().substring(10,16)+"服用\t"+getContent().getUseCount()+"×"+(getDoseInfogetName()!=null?getDoseInfogetName():""));
            }
            }
        }
    }


    @Override
    protected void setUpView(View view) {
        prescription_items_tv_content=view.findViewById(R.id.prescription_items_tv_content);
        ll_visibili=view.findViewById(R.id.ll_visibili);
    }

    @Override
    protected int getlayoutid() {
        return R.layout.item_prescription_items;
    }

    @Override
    protected void hookListeners(View view) {

    }

    @Override
    public void onClick(View v) {

    }
}
