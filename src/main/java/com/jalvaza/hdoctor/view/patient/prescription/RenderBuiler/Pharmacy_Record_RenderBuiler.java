/*
 * Renders one prescription record item: time, title and prescriber of the prescription, a summary
 * line per medicine with its daily dose count, and the list of edit messages. All text comes from
 * render walking the bean's detail list, and setUpView must have looked up the five views first.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.vise.log.ViseLog;

/**
 *
 * @description:患者处方列表的Item
 */

public class Pharmacy_Record_RenderBuiler extends RenderBuiler<PatientSinglePrescrption.ListBean> {

    private TextView desc;
    private TextView title ;
    private TextView time ;
    private TextView doctor ;
    private TextView demo;


    public Pharmacy_Record_RenderBuiler(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // When the content is null or has no detail entries nothing is written, so the views keep
        // whatever text they already hold.
        if(getContent()!=null){
            StringBuffer themingcheng=new StringBuffer();
            StringBuffer xiugaixinxi=new StringBuffer();
            if( getContent().getPerscriptDetailList()!=null&&getContent().getPerscriptDetailList().size()>0){
                int renceid=getContent().getPerscriptDetailList().size();
                ViseLog.d("患者添加"+renceid);
                // time, title and doctor are overwritten on each pass, leaving the last entry's
                // values, while desc collects one line from every entry.
                for(int i=0;i<renceid;i++){
                    time.setText(getContent().getPerscriptDetailList().get(i).getPrescriptionIndex().getEditTime());
                    if(getContent().getPerscriptDetailList().get(i).getName()!=null&&getContent().getPerscriptDetailList().get(i).getName().length()>0){
                        title.setText(getContent().getPerscriptDetailList().get(i).getName());
                    }else{
                        title.setText(" ");
                    }
                    if(getContent().getPerscriptDetailList().get(i).getRName()!=null&&getContent().getPerscriptDetailList().get(i).getRName().length()>0){
                        doctor.setText(""+getContent().getPerscriptDetailList().get(i).getRName());
                    }else{
                        doctor.setText("患者添加");
                    }
                    // The daily count is the number of dose-detail entries; an entry with three of
                    // them yields a line of its medicine name, a tab and the count 3 inside the
                    // fixed wording.
                    int doseCount = getContent().getPerscriptDetailList().get(i).getPrescriptionDoseDetail().size();//一天几次
                    themingcheng.append(getContent().getPerscriptDetailList().get(i).getMName()+"\t一天"+doseCount+"次\n");
                }
                // Edit history is read only inside the non-empty detail branch and skipped when
                // its list is null.
                if(getContent().getPrescriptionEditHistroyList()!=null){
                    for(int i=0;i<getContent().getPrescriptionEditHistroyList().size();i++){
                        xiugaixinxi.append(getContent().getPrescriptionEditHistroyList().get(i).getEidtMessage()+"\n");
                    }
                }
                desc.setText(""+themingcheng.toString());
                // An extra newline follows the joined messages, so the text always ends in at
                // least one line break, even with no history.
                demo.setText(xiugaixinxi.toString()+"\n");
            }

        }
    }

    @Override
    protected void setUpView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        doctor = (TextView) view.findViewById(R.id.doctor);
        time = (TextView) view.findViewById(R.id.time);
        desc = (TextView) view.findViewById(R.id.desc);
        demo = (TextView) view.findViewById(R.id.demo);
    }

    @Override
    protected int getlayoutid() {
        return R.layout.pharmacy_record_items;
    }

    @Override
    protected void hookListeners(View view) {

    }
}
