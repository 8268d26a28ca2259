/*
 * Shows a patient's prescriptions in a list and reloads them from the presenter each time the
 * fragment resumes. init picks the patient id, preferring the patientData argument over the
 * Patientid string. The presenter's callback fills mData and replaces the list adapter. It also
 * stores the first prescription's index in PrescriptionTime and copies that prescription's drug
 * details into beanList. tv_add hands both values to the add-prescription screen, so a click only
 * carries details once a non-empty response has arrived.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import com.lannedor.adapter.RenderAdapter;
import com.alibaba.fastjson.JSON;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.model.medicalmodel.AllprescriptionDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.presenter.AtPrescriptionPresenter;
import com.jalvaza.hdoctor.view.patient.prescription.AddPrescriptionActivity_;
import com.jalvaza.hdoctor.view.patient.prescription.PharmacyRecordActivity_;
import com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler.AtPrescriptionRenderBuiler;
import com.jalvaza.hdoctor.view.viewinterface.PrescriptionView;
import com.jalvaza.hdoctor.widght.MyListView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_prescriptionitem)
public class PrescriptionItemFragment extends BaseFragment implements PrescriptionView<PatientSinglePrescrption> {

    @FragmentArg
    PatientData patientData;
    @FragmentArg
    String Patientid;
    @FragmentArg
    String DateTime;
    /**
     * patientId is set once in init and sent with every request and screen launch.
     * PrescriptionTime stays null until a response holds at least one prescription.
     */
    String patientId,PrescriptionTime;
    private AtPrescriptionPresenter atPrescriptionPresenter;
    /**
     * Holds the rows loaded since the last resume. onResume clears it before each request, so
     * coming back to the fragment does not show rows twice.
     */
    List<PatientSinglePrescrption.ListBean>mData=new ArrayList<>();
    RenderAdapter<PatientSinglePrescrption.ListBean> adapter;
    @ViewById
    MyListView at_listView;
    @AfterViews
    void init(){
        if (patientData!=null){
            patientId=patientData.getId()+"";
        }else {
            patientId=Patientid;
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        atPrescriptionPresenter=new AtPrescriptionPresenter(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        mData.clear();
        atPrescriptionPresenter.GetPatientPrescrptionDetail(patientId);
    }

    @Override
    public void Onmessage(String string) {

    }
    /**
     * Stays null until a non-empty response is converted. An empty response later does not reset
     * it, but tv_add then skips it because PrescriptionTime is null.
     */
    ArrayList<AllprescriptionDataBean>beanList=null;
    @Override
    public void OnGetPatientSinglePrescrptionDetail(PatientSinglePrescrption patientSinglePrescrption) {
        if (patientSinglePrescrption!=null){
            // A null list leaves the adapter, the list view and PrescriptionTime as they were.
            if (patientSinglePrescrption.getList()==null){

            }else {
                // Each response builds a new builder and adapter, set with status true and the
                // current patient id, and swaps it into the list view.
                AtPrescriptionRenderBuiler builer=new AtPrescriptionRenderBuiler(getActivity());
                builer.setStatus(true);
                builer.setPatientid(patientId);
                adapter=new RenderAdapter<PatientSinglePrescrption.ListBean>(getActivity(),builer);
                mData.addAll(patientSinglePrescrption.getList());
                // Only the first entry's index is kept. With three prescriptions returned,
                // PrescriptionTime comes from the one at position 0.
                PrescriptionTime=patientSinglePrescrption.getList().isEmpty()?null:patientSinglePrescrption.getList().get(0).getPrescriptionIndex();
                adapter.addAll(mData);
                ViseLog.d("OnGetPatientSinglePrescrptionDetail"+mData.size());
                at_listView.setAdapter(adapter);
                // An empty list still installs an empty adapter, which clears the visible rows,
                // and then stops before any detail copying.
                if (patientSinglePrescrption.getList().isEmpty()){
                    return;
                }
                // Each detail of the first prescription becomes one AllprescriptionDataBean. A
                // prescription with four drugs yields four beans.
                int size=patientSinglePrescrption.getList().get(0).getPerscriptDetailList().size();
                beanList=new ArrayList<>();
                for (int i=0;i<size;i++){
                    AllprescriptionDataBean bean=new AllprescriptionDataBean();
                    bean.setPer_name(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getMName());
                    bean.setDoseName(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getDoseName());
                    bean.setPackages(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPackages());
                    bean.setStartTime(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPeriodBegin());
                    bean.setTimeLen(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getTimeLen());
                    bean.setUseTypeId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getUseTypeId());
                    // Numeric ids are turned into strings with +"" because the bean setters take
                    // text.
                    bean.setUserPeriodId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getUserPeriodId()+"");
                    bean.setmID(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getMid()+"");
                    bean.setId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getId()+"");
                    bean.setPlId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPlId()+"");
                    // Dose entries are copied one for one. A drug with three dose times gives a
                    // list of three PrescriptionDoseDetailBean objects.
                    List<AllprescriptionDataBean.PrescriptionDoseDetailBean> list=new ArrayList<>();
                    for (int j=0;j<patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().size();j++){
                        AllprescriptionDataBean.PrescriptionDoseDetailBean bean1=new AllprescriptionDataBean.PrescriptionDoseDetailBean();
                        bean1.setDetailId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getDetailId());
                        bean1.setId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getId());
                        bean1.setPlId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getPlId());
                        bean1.setUseCount(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getUseCount());
                        bean1.setUseTime(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getUseTime());
                        list.add(bean1);
                    }
                    bean.setPrescriptionDoseDetail(list);
                    beanList.add(bean);
                }
                // Logs the converted list as JSON through fastjson.
                ViseLog.d("lslslslslslslslslslslslslslsls" + JSON.toJSONString(beanList));
            }
        }
    }

    @Click
    public void tv_record(){
       // Opens the pharmacy record screen for the resolved patient id.
       PharmacyRecordActivity_.intent(this).patientid(patientId).start();
    }
    @Click
    public void tv_add(){
        // Once a prescription has loaded, its index and copied details go to the add screen.
        // Otherwise only the patient id is passed.
        if (PrescriptionTime!=null){
            AddPrescriptionActivity_.intent(this).DataTime(PrescriptionTime).patientid(patientId).beanList(beanList).start();
        }else {
            AddPrescriptionActivity_.intent(this).patientid(patientId).start();
        }
    }
}
