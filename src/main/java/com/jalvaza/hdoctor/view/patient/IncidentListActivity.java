/*
 * Screen that lists a patient's inspection events for a date window, with pull-to-refresh and a
 * dialog for adding an event. init() takes the patient id from the serialized PatientData extra or
 * else the PatientID string. If EventTime is set, it pins the window to that single day with an
 * empty doctor id; otherwise it uses the logged-in doctor's id. initAdapter then sends the first
 * GetEventList request through RecordListPresenter, which answers through the RecordView
 * callbacks: OnEventList fills the adapter and OnEvent shows messages. The period dialog and the
 * refresh gesture send the request again with windows counted back from today.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.change360.calendarview.CalendarDay;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.presenter.RecordListPresenter;
import com.jalvaza.hdoctor.view.adapter.IncidentListAdapter;
import com.jalvaza.hdoctor.view.viewinterface.RecordView;
import com.jalvaza.hdoctor.widght.SelectDateWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_incident_list)
@OptionsMenu(R.menu.menu_event)
public class IncidentListActivity extends BaseActivity implements RecordView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewById(R.id.por_tv_title)
    TextView por_tv_title;

    @ViewById(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById(R.id.rv_list)
    RecyclerView mRecyclerView;
    private IncidentListAdapter incidentListAdapter;
    private AlertDialog alertDialog1;
    private RecordListPresenter recordListPresenter;

    /**
     * Query parameters set once in init(). doctorid is empty when EventTime is set, and
     * startTime/endTime are assigned only in that case.
     */
    String doctorid;
    String patientid;

    String  startTime;
    String  endTime;
    @Extra
    PatientData patientData;
    /**
     * Read from the application when the activity object is constructed; init() dereferences it
     * only when EventTime is absent.
     */
    DoctorinfoData doctorinfo= MainApplication.getInstance().getDoctorInfo();

    /**
     * yyyy-MM-dd pattern, used for every date sent to the presenter and for the date shown in the
     * add dialog.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    @Extra
    String PatientID;
    @Extra
    String EventTime;

    /**
     * Codes sent with AddEvent, overwritten on each confirm click.
     */
    int event;
    int status;
    @AfterViews
    void init(){
        // PatientData takes precedence over PatientID; with neither, patientid stays null.
        // Concatenating with "" turns the id into its string form.
        if(patientData != null){
            patientid = patientData.getId() + "";
        }else{
            patientid = PatientID;
        }
        if(EventTime != null){
            doctorid = "";
            startTime = EventTime;
            endTime = EventTime;
        }else{
            doctorid = doctorinfo.getId() + "";
        }
        // Order matters: initView creates the presenter and the adapter, and initAdapter fires the
        // first request, so both exist before any dialog or refresh callback can use them.
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        por_tv_title.setText("按照时间段查询     一周");
        recordListPresenter = new RecordListPresenter(this,this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    private void initAdapter() {
        incidentListAdapter = new IncidentListAdapter();

        // Load-more callbacks are tied to the recycler view. onLoadMoreRequested ends loading at
        // once, so only the list already loaded is shown.
        incidentListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        incidentListAdapter.openLoadAnimation(4);
        mRecyclerView.setAdapter(incidentListAdapter);
        // With EventTime the window is that single day, with both bounds equal. Otherwise it runs
        // from setStatetime(-7), seven days ago, to today's date formatted by format1.
        if(EventTime != null){
            recordListPresenter.GetEventList(doctorid,
                    patientid,
                    EventTime,
                    EventTime);
        }else{
            recordListPresenter.GetEventList(doctorid,
                    patientid,
                    setStatetime(-7),
                    format1.format(new Date()));
        }

    }

    @Override
    protected void initData() {

    }

    @Click(R.id.imageView4)
    public void imageView4() {
        Query();
    }


    /**
     * Shows a period chooser whose item index maps to a day offset: 0→-7, 1→-14, 2→-30, 3→-90,
     * 4→-180. Each of these cases updates the title and requests events from that offset up to
     * today. Index 5 only changes the title and sends no request.
     */
    public void Query(){
        final String items[] = {"一周", "两周", "一月", "三月","半年","自定义"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this );
        //    设置对话框内的项目
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(IncidentListActivity.this, items[which], Toast.LENGTH_SHORT).show();
                switch (which) {
                    case 0:
                        por_tv_title.setText("按照时间段查询     一周");
                        recordListPresenter.GetEventList(doctorid,
                                patientid,
                                setStatetime(-7),
                                format1.format(new Date()));
                        break;
                    case 1:
                        por_tv_title.setText("按照时间段查询     两周");
                        recordListPresenter.GetEventList(doctorid,
                                patientid,
                                setStatetime(-14),
                                format1.format(new Date()));
                        break;
                    case 2:
                        por_tv_title.setText("按照时间段查询     一月");
                        recordListPresenter.GetEventList(doctorid,
                                patientid,
                                setStatetime(-30),
                                format1.format(new Date()));
                        break;
                    case 3:
                        por_tv_title.setText("按照时间段查询     三月");
                        recordListPresenter.GetEventList(doctorid,
                                patientid,
                                setStatetime(-90),
                                format1.format(new Date()));
                        break;
                    case 4:
                        por_tv_title.setText("按照时间段查询     半年");
                        recordListPresenter.GetEventList(doctorid,
                                patientid,
                                setStatetime(-180),
                                format1.format(new Date()));
                        break;
                    case 5:
                        por_tv_title.setText("按照时间段查询     自定义");
                        break;
                }
                // Dismisses through the field, which holds the dialog created below by the time
                // any item can be clicked.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    @OptionsItem(R.id.action_addevent)
    public void action_addevent(){
        CalendarDay currenttime = new CalendarDay();
        if(currenttime != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_addincident, null);
            builder.setView(view);
            // These views belong to the inflated dialog layout, not the activity, so they are
            // looked up on view.
            final EditText  input = (EditText) view.findViewById(R.id.input);
            final RadioButton event1 = (RadioButton) view.findViewById(R.id.event1);
            final RadioButton event2 = (RadioButton) view.findViewById(R.id.event2);
            final RadioButton status0 = (RadioButton) view.findViewById(R.id.status0);
            final RadioButton status1 = (RadioButton) view.findViewById(R.id.status1);
            final SelectDateWidget eventdata = (SelectDateWidget) view.findViewById(R.id.eventdata);
            eventdata.setText(format1.format(new Date()));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String inputtext= input.getText().toString().trim();
                    // Blank or whitespace-only text is rejected with a message, and nothing is
                    // sent.
                    if(inputtext == null || inputtext.length() < 1){
                        msg("添加失败，事件内容必须填写");
                        return;
                    }
                    // If event1 is checked, 1 is sent, otherwise 0; if status0 is checked, status
                    // is 1, otherwise 0. Both go as strings, together with the trimmed text and
                    // the date shown in the widget.
                    if(event1.isChecked()){
                        event = 1;
                    }else{
                        event = 0;
                    }
                    if(status0.isChecked()){
                        status = 1;
                    }else{
                        status = 0;
                    }

                    recordListPresenter.AddEvent(patientid,event+"",status+"",inputtext,eventdata.getText());

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads the last seven days, even when another period or EventTime was
        // chosen, and keeps the current doctorid. Load-more stays off until the delayed reset, so
        // the two gestures do not overlap.
        recordListPresenter.GetEventList(doctorid,
                patientid,
                setStatetime(-7),
                format1.format(new Date()));
        incidentListAdapter.setEnableLoadMore(false);
        // After PublicConstant.delayMillis the spinner stops and load-more is re-enabled, whether
        // or not the request has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                incidentListAdapter.setEnableLoadMore(true);
            }
        }, PublicConstant.delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // No paging is done here; each response's list is passed in whole, so any load-more
        // request ends at once.
        incidentListAdapter.loadMoreEnd();
    }

    @Override
    public void OnDayRecordsInfo(AnotherResult<GetDayInspectionRecordInfo> records) {

    }

    @Override
    public void OnEvent(String msg) {
        if(msg != null){
            msg(msg);
        }
    }

    public void adapterNotifyDataSetChanged(){
        incidentListAdapter.notifyDataSetChanged();
    }
    /**
     * Copies the response list into a new ArrayList and replaces the adapter's data with that
     * copy.
     */
    public void addNewData(GetPatientSingleInspectionEvent getPatientSingleInspectionEvent) {
        List<GetPatientSingleInspectionEvent.ListBean> listBeanLists = new ArrayList<>();
        listBeanLists.addAll(getPatientSingleInspectionEvent.getList());
        incidentListAdapter.setNewData(listBeanLists);
    }

    @Override
    public void OnEventList(GetPatientSingleInspectionEvent getPatientSingleInspectionEvent) {
        // addData appends the items, then addNewData replaces the adapter's data with a fresh copy
        // of the same list, so the screen ends up showing only this response.
        List<GetPatientSingleInspectionEvent.ListBean> listBeanLists = new ArrayList<>();
        listBeanLists.addAll(getPatientSingleInspectionEvent.getList());
        incidentListAdapter.addData(listBeanLists);
        addNewData(getPatientSingleInspectionEvent);
        adapterNotifyDataSetChanged();
    }

    @Override
    public void OnDiagnose(String msg) {

    }

    @Override
    public void OnDiagnosis(GetPatientSingleDiagnoseDetail medicalRecordModel) {

    }

    @Override
    public void OnGetRecentTroubleData(AnotherResult<DiscomfortData> records) {

    }

    @Override
    public void OnTroubleDetail(GetPatientSingleTroubleDetail getPatientSingleTroubleDetail) {

    }

    @Override
    public String setStatetime(int num) {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DATE, num);

        Date date = calendar.getTime();
        return format1.format(date);
    }

    @Override
    public void Onmsg(String msg) {

    }
}
