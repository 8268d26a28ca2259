/*
 * Fills one row of a patient lifecycle list from a LifecycleYear.LifecycleTesmouth bean and turns
 * taps on its sections into navigation. setUpView looks up the row's TextViews by id,
 * hookListeners registers this object as click listener on four of them, and render writes the
 * month label and five text sections, each built by joining one line per list entry. A section
 * whose list is null or empty is cleared and hidden together with its title. onClick starts a
 * different activity per section, passing the patient id stored by setPatientid and, for two
 * sections, the bean's month time.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.LifecycleYear;
import com.jalvaza.hdoctor.model.medicalmodel.LifecycleRecordsBean;
import com.jalvaza.hdoctor.view.patient.IncidentListActivity_;
import com.jalvaza.hdoctor.view.patient.PatientcaseActivity_;
import com.jalvaza.hdoctor.view.patient.RecordListActivity_;
import com.jalvaza.hdoctor.view.patient.prescription.PharmacyRecordActivity_;

public class LifecycleRenderBuiler extends RenderBuiler<LifecycleYear.LifecycleTesmouth> implements View.OnClickListener{
/**
 * The context is stored in mContext as well as handed to the base class; onClick reads it back
 * through getmContext() to build the activity intents.
 */
public LifecycleRenderBuiler(Context context) {
        super(context);
        this.mContext=context;
        }
    TextView tv_time;
    TextView tv_zhenduan;
    TextView tv_zhenduan_title;
    TextView tv_shijian;
    TextView tv_shijian_title;
    TextView tv_tiaoyao;
    TextView tv_tiaoyao_title;
    TextView tv_bingli;
    TextView tv_bingli_title;
    TextView tv_patientshijian_title;
    TextView tv_patientshijian;
    private Context mContext;
    /**
     * Patient id forwarded to every activity started by onClick; nothing in this class assigns it,
     * so it stays null unless setPatientid is called before a tap.
     */
    private String Patientid;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getPatientid() {
        return Patientid;
    }

    public void setPatientid(String patientid) {
        Patientid = patientid;
    }
    @Override
    public void render() {
        // The five list sections below each set both text and visibility on every call, so a
        // reused row shows nothing left over from its previous bean.
        if(getContent()!=null){
            tv_time.setText(getContent().getMouthTime());
        }
        if(getContent().getLifecycleTestItem().getDiagnoseDetailsList()!=null&&getContent().getLifecycleTestItem().getDiagnoseDetailsList().size()>0){
         StringBuffer content = new StringBuffer();
            // relName is declared outside the loop, so an entry with a null or empty name reuses
            // the last non-empty name seen; for names A, empty, B the three lines start with A, A,
            // B, and leading entries with no name get an empty prefix.
            String relName="";
            for(int j=0;j<getContent().getLifecycleTestItem().getDiagnoseDetailsList().size();j++){
                if(getContent().getLifecycleTestItem().getDiagnoseDetailsList().get(j).getRelName()!=null&&getContent().getLifecycleTestItem().getDiagnoseDetailsList().get(j).getRelName().length()>0){
                    relName=getContent().getLifecycleTestItem().getDiagnoseDetailsList().get(j).getRelName();
                }
                // Status 10 selects one label prefix and any other status selects the other, with
                // the entry's content text after it.
                if(getContent().getLifecycleTestItem().getDiagnoseDetailsList().get(j).getStatus()==10){
                    content.append(relName+"建议:"+getContent().getLifecycleTestItem().getDiagnoseDetailsList().get(j).getContent()+"\n");
                }else{
                    content.append(relName+"诊断:"+getContent().getLifecycleTestItem().getDiagnoseDetailsList().get(j).getContent()+"\n");
                }

            }
            tv_zhenduan.setText(content.toString());
            tv_zhenduan.setVisibility(View.VISIBLE);
            tv_zhenduan_title.setVisibility(View.VISIBLE);
        }else{
            tv_zhenduan.setText("");
            tv_zhenduan.setVisibility(View.GONE);
            tv_zhenduan_title.setVisibility(View.GONE);
        }

        // One line per inspection event, holding only its description text.
        if(getContent().getLifecycleTestItem().getInspectionEventsList()!=null&&getContent().getLifecycleTestItem().getInspectionEventsList().size()>0){
            StringBuffer content = new StringBuffer();
            for(int j=0;j<getContent().getLifecycleTestItem().getInspectionEventsList().size();j++){
                content.append(getContent().getLifecycleTestItem().getInspectionEventsList().get(j).getEventDesc()+"\n");
            }
            tv_shijian.setText(content.toString());
            tv_shijian.setVisibility(View.VISIBLE);
            tv_shijian_title.setVisibility(View.VISIBLE);
        }else{
            tv_shijian.setText("");
            tv_shijian.setVisibility(View.GONE);
            tv_shijian_title.setVisibility(View.GONE);
        }
        if(getContent().getLifecycleTestItem().getPharmacyRecordsList()!=null&&getContent().getLifecycleTestItem().getPharmacyRecordsList().size()>0){
            StringBuffer content = new StringBuffer();
            for(int j=0;j<getContent().getLifecycleTestItem().getPharmacyRecordsList().size();j++){
                // Each edit message has its <br/> tags turned into newlines before the line break
                // is added, so one record can span several lines.
                content.append(getContent().getLifecycleTestItem().getPharmacyRecordsList().get(j).getEidtMessage().replaceAll("<br/>","\n")+"\n");
            }
            tv_tiaoyao.setText(content.toString());
            tv_tiaoyao.setVisibility(View.VISIBLE);
            tv_tiaoyao_title.setVisibility(View.VISIBLE);
        }else{
            tv_tiaoyao.setText("");
            tv_tiaoyao.setVisibility(View.GONE);
            tv_tiaoyao_title.setVisibility(View.GONE);
        }
        if(getContent().getLifecycleTestItem().getPatientCaseHistoryList()!=null&&getContent().getLifecycleTestItem().getPatientCaseHistoryList().size()>0){
            StringBuffer content = new StringBuffer();
            for(int j=0;j<getContent().getLifecycleTestItem().getPatientCaseHistoryList().size();j++){
                content.append(getContent().getLifecycleTestItem().getPatientCaseHistoryList().get(j).getTitle()+"\n");
            }
            tv_bingli.setText(content.toString());
            tv_bingli.setVisibility(View.VISIBLE);
            tv_bingli_title.setVisibility(View.VISIBLE);
        }else{
            tv_bingli.setText("");
            tv_bingli.setVisibility(View.GONE);
            tv_bingli_title.setVisibility(View.GONE);
        }
        // Trouble details show a tag line when the name is non-empty and otherwise fall back to a
        // description line, one line per entry.
        if(getContent().getLifecycleTestItem().getTroubleDetailList()!=null&&getContent().getLifecycleTestItem().getTroubleDetailList().size()>0){
            StringBuffer content = new StringBuffer();
            for(int j=0;j<getContent().getLifecycleTestItem().getTroubleDetailList().size();j++){
                if(getContent().getLifecycleTestItem().getTroubleDetailList().get(j).getTroubleName()!=null&&getContent().getLifecycleTestItem().getTroubleDetailList().get(j).getTroubleName().length()>0){
                    content.append("标签:"+getContent().getLifecycleTestItem().getTroubleDetailList().get(j).getTroubleName()+"\n");
                }else{
                    content.append("描述:"+getContent().getLifecycleTestItem().getTroubleDetailList().get(j).getDescription()+"\n");
                }
            }
            tv_patientshijian.setText(content.toString());
            tv_patientshijian.setVisibility(View.VISIBLE);
            tv_patientshijian_title.setVisibility(View.VISIBLE);
        }else{
            tv_patientshijian.setText("");
            tv_patientshijian.setVisibility(View.GONE);
            tv_patientshijian_title.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setUpView(View view) {
        // Every view that render touches is looked up here, so this must run on the inflated
        // layout before render is called.
        tv_time= (TextView) view.findViewById(R.id.tv_time);
        tv_zhenduan= (TextView) view.findViewById(R.id.tv_zhenduan);
        tv_zhenduan_title= (TextView) view.findViewById(R.id.tv_zhenduan_title);
        tv_shijian= (TextView) view.findViewById(R.id.tv_shijian);
        tv_shijian_title= (TextView) view.findViewById(R.id.tv_shijian_title);
        tv_tiaoyao= (TextView) view.findViewById(R.id.tv_tiaoyao);
        tv_tiaoyao_title= (TextView) view.findViewById(R.id.tv_tiaoyao_title);
        tv_bingli= (TextView) view.findViewById(R.id.tv_bingli);
        tv_bingli_title= (TextView) view.findViewById(R.id.tv_bingli_title);
        tv_patientshijian_title= (TextView) view.findViewById(R.id.tv_patientshijian_title);
        tv_patientshijian= (TextView) view.findViewById(R.id.tv_patientshijian);
    }

    @Override
    protected void hookListeners(View view) {
        // Only these four sections respond to taps; tv_time and tv_patientshijian get no listener.
        tv_zhenduan.setOnClickListener(this);
        tv_shijian.setOnClickListener(this);
        tv_tiaoyao.setOnClickListener(this);
        tv_bingli.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id picks the target; the pharmacy and case-history screens receive
        // only the patient id, while diagnosis and events also receive the month time to scope the
        // list.
        switch (view.getId()){
            case R.id.tv_tiaoyao:
                PharmacyRecordActivity_.intent(getmContext()).patientid(getPatientid()).start();
                break;
            case R.id.tv_zhenduan:
                RecordListActivity_.intent(getmContext()).ReceiverPatientid(getPatientid()).ReceiverTime(getContent().getMouthTime()).fragmentStatus("0").Status("3").start();
                break;
            case R.id.tv_shijian:
                IncidentListActivity_.intent(getmContext()).PatientID(getPatientid()).EventTime(getContent().getMouthTime()).start();
                break;
            case R.id.tv_bingli:
                PatientcaseActivity_.intent(getmContext()).PatientId(getPatientid()).start();
                break;
        }
    }

    @Override
    protected int getlayoutid() {
        // Layout inflated for each row; it must contain every id looked up in setUpView.
        return R.layout.item_lifecycle;
    }
}
