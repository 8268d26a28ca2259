/*
 * Shows a patient's prescriptions in a list and opens the screens for adding a prescription or
 * viewing pharmacy records. The patient id comes from the fragment argument, and the presenter
 * request uses it on each resume. The presenter answers through
 * OnGetPatientSinglePrescrptionDetail, which fills the list, keeps the first row's prescription
 * index and copies that row's drug and dose details into beanList. The add click forwards those
 * kept values, so what it sends depends on the last load that returned rows.
 */
package com.jalvaza.hdoctor.view.patient.fragment;

import com.lannedor.adapter.RenderAdapter;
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

@EFragment(R.layout.fragment_prescription)
public class PrescriptionFragment extends BaseFragment implements PrescriptionView<PatientSinglePrescrption> {
    /**
     * Created in initView, so it is null until init has run; onResume calls it and so needs init
     * to have run first.
     */
    private AtPrescriptionPresenter atPrescriptionPresenter;
    @ViewById(R.id.at_listView)
    MyListView at_listView;

    @FragmentArg
    PatientData patientData;

    /**
     * A new adapter is built on every callback with a non-null list; the old one is not reused.
     */
    RenderAdapter<PatientSinglePrescrption.ListBean> adapter;
    /**
     * Holds the rows given to the adapter; onResume clears it before each request.
     */
    List<PatientSinglePrescrption.ListBean> mData = new ArrayList<>();
    String patientid;
    /**
     * Prescription index of the first row of the last load, or null when that load had no rows;
     * tv_add uses it to choose which intent to build.
     */
    String PrescriptionTime;
    /**
     * Stays null until a load returns at least one row; tv_add passes it on only when
     * PrescriptionTime is set.
     */
    ArrayList<AllprescriptionDataBean> beanList=null;

    @AfterViews
    void init() {
        // Without a patientData argument, patientid stays null, and that null is what the request
        // and both opened screens receive.
        if (patientData!=null){
            // Concatenation turns the id into its string form.
            patientid=patientData.getId()+"";
        }
        // initView must run here, before onResume, because it creates the presenter that onResume
        // calls.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops each resume's reload from adding onto the previous rows.
        mData.clear();
        atPrescriptionPresenter.GetPatientPrescrptionDetail(patientid);
    }

    @Override
    protected void initView() {
        atPrescriptionPresenter = new AtPrescriptionPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void Onmessage(String message) {

    }

    @Override
    public void OnGetPatientSinglePrescrptionDetail(PatientSinglePrescrption patientSinglePrescrption) {
        // A null response or a null list leaves the list view, PrescriptionTime and beanList
        // unchanged.
        if (patientSinglePrescrption!=null&&patientSinglePrescrption.getList()!=null){
            AtPrescriptionRenderBuiler atPrescriptionRenderBuiler = new AtPrescriptionRenderBuiler(getActivity());
            atPrescriptionRenderBuiler.setStatus(true);
            atPrescriptionRenderBuiler.setPatientid(patientid);
            adapter = new RenderAdapter<>(getActivity(), atPrescriptionRenderBuiler);
            mData.addAll(patientSinglePrescrption.getList());
            // Only the first row counts here: if three rows come back, rows two and three never
            // affect PrescriptionTime or beanList.
            PrescriptionTime=patientSinglePrescrption.getList().isEmpty()?null:patientSinglePrescrption.getList().get(0).getPrescriptionIndex();
            adapter.addAll(mData);
            ViseLog.d("OnGetPatientSinglePrescrptionDetail"+mData.size());
            at_listView.setAdapter(adapter);
            // An empty list still installs an empty adapter, but it returns before beanList is
            // rebuilt, so a beanList from an earlier non-empty load remains.
            if (patientSinglePrescrption.getList().isEmpty()){
                return;
            }
            // Copy the latest prescription's details so they can be passed on when adding a new one
            int length=patientSinglePrescrption.getList().get(0).getPerscriptDetailList().size();
            beanList = new ArrayList<>();
            for (int i=0;i<length;i++){
                AllprescriptionDataBean dataBean = new AllprescriptionDataBean();
                dataBean.setPer_name(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getMName());
                dataBean.setDoseName(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getDoseName());
                dataBean.setPackages(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPackages());
                dataBean.setStartTime(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPeriodBegin());
                dataBean.setTimeLen(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getTimeLen());
                dataBean.setUseTypeId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getUseTypeId());
                // Concatenation converts these numeric values to strings for the target bean.
                dataBean.setUserPeriodId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getUserPeriodId()+"");
                dataBean.setmID(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getMid()+"");
                dataBean.setId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getId()+"");
                dataBean.setPlId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPlId()+"");
                // Each dose row is copied field by field into a new bean, so the list passed to
                // the add screen holds new objects, not the response's own.
                List<AllprescriptionDataBean.PrescriptionDoseDetailBean> list =new ArrayList<>();
                for (int k=0;k<patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().size(); k++){
                    AllprescriptionDataBean.PrescriptionDoseDetailBean detailBean = new AllprescriptionDataBean.PrescriptionDoseDetailBean();
                    detailBean.setDetailId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(k).getDetailId());
                    detailBean.setId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(k).getId());
                    detailBean.setPlId(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(k).getPlId());
                    detailBean.setUseCount(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(k).getUseCount());
                    detailBean.setUseTime(patientSinglePrescrption.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(k).getUseTime());
                    list.add(detailBean);
                }
                dataBean.setPrescriptionDoseDetail(list);
                beanList.add(dataBean);
            }
        }
    }

    @Click(R.id.tv_record)
    public void tv_record() {
        // Opens the pharmacy record screen for the same patient id, which may be null.
        PharmacyRecordActivity_.intent(this).patientid(patientid).start();
    }

    @Click(R.id.tv_add)
    public void tv_add() {
        // When an index is kept, the add screen also gets the date value and the copied details;
        // otherwise it opens with only the patient id.
        if (PrescriptionTime!=null){
            AddPrescriptionActivity_.intent(this).DataTime(PrescriptionTime).patientid(patientid).beanList(beanList).start();
        }else {
            AddPrescriptionActivity_.intent(this).patientid(patientid).start();
        }

    }
}
