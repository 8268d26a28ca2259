/*
 * Binds each prescription detail to a row showing the hospital, prescriber, start time, drug title
 * and a multi-line dosing schedule. A tap on the header row shows or hides the ll_yincang section.
 * convert builds the title and the schedule with StringBuffers from the item's fields and its
 * PrescriptionDoseDetail list.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;

public class HistoryPrescriptionAdapter extends BaseQuickAdapter<PatientSinglePrescrption.ListBean.PerscriptDetailListBean, BaseViewHolder>{
    /**
     * This single flag belongs to the adapter, not to each row. Every tap flips it; whether the
     * tapped row's ll_yincang is shown or hidden is decided by that row's own visibility.
     */
    Boolean isShow =true;
    public HistoryPrescriptionAdapter() {
        super(R.layout.activity_historyprescription);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientSinglePrescrption.ListBean.PerscriptDetailListBean item) {

        LinearLayout  ll_Isshow =helper. getView(R.id.prescription_ll_isshow);
        final LinearLayout ll_yincang = helper.getView(R.id.ll_yincang);
        // A new listener is set on every bind, replacing the one left by the previous row; it acts
        // on this row's ll_yincang through the final local.
        ll_Isshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_yincang.getVisibility()!=View.VISIBLE){
                    ll_yincang.setVisibility(View.VISIBLE);
                    isShow=false;
                }else{
                    ll_yincang.setVisibility(View.GONE);
                    isShow=true;
                }
            }
        });
        if (item.getName()!=null)
        helper.setText(R.id.prescription_tv_hospital,item.getName());
        if (item.getRName()!=null&&item.getRName().length()>0 ){
            helper.setText(R.id.prescription_tv_doctorname,item.getRName());
        }else{
            // A missing or empty prescriber name shows the fixed patient-self label.
            helper.setText(R.id.prescription_tv_doctorname,"患者本人");
        }
        if (item.getPeriodBegin()!=null){
            // Drops the last 9 characters, so a 19-character timestamp keeps its first 10; the
            // string must hold at least 9 characters or substring throws.
            helper.setText(R.id.prescription_tv_time,item.getPeriodBegin().substring(0,item.getPeriodBegin().length()-9));
        }
        // The title is the drug name followed directly by the dose name, with null parts left out.
        StringBuffer buffer = new StringBuffer();
         if (item.getMName()!=null){
             buffer.append(item.getMName());
         }
        if (item.getDoseName()!=null){
             buffer.append(item.getDoseName());
        }
        helper.setText(R.id.prescription_tv_title,buffer.toString());
        StringBuffer buffer1 = new StringBuffer();
        if (item.getPrescriptionDoseDetail()!=null&&item.getPrescriptionDoseDetail().size()>0){
            // The header line gives the number of doses per day as the size of the detail list.
            buffer1.append("每天服用"+item.getPrescriptionDoseDetail().size()+"次"+"\n");
        }

        if (item.getPrescriptionDoseDetail()!=null){
            for (int i2=0;i2<item.getPrescriptionDoseDetail().size();i2++){
                // Each line holds the detail id, characters 10 to 15 of its use time, the count
                // and the dose name; a use time shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                buffer1.append("第"+ item.getPrescriptionDoseDetail().get(i2).getDetailId()+"次"+item.getPrescriptionDoseDetail().get(i2).getUseTime().substring(10,16)+"服用"+"\t"+item.getPrescriptionDoseDetail().get(i2).getUseCount() +"*"+item.getDoseName()+"\n");
            }
            // Written only when the detail list is non-null; otherwise prescription_tv_desc is not
            // touched.
            helper.setText(R.id.prescription_tv_desc,buffer1.toString());
        }
    }
}
