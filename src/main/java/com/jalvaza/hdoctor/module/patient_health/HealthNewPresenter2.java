/*
 * Loads a patient's health timeline from the server and turns it into display rows for a
 * RecyclerView, fifteen dates per page. healthList resets state, sends the date range and type
 * filter, and splits the reply into single-date maps in mapArrayList. It then renders the first
 * page and installs a scroll listener that renders the next page whenever the list reaches its
 * bottom. iteratorArray appends year header rows and one content row per record kind into
 * healthData, the same list handed to the adapter in initData, so only view.refreshList is called
 * afterwards. setTime and setType change the filter fields and call healthList again. initData
 * must run before healthList, because clearData uses the handler that initData creates.
 */
package com.jalvaza.hdoctor.module.patient_health;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.patient.HealthNetBean;
import com.jalvaza.hdoctor.bean.patient.HealthNewBean;
import com.jalvaza.hdoctor.utils.DialogManager;
import com.jalvaza.hdoctor.widget.StickHeaderDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.DateUtil;
import lib.quasar.util.SpannableUtil;

import okhttp3.RequestBody;

public class HealthNewPresenter2 implements BasePresenter {
    private final String TAG = "HealthNewPresenterTAG";
    /**
     * Server type codes; setType maps each menu label to the element at the same index, and the
     * first one is the default.
     */
    private final String[] typeValues = {"all", "medical_history", "diagnose", "edit_record", "event", "specialEvent"};
    private String patientId;
    private String patientName;
    private String healthType = typeValues[0];
    //2000年1月1日
    private String beginDate = BaseApp.getResource().getString(R.string.http_date, String.valueOf(2000), String.valueOf(1), String.valueOf(1));
    /**
     * Range end; this default and every preset range in setTime take it from getSecond(), while a
     * custom range ends at 23:59:59 of its end day.
     */
    private String endDate = getSecond();
    //key时间  value当日信息
    private ArrayList<Map<String, HealthNetBean>> mapArrayList = new ArrayList<>();
    //一次请求一页15条数据
    // 第一次请求从这个下表开始
    int startIndex = 0;
    //一次的数量
    private final int COUNT = 15;
    private HealthNewAdapter healthNewAdapter;
    /**
     * Shared with the adapter by reference through setHealthNewBeans, so it is only cleared and
     * appended to, never reassigned.
     */
    private final ArrayList<HealthNewBean> healthData = new ArrayList<>();
    /**
     * Stored by healthList and reused by setTime and setType when they reload; it stays null until
     * healthList has run once.
     */
    private Context context;
    /**
     * Created in initData with the no-argument constructor, so it posts to the looper of the
     * thread that called initData; it is null before then.
     */
    Handler mHandler;


    /**
     * Builds a fresh adapter wired to the view, the patient and the shared healthData list, and
     * adds a sticky-header decoration; calling it again adds another decoration to the same
     * recycler.
     */
    public void initData(HealthNewView view, RecyclerView recycler) {
        healthNewAdapter = new HealthNewAdapter();
        healthNewAdapter.setBaseView(view);
        healthNewAdapter.setPatientId(patientId);
        healthNewAdapter.setPatientName(patientName);
        view.setRecycler(recycler, healthNewAdapter, new CrashLinearLayoutManager(BaseApp.getContext()));
        recycler.addItemDecoration(new StickHeaderDecoration(recycler));
        healthNewAdapter.setHealthNewBeans(healthData);
        mHandler = new Handler();
    }

