/*
 * Shows one patient's records for a single date: a four-tab pager of record fragments, plus
 * banners for the latest suggestion, diagnosis, added event and recent discomfort. Intent extras
 * supply the starting date, patient id and starting tab; initView builds the pager and presenters,
 * and initData asks RecordListPresenter for diagnoses, events and recent trouble data, which the
 * RecordView callbacks turn into field values and banner text. Changing the date in the query
 * widget, or receiving a TimeEvent over EventBus, repeats those three requests and posts an event
 * carrying the new date. Menu items open dialogs for diagnosing, suggesting, adding an event and
 * editing; submissions go to the presenters and most also send a text chat message to the patient
 * through the Hyphenate client. The public static fields fragemntStutas and fragemnttime keep the
 * current tab index and date at class level, shared by every instance.
 */
package com.jalvaza.hdoctor.view.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lannedor.adapter.PagerAdapter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.change360.calendarview.CalendarDay;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jalvaza.hdoctor.Event.DiagnoseEveryEvent;
import com.jalvaza.hdoctor.Event.DiagnoseStatusEvent;
import com.jalvaza.hdoctor.Event.EditEvent;
import com.jalvaza.hdoctor.Event.TestEvent;
import com.jalvaza.hdoctor.Event.TestTimeEVent;
import com.jalvaza.hdoctor.Event.TimeEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.DiagnoseInfodb;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.MultiSelectDiagnoseInfo;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.TroubleContent;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.presenter.MessagePersenter;
import com.jalvaza.hdoctor.presenter.PatientinfosPresenter;
import com.jalvaza.hdoctor.presenter.RecordListPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.DialogHelp;
import com.jalvaza.hdoctor.utils.TimeZoneUtil;
import com.jalvaza.hdoctor.view.adapter.DiagnoseAdapter;
import com.jalvaza.hdoctor.view.patient.prescription.AtPrescriptionActivity_;
import com.jalvaza.hdoctor.view.patient.recordlistfragment.EverydayrecordsItemFragment_;
import com.jalvaza.hdoctor.view.patient.recordlistfragment.MedicinerecordsItemFragment_;
import com.jalvaza.hdoctor.view.patient.recordlistfragment.PrescriptionItemFragment_;
import com.jalvaza.hdoctor.view.patient.recordlistfragment.TestrecordsItemFragment_;
import com.jalvaza.hdoctor.view.viewinterface.ImageViews;
import com.jalvaza.hdoctor.view.viewinterface.MessageView;
import com.jalvaza.hdoctor.view.viewinterface.PatientinfoView;
import com.jalvaza.hdoctor.view.viewinterface.RecordView;
import com.jalvaza.hdoctor.widght.OnDateChangedEvent;
import com.jalvaza.hdoctor.widght.SelectDateWidget;
import com.jalvaza.hdoctor.widght.ThreeTextViewWidget;
import com.jalvaza.hdoctor.widght.WechatTab;
import com.jalvaza.hdoctor.widght.WidgetDateQuery;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * AndroidAnnotations injects the layout, the submit menu, the views, the extras and the string
 * array. Activities are started through the generated RecordListActivity_ builder. The activity
 * implements five view interfaces, so several presenter callbacks below are present only to
 * satisfy them and have empty bodies.
 */
@EActivity(R.layout.activity_record_list)
@OptionsMenu(R.menu.menu_submit)
public class RecordListActivity extends BaseActivity implements RecordView, MessageView, OnDateChangedEvent, ImageViews, PatientinfoView {
    /**
     * The date string in this widget is the single source of the working date. Every presenter
     * request, every fragment built in initView and every submitted timestamp reads it, and the
     * timestamps are formed by appending " 00:00:00".
     */
    @ViewById(R.id.datequery)
    WidgetDateQuery datequery;
    @ViewById(R.id.tabs)
    WechatTab tabs;
    /**
     * Holds the four record fragments, in the order test, everyday, prescription, medicine. Page
     * index 2 is the prescription page that OnDiagnose switches to.
     */
    @ViewById(R.id.pagerFragmentProgram)
    ViewPager pager;
    @ViewById(R.id.record_tv_incident)
    TextView record_tv_incident;
    @ViewById(R.id.record_tv_title)
    TextView record_tv_title;
    @ViewById(R.id.record_tv_diag_content)
    TextView record_tv_diag_content;
    @ViewById(R.id.record_ll_info3)
    LinearLayout record_ll_info3;
    @ViewById(R.id.record_ll_info_diag)
    LinearLayout record_ll_info_diag;
    @ViewById(R.id.record_ll_info1)
    LinearLayout record_ll_info1;
    @ViewById(R.id.record_tv_look1)
    TextView record_tv_look1;
    @ViewById(R.id.record_tv_diag_look)
    TextView record_tv_diag_look;
    @ViewById(R.id.record_ll_info)
    LinearLayout record_ll_info;
    @ViewById(R.id.record_tv_name)
    TextView record_tv_name;
    /**
     * Becomes visible whenever OnDiagnosis receives a non-empty list, whatever the entries'
     * statuses, and is hidden when the list is empty.
     */
    @ViewById(R.id.stamp)
    ImageView stamp;
    /**
     * Injected from the string array resource of the same name. initView reads indexes 0 to 3 as
     * the tab titles, so the array needs at least four entries.
     */
    @StringArrayRes
    String[] record_title;

    /**
     * When present, this is the first source of patientid. It also supplies the birthday used for
     * the age and the chat recipient name. Without it, patientid falls back to ReceiverPatientid
     * and then to DiagnosePatientId.
     */
    @Extra
    PatientData patientData;

    /**
     * Starting date, in order of preference: time, then DiagnoseTime, then ReceiverTime. Only the
     * DiagnoseTime branch also fills the field times.
     */
    @Extra
    String time;
    @Extra
    String Status;
    @Extra
    String DiagnoseTime;
    @Extra
    String DiagnosePatientId;
    @Extra
    String messageId;
    /**
     * The values "0" to "3" pick the starting tab and record it in fragemntStutas. When it is
     * null, the tabs are bound and the pager stays on its first page.
     */
    @Extra
    String fragmentStatus;
    /**
     * Passed unchanged to the test fragment and to every LifecycleActivity_ launch, even when
     * patientid came from patientData or DiagnosePatientId.
     */
    @Extra
    String ReceiverPatientid;
    @Extra
    String ReceiverTime;

