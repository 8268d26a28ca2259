/*
 * Shows one patient's daily health record for one day as a list with a header row and one row per
 * entry in a catalogue of record items. At start, two presenters fetch three things: the
 * catalogue, the day's intake/output entries and the day's record. Their callbacks fill items, the
 * three running totals and then mList, which initAdapter hands to a fresh adapter. The catalogue
 * callback must have run before any record callback, because every row builder walks items.
 * TestEvent messages on the EventBus step to an earlier or later record, and tapping a row opens a
 * chart screen for that item.
 */
package com.jalvaza.hdoctor.view.patient.recordlistfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvaza.hdoctor.Event.DiagnoseEveryEvent;
import com.jalvaza.hdoctor.Event.TestEvent;
import com.jalvaza.hdoctor.Event.TimeEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.EveryDatalocalityItem;
import com.jalvaza.hdoctor.model.medicalmodel.EverydayDailySingRecord;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.presenter.EverydayrecordsPresenter;
import com.jalvaza.hdoctor.presenter.RecordAllDataBeanPersenter;
import com.jalvaza.hdoctor.view.adapter.EverydayrecordsItemAdapter;
import com.jalvaza.hdoctor.view.patient.EveryDayBrokenLine_;
import com.jalvaza.hdoctor.view.patient.RecordListActivity;
import com.jalvaza.hdoctor.view.viewinterface.EverydayrecordsView;
import com.vise.log.ViseLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for both presenters: each data callback rebuilds the row list and replaces the
 * RecyclerView adapter. Load-more requests are answered at once with loadMoreEnd.
 */
