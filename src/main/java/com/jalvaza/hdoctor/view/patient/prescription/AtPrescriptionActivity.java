/*
 * Screen that lists a patient's current prescriptions. The presenter is created once the views are
 * ready, and each onResume clears the rows and asks it for the patient's prescriptions. The answer
 * arrives in OnGetPatientSinglePrescrptionDetail, which rebuilds the adapter and, from the first
 * prescription, keeps its time and a flattened copy of its drug details. The options menu then
 * uses those kept values to open the add screen prefilled, or opens the pharmacy record screen.
 */
package com.jalvaza.hdoctor.view.patient.prescription;

import android.widget.LinearLayout;

import com.lannedor.adapter.RenderAdapter;
import com.alibaba.fastjson.JSON;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.AllprescriptionDataBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.presenter.AtPrescriptionPresenter;
import com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler.AtPrescriptionRenderBuiler;
import com.jalvaza.hdoctor.view.viewinterface.PrescriptionView;
import com.jalvaza.hdoctor.widght.MyListView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * 正在使用
 */
@EActivity(R.layout.activity_at_prescription)
@OptionsMenu(R.menu.menu_presc_at)
public class AtPrescriptionActivity extends BaseActivity implements PrescriptionView<PatientSinglePrescrption> {
    /**
     * A new adapter is built on every response, so rows from an earlier load are never appended to
     * it.
     */
    RenderAdapter<PatientSinglePrescrption.ListBean> adapter;
    /**
     * Rows to show; emptied in onResume before each request so a reload after returning to the
     * screen does not duplicate them.
     */
    List<PatientSinglePrescrption.ListBean> mData = new ArrayList<>();
    @ViewById(R.id.at_listView)
    MyListView at_listView;
    @Extra
    String patientId;
    @ViewById(R.id.ll_content)
    LinearLayout ll_content;
    private AtPrescriptionPresenter atPrescriptionPresenter;
    //传给AddPrescription 一些参数
    PatientSinglePrescrption.ListBean.PerscriptDetailListBean AllprescriptionDay;
    /**
     * Null until a response with at least one prescription arrives; presc_add passes it only when
     * PrescriptionTime is non-null.
     */
    ArrayList<AllprescriptionDataBean> beanList = null;
    String PrescriptionTime;

    /**
     * Runs after the views are bound during onCreate, so the presenter exists before the first
     * onResume uses it.
     */
    @AfterViews
    void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        atPrescriptionPresenter = new AtPrescriptionPresenter(this);
    }

    /**
     * Presenter callback; a null response or a null list changes nothing and leaves the previous
     * adapter and kept values in place.
     */
    @Override
    public void OnGetPatientSinglePrescrptionDetail(PatientSinglePrescrption obj) {
        if (obj != null) {
            if (obj.getList() != null) {
                // Each response gets a fresh row builder and adapter, configured with status true
                // and the current patient id.
                AtPrescriptionRenderBuiler builer = new AtPrescriptionRenderBuiler(this);
                builer.setStatus(true);
                builer.setPatientid(patientId);
                adapter = new RenderAdapter<>(this, builer);
                mData.addAll(obj.getList());
                // Only the first prescription (index 0) supplies the time and the detail list
                // copied below; an empty list leaves no time and no detail list.
                PrescriptionTime = obj.getList().isEmpty() ? null : obj.getList().get(0).getPrescriptionIndex();

                adapter.addAll(mData);
                ViseLog.d("OnGetPatientSinglePrescrptionDetail" + mData.size());
                at_listView.setAdapter(adapter);
                if (obj.getList().isEmpty()) {
                    return;
                }
                // Only the first prescription's details are copied; for example, if it has two
                // drugs with three dose times each, beanList ends with two beans holding three
                // dose entries apiece.
                int size = obj.getList().get(0).getPerscriptDetailList().size();
                beanList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    AllprescriptionDataBean bean = new AllprescriptionDataBean();
                    bean.setPer_name(obj.getList().get(0).getPerscriptDetailList().get(i).getMName());
                    bean.setDoseName(obj.getList().get(0).getPerscriptDetailList().get(i).getDoseName());
                    bean.setPackages(obj.getList().get(0).getPerscriptDetailList().get(i).getPackages());
                    bean.setStartTime(obj.getList().get(0).getPerscriptDetailList().get(i).getPeriodBegin());
                    bean.setTimeLen(obj.getList().get(0).getPerscriptDetailList().get(i).getTimeLen());
                    bean.setUseTypeId(obj.getList().get(0).getPerscriptDetailList().get(i).getUseTypeId());
                    // Numeric ids become strings by appending "", so 12 becomes "12".
                    bean.setUserPeriodId(obj.getList().get(0).getPerscriptDetailList().get(i).getUserPeriodId() + "");
                    bean.setmID(obj.getList().get(0).getPerscriptDetailList().get(i).getMid() + "");
                    bean.setId(obj.getList().get(0).getPerscriptDetailList().get(i).getId() + "");
                    bean.setPlId(obj.getList().get(0).getPerscriptDetailList().get(i).getPlId() + "");
                    List<AllprescriptionDataBean.PrescriptionDoseDetailBean> list = new ArrayList<>();
                    // Each dose-time entry is copied field by field into the add screen's own bean
                    // type.
                    for (int j = 0; j < obj.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().size(); j++) {
                        AllprescriptionDataBean.PrescriptionDoseDetailBean bean1 = new AllprescriptionDataBean.PrescriptionDoseDetailBean();
                        bean1.setDetailId(obj.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getDetailId());
                        bean1.setId(obj.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getId());
                        bean1.setPlId(obj.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getPlId());
                        bean1.setUseCount(obj.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getUseCount());
                        bean1.setUseTime(obj.getList().get(0).getPerscriptDetailList().get(i).getPrescriptionDoseDetail().get(j).getUseTime());
                        list.add(bean1);
                    }
                    bean.setPrescriptionDoseDetail(list);
                    beanList.add(bean);

                }
                JSON.toJSONString(beanList);
            }
        }
    }

    @Override
    public void Onmessage(String message) {

    }

    @Override
    protected void onResume() {
        // Reloads every time the screen returns to the foreground, so the list reflects the
        // server's data after coming back from the add screen.
        super.onResume();
        mData.clear();
        atPrescriptionPresenter.GetPatientPrescrptionDetail(patientId);
    }

    @OptionsItem(R.id.presc_add)
    public void presc_add() {
        // With a known time the add screen is prefilled from the first prescription; otherwise it
        // opens with only the patient id.
        if (PrescriptionTime != null) {
            AddPrescriptionActivity_.intent(this).DataTime(PrescriptionTime)
                    .patientid(patientId).beanList(beanList).start();
        } else {
            AddPrescriptionActivity_.intent(this).patientid(patientId).start();
        }
    }

    @OptionsItem(R.id.presc_records)
    public void presc_records() {
        // Opens the pharmacy record screen for the same patient.
        PharmacyRecordActivity_.intent(this)
                .patientid(patientId).start();
    }
}