    /**
     * 记录页卡
     */
    private PagerAdapter adapter;
    /**
     * 患者id
     */
    String patientid;
    /**
     * 选择化验类型
     */
    Boolean testb = false;


    /**
     * Created in initView. initData, onDateChanged, Ontesttime and the dialog handlers use it, so
     * they must not run before initView.
     */
    private RecordListPresenter recordListPresenter;

    private PatientinfosPresenter patientinfosPresenter;
    /**
     * 添加事件类别
     */
    int event;

    /**
     * Read once, when the instance is created. The doctor's id filters the event list, and the
     * real name goes into the banners and the chat text.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();

    /**
     * Holds the text of the preset suggestion that Diagnose submitted last. OnDiagnose compares it
     * with "调整服药" to decide whether to switch to the prescription tab.
     */
    String recontent;
    /**
     * 添加事件状态
     */
    int status;
    String itemid;
    /**
     * tab栏位置
     */
    public static int fragemntStutas;
    /**
     * 搜索框的时间
     */
    public static String fragemnttime;

    /**
     * Set only from DiagnoseTime in initView. It stays null when the time extra was given, because
     * that branch wins.
     */
    String times;

    String recordTime;

    String Addtimes;
    /**
     * 复查时间
     */
    String reviewTime;

    /**
     * Stores the last date picked in showSelectDate, with year, month and day taken from the
     * picker.
     */
    Calendar selectCalendar;

    /**
     * Holds the date last received through a TimeEvent. Only the log line in Ontesttime reads it.
     */
    String titime;
    /**
     * 切换化验单
     */
    private String testIStatus;
    /**
     * 结果
     */
    String diagnosename;

    String troubleInfoTime;

    String troubleInfoName;

    /**
     * The last non-null result of OnGetRecentTroubleData. record_tv_look rebuilds its dialog from
     * this list each time it is clicked.
     */
    AnotherResult<DiscomfortData> getPatientSingleTroubleDetail;

    String miaoshu;

    StringBuffer stringBuffer = new StringBuffer();
    /**
     * 诊断内容
     */
    String Content_zd = "";
    /**
     * 医生名字
     */
    String doctorname = "", endTime, doctorname_zd, doctorname_zdtime, DiagnoseTimes;

    Boolean t = true;
    /**
     * 判断是否已经诊断
     */
    int diagnose = 0;
    /**
     * 年龄
     */
    String ages;
    /**
     * 自定义诊断窗口
     */
    AlertDialog dia, dia_select, dia_select_after;
    /**
     * 建议选项弹框
     */
    private AlertDialog alertDialog1;
    private AlertDialog alertDialog2;
    /**
     * 结果弹框确定
     */
    private AlertDialog alertDialog3;
    /**
     * 诊断内容弹框
     */
    private AlertDialog alertDialog333;

    /**
     * 诊断，复查
     */
    String[] diagnoseArray = new String[6];

    MultiSelectDiagnoseInfo multiSelectDiagnoseInfo;

    /**
     * The last entry with status 10 from the latest non-null diagnosis list, or null when that
     * list had none. showresult fills its dialog from it.
     */
    GetPatientSingleDiagnoseDetail.ListBean getpatientsing;
    /**
     * 建议选项数据
     */
    List<DiagnoseInfodb> diagnoseInfos = MainApplication.getInstance().getDiagnoseInfo();

    /**
     * Maps preset option text to its primary id as a string. Diagnose fills it on every call
     * without clearing it, so duplicate texts keep the id of the later entry.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * The result dialog built by showresult. Its golist and redo handlers close it through this
     * field.
     */
    Dialog dialog;

    private MessagePersenter messagePersenter;

    String input;

    private String EveryStatus;

    boolean isshow;

    /**
     * Read once, when the instance is created. DivDiagnoseInfo uses entry 0 and entries from index
     * 4 on, and skips indexes 1 to 3.
     */
    List<DiagnoseInfodb> diagnoseInfos4 = MainApplication.getInstance().getFourDiagnoseInfo();

    /**
     * Guards the multi-select submit. It is set to false once a selection is sent and back to true
     * only in OnDiagnose, so taps before the server answers send nothing.
     */
    boolean issubmit = true;