@EFragment(R.layout.fragment_everydayrecordsitem)
public class EverydayrecordsItemFragment extends BaseFragment implements EverydayrecordsView, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * Loads the item catalogue and the day's intake/output entries; its callbacks are
     * OnEveryDataListinfo and GetUserOneDayDailyRecord.
     */
    private EverydayrecordsPresenter everydayrecordsPresenter;
    /**
     * Loads a whole day's record, either for the current day or for the day before or after a
     * given time; its callbacks are the three On...RecordAllDataBean methods.
     */
    private RecordAllDataBeanPersenter recordAllDataBeanPersenter;
    private EverydayrecordsItemAdapter everydayrecordsItemAdapter;
    /**
     * Set in init and used by initAdapter to inflate the header, so initAdapter must not run
     * before init.
     */
    LayoutInflater inflater;
    /**
     * Holds the day part of the last record shown while RecordListActivity.fragemntStutas is 1;
     * SetDataBean sets it.
     */
    String eventTime;

    @FragmentArg
    String DateTime, Patientid;
    @FragmentArg
    PatientData patientData;
    /**
     * patientid is the id sent in every presenter request, resolved once in init from either
     * patientData or the Patientid argument.
     */
    private String patientid, Reference;
    /**
     * Frame that the record callbacks hide once a record has been handled.
     */
    @ViewById(R.id.fl_visibili)
    FrameLayout fl_visibili;

    /**
     * Precision code passed to the chart screen for the everyday_tv_name tap. It is a field, not a
     * local, so names without their own case reuse whatever an earlier tap stored; before any such
     * tap it is null.
     */
    String ispreciseValue;

    /**
     * Running sums for the 总出量, 总入量 and 夜尿量 rows, in whole units. GetUserOneDayDailyRecord fills
     * them, and the row builders copy them as they stand when the list is built.
     */
    long outValue = 0, joinValue = 0, pissValue = 0;
    /**
     * Catalogue of row definitions in display order; it stays null until OnEveryDataListinfo runs.
     */
    List<EveryDatalocalityItem> items;
    /**
     * Rows currently handed to the adapter; each builder either appends to it, replaces it or
     * clears it.
     */
    List<EverydayDailySingRecord> mList = new ArrayList<>();

    /**
     * Runs after the views are injected, so mRecyclerView and fl_visibili are usable here.
     */
    @AfterViews
    void init() {
        inflater = LayoutInflater.from(getContext());
        // The guard matters because EventBus throws if the same subscriber registers twice. A
        // second init on the same instance would otherwise crash.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A passed PatientData wins over the plain Patientid argument. Its numeric id is turned
        // into a string so that both sources give the same type.
        if (null != patientData){
            patientid = patientData.getId() + "";
        } else {
            patientid = Patientid;
        }

        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Totals go back to zero each time the fragment resumes. Until GetUserOneDayDailyRecord
        // delivers new sums, the total rows show 0.
        outValue = 0;
        joinValue = 0;
        pissValue = 0;
    }

    @Override
    protected void initData() {
        // Both presenters take this fragment as their view, so all results come back through the
        // callback methods below.
        everydayrecordsPresenter = new EverydayrecordsPresenter(this);
        recordAllDataBeanPersenter = new RecordAllDataBeanPersenter(this);
        // The catalogue request goes first, but every row builder depends on items, which only
        // OnEveryDataListinfo sets.
        everydayrecordsPresenter.GetEveryDayDataBasic();
        // Requests the day's intake/output entries under the fixed category name 出入量.
        // GetUserOneDayDailyRecord turns them into the three totals.
        everydayrecordsPresenter.GetUserOneDayDailyRecordData("" + patientid, RecordListActivity.fragemnttime, "出入量", "1");
        // Requests the full record for the day held in RecordListActivity.fragemnttime. The answer
        // arrives in OnGetNowDailyRecordAllDataBean.
        recordAllDataBeanPersenter.EverydayGetNowDailyRecord(patientid, RecordListActivity.fragemnttime);
    }

    /**
     * Builds a new adapter around the given list every time it is called instead of updating the
     * old one. The header, load-more hook and click listener are attached to each new adapter, so
     * the header appears once per list shown.
     */
    public void initAdapter(List<EverydayDailySingRecord> list) {
        everydayrecordsItemAdapter = new EverydayrecordsItemAdapter(getActivity(), list);
        everydayrecordsItemAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the RecyclerView's parent only for layout parameters; attachToRoot is
        // false, so the adapter adds it as a header rather than the parent.
        View HeaderView = inflater.inflate(R.layout.er_title, (ViewGroup) mRecyclerView.getParent(), false);
        everydayrecordsItemAdapter.addHeaderView(HeaderView);
        mRecyclerView.setAdapter(everydayrecordsItemAdapter);

        // Only two child views react to taps: the item name cell, which always opens the chart
        // with precision "3", and the value name cell, which picks a precision and a chart kind
        // from the item name.
        everydayrecordsItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EverydayDailySingRecord everyReade = (EverydayDailySingRecord) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.every_specific_name:
                        // Opens the chart for this item and day. The item's name and reference
                        // range are taken from the tapped row.
                        EveryDayBrokenLine_.intent(getActivity())
                                .DateTime(RecordListActivity.fragemnttime)
                                .patientid(patientid)
                                .ispreciseValue("3")
                                .itemName(everyReade.getDailySingleRecorditemBean().getDailyitemName())
                                .ReferenceValue(everyReade.getDailySingleRecorditemBean().getReferenceValue())
                                .start();
                        break;
                    case R.id.everyday_tv_name:
                        // 体温 and 血糖 map to precision "1" and 心率 to "3". For example, tapping 心率
                        // and then a name without a case, such as BMI, sends "3" for BMI as well.
                        if (everyReade.getDailySingleRecorditemBean().getDailyitemName().equals("体温")) {
                            ispreciseValue = "1";
                        } else if (everyReade.getDailySingleRecorditemBean().getDailyitemName().equals("心率")) {
                            ispreciseValue = "3";
                        } else if (everyReade.getDailySingleRecorditemBean().getDailyitemName().equals("血糖")) {
                            ispreciseValue = "1";
                        }
                        // The three intake/output rows are charted under the shared name 出入量.
                        // Their own name goes in intakeoutput, and precision "0" is fixed for them
                        // whatever the field holds.
                        if (everyReade.getDailySingleRecorditemBean().getDailyitemName().equals("总出量")) {
                            EveryDayBrokenLine_.intent(getActivity()).DateTime(RecordListActivity.fragemnttime)
                                    .patientid(patientid)
                                    .ispreciseValue("0")
                                    .itemName("出入量")
                                    .intakeoutput("总出量")
                                    .ReferenceValue(everyReade.getDailySingleRecorditemBean().getReferenceValue())
                                    .start();
                        } else if (everyReade.getDailySingleRecorditemBean().getDailyitemName().equals("总入量")) {
                            EveryDayBrokenLine_.intent(getActivity()).DateTime(RecordListActivity.fragemnttime)
                                    .patientid(patientid)
                                    .ispreciseValue("0")
                                    .itemName("出入量")
                                    .intakeoutput("总入量")
                                    .ReferenceValue(everyReade.getDailySingleRecorditemBean().getReferenceValue())
                                    .start();
                        } else if (everyReade.getDailySingleRecorditemBean().getDailyitemName().equals("夜尿量")) {
                            EveryDayBrokenLine_.intent(getActivity()).DateTime(RecordListActivity.fragemnttime)
                                    .patientid(patientid)
                                    .ispreciseValue("0")
                                    .itemName("出入量")
                                    .intakeoutput("夜尿量")
                                    .ReferenceValue(everyReade.getDailySingleRecorditemBean().getReferenceValue())
                                    .start();
                        } else {
                            // Every other item is charted under its own name with the precision
                            // chosen above.
                            EveryDayBrokenLine_.intent(getActivity()).DateTime(RecordListActivity.fragemnttime)
                                    .patientid(patientid)
                                    .ispreciseValue(ispreciseValue)
                                    .itemName(everyReade.getDailySingleRecorditemBean().getDailyitemName())
                                    .ReferenceValue(everyReade.getDailySingleRecorditemBean().getReferenceValue())
                                    .start();
                        }
                        break;
                }
            }
        });
    }

    /**
     * EventBus handler for TestEvent. Status "1" loads the record before the event's time and "2"
     * the one after it; any other status, or a null status, does nothing.
     */
    @Subscribe
    public void onTestonclik(TestEvent testEvent) {
        if (testEvent != null && testEvent.getStatus() != null) {
            ViseLog.d(testEvent.getTestTime());
            ViseLog.d(testEvent.getStatus());
            if (testEvent.getStatus().equals("1")) {
                ViseLog.d("EverydayrecordsItemFragment:日常");
                // Each step first re-requests the catalogue and the intake/output totals for
                // fragemnttime, so items is rebuilt before the next record is shown.
                everydayrecordsPresenter.GetEveryDayDataBasic();
                everydayrecordsPresenter.GetUserOneDayDailyRecordData("" + patientid, RecordListActivity.fragemnttime, "出入量", "1");
                // The last argument "2" is passed as is. The reply comes back through
                // OnGetLastRecordAllDataBean and then SetDataBean.
                recordAllDataBeanPersenter.EverydayGetLast(patientid, testEvent.getTestTime(), "2");
            }
            if (testEvent.getStatus().equals("2")) {
                everydayrecordsPresenter.GetEveryDayDataBasic();
                everydayrecordsPresenter.GetUserOneDayDailyRecordData("" + patientid, RecordListActivity.fragemnttime, "出入量", "1");
                // Same as status "1", but the reply arrives in OnGetNextLastRecordAllDataBean.
                recordAllDataBeanPersenter.EverydayGetNextLast(patientid, testEvent.getTestTime(), "2");
            }
        }
    }

    @Override
    public void OnGetGetPatientDailyRecords(AnotherResult<GetPatientDailyRecords> result) {
    }

    /**
     * Turns a single-record result into rows for each catalogue item and appends them to mList
     * without clearing it first. Then it resets the adapter.
     */
    @Override
    public void OnGetDoctorGainPatientDailySingleRecor(AnotherResult<DailySingleRecord> result) {
        fl_visibili.setVisibility(View.GONE);

        // For a null result no rows are added, but the adapter is still rebuilt from whatever
        // mList already holds.
        if (result != null) {
            for (int i = 0; i < items.size(); i++) {

                // Blood pressure rows are item type 1 and every other row is type 2; the adapter
                // can choose a layout by this type. The value joins the reading and its paired
                // reading, so 120 and 80 give "120/80". If several entries share the name, the
                // last one wins.
                if (items.get(i).getName().equals("血压")) {
                    EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                    itemBean.setDailyitemName(items.get(i).getName());
                    for (int j = 0; j < result.getList().size(); j++) {
                        if (result.getList().get(j).getDailyitemName().equals(items.get(i).getName())) {
                            if (result.getList().get(j).getLogValue() != null || result.getList().get(j).getPaired() != null) {
                                itemBean.setLogValue(result.getList().get(j).getLogValue() + "/" + result.getList().get(j).getPaired());
                            }
                        }
                    }
                    itemBean.setDailyitemDose(items.get(i).getUnit());
                    itemBean.setReferenceValue(items.get(i).getReferenceValue());
                    mList.add(new EverydayDailySingRecord(1, itemBean));
                } else if (items.get(i).getName().equals("总出量")) {
                    EverydayDailySingRecord.DailySingleRecorditemBean vasistas = new EverydayDailySingRecord.DailySingleRecorditemBean();
                    vasistas.setDailyitemName(items.get(i).getName());
                    vasistas.setLogValue(outValue + "");
                    vasistas.setDailyitemDose(items.get(i).getUnit());
                    vasistas.setReferenceValue("0~100000");
                    mList.add(new EverydayDailySingRecord(2, vasistas));
                } else if (items.get(i).getName().equals("总入量")) {
                    EverydayDailySingRecord.DailySingleRecorditemBean vasistas1 = new EverydayDailySingRecord.DailySingleRecorditemBean();
                    vasistas1.setDailyitemName(items.get(i).getName());
                    vasistas1.setLogValue(joinValue + "");
                    vasistas1.setDailyitemDose(items.get(i).getUnit());
                    vasistas1.setReferenceValue("0~100000");
                    mList.add(new EverydayDailySingRecord(2, vasistas1));
                } else if (items.get(i).getName().equals("夜尿量")) {
                    EverydayDailySingRecord.DailySingleRecorditemBean vasistas2 = new EverydayDailySingRecord.DailySingleRecorditemBean();
                    vasistas2.setDailyitemName(items.get(i).getName());
                    vasistas2.setLogValue(pissValue + "");
                    vasistas2.setDailyitemDose(items.get(i).getUnit());
                    vasistas2.setReferenceValue("0~100000");
                    mList.add(new EverydayDailySingRecord(2, vasistas2));
                } else {

                    EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                    itemBean.setDailyitemName(items.get(i).getName());
                    // Scans every entry for a name match; the last matching entry with a value
                    // sets the row value. With no match the row value stays unset.
                    for (int j = 0; j < result.getList().size(); j++) {
                        if (result.getList().get(j).getDailyitemName().equals(items.get(i).getName())) {
                            if (result.getList().get(j).getLogValue() != null) {
                                itemBean.setLogValue(result.getList().get(j).getLogValue() + "");
                            }
                        }
                    }
                    // BMI has no unit, so a "-" is shown in place of the catalogue unit.
                    if (!items.get(i).getName().equals("BMI")) {
                        itemBean.setDailyitemDose(items.get(i).getUnit());
                    } else {
                        itemBean.setDailyitemDose("-");
                    }
                    itemBean.setReferenceValue(items.get(i).getReferenceValue());
                    mList.add(new EverydayDailySingRecord(2, itemBean));
                }
            }
        }
        ViseLog.d("mList" + mList.size());
        initAdapter(mList);
    }

    /**
     * Copies the catalogue and adds the local 夜尿量 entry with unit ml and range 0~10000.
     */
    @Override
    public void OnEveryDataListinfo(List<EveryDatalocalityItem> list) {
        items = new ArrayList<>();
        EveryDatalocalityItem item = new EveryDatalocalityItem("夜尿量", "", "ml", "0~10000");
        items.addAll(list);
        // the nocturia item is shown at a fixed position in the list
        items.add(6, item);
        ViseLog.d(items.size());
    }

    /**
     * Sums the day's intake/output entries into the three totals. A null result leaves the
     * previous totals untouched.
     */
    @Override
    public void GetUserOneDayDailyRecord(AnotherResult<GetUserDailyRecord_AWeek> result) {
        if (result != null) {
            outValue = 0;
            joinValue = 0;
            pissValue = 0;
            try {
                // Each entry adds its logValue to outValue and its paired value to joinValue.
                // Entries marked 夜尿量 also add their logValue to pissValue. For example, entries
                // (300, 200, 夜尿量) and (100, 50, other) give out 400, join 250 and piss 300.
                for (int i = 0; i < result.getList().size(); i++) {
                    // Going through BigDecimal.toPlainString keeps exponent forms like 3E+2 from
                    // reaching Long.parseLong, which would reject them. A value with a fractional
                    // part such as 12.5 still has a decimal point, so parseLong throws.
                    BigDecimal db = new BigDecimal(result.getList().get(i).getLogValue());
                    outValue = outValue + Long.parseLong(db.toPlainString());
                    BigDecimal db1 = new BigDecimal(result.getList().get(i).getPaired());
                    joinValue = joinValue + Long.parseLong(db1.toPlainString());

                    if (result.getList().get(i).getMarkValue().equals("夜尿量")) {
                        BigDecimal db3 = new BigDecimal(result.getList().get(i).getLogValue());
                        pissValue = pissValue + Long.parseLong(db3.toPlainString());
                    }
                }
            } catch (Exception e) {
                outValue = 0;
                joinValue = 0;
                pissValue = 0;
            }

        }
    }

    @Override
    public void OnDefeated(String string) {

    }

    /**
     * Answers each load-more request with loadMoreEnd, so the list is always treated as complete
     * in one page.
     */
    @Override
    public void onLoadMoreRequested() {
        everydayrecordsItemAdapter.loadMoreEnd();
    }

    /**
     * Only valid after initAdapter has created an adapter; it refreshes the adapter that is
     * currently set.
     */
    public void adapterNotifyDataSetChanged() {
        everydayrecordsItemAdapter.notifyDataSetChanged();
    }

    /**
     * A null record is ignored and the current rows stay on screen.
     */
    @Override
    public void OnGetLastRecordAllDataBean(RecordAllBean recordAllBean) {
        if (recordAllBean != null) {
            SetDataBean(recordAllBean);
        }
    }

    @Override
    public void OnGetNextLastRecordAllDataBean(RecordAllBean recordAllBean) {
        if (recordAllBean != null) {
            SetDataBean(recordAllBean);
        }
    }

    /**
     * Builds rows for today's record into a new list, so the rows from earlier calls are dropped
     * rather than appended to.
     */
    @Override
    public void OnGetNowDailyRecordAllDataBean(RecordAllBean recordAllBean) {
        if (recordAllBean != null) {
            mList = new ArrayList<>();
            fl_visibili.setVisibility(View.GONE);
            if (recordAllBean != null) {
                for (int i = 0; i < items.size(); i++) {

                    // The check is made per catalogue item, so when the record has details,
                    // DiagnoseEveryEvent is posted once for each item, not once per call.
                    if (recordAllBean.getDailyRecordDetailList() != null && recordAllBean.getDailyRecordDetailList().size() > 0) {
                        EventBus.getDefault().post(new DiagnoseEveryEvent("日常记录有数据"));
                        if (items.get(i).getName().equals("血压")) {
                            EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                            itemBean.setDailyitemName(items.get(i).getName());
                            for (int j = 0; j < recordAllBean.getDailyRecordDetailList().size(); j++) {
                                if (recordAllBean.getDailyRecordDetailList().get(j).getDailyitemName().equals(items.get(i).getName())) {
                                    if (recordAllBean.getDailyRecordDetailList().get(j).getLogValue() != null || recordAllBean.getDailyRecordDetailList().get(j).getPaired() != null) {
                                        itemBean.setLogValue(recordAllBean.getDailyRecordDetailList().get(j).getLogValue() + "/" + recordAllBean.getDailyRecordDetailList().get(j).getPaired());
                                    }
                                }
                            }
                            itemBean.setDailyitemDose(items.get(i).getUnit());
                            itemBean.setReferenceValue(items.get(i).getReferenceValue());
                            mList.add(new EverydayDailySingRecord(1, itemBean));
                        } else if (items.get(i).getName().equals("总出量")) {
                            EverydayDailySingRecord.DailySingleRecorditemBean vasistas = new EverydayDailySingRecord.DailySingleRecorditemBean();
                            vasistas.setDailyitemName(items.get(i).getName());
                            vasistas.setLogValue(outValue + "");
                            vasistas.setDailyitemDose(items.get(i).getUnit());
                            vasistas.setReferenceValue("0~100000");
                            mList.add(new EverydayDailySingRecord(2, vasistas));
                        } else if (items.get(i).getName().equals("总入量")) {
                            EverydayDailySingRecord.DailySingleRecorditemBean vasistas1 = new EverydayDailySingRecord.DailySingleRecorditemBean();
                            vasistas1.setDailyitemName(items.get(i).getName());
                            vasistas1.setLogValue(joinValue + "");
                            vasistas1.setDailyitemDose(items.get(i).getUnit());
                            vasistas1.setReferenceValue("0~100000");
                            mList.add(new EverydayDailySingRecord(2, vasistas1));
                        } else if (items.get(i).getName().equals("夜尿量")) {
                            EverydayDailySingRecord.DailySingleRecorditemBean vasistas1 = new EverydayDailySingRecord.DailySingleRecorditemBean();
                            vasistas1.setDailyitemName(items.get(i).getName());
                            vasistas1.setLogValue(pissValue + "");
                            vasistas1.setDailyitemDose(items.get(i).getUnit());
                            vasistas1.setReferenceValue("0~100000");
                            mList.add(new EverydayDailySingRecord(2, vasistas1));
                        } else {
                            EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                            itemBean.setDailyitemName(items.get(i).getName());
                            for (int j = 0; j < recordAllBean.getDailyRecordDetailList().size(); j++) {
                                if (recordAllBean.getDailyRecordDetailList().get(j).getDailyitemName().equals(items.get(i).getName())) {
                                    if (recordAllBean.getDailyRecordDetailList().get(j).getLogValue() != null) {
                                        // The value is stored as returned, without the string
                                        // concatenation the other builders use.
                                        itemBean.setLogValue(recordAllBean.getDailyRecordDetailList().get(j).getLogValue());
                                    }
                                }
                            }
                            if (!items.get(i).getName().equals("BMI")) {
                                itemBean.setDailyitemDose(items.get(i).getUnit());
                            } else {
                                itemBean.setDailyitemDose("-");
                            }
                            itemBean.setReferenceValue(items.get(i).getReferenceValue());
                            mList.add(new EverydayDailySingRecord(2, itemBean));
                        }
                    } else {
                        EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                        itemBean.setDailyitemName(items.get(i).getName());
                        itemBean.setLogValue("0");
                        if (!items.get(i).getName().equals("BMI")) {
                            itemBean.setDailyitemDose(items.get(i).getUnit());
                        } else {
                            itemBean.setDailyitemDose("-");
                        }
                        itemBean.setReferenceValue(items.get(i).getReferenceValue());
                        mList.add(new EverydayDailySingRecord(2, itemBean));
                    }
                }
                // The adapter is rebuilt only when the record is non-null. Otherwise the previous
                // adapter and rows stay.
                initAdapter(mList);
            }
        }
    }

    /**
     * Shared by the previous-record and next-record callbacks. Only a record with at least one
     * detail replaces the rows; an empty one just rebuilds the adapter from the rows already in
     * mList.
     */
    public void SetDataBean(RecordAllBean recordAllBean) {
        if (recordAllBean.getDailyRecordDetailList()!=null && recordAllBean.getDailyRecordDetailList().size()>0) {
            fl_visibili.setVisibility(View.GONE);
            // Clears the existing list object in place, unlike OnGetNowDailyRecordAllDataBean,
            // which swaps in a new list.
            mList.clear();
            for (int i = 0; i < items.size(); i++) {
                if (recordAllBean.getDailyRecordDetailList() != null && recordAllBean.getDailyRecordDetailList().size() > 0) {
                    // As in the current-day builder, this is posted once per catalogue item while
                    // the record has details.
                    EventBus.getDefault().post(new DiagnoseEveryEvent("日常记录有数据"));
                    if (items.get(i).getName().equals("血压")) {
                        EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                        itemBean.setDailyitemName(items.get(i).getName());
                        for (int j = 0; j < recordAllBean.getDailyRecordDetailList().size(); j++) {
                            if (recordAllBean.getDailyRecordDetailList().get(j).getDailyitemName().equals(items.get(i).getName())) {
                                if (recordAllBean.getDailyRecordDetailList().get(j).getLogValue() != null || recordAllBean.getDailyRecordDetailList().get(j).getPaired() != null) {
                                    itemBean.setLogValue(recordAllBean.getDailyRecordDetailList().get(j).getLogValue() + "/" + recordAllBean.getDailyRecordDetailList().get(j).getPaired());
                                }
                            }
                        }
                        itemBean.setDailyitemDose(items.get(i).getUnit());
                        itemBean.setReferenceValue(items.get(i).getReferenceValue());
                        mList.add(new EverydayDailySingRecord(1, itemBean));
                    } else if (items.get(i).getName().equals("总出量")) {
                        EverydayDailySingRecord.DailySingleRecorditemBean vasistas = new EverydayDailySingRecord.DailySingleRecorditemBean();
                        vasistas.setDailyitemName(items.get(i).getName());
                        vasistas.setLogValue(outValue + "");
                        vasistas.setDailyitemDose(items.get(i).getUnit());
                        vasistas.setReferenceValue("0~100000");
                        mList.add(new EverydayDailySingRecord(2, vasistas));
                    } else if (items.get(i).getName().equals("总入量")) {
                        EverydayDailySingRecord.DailySingleRecorditemBean vasistas1 = new EverydayDailySingRecord.DailySingleRecorditemBean();
                        vasistas1.setDailyitemName(items.get(i).getName());
                        vasistas1.setLogValue(joinValue + "");
                        vasistas1.setDailyitemDose(items.get(i).getUnit());
                        vasistas1.setReferenceValue("0~100000");
                        mList.add(new EverydayDailySingRecord(2, vasistas1));
                    } else if (items.get(i).getName().equals("夜尿量")) {
                        EverydayDailySingRecord.DailySingleRecorditemBean vasistas1 = new EverydayDailySingRecord.DailySingleRecorditemBean();
                        vasistas1.setDailyitemName(items.get(i).getName());
                        vasistas1.setLogValue(pissValue + "");
                        vasistas1.setDailyitemDose(items.get(i).getUnit());
                        vasistas1.setReferenceValue("0~100000");
                        mList.add(new EverydayDailySingRecord(2, vasistas1));
                    } else {
                        EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                        itemBean.setDailyitemName(items.get(i).getName());
                        for (int j = 0; j < recordAllBean.getDailyRecordDetailList().size(); j++) {
                            if (recordAllBean.getDailyRecordDetailList().get(j).getDailyitemName().equals(items.get(i).getName())) {
                                if (recordAllBean.getDailyRecordDetailList().get(j).getLogValue() != null) {
                                    itemBean.setLogValue(recordAllBean.getDailyRecordDetailList().get(j).getLogValue() + "");
                                }
                            }
                        }
                        if (!items.get(i).getName().equals("BMI")) {
                            itemBean.setDailyitemDose(items.get(i).getUnit());
                        } else {
                            itemBean.setDailyitemDose("-");
                        }
                        itemBean.setReferenceValue(items.get(i).getReferenceValue());
                        mList.add(new EverydayDailySingRecord(2, itemBean));
                    }
                    // While RecordListActivity.fragemntStutas is 1, each item pass posts a
                    // TimeEvent with the first ten characters of the first detail's begin time. It
                    // also keeps that value in eventTime. A begin time shorter than ten characters
                    // makes substring throw StringIndexOutOfBoundsException.
                    if (RecordListActivity.fragemntStutas==1) {
                        if (recordAllBean.getDailyRecordDetailList().get(0).getDailyRecordIndex().getDailyLogBeginTime() != null) {
                            ViseLog.d("RecordListActivity.fragemntStutas  :" + RecordListActivity.fragemntStutas);
                            eventTime = recordAllBean.getDailyRecordDetailList().get(0).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10);
                            EventBus.getDefault().post(new TimeEvent(recordAllBean.getDailyRecordDetailList().get(0).getDailyRecordIndex().getDailyLogBeginTime().substring(0, 10)));
                        }
                    }
                } else {
                    EverydayDailySingRecord.DailySingleRecorditemBean itemBean = new EverydayDailySingRecord.DailySingleRecorditemBean();
                    itemBean.setDailyitemName(items.get(i).getName());
                    itemBean.setLogValue("0");
                    if (!items.get(i).getName().equals("BMI")) {
                        itemBean.setDailyitemDose(items.get(i).getUnit());
                    } else {
                        itemBean.setDailyitemDose("-");
                    }
                    itemBean.setReferenceValue(items.get(i).getReferenceValue());
                    mList.add(new EverydayDailySingRecord(2, itemBean));
                }
            }
            ViseLog.d("mList" + mList.size());
            initAdapter(mList);
        } else {
            // A record with no details leaves the previous rows in place, and the adapter is
            // rebuilt around them.
            ViseLog.d("nodata" + mList.size());
            initAdapter(mList);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so that no TestEvent reaches the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