    /**
     * Resets paging and rebuilds the timeline from scratch. Each call also replaces the scroll
     * listener on the recycler.
     */
    public void healthList(HealthNewView view, RecyclerView recycler, Context context) {
        // clearData needs mHandler, so initData must already have run; it also drops any page
        // build still waiting in the handler.
        clearData();
        // Paging restarts at the first date; the response callback renders from this index.
        startIndex = 0;
        this.context = context;
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientid", patientId);
        map.put("begin_date", beginDate);
        map.put("end_date", endDate);
        map.put("number", "200");
        map.put("user_type", "2");
        map.put("type", healthType);

        // The loading dialog is dismissed in modelSucc on both the empty and the filled path.
        DialogManager.showNoAutoDismissDialog(context);
        RequestBody params = createParams(map, "00030005");
        //key时间
        Observable<HttpResult<Map<String, HealthNetBean>>> req = HttpClient.Companion.getSingleHolder().getHttpService().listHealth(params);
        request(req, new OnModelAcceptChangeListener<Map<String, HealthNetBean>>() {
            @Override
            public void modelSucc(Map<String, HealthNetBean> map, String tag) {
                // An empty or null result only refreshes the now-cleared list and dismisses the
                // loading dialog.
                if (map == null || map.size() == 0) {
                    view.refreshList(recycler);
                    DialogManager.dismissNoAutoDismissDialog();
                    return;
                }
                // Each date entry becomes its own single-entry map so pages can be cut by index;
                // their order is the iteration order of the received map.
                for (Map.Entry<String, HealthNetBean> item : map.entrySet()) {
                    //key时间  value当日信息
                    Map<String, HealthNetBean> itemMap = new HashMap<>();
                    itemMap.put(item.getKey(), item.getValue());
                    mapArrayList.add(itemMap);
                }
                // Renders the first COUNT dates and moves startIndex past them.
                iteratorArray(startIndex, COUNT);
                view.refreshList(recycler);
                DialogManager.dismissNoAutoDismissDialog();
            }
        });

        //滑动监听时加载数据，
        if (scrollListener != null) recycler.removeOnScrollListener(scrollListener);
        // The previous listener was removed just above, so repeated reloads never stack listeners
        // that would each load another page per scroll.
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // at the bottom; every onScrolled call in that state posts another page build.
                if (!rv.canScrollVertically(1)) {
                    DialogManager.showNoAutoDismissDialog(context);
                    // The page is built in a runnable posted through mHandler, as are the refresh
                    // and the dialog calls.
                    thread2 = new Thread(() -> {
                        // The start time lets the dialog stay visible for a moment even when the
                        // page builds quickly.
                        long currentTime = System.currentTimeMillis();
                        iteratorArray(startIndex, COUNT);
                        mHandler.post(() -> {
                            view.refreshList(recycler);
                            long dTime = System.currentTimeMillis() - currentTime;
                            // Example: a page built in 200 ms has its dialog dismissed 1000 ms
                            // after the refresh; one taking 1500 ms has it dismissed at once.
                            if (dTime < 1000) {
                                mHandler.postDelayed(() -> DialogManager.dismissNoAutoDismissDialog(), 1000);
                            } else DialogManager.dismissNoAutoDismissDialog();
                        });
                    });
                    // thread2 is never started as a thread; the handler runs its run() as a plain
                    // Runnable on its own looper, and the field keeps it so clearData can cancel
                    // it while it is pending.
                    mHandler.post(thread2);
                }
            }
        };
        recycler.addOnScrollListener(scrollListener);

        // Clears the parameter map once createParams has been called with it; the callback's map
        // parameter is a different object.
        map.clear();
    }

    /**
     * Empties both the date list and the rendered rows, and removes a pending page build posted as
     * thread2; mHandler must be non-null.
     */
    public void clearData() {
        mapArrayList.clear();
        healthData.clear();
        mHandler.removeCallbacks(thread2);
    }

    /**
     * 遍历数组，获取数据
     */
    final void iteratorArray(int startIndex, int COUNT) {
        // The local startIndex and COUNT shadow the fields; only the field is advanced at the end.
        int endIndex = startIndex + COUNT;
        int lastIndex = mapArrayList.size();
        // Clamps the page to the dates present. Example: with 20 dates and startIndex 15, endIndex
        // 30 is cut to 20, so indices 15 to 19 are rendered; with startIndex at or past the size
        // the loop does nothing.
        if (endIndex > lastIndex) endIndex = lastIndex;
        for (int i = startIndex; i < endIndex; i++) {
            for (Map.Entry<String, HealthNetBean> entry : mapArrayList.get(i).entrySet()) {
                // Entries with a null entry, an empty date key or a null value are skipped without
                // adding any row.
                if (entry == null) continue;
                String dateKey = entry.getKey();
                if (TextUtils.isEmpty(dateKey)) continue;
                HealthNetBean healthNetBean = entry.getValue();
                if (healthNetBean == null) continue;
                Log.d(TAG, "iteratorArray : value.getAge() " + healthNetBean.getAge() + "date  " + dateKey);
                // A year header row (item type 1) is only considered when the day carries an age;
                // without one, no header is added even if the year changes.
                if (!TextUtils.isEmpty(healthNetBean.getAge())) {
                    // 时间分组显示  第一条数据加入
                    if (healthData.size() == 0) {
                        // When the list is empty, the first row is a header carrying the day's age
                        // and date.
                        HealthNewBean healthNewBean = new HealthNewBean();
                        healthNewBean.setContentAge(healthNetBean.getAge());
                        healthNewBean.setContentDate(dateKey);
                        healthNewBean.setItemType(1);
                        healthData.add(healthNewBean);
                    } else {
                        //获取list中最后一条数据的时间判断当前数据时间是否有变化.
                        HealthNewBean lastData = healthData.get(healthData.size() - 1);
                        // 判断年份是否变化
                        if (!lastData.getContentDate().substring(0, 5).equals(dateKey.substring(0, 5))) {
                            // Reached when the first five characters of the last row's date differ
                            // from those of dateKey; content rows also carry their date, so the
                            // comparison is with the previous day shown. Both keys must be at
                            // least five characters long, or substring throws.
                            HealthNewBean healthNewBean = new HealthNewBean();
                            healthNewBean.setContentAge(healthNetBean.getAge());
                            healthNewBean.setContentDate(dateKey);
                            healthNewBean.setItemType(1);
                            healthData.add(healthNewBean);
                        }
                    }
                }

                // getEvent and the other list getters below have isEmpty called on them directly,
                // so each must return a non-null list.
                ArrayList<HealthNetBean.EventBean> event = healthNetBean.getEvent();
                if (!event.isEmpty()) {
                    // One row of item type 2 holds every event of the day; a day's rows follow in
                    // the order events, special events (3), edit records (4), diagnoses (5),
                    // medical histories (6).
                    HealthNewBean eventInfoBean = new HealthNewBean();
                    eventInfoBean.setItemType(2);
                    eventInfoBean.setContentDate(dateKey);
                    // Each event adds an editor line, then the symptom name, the duration and an
                    // optional description, and ends with newline().
                    for (HealthNetBean.EventBean eventBean : event) {
                        // 编辑类型  医生类型(1)  患者自身(2)
                        if (eventBean.getEditor_type() == 1) {
                            // A doctor entry shows the name with the doctor suffix, plus the
                            // hospital in parentheses when present; any other editor type shows
                            // the self label.
                            SpannableUtil.append(eventBean.getDoctor_name() + "医生", BaseApp.getColors(R.color.color_black));
                            if (TextUtils.isEmpty(eventBean.getHospital_name())) {
                                SpannableUtil.append("");
                            } else {
                                SpannableUtil.append("(" + eventBean.getHospital_name() + ")", BaseApp.getColors(R.color.gray_color_text));
                            }
                        } else {
                            SpannableUtil.append("本人", BaseApp.getColors(R.color.color_black));
                        }
                        SpannableUtil.newline();
                        SpannableUtil.append("不适症状", BaseApp.getColors(R.color.color_bg_theme));
                        SpannableUtil.append(eventBean.getEvent_name(), BaseApp.getColors(R.color.color_black));
                        SpannableUtil.append("\t");
                        SpannableUtil.append("不适时长", BaseApp.getColors(R.color.color_bg_theme));
                        // A duration of 0 shows the over-five-days label; any other value shows
                        // the number with the day unit, so 3 gives 3天.
                        if (eventBean.getDuration_length() == 0) {
                            SpannableUtil.append("5天以上", BaseApp.getColors(R.color.gray_color_text));
                        } else {
                            SpannableUtil.append(eventBean.getDuration_length() + "天", BaseApp.getColors(R.color.gray_color_text));
                        }
                        if (TextUtils.isEmpty(eventBean.getDescription())) {
                            SpannableUtil.append("");
                        } else {
                            SpannableUtil.append("\t");
                            SpannableUtil.append("症状描述", BaseApp.getColors(R.color.color_bg_theme));
                            SpannableUtil.append(eventBean.getDescription(), BaseApp.getColors(R.color.gray_color_text));
                        }
                        // 换行
                        SpannableUtil.newline();
                    }
                    // Text for all of the day's events is accumulated in the static SpannableUtil
                    // builder and read back with build().
                    SpannableStringBuilder res = new SpannableStringBuilder();
                    res.append(SpannableUtil.build());
                    if (!TextUtils.isEmpty(res)) {
                        // Drops the last character, after the closing newline() of the last event;
                        // an empty result leaves the row without content, but the row is still
                        // added.
                        eventInfoBean.setContent(res.replace(res.length() - 1, res.length(), ""));
                    }
                    healthData.add(eventInfoBean);
                }

                ArrayList<HealthNetBean.SpecialEventBean> specialEvent = healthNetBean.getSpecialEvent();
                if (!specialEvent.isEmpty()) {
                    // Same layout as the event row, built from the special-event list with item
                    // type 3.
                    HealthNewBean specialEventInfoBean = new HealthNewBean();
                    specialEventInfoBean.setItemType(3);
                    specialEventInfoBean.setContentDate(dateKey);
                    for (HealthNetBean.SpecialEventBean specialEventBean : specialEvent) {
                        // 编辑类型  医生类型(1)  患者自身(2)
                        if (specialEventBean.getEditor_type() == 1) {
                            SpannableUtil.append(specialEventBean.getDoctor_name() + "医生", BaseApp.getColors(R.color.color_black));
                            if (TextUtils.isEmpty(specialEventBean.getHospital_name())) {
                                SpannableUtil.append("");
                            } else {
                                SpannableUtil.append("(" + specialEventBean.getHospital_name() + ")", BaseApp.getColors(R.color.gray_color_text));
                            }
                        } else {
                            SpannableUtil.append("本人", BaseApp.getColors(R.color.color_black));
                        }
                        SpannableUtil.newline();
                        SpannableUtil.append("不适症状", BaseApp.getColors(R.color.color_bg_theme));
                        SpannableUtil.append(specialEventBean.getEvent_name(), BaseApp.getColors(R.color.color_black));
                        SpannableUtil.append("\t");
                        SpannableUtil.append("不适时长", BaseApp.getColors(R.color.color_bg_theme));
                        if (specialEventBean.getDuration_length() == 0) {
                            SpannableUtil.append("5天以上", BaseApp.getColors(R.color.gray_color_text));
                        } else {
                            SpannableUtil.append(specialEventBean.getDuration_length() + "天", BaseApp.getColors(R.color.gray_color_text));
                        }
                        if (TextUtils.isEmpty(specialEventBean.getDescription())) {
                            SpannableUtil.append("");
                        } else {
                            SpannableUtil.append("\t");
                            SpannableUtil.append("症状描述", BaseApp.getColors(R.color.color_bg_theme));
                            SpannableUtil.append(specialEventBean.getDescription(), BaseApp.getColors(R.color.gray_color_text));
                        }
                        // 换行
                        SpannableUtil.newline();
                    }
                    SpannableStringBuilder res = new SpannableStringBuilder();
                    res.append(SpannableUtil.build());
                    if (!TextUtils.isEmpty(res)) {
                        specialEventInfoBean.setContent(res.replace(res.length() - 1, res.length(), ""));
                    }
                    healthData.add(specialEventInfoBean);
                }

                ArrayList<HealthNetBean.EditRecordBean> editRecord = healthNetBean.getEdit_record();
                if (!editRecord.isEmpty()) {
                    // Edit-record rows (type 4) show the editor, then the edit content; a doctor
                    // with no name falls back to the bare doctor label.
                    HealthNewBean editRecordBean = new HealthNewBean();
                    editRecordBean.setItemType(4);
                    editRecordBean.setContentDate(dateKey);
                    for (HealthNetBean.EditRecordBean eventBean : editRecord) {
                        // 编辑类型  医生类型(1)  患者自身(2)
                        if (eventBean.getEditortype() == 1) {
                            if (TextUtils.isEmpty(eventBean.getEditname())) {
                                SpannableUtil.append("医生", BaseApp.getColors(R.color.color_black));
                            } else {
                                SpannableUtil.append(eventBean.getEditname() + "医生", BaseApp.getColors(R.color.color_black));
                            }
                            if (TextUtils.isEmpty(eventBean.getHospital())) {
                                SpannableUtil.append("");
                            } else {
                                SpannableUtil.append("(" + eventBean.getHospital() + ")", BaseApp.getColors(R.color.gray_color_text));
                            }
                            SpannableUtil.newline();
                            if (TextUtils.isEmpty(eventBean.getEditcontent())) {
                                SpannableUtil.append("");
                            } else {
                                SpannableUtil.append(eventBean.getEditcontent(), BaseApp.getColors(R.color.gray_color_text));
                            }
                        } else {
                            SpannableUtil.append("本人", BaseApp.getColors(R.color.color_black));
                            SpannableUtil.newline();
                            if (TextUtils.isEmpty(eventBean.getEditcontent())) {
                                SpannableUtil.append("");
                            } else {
                                SpannableUtil.append(eventBean.getEditcontent(), BaseApp.getColors(R.color.gray_color_text));
                            }
                        }

                        // 换行
                        SpannableUtil.newline();
                    }
                    SpannableStringBuilder res = new SpannableStringBuilder();
                    res.append(SpannableUtil.build());
                    if (!TextUtils.isEmpty(res)) {
                        editRecordBean.setContent(res.replace(res.length() - 1, res.length(), ""));
                    }
                    healthData.add(editRecordBean);
                }

                ArrayList<HealthNetBean.DiagnoseBean> diagnoseBeans = healthNetBean.getDiagnose();
                if (!diagnoseBeans.isEmpty()) {
                    // Diagnosis rows (type 5) show the doctor and hospital, then the content
                    // prefixed by the suggestion label for type 1 and the diagnosis label for any
                    // other type; empty content adds nothing after the doctor line.
                    HealthNewBean diagnoseInfoBean = new HealthNewBean();
                    diagnoseInfoBean.setItemType(5);
                    diagnoseInfoBean.setContentDate(dateKey);
                    for (HealthNetBean.DiagnoseBean eventBean : diagnoseBeans) {
                        if (TextUtils.isEmpty(eventBean.getDoctor_name())) {
                            SpannableUtil.append("医生", BaseApp.getColors(R.color.color_black));
                        } else {
                            SpannableUtil.append(eventBean.getDoctor_name() + "医生", BaseApp.getColors(R.color.color_black));
                        }
                        if (TextUtils.isEmpty(eventBean.getHospital_name())) {
                            SpannableUtil.append("");
                        } else {
                            SpannableUtil.append("(" + eventBean.getHospital_name() + ")", BaseApp.getColors(R.color.gray_color_text));
                        }
                        SpannableUtil.newline();
                        if (TextUtils.isEmpty(eventBean.getDiagnose_content())) {
                            SpannableUtil.append("");
                        } else if (eventBean.getDiagnose_type() == 1) {
                            //诊断类型（1 建议；2 诊断）
                            SpannableUtil.append("建议", BaseApp.getColors(R.color.gray_color_text));
                            SpannableUtil.append(eventBean.getDiagnose_content(), BaseApp.getColors(R.color.gray_color_text));
                        } else {
                            SpannableUtil.append("诊断", BaseApp.getColors(R.color.gray_color_text));
                            SpannableUtil.append(eventBean.getDiagnose_content(), BaseApp.getColors(R.color.gray_color_text));
                        }
                        // 换行
                        SpannableUtil.newline();
                    }
                    SpannableStringBuilder res = new SpannableStringBuilder();
                    res.append(SpannableUtil.build());
                    if (!TextUtils.isEmpty(res)) {
                        diagnoseInfoBean.setContent(res.replace(res.length() - 1, res.length(), ""));
                    }
                    healthData.add(diagnoseInfoBean);
                }

                ArrayList<HealthNetBean.MedicalHistoryBean> medicalHistoryBeans = healthNetBean.getMedical_history();
                if (!medicalHistoryBeans.isEmpty()) {
                    HealthNewBean medicalHistoryInfoBean = new HealthNewBean();
                    medicalHistoryInfoBean.setItemType(6);
                    medicalHistoryInfoBean.setContentDate(dateKey);
                    for (HealthNetBean.MedicalHistoryBean eventBean : medicalHistoryBeans) {
                        // A null title is concatenated as the text null after the label, while a
                        // null JSON content becomes an empty string.
                        SpannableUtil.append("病历标题" + eventBean.getMedical_title(), BaseApp.getColors(R.color.color_black));
                        SpannableUtil.newline();
                        SpannableUtil.append(eventBean.getJson_content() != null ? eventBean.getJson_content() : "", BaseApp.getColors(R.color.gray_color_text));
                        // 换行
                        SpannableUtil.newline();
                    }
                    SpannableStringBuilder res = new SpannableStringBuilder();
                    res.append(SpannableUtil.build());
                    if (!TextUtils.isEmpty(res)) {
                        medicalHistoryInfoBean.setContent(res.replace(res.length() - 1, res.length(), ""));
                    }
                    healthData.add(medicalHistoryInfoBean);
                }
            }
        }
        // Advances by the full COUNT even when fewer dates remained, so calls past the end keep
        // raising startIndex without adding rows.
        this.startIndex += COUNT;
    }


    /**
     * itemPosition 1 means a preset range label. Any other position expects a custom range of the
     * form "A至B", which is sent as "A 00:00:00" to "B 23:59:59". Reloads using the context stored
     * by the last healthList call.
     */
    public void setTime(HealthNewView view, RecyclerView recycler, String timeContent, int itemPosition, TextView timeBottom) {
        // Returns before any change when an argument is null or the label is empty.
        if (view == null || recycler == null) return;
        if (TextUtils.isEmpty(timeContent)) return;
        if (timeBottom == null) return;
        timeBottom.setText(timeContent);

        int TYPE_TIME = 1;
        // For presets, a label outside the six cases leaves both dates unchanged but still
        // reloads.
        if (itemPosition == TYPE_TIME) {
            switch (timeContent) {
                case "全部":
                    // The full-history preset restores the start the field is initialised with.
                    beginDate = BaseApp.getResource().getString(R.string.http_date, String.valueOf(2000), String.valueOf(1), String.valueOf(1));
                    endDate = getSecond();
                    break;
                case "一周":
                    beginDate = DateUtil.getWeekAgainDate();
                    endDate = getSecond();
                    break;
                case "两周":
                    beginDate = DateUtil.getTwoWeeksAgainDate();
                    endDate = getSecond();
                    break;
                case "一月":
                    beginDate = DateUtil.getOneMonthAgainDate();
                    endDate = getSecond();
                    break;
                case "三月":
                    beginDate = DateUtil.getThreeMonthAgainDate();
                    endDate = getSecond();
                    break;
                case "半年":
                    beginDate = DateUtil.gethalfYearAgainDate();
                    endDate = getSecond();
                    break;
            }
        } else {
            // Needs a "至" in timeContent. Without one, index 1 does not exist and an
            // ArrayIndexOutOfBoundsException is thrown. The end time is the last second of the
            // end day.
            beginDate = timeContent.split("至")[0] + " 00:00:00";
            endDate = timeContent.split("至")[1] + " 23:59:59";
        }
        // Reloads from the first page with the new range, reusing the stored context.
        healthList(view, recycler, context);
    }

    public void setType(HealthNewView view, RecyclerView recycler, String typeContent, TextView typeBottom) {
        if (view == null || recycler == null) return;
        if (TextUtils.isEmpty(typeContent)) return;
        if (typeBottom == null) return;
        typeBottom.setText(typeContent);

        // A label outside these cases keeps the previous type; the list is reloaded either way.
        switch (typeContent) {
            case "全部":
                healthType = typeValues[0];
                break;
            case "病历信息":
                healthType = typeValues[1];
                break;
            case "诊断信息":
                healthType = typeValues[2];
                break;
            case "调药信息":
                healthType = typeValues[3];
                break;
            case "患者事件":
                healthType = typeValues[4];
                break;
            case "特殊事件":
                healthType = typeValues[5];
                break;
        }
        // Restarts paging with the new type and the current date range.
        healthList(view, recycler, context);
    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * The adapter receives this value only in initData, so it must be set before that call;
     * healthList reads the current value on each request.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    /**
     * Like the patient id, copied to the adapter only in initData.
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    @Override
    public void recycler() {

    }

    /**
     * Last page-build runnable posted by the scroll listener; null until the first scroll to the
     * bottom.
     */
    Thread thread2;

    /**
     * Listener installed by the last healthList call, kept so the next call can remove it.
     */
    private RecyclerView.OnScrollListener scrollListener;
}