    /**
     * Runs after view injection, so views are non-null here. The isRegistered check avoids
     * registering twice, because EventBus rejects a second registration of the same subscriber.
     * initView must come before initData, since initData uses the presenter that initView creates.
     */
    @AfterViews
    void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events posted after destruction no longer reach
        // this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Picks the starting date. For example, when both time and DiagnoseTime are given, the
        // widget shows time and times stays null.
        if (time != null) {
            datequery.setText(time);
        } else {
            if (DiagnoseTime != null) {
                times = DiagnoseTime;
                datequery.setText(DiagnoseTime);
            } else if (ReceiverTime != null) {
                datequery.setText(ReceiverTime);
            }

        }
        fragemnttime = datequery.getText();
        if (patientData != null) {
            // Parses the birthday as yyyy-MM-dd and gets a whole-year age from
            // TimeZoneUtil.getage. An age above 0 is used as is, an age of 0 becomes "1", and a
            // negative age or a parse failure leaves ages null, which is then passed on as AGES.
            if (patientData.getBirthday() != null && patientData.getBirthday().length() > 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate2 = null;
                int age = 0;
                try {
                    curDate2 = formatter.parse(patientData.getBirthday());
                    age = TimeZoneUtil.getage(curDate2);
                    if (age > 0) {
                        ages = age + "";
                    } else if (age == 0) {
                        ages = "1";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // patientid comes first from patientData's id, then from ReceiverPatientid, then from
            // DiagnosePatientId. If none is present it stays null, and null is what the fragments
            // and requests receive.
            patientid = patientData.getId() + "";
        } else if (ReceiverPatientid != null) {
            patientid = ReceiverPatientid;
        } else if (DiagnosePatientId != null) {
            patientid = DiagnosePatientId;
        }
        // Each fragment gets the date as it stands at build time. Later date changes reach them
        // only through the TestEvent and TestTimeEVent posts. The test fragment gets
        // ReceiverPatientid and testb instead of patientid.
        adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.add(record_title[0], TestrecordsItemFragment_.builder().patientData(patientData).ReceiverPatientid(ReceiverPatientid).testb(testb).ItemTime(datequery.getText()).Status(Status).build());
        adapter.add(record_title[1], EverydayrecordsItemFragment_.builder().patientData(patientData).Patientid(patientid).DateTime(datequery.getText()).build());
        adapter.add(record_title[2], PrescriptionItemFragment_.builder().patientData(patientData).Patientid(patientid).DateTime(datequery.getText()).build());
        adapter.add(record_title[3], MedicinerecordsItemFragment_.builder().patientData(patientData).Patientid(patientid).DateTime(datequery.getText()).build());
        pager.setAdapter(adapter);
        // Each matching branch binds the tabs, selects the page and records the selected index in
        // fragemntStutas. The branches test separate values, so at most one of them runs.
        if (fragmentStatus != null) {
            if (fragmentStatus.equals("0")) {
                tabs.setViewPager(pager);
                pager.setCurrentItem(0);
                fragemntStutas = pager.getCurrentItem();
            }
            if (fragmentStatus.equals("1")) {
                tabs.setViewPager(pager);
                pager.setCurrentItem(1);
                fragemntStutas = pager.getCurrentItem();
            }
            if (fragmentStatus.equals("3")) {
                tabs.setViewPager(pager);
                pager.setCurrentItem(3);
                fragemntStutas = pager.getCurrentItem();
            }
            if (fragmentStatus.equals("2")) {
                tabs.setViewPager(pager);
                pager.setCurrentItem(2);
                fragemntStutas = pager.getCurrentItem();
            }
        } else {
            tabs.setViewPager(pager);
        }
        // Presenters are created only after the pager is set up. The date-change listener is
        // attached here, so date changes cannot trigger requests before the presenter exists.
        recordListPresenter = new RecordListPresenter(this, this);
        datequery.setOnDateChangedEvent(this);
        patientinfosPresenter = new PatientinfosPresenter(this);
        messagePersenter = new MessagePersenter(this);
        // When the screen was opened from a message, that message id goes to
        // LXT_UpdateUserMessage. The reply lands in OnChangeMessageStatus, which only writes a log
        // line.
        if (messageId != null) {
            messagePersenter.LXT_UpdateUserMessage(messageId);
        }

    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // Sends three requests for the current date and patient. The event list gets the date as
        // both start and end, which limits it to that one day. The RecordView callbacks below
        // handle the replies.
        recordListPresenter.GetDiagnosisList(patientid, datequery.getText());
        recordListPresenter.GetEventList("" + doctorinfo.getId(), patientid, datequery.getText(), datequery.getText());
        recordListPresenter.GetRecentTroubleData(patientid, datequery.getText());
    }


    /**
     * 按时间倒序列出患者事件
     */
    @Click(R.id.record_tv_look)
    public void record_tv_look() {
        // The reversed comparator sorts keys in descending string order, and the empty values mean
        // this map serves only as an ordered set of distinct time keys. Each key is the log time
        // without its last three characters, so entries that differ only in those characters share
        // one key.
        Map<String, String> testMapTwo = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj2.compareTo(obj1);
            }
        });
        // Nothing is shown until OnGetRecentTroubleData has stored a result with a list.
        if (getPatientSingleTroubleDetail == null || getPatientSingleTroubleDetail.getList() == null) {
            return;
        }
        int size = getPatientSingleTroubleDetail.getList().size();
        for (int i = 0; i < size; i++) {
            String time = getPatientSingleTroubleDetail.getList().get(i).getLogTime().substring(0, getPatientSingleTroubleDetail.getList().get(i).getLogTime().length() - 3);
            testMapTwo.put(time, "");
        }

