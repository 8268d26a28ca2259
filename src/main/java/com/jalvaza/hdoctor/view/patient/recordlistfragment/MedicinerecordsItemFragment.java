/*
 * Shows a patient's medication records for one day in a RecyclerView and loads other days when
 * asked. init marks RecordListActivity.fragemntStutas as 3, registers on EventBus, resolves the
 * patient id, builds the adapter and asks RecordAllDataBeanPersenter for the day at
 * RecordListActivity.fragemnttime. A TestEvent with status "1" calls MedicineGetLast and one with
 * status "2" calls MedicineGetNextLast. The presenter answers through the MedicinerecordView
 * callbacks, which replace the adapter's list and, while fragemntStutas is still 3, post a
 * TimeEvent with the record's date.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.Event.TestEvent;
import com.jalvaza.hdoctor.Event.TimeEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseIndex;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.presenter.MedicinerecordsFragmentPresenter;
import com.jalvaza.hdoctor.presenter.RecordAllDataBeanPersenter;
import com.jalvaza.hdoctor.view.adapter.MedicinerecordsItemAdapter;
import com.jalvaza.hdoctor.view.patient.RecordListActivity;
import com.jalvaza.hdoctor.view.viewinterface.MedicinerecordView;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_medicinerecordsitem)
public class MedicinerecordsItemFragment extends BaseFragment implements MedicinerecordView, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    private MedicinerecordsItemAdapter medicinerecordsItemAdapter;
    @FragmentArg
    String DateTime;
    private MedicinerecordsFragmentPresenter medicinerecordsFragmentPresenter;
    private RecordAllDataBeanPersenter recordAllDataBeanPersenter;
    /**
     * The id actually sent to the presenter; init takes it from patientData when that is present,
     * otherwise from the Patientid argument.
     */
    String patientid;
    @FragmentArg
    String Patientid;
    @FragmentArg
    PatientData patientData;
    @ViewById(R.id.fl_visibili)
    FrameLayout fl_visibili;

    @AfterViews
    void init() {
        // SetDataBean posts a TimeEvent only while this value is still 3, so when another page
        // changes it, this fragment stops posting.
        RecordListActivity.fragemntStutas=3;
        // init runs again each time a view is created, and EventBus throws when a subscriber that
        // is already registered registers again, so this check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (patientData != null) {
            // Concatenating with "" turns the id into its string form, for example 42 becomes
            // "42".
            patientid = patientData.getId() + "";
        } else {
            patientid = Patientid;
        }

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        // The presenter gets this fragment as its view, so its results arrive in the On...
        // callbacks; it must exist before initData uses it.
        recordAllDataBeanPersenter = new RecordAllDataBeanPersenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        medicinerecordsItemAdapter = new MedicinerecordsItemAdapter(getActivity());
        // The header is inflated using the RecyclerView's parent for layout parameters but not
        // attached to it (false); the adapter adds it as a header.
        View view = getActivity().getLayoutInflater().inflate(R.layout.medicinerecords_item, (ViewGroup) mRecyclerView.getParent(), false);
        medicinerecordsItemAdapter.addHeaderView(view);
        // Binds load-more to mRecyclerView; onLoadMoreRequested ends loading at once, so no
        // further pages are fetched.
        medicinerecordsItemAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(medicinerecordsItemAdapter);
    }

    /**
     * 这个获取的是当天的记录
     */
    @Override
    protected void initData() {
       // The requested day is read from the static RecordListActivity.fragemnttime; the result
       // arrives in OnGetNowDailyRecordAllDataBean.
       recordAllDataBeanPersenter.MedicineGetNowDailyRecord(patientid, RecordListActivity.fragemnttime);
    }

    /**
     * 根据事件状态加载上一条或下一条服药记录
     *
     * @param TestEvent
     */
    @Subscribe
    public void onTestonclik(TestEvent TestEvent) {
        // Status is compared as a string; null, "1" and "2" are handled, and any other value is
        // ignored.
        if (TestEvent != null&&TestEvent.getStatus()!=null){
            ViseLog.d("Medicinerecords:"+TestEvent.getTestTime());
            if (TestEvent.getStatus().equals("1")) {
                ViseLog.d("MedicinerecordsItemFragment:服药记录");
                recordAllDataBeanPersenter.MedicineGetLast(patientid, TestEvent.getTestTime(),"3");
            }
            if (TestEvent.getStatus().equals("2")) {
                recordAllDataBeanPersenter.MedicineGetNextLast(patientid, TestEvent.getTestTime(),"3");
            }
        }

    }

    @Override
    public void OnGetLastRecordAllDataBean(RecordAllBean recordAllBean) {
        // Refreshes the rows, then lets SetDataBean replace the data; a null result only
        // refreshes.
        adapterNotifyDataSetChanged();
        if (recordAllBean != null) {
            SetDataBean(recordAllBean);
        }
    }

    @Override
    public void OnGetNextLastRecordAllDataBean(RecordAllBean recordAllBean) {
        adapterNotifyDataSetChanged();
        if (recordAllBean != null) {
            SetDataBean(recordAllBean);
        }
    }

    @Override
    public void OnGetNowDailyRecordAllDataBean(RecordAllBean dailyRecord) {
        adapterNotifyDataSetChanged();
        if (dailyRecord != null) {
            if(dailyRecord.getPatientDoseDetailList()!=null&&dailyRecord.getPatientDoseDetailList().size()>0){
                List<RecordAllBean.PatientDoseDetailListBean>patientDoseDetailListBeans =new ArrayList<>();
                patientDoseDetailListBeans.addAll(dailyRecord.getPatientDoseDetailList());
                // addData appends a copy, then addNewData replaces the adapter's list with the
                // response list itself, so after both steps the adapter holds only this response's
                // entries.
                medicinerecordsItemAdapter.addData(patientDoseDetailListBeans);
                addNewData(dailyRecord.getPatientDoseDetailList());
                adapterNotifyDataSetChanged();
            } else {
                // A null or empty list for the day shows fl_visibili; the adapter data is left as
                // it was.
                fl_visibili.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 赋值
     *
     * @param recordAllBean
     */
    public void SetDataBean(RecordAllBean recordAllBean) {
        adapterNotifyDataSetChanged();
        if (recordAllBean != null) {
           // A null or empty list leaves both the adapter and fl_visibili unchanged.
           if(recordAllBean.getPatientDoseDetailList()!=null&&recordAllBean.getPatientDoseDetailList().size()>0){
               List<RecordAllBean.PatientDoseDetailListBean>patientDoseDetailListBeans =new ArrayList<>();
               patientDoseDetailListBeans.addAll(recordAllBean.getPatientDoseDetailList());
               medicinerecordsItemAdapter.addData(patientDoseDetailListBeans);
               addNewData(recordAllBean.getPatientDoseDetailList());
               adapterNotifyDataSetChanged();
               fl_visibili.setVisibility(View.GONE);
               // Posts the first ten characters of the first entry's UseDateTime, so a value
               // shaped like yyyy-MM-dd HH:mm is posted as yyyy-MM-dd.
               if(recordAllBean.getPatientDoseDetailList().get(0).getPatientDoseIndex().getUseDateTime()!=null){
                   if(RecordListActivity.fragemntStutas==3){
                       EventBus.getDefault().post(new TimeEvent(recordAllBean.getPatientDoseDetailList().get(0).getPatientDoseIndex().getUseDateTime().substring(0, 10)));
                   }
               }

           }
        }
    }

    public void adapterNotifyDataSetChanged() {
        // Redraws all rows, including the header view.
        medicinerecordsItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnPatientDoseDetail(AnotherResult<PatientDoseDetail> patientDoseDetails) {

    }

    @Override
    public void GetPatientDoseRecords(AnotherResult<PatientDoseIndex> patientDoseDetails) {

    }

    @Override
    public void OnMessage(String Msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks loading as finished with no more data, which is why the list never grows past one
        // response.
        medicinerecordsItemAdapter.loadMoreEnd();
    }

    public void addNewData(List<RecordAllBean.PatientDoseDetailListBean> patientDoseDetailListBeans) {
        // Replaces the adapter's backing list with the given list instead of appending to it.
        medicinerecordsItemAdapter.setNewData(patientDoseDetailListBeans);
    }
}