        // Groups the entries under each key of testMapTwo, again in descending key order. Each key
        // costs a full pass over the list, so the work grows with keys times entries.
        Map<String, List<TroubleContent>> testMap = new TreeMap<String, List<TroubleContent>>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj2.compareTo(obj1);
            }
        });
        for (String s : testMapTwo.keySet()) {
            List<TroubleContent> list = new ArrayList<>();
            for (int i = 0; i < getPatientSingleTroubleDetail.getList().size(); i++) {
                String time = getPatientSingleTroubleDetail.getList().get(i).getLogTime().substring(0, getPatientSingleTroubleDetail.getList().get(i).getLogTime().length() - 3);
                if (s.equals(time)) {
                    list.add(new TroubleContent(getPatientSingleTroubleDetail.getList().get(i).getDurationLength(), getPatientSingleTroubleDetail.getList().get(i).getTroubleName(), getPatientSingleTroubleDetail.getList().get(i).getDescription()));
                }
            }
            testMap.put(s, list);
        }
        // Writes one line per entry, key group by key group, with the fields separated by tabs. A
        // trailing blank line is added before the text is shown.
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, List<TroubleContent>> entry : testMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                String name = entry.getValue().get(i).getName();
                String day = entry.getValue().get(i).getDay();
                String content1 = entry.getValue().get(i).getContent();
                buffer.append(name + "\t\t" + day + "\t\t\t" + content1 + "\n");
            }
        }

        buffer.append("\n");

        // The OK button has an empty handler. Closing the dialog relies on the default dismiss
        // behaviour of AlertDialog buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(buffer.toString()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * 诊断或建议
     */
    @Click(R.id.record_ll_info1)
    public void record_ll_info1() {
        // This row is visible only after OnDiagnosis has set a non-empty diagnosename. The text
        // "调整服药" opens the prescription screen for patientid; any other text opens
        // LifecycleActivity_ with ReceiverPatientid.
        if (diagnosename.equals("调整服药")) {
            AtPrescriptionActivity_.intent(this).patientId("" + patientid).start();
        } else {
            LifecycleActivity_.intent(this).patientData(patientData).AGES(ages).patientID(ReceiverPatientid).start();
        }
    }

    /**
     * 诊断
     */
    @Click(R.id.record_ll_info_diag)
    public void record_ll_info_diag() {
        // Opens the same LifecycleActivity_ screen as the suggestion row's default branch, with
        // the same extras.
        LifecycleActivity_.intent(RecordListActivity.this).patientData(patientData).AGES(ages).patientID(ReceiverPatientid).start();
    }


    /**
     * 事件列表
     *
     * @param event
     */
    @Override
    public void OnEventList(GetPatientSingleInspectionEvent event) {
        // A null result leaves the banner untouched. Any non-empty list shows the logged-in
        // doctor's name as the one who added an event, whoever actually added the entries.
        if (event != null) {
            if (event.getList().size() != 0) {
                record_ll_info3.setVisibility(View.VISIBLE);
                record_tv_incident.setText(doctorinfo.getRealName() + "添加了一个事件");
            } else {
                record_ll_info3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 诊断
     *
     * @param getPatientSingleDiagnoseDetail
     */
    @Override
    public void OnDiagnosis(GetPatientSingleDiagnoseDetail getPatientSingleDiagnoseDetail) {
        // Sorts each entry by its status. Status 10 entries feed the suggestion fields, all others
        // are appended to the diagnosis text. Later entries overwrite earlier ones, so the last
        // entry of each kind decides the doctor name and date. For example, statuses [10 "A", 3
        // "B", 5 "C"] give diagnosename "A", Content_zd "B,C," and a diagnosis banner ending
        // "诊断:B,C".
        StringBuffer buffer = new StringBuffer();
        // When the list is null, nothing is reset. Otherwise the stored suggestion is cleared
        // before the new list is read.
        if (getPatientSingleDiagnoseDetail.getList() != null) {
            diagnosename = null;
            getpatientsing = null;
            if (getPatientSingleDiagnoseDetail.getList().size() != 0) {
                int size = getPatientSingleDiagnoseDetail.getList().size();
                for (int i = 0; i < size; i++) {
                    if (getPatientSingleDiagnoseDetail.getList().get(i).getStatus() == 10) {
                        diagnosename = getPatientSingleDiagnoseDetail.getList().get(i).getContent();
                        doctorname = getPatientSingleDiagnoseDetail.getList().get(i).getRelName();
                        // Keeps only the first 10 characters of the diagnose time, which is the
                        // date part when the value starts with a yyyy-MM-dd date.
                        DiagnoseTimes = getPatientSingleDiagnoseDetail.getList().get(i).getDiagnoseTime().substring(0, 10);
                        getpatientsing = getPatientSingleDiagnoseDetail.getList().get(i);
                    } else {
                        buffer.append(getPatientSingleDiagnoseDetail.getList().get(i).getContent() + ",");
                        doctorname_zd = getPatientSingleDiagnoseDetail.getList().get(i).getRelName();
                        doctorname_zdtime = getPatientSingleDiagnoseDetail.getList().get(i).getDiagnoseTime().substring(0, 10);
                    }
                }
                Content_zd = buffer.toString();
                if (diagnosename != null && diagnosename.length() > 0) {
                    record_ll_info1.setVisibility(View.VISIBLE);
                    record_tv_title.setText(doctorname + "医生\t" + DiagnoseTimes + "\t建议:" + diagnosename);
                    record_tv_look1.setText("" + diagnosename);
                } else {
                    record_ll_info1.setVisibility(View.GONE);
                }
                // toString never returns null, so only the length test matters here. The substring
                // drops the trailing comma that the loop appended after the last entry.
                if (buffer.toString() != null && buffer.toString().length() > 0) {
                    record_ll_info_diag.setVisibility(View.VISIBLE);
                    record_tv_diag_content.setText(doctorname_zd + "医生\t" + doctorname_zdtime + "\t诊断:" + Content_zd.substring(0, Content_zd.length() - 1));
                } else {
                    record_ll_info_diag.setVisibility(View.GONE);
                }
                // The stamp and diagnose = 1 depend only on the list being non-empty.
                // action_diagnose then shows the existing result instead of the option list.
                stamp.setVisibility(View.VISIBLE);
                diagnose = 1;
            } else {
                diagnose = 0;
                record_ll_info_diag.setVisibility(View.GONE);
                record_ll_info1.setVisibility(View.GONE);
                stamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the full diagnosis text without the trailing comma. The close button dismisses through
     * alertDialog333, which is assigned just before show.
     */
    @Click(R.id.record_tv_diag_look)
    public void record_tv_diag_look() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Content_zd.substring(0, Content_zd.length() - 1));
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                alertDialog333.dismiss();
            }
        });
        alertDialog333 = builder.create();
        alertDialog333.show();
    }

    /**
     * 成功回调
     *
     * @param s
     */
    @Override
    public void Onmsg(String s) {
        // A non-null success text from the presenter is shown through the inherited msg helper.
        if (s != null) {
            msg(s);
        }
    }

    /**
     * 诊断成功
     */
    @Override
    public void OnDiagnose(String s) {
        // Handles success for both single and multi-select submissions. It re-enables the
        // multi-select submit, closes whichever selection dialog is open and re-fetches the
        // diagnosis list, which lets OnDiagnosis refresh the banners.
        if (s != null) {
            issubmit = true;
            if (dia_select != null) {
                dia_select.dismiss();
            }
            if (dia_select_after != null) {
                dia_select_after.dismiss();
            }
            // recontent is set only by the option-list branch of Diagnose, and is cleared once
            // its result has been handled here.
            if (recontent != null && recontent.length() > 0) {
                ViseLog.d("recontent" + recontent);
                // A medication-adjustment suggestion also moves to page 2, the prescription tab,
                // and records that index in fragemntStutas.
                if (recontent.equals("调整服药")) {
                    msg("成功");
                    recordListPresenter.GetDiagnosisList("" + patientid, datequery.getText());
                    tabs.setViewPager(pager);
                    pager.setCurrentItem(2);
                    fragemntStutas = pager.getCurrentItem();
                } else {
                    msg("成功");
                    recordListPresenter.GetDiagnosisList("" + patientid, datequery.getText());
                }
                recontent = null;
            } else {
                msg("成功");
                recordListPresenter.GetDiagnosisList("" + patientid, datequery.getText());
            }
        }

    }

    /**
     * 添加事件成功
     *
     * @param s
     */
    @Override
    public void OnEvent(String s) {
        // Shows the event banner directly from the success reply, without fetching the event list
        // again.
        if (s != null) {
            msg("成功");
            record_ll_info3.setVisibility(View.VISIBLE);
            record_tv_incident.setText(doctorinfo.getRealName() + "添加了一个事件");
        }
    }

    /**
     * 最近不适
     *
     * @param getPatientSingleTroubleDetail
     */
    @Override
    public void OnGetRecentTroubleData(AnotherResult<DiscomfortData> getPatientSingleTroubleDetail) {
        // Only a non-null result replaces the stored one. The banner uses the list's last element,
        // so it shows whichever entry the server sent last, with its log time shortened by three
        // characters, its trouble name and its duration.
        StringBuffer buffer = new StringBuffer();
        if (getPatientSingleTroubleDetail != null) {
            this.getPatientSingleTroubleDetail = getPatientSingleTroubleDetail;
            record_ll_info.setVisibility(View.VISIBLE);
            if (getPatientSingleTroubleDetail.getList() != null) {
                if (getPatientSingleTroubleDetail.getList().size() != 0) {
                    record_ll_info.setVisibility(View.VISIBLE);
                    int size = getPatientSingleTroubleDetail.getList().size();
                    record_tv_name.setText("患者事件:" + getPatientSingleTroubleDetail.getList().get(size - 1).getLogTime().substring(0, getPatientSingleTroubleDetail.getList().get(size - 1).getLogTime().length() - 3)
                            + "\t" + getPatientSingleTroubleDetail.getList().get(size - 1).getTroubleName() + "\t" + getPatientSingleTroubleDetail.getList().get(size - 1).getDurationLength());

                } else {
                    record_ll_info.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * These image and patient-info callbacks need no action on this screen.
     */
    @Override
    public void OnSuccess(Bitmap result) {

    }

    @Override
    public void OnSuccess(DataHeadResult<PatientData> result) {

    }

    @Override
    public void onDeleteSuccess(DataStateResult result) {

    }

    /**
     * 日历
     *
     * @param date
     */
    @Override
    public void onDateChanged(CalendarDay date) {
        // Posts TestEvent with the widget status, the new date and true before sending the same
        // three requests as initData. Unlike Ontesttime, this path leaves fragemnttime unchanged.
        EventBus.getDefault().post(
                new TestEvent("" + datequery.getStatus(), datequery.getText(), true));
        recordListPresenter.GetDiagnosisList(patientid, datequery.getText());
        recordListPresenter.GetEventList("" + doctorinfo.getId(), patientid, datequery.getText(), datequery.getText());
        recordListPresenter.GetRecentTroubleData(patientid, datequery.getText());

    }

    @Override
    public void OnDayRecordsInfo(AnotherResult<GetDayInspectionRecordInfo> getDayInspectionRecordInfo) {

    }

    /**
     * 化验单
     *
     * @param testIStatus
     */
    @Subscribe
    public void OnDiagnoseStatus(DiagnoseStatusEvent testIStatus) {
        // Null payloads are ignored. This class never resets the field, so after one non-null
        // value the "no data" confirmation in the menu actions is skipped for the rest of this
        // activity's life.
        if (testIStatus != null && testIStatus.getTestIStatus() != null) {
            this.testIStatus = testIStatus.getTestIStatus();
        }
    }

    /**
     * 建议
     *
     * @param testIStatus
     */
    @Subscribe
    public void OnEveryStatus(DiagnoseEveryEvent testIStatus) {
        // Works like OnDiagnoseStatus. Either of the two fields being set is enough to skip the
        // confirmation.
        if (testIStatus != null && testIStatus.getEveryStatus() != null) {
            this.EveryStatus = testIStatus.getEveryStatus();
        }
    }

    /**
     * 诊断
     */
    @OptionsItem(R.id.action_diags)
    public void action_diags() {
        // Opens the multi-select diagnosis dialog at once when either status has arrived, and
        // otherwise only after the user confirms.
        if (testIStatus != null || EveryStatus != null) {
            DivDiagnoseInfo();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("此化验单暂无数据, 是否继续诊断")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DivDiagnoseInfo();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    /**
     * 建议
     */
    @OptionsItem(R.id.action_diagnose)
    public void action_diagnose() {
        // When a diagnosis already exists (diagnose == 1) it shows the result dialog, otherwise
        // the suggestion option list. The confirmation path applies the same choice.
        if (testIStatus != null || EveryStatus != null) {
            if (diagnose == 1) {
                showresult();
            } else {
                Diagnose();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("此化验单暂无数据, 是否继续建议")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (diagnose == 1) {
                                showresult();
                            } else {
                                Diagnose();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    /**
     * 添加自订事件
     */
    @OptionsItem(R.id.action_addevent)
    public void action_addevent() {
        AddEvent();
    }


    /**
     * 编辑
     */
    @OptionsItem(R.id.action_edit)
    public void action_edit() {
        new AlertDialog.Builder(this)
                .setTitle("确定要编辑信息吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edit request is only broadcast as an EditEvent, for whichever
                        // subscriber handles it. This activity does not subscribe to EditEvent.
                        EventBus.getDefault().post(new EditEvent("可以编辑"));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 建议
     */
    public void Diagnose() {
        // The loop needs at least three entries in diagnoseInfos. Slots 0 to 2 take their
        // messages, and map links each message to its primary id so the choice can be sent by id.
        for (int i = 0; i < 3; i++) {
            diagnoseArray[i] = diagnoseInfos.get(i).getMessage();
            map.put(diagnoseInfos.get(i).getMessage(), diagnoseInfos.get(i).getPrimaryid() + "");
        }
        // The fixed slots must match the which values checked below: 3 is the review notice, 4 is
        // manual input and 5 is the event screen.
        diagnoseArray[4] = "手动输入";
        diagnoseArray[3] = "复查通知";
        diagnoseArray[5] = "事件";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(diagnoseArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // Slot 4 asks for free text. An empty entry only shows a toast; otherwise the text
                // is submitted with type "29" as both content and description and sent to the
                // patient by chat. recontent is not set, so OnDiagnose takes its generic success
                // branch.
                if (which == 4) {
                    final EditText et = new EditText(RecordListActivity.this);
                    new AlertDialog.Builder(RecordListActivity.this).setTitle("请输入内容").setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    input = et.getText().toString();
                                    if (input.equals("")) {
                                        Toast.makeText(getApplicationContext(), "输入内容不能为空！" + input, Toast.LENGTH_LONG).show();
                                    } else {
                                        recordListPresenter.AddDiagnoseInfo(patientid, "29", input, "" + datequery.getText() + " 00:00:00", input);
                                        Send_suggest_Message(input);
                                    }

                                }
                            }).setNegativeButton("取消", null).show();
                } else if (which == 5) {
                    // Slot 5 leaves this screen for EventActivity_, passing the current date and
                    // patientid.
                    EventActivity_.intent(RecordListActivity.this).datequery(datequery.getText()).patientid(patientid).start();
                } else if (which == 3) {
                    // Slot 3 shows the inherited progress dialog and asks for the patient's latest
                    // message. The flow continues in OnLatestMessageTime, or in OnDefeated on
                    // failure.
                    showDialog();
                    patientinfosPresenter.LXT_GetUserLatestMessageEx(patientid);
                } else {
                    // Slots 0 to 2 record the chosen text in recontent for OnDiagnose and submit
                    // it with the id stored in map. The chat message is sent right away, without
                    // waiting for the server reply.
                    recontent = diagnoseArray[which];
                    recordListPresenter.AddDiagnoseInfo(patientid, map.get(diagnoseArray[which]), diagnoseArray[which], "" + datequery.getText() + " 00:00:00", diagnoseArray[which]);
                    Send_suggest_Message(diagnoseArray[which]);
                }
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * 复查时间
     *
     * @param choose_date
     * @param which
     */
    private void goToSelectPicture(ThreeTextViewWidget choose_date, int which) {
        // Indexes 0 to 4 copy the chosen label into the widget. Index 5 clears the label and
        // leaves it to the date picker. The choose_date array therefore needs entries up to the
        // highest index the list can return.
        String[] choose_dates = this.getResources().getStringArray(R.array.choose_date);
        if (which == 5) {
            choose_date.setText("");
        } else {
            choose_date.setText(choose_dates[which]);
        }
        // Indexes 0 to 4 map to 7, 14, 30, 90 and 180 days through the inherited setStatetime. For
        // example, which = 2 shows choose_dates[2] and stores setStatetime(30) in reviewTime.
        switch (which) {
            case 0:
                reviewTime = setStatetime(7);
                break;
            case 1:
                reviewTime = setStatetime(14);
                break;
            case 2:
                reviewTime = setStatetime(30);
                break;
            case 3:
                reviewTime = setStatetime(90);
                break;
            case 4:
                reviewTime = setStatetime(180);
                break;
            case 5:
                showSelectDate(choose_date);
                break;

        }
    }

    /**
     * 选择时间
     */
    private void showSelectDate(final ThreeTextViewWidget time) {
        // The picker opens on today. Months are zero-based in both Calendar and DatePicker, so
        // monthOfYear can go straight into Calendar.MONTH.
        Calendar calendar = Calendar.getInstance();
        Date startDate = new Date();
        calendar.setTime(startDate);
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMonth = calendar.get(Calendar.MONTH);
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar newCalendar = Calendar.getInstance();
                        newCalendar.set(Calendar.YEAR, year);
                        newCalendar.set(Calendar.MONTH, monthOfYear);
                        newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The picked date is formatted with the inherited format field, both for
                        // the label and for reviewTime, so the two always match.
                        time.setText(format.format(newCalendar.getTime()) + "");
                        selectCalendar = newCalendar;
                        reviewTime = format.format(newCalendar.getTime()) + "";
                    }
                }, selectYear, selectMonth, selectDay);
        DatePicker datePick = datePickerDialog.getDatePicker();
        // Past days cannot be picked, and the upper bound is a fixed far-future date parsed by
        // DateUtil.
        datePick.setMinDate(new Date().getTime());
        long date = DateUtil.getStringToDate("2300-01-01",
                "yyyy-MM-dd");
        datePick.setMaxDate(date);
        datePickerDialog.setTitle("复查时间");
        datePickerDialog.show();
    }


    /**
     * 发送建议到聊天界面
     */
    public void Send_suggest_Message(String content) {
        // Builds the suggestion notice: header, separator, the doctor's real name, the content in
        // quotes, the current date and a closing line. The return value of sendMessage is not
        // checked, and nothing here reports whether delivery succeeded.
        EMMessage message = null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("[化验建议结果]" + "\n");
        buffer.append("--------------------------------------------------" + "\n");
        buffer.append(doctorinfo.getRealName() + " 查看了您的化验记录，并给出了诊疗结果：" + "\n");
        buffer.append("“" + content + "”" + "\n");
        buffer.append("化验日期:" + "" + datequery.getText() + "\n");
        buffer.append("--------------------------------------------------" + "\n");
        buffer.append("以上为自动通知，如有疑问请及时回复。");

        // The recipient is the patient's bmob user name when patientData is present, otherwise
        // "patient" + patientid. If neither applies, nothing is sent.
        if (patientData != null) {
            String bmobUserName = patientData.getBmobUserName();
            if (bmobUserName != null) {
                message = EMMessage.createTxtSendMessage(buffer.toString(), patientData.getBmobUserName());
            }
        } else if (patientid != null) {
            message = EMMessage.createTxtSendMessage(buffer.toString(), "patient" + patientid);

        }
        if (message != null) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 发送诊断到聊天界面
     */
    public void SendMessage(String content) {
        // Has the same layout and recipient choice as Send_suggest_Message, with a diagnosis
        // header instead. Only the multi-select submit in DivDiagnoseInfo calls it.
        EMMessage message = null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("[化验诊断结果]" + "\n");
        buffer.append("--------------------------------------------------" + "\n");
        buffer.append(doctorinfo.getRealName() + " 查看了您的化验记录，并给出了诊疗结果：" + "\n");
        buffer.append("“" + content + "”" + "\n");
        buffer.append("化验日期:" + "" + datequery.getText() + "\n");
        buffer.append("--------------------------------------------------" + "\n");
        buffer.append("以上为自动通知，如有疑问请及时回复。");

        if (patientData != null) {
            String bmobUserName = patientData.getBmobUserName();
            if (bmobUserName != null) {
                message = EMMessage.createTxtSendMessage(buffer.toString(), patientData.getBmobUserName());
            }
        } else if (patientid != null) {
            message = EMMessage.createTxtSendMessage(buffer.toString(), "patient" + patientid);

        }
        if (message != null) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }


    /**
     * 诊断提示框
     */
    public void DivDiagnoseInfo() {
        // The raw list takes entry 0 and then every entry from index 4 on. For example, seven
        // entries give rows from indexes 0, 4, 5 and 6, so diagnoseInfos4 needs at least one
        // entry.
        List diagnoseInfos5 = new ArrayList<>();
        diagnoseInfos5.add(diagnoseInfos4.get(0));
        for (int i = 4; i < diagnoseInfos4.size(); i++) {
            diagnoseInfos5.add(diagnoseInfos4.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.selector_follow_end, null);
        builder.setView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("诊断");
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        Button btn_false = (Button) view.findViewById(R.id.btn_false);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        Button bt_manual = (Button) view.findViewById(R.id.bt_manual);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        final DiagnoseAdapter diagnoseAdapter = new DiagnoseAdapter();
        diagnoseAdapter.addData(diagnoseInfos5);
        rv_list.setAdapter(diagnoseAdapter);
        // Clears every row's choice flag before showing, so flags left on these same items by an
        // earlier dialog on this screen do not start out selected.
        for (int j = 0; j < diagnoseAdapter.getData().size(); j++) {
            diagnoseAdapter.getData().get(j).setChoice(false);
        }
        // The dialog is stored in dia_select so that OnDiagnose and the manual button can close
        // it. Submit keeps it open until the server answers.
        dia_select = builder.show();
        btn_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the flags before dismissing, so the next opening starts with
                // nothing chosen.
                for (int j = 0; j < diagnoseAdapter.getData().size(); j++) {
                    diagnoseAdapter.getData().get(j).setChoice(false);
                }
                dia_select.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each chosen row becomes a MultiSelectDiagnoseInfo holding its description and
                // its primary id as a string, and the rows keep adapter order.
                StringBuffer stringBuffer = new StringBuffer();
                List<MultiSelectDiagnoseInfo> list = new ArrayList<>();
                for (int i = 0; i < diagnoseAdapter.getData().size(); i++) {
                    if (diagnoseAdapter.getData().get(i).isChoice()) {
                        MultiSelectDiagnoseInfo multiSelectDiagnoseInfo = new MultiSelectDiagnoseInfo(diagnoseAdapter.getData().get(i).getDescription(), diagnoseAdapter.getData().get(i).getPrimaryid() + "");
                        list.add(multiSelectDiagnoseInfo);
                    }
                }
                // With no selection it only shows a prompt. Otherwise the descriptions are joined
                // with commas and the trailing comma is removed before the chat text is built.
                if (list.size() > 0 && list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        stringBuffer.append(list.get(i).getDiagnoseContent() + ",");
                    }
                    // The chat message is sent before the request, and the selection goes to the
                    // server as a fastjson array. issubmit then blocks repeat submits until
                    // OnDiagnose.
                    if (issubmit) {
                        SendMessage(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                        String strJson = JSON.toJSONString(list);
                        recordListPresenter.LXT_AddMoreDiagnoseInfo(patientid, datequery.getText() + " 00:00:00", strJson);
                        issubmit = false;
                    }
                } else {
                    msg("请选择诊断内容!");
                }
            }
        });

        bt_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the selector before asking for free text. This path sends no chat message
                // and does not use issubmit.
                dia_select.dismiss();
                final EditText et = new EditText(RecordListActivity.this);
                new AlertDialog.Builder(RecordListActivity.this).setTitle("请输入内容").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                input = et.getText().toString();
                                if (input.equals("")) {
                                    Toast.makeText(getApplicationContext(), "输入内容不能为空！" + input, Toast.LENGTH_LONG).show();
                                } else {
                                    List<MultiSelectDiagnoseInfo> list = new ArrayList<>();
                                    // The typed text is submitted as one item with the fixed id
                                    // "50", in the same JSON list format as the multi-select
                                    // submit.
                                    MultiSelectDiagnoseInfo multiSelectDiagnoseInfo = new MultiSelectDiagnoseInfo(input, "50");
                                    list.add(multiSelectDiagnoseInfo);
                                    String strJson = JSON.toJSONString(list);
                                    recordListPresenter.LXT_AddMoreDiagnoseInfo(patientid, datequery.getText() + " 00:00:00", strJson);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * 类型
     *
     * @param Status
     */
    public void Diagnosestatus(String Status) {
        // Shows the given text with a "建议" button that opens the suggestion list and a cancel
        // button. Both buttons close through alertDialog3, which is assigned before show.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("建议");
        builder.setMessage(Status);
        // 打开建议列表
        builder.setPositiveButton("建议", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Diagnose();
                alertDialog3.dismiss();
            }
        });

        // 取消
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                alertDialog3.dismiss();

            }
        });
        alertDialog3 = builder.create();
        alertDialog3.show();
    }

    /**
     * Fills the result dialog from getpatientsing. Each field is set only when its value is
     * non-empty, so empty values keep the layout's defaults. The cover is loaded by Glide from
     * PublicConstant.PHOTOSURLS followed by the cover path.
     */
    void showresult() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_diagnose, null);
        builder.setView(view);
        ImageView headimg = (ImageView) view.findViewById(R.id.headimg);
        TextView doctorname = (TextView) view.findViewById(R.id.doctorname);
        TextView diagnosedes = (TextView) view.findViewById(R.id.diagnosedes);
        if (getpatientsing != null) {
            if (getpatientsing.getCover() != null && getpatientsing.getCover().length() > 0) {
                Glide.with(this).load(PublicConstant.PHOTOSURLS + getpatientsing.getCover()).crossFade().into(headimg);
            }

            if (getpatientsing.getRelName() != null && getpatientsing.getRelName().length() > 0) {
                doctorname.setText(getpatientsing.getRelName());
            }

            if (getpatientsing.getContent() != null && getpatientsing.getContent().length() > 0) {
                diagnosedes.setText(getpatientsing.getContent());
            }
        }

        TextView golist = (TextView) view.findViewById(R.id.golist);

        golist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field dialog is assigned at the end of this method. The click handlers run
                // only after the dialog is shown, so the field is set by then.
                dialog.dismiss();
                LifecycleActivity_.intent(RecordListActivity.this).patientData(patientData).AGES(ages).patientID(ReceiverPatientid).start();

            }
        });

        TextView redo = (TextView) view.findViewById(R.id.redo);
        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo closes the result and reopens the suggestion option list, so a new
                // suggestion can be added even when diagnose == 1.
                if (dialog != null) {
                    dialog.dismiss();
                    Diagnose();
                }
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        // The reference is kept so that the golist and redo handlers can dismiss this dialog.
        dialog = builder.show();
    }

    /**
     * 添加自订事件
     */
    public void AddEvent() {
        if (new CalendarDay() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_addincident, null);
            builder.setView(view);
            final EditText input = (EditText) view.findViewById(R.id.input);
            final SelectDateWidget eventdata = (SelectDateWidget) view.findViewById(R.id.eventdata);
            final RadioButton event1 = (RadioButton) view.findViewById(R.id.event1);
            final RadioButton event2 = (RadioButton) view.findViewById(R.id.event2);
            final RadioButton status0 = (RadioButton) view.findViewById(R.id.status0);
            final RadioButton status1 = (RadioButton) view.findViewById(R.id.status1);
            // The event time defaults to the current date at midnight. The SelectDateWidget can
            // change it, and eventdata.getText() is what gets submitted.
            eventdata.setText(datequery.getText() + " 00:00:00");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The content is trimmed before the check, so text made only of spaces is
                    // rejected with a message and nothing is sent.
                    String inputcontent = input.getText().toString().trim();
                    if (inputcontent == null || inputcontent.length() < 1) {
                        msg("添加失败，事件内容必须填写");
                    } else {
                        // Any selection other than event1 maps to event 1, even when no radio
                        // button is checked.
                        if (event1.isChecked()) {
                            event = 0;
                        } else {
                            event = 1;
                        }
                        // The mapping is inverted: status0 checked gives status 1, and anything
                        // else gives 0.
                        if (status0.isChecked()) {
                            status = 1;
                        } else {
                            status = 0;
                        }
                        // Values go to the presenter as strings. OnEvent shows the banner once the
                        // server reports success.
                        recordListPresenter.AddEvent(patientid, "" + event, "" + status, inputcontent, eventdata.getText());
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.show();
        }
    }

    /**
     * 事件
     */
    @Click(R.id.record_tv_lookincident)
    public void record_tv_lookincident() {
        // Opens the same lifecycle screen as the other banners, passing ReceiverPatientid as the
        // patient id.
        ViseLog.d(ReceiverPatientid);
        LifecycleActivity_.intent(RecordListActivity.this).patientData(patientData).AGES(ages).patientID(ReceiverPatientid).start();

    }

    /**
     * The date button closes this screen rather than opening a picker.
     */
    @Click(R.id.bt_date)
    public void bt_date() {
        finish();
    }

    /**
     * Handles a date coming back from another screen. It updates the widget, fragemnttime and
     * titime, re-sends the three requests, then posts TestTimeEVent with the new date, where
     * onDateChanged posts TestEvent instead.
     */
    @Subscribe
    public void Ontesttime(TimeEvent ontesttime) {
        if (ontesttime != null && ontesttime.getOnbackTime() != null) {
            ViseLog.d("1");
            datequery.setText(ontesttime.getOnbackTime());
            fragemnttime = datequery.getText();
            titime = ontesttime.getOnbackTime();
            recordListPresenter.GetDiagnosisList(patientid, datequery.getText());
            recordListPresenter.GetEventList("" + doctorinfo.getId(), patientid, datequery.getText(), datequery.getText());
            recordListPresenter.GetRecentTroubleData(patientid, datequery.getText());
            ViseLog.d("titime" + titime + datequery.getText());
            EventBus.getDefault().post(
                    new TestTimeEVent(datequery.getText()));
        }
    }

    /**
     * These presenter callbacks have no action on this screen.
     */
    @Override
    public void OnSuccess(AnotherResult<GetUserLatestMessage> result) {

    }

    @Override
    public void OnTroubleDetail(GetPatientSingleTroubleDetail getPatientSingleTroubleDetail) {

    }

    @Override
    public void OndDefeated(String s) {

    }

    @Override
    public void OnChangedDefeated(String s) {

    }

    /**
     * Runs after LXT_SendMessage succeeds. It confirms, sends the patient the chat text "复查" and
     * closes the review dialog in dia, which OnLatestMessageTime opened.
     */
    @Override
    public void OnSendSuccess(String result) {
        msg("成功");
        Send_suggest_Message("复查");
        dia.dismiss();
    }

    /**
     * The message-status reply from the initView update is only logged.
     */
    @Override
    public void OnChangeMessageStatus(String result) {
        ViseLog.d("成功!");
    }

    @Override
    public void OnSendDefeated(String s) {

    }

    @Override
    public void OnVisitinfo(GetAmendVisitInfo getAmendVisitInfo) {

    }

    /**
     * Closes the progress dialog that Diagnose opened for the latest-message request, so a failure
     * does not leave it showing.
     */
    @Override
    public void OnDefeated(String s) {
        dissDialog();
    }

    @Override
    public void OnDataNum(DataStateResult result) {

    }

    /**
     * Second half of the review-notice flow started from Diagnose slot 3. It closes the progress
     * dialog, then opens the review dialog with the first returned message, if there is one.
     */
    @Override
    public void OnLatestMessageTime(AnotherResult<UserLatestMessage> result) {
        dissDialog();
        UserLatestMessage userLatestMessage = null;
        if (result.getList().size() > 0) {
            userLatestMessage = result.getList().get(0);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_fuzhen, null);
        final ThreeTextViewWidget th_fzuhentime = (ThreeTextViewWidget) view.findViewById(R.id.th_fzuhentime);
        Button btn_false = (Button) view.findViewById(R.id.btn_false);
        Button btn_true = (Button) view.findViewById(R.id.btn_true);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        builder.setView(view);
        // The dialog is kept in dia so that the cancel button and OnSendSuccess can close it.
        dia = builder.show();


        // Shows the first 10 characters of the first message's log time as the last contact date.
        // With an empty list the text view keeps its layout default.
        if (userLatestMessage != null) {
            tv_time.setText(result.getList().get(0).getLogTime().substring(0, 10));
        }


        // Tapping the time widget offers the choose_date list, and goToSelectPicture turns the
        // chosen index into reviewTime.
        th_fzuhentime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getSelectDialog(RecordListActivity.this, "请选择时间",
                        RecordListActivity.this.getResources().getStringArray(R.array.choose_date),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                goToSelectPicture(th_fzuhentime, which);
                            }
                        }).show();
            }
        });
        btn_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() never returns null, so only the length test can fail here. A non-empty
                // label lets the current reviewTime be sent with LXT_SendMessage, and
                // OnSendSuccess handles the reply.
                if (th_fzuhentime.getText().toString().trim() != null && th_fzuhentime.getText().length() > 0) {
                    patientinfosPresenter.LXT_SendMessage(patientid, reviewTime);
                } else {
                    msg("请选择复查时间");
                }
            }
        });
    }
}
