/*
 * Loads a patient's health timeline from the server, filtered by date range and record type, and
 * shows it in a RecyclerView with sticky date headers, fifteen date entries at a time. initData
 * must run first: it builds the adapter around the shared healthData list and creates the Handler
 * that the background tasks and the failure callback post back through. healthList sends the
 * request. On success a pool task splits the returned map into one-entry maps in mapArrayList and
 * converts the first page with iteratorArray, and a scroll listener converts further pages when
 * the list reaches its bottom. setTime and setType change the filter fields and call healthList
 * again, and iteratorArray stops converting once the loading dialog is no longer showing.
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

public class HealthNewPresenter implements BasePresenter {
    private final String TAG = "HealthNewPresenterTAG";
    private String patientId;
    private String patientName;
    private Context context;
    /**
     * Request filter sent as type; it holds one of typeValues and is changed by setType.
     */
    private String healthType;
    /**
     * Bounds of the requested range, sent as begin_date and end_date; set by the initializer and
     * by setTime.
     */
    private String beginDate;
    private String endDate;
    private HealthNewAdapter healthNewAdapter;
    /**
     * Server values for the type filter. setType maps its six labels to these by index in this
     * order, and index 0 is the initial value.
     */
    private final String[] typeValues = {"all", "medical_history", "diagnose"
            , "edit_record", "event", "specialEvent"};
    /**
     * Created in initData. All list updates from pool tasks and from modelFail are posted through
     * it, so it must exist before any healthList callback runs.
     */
    Handler mHandler;
    /**
     * Latest page-loading task, replaced on each bottom-reached scroll event; kept so clearData
     * and the init task can pass it to the pool's remove.
     */
    Runnable runnable_array;//遍历实体
    /**
     * Latest task that rebuilds mapArrayList from a fresh response; kept so clearData can pass it
     * to the pool's remove.
     */
    Runnable runnable_init;
    /**
     * Kept so the next healthList call can detach it before adding a new one; otherwise each
     * reload would add another listener, and each bottom scroll would start one page task per
     * listener.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Both pool tasks hold this lock while they touch startIndex and mapArrayList, so a page task
     * cannot read the entry list while the init task is rebuilding it.
     */
    private final Object pageLock = new Object();
    {
        // These defaults match the 全部 choices of setType and setTime: type all, and a range from
        // the http_date string built for year 2000, month 1, day 1 up to getSecond().
        healthType = typeValues[0];
        beginDate = BaseApp.getResource().getString(R.string.http_date, String.valueOf(2000), String.valueOf(1), String.valueOf(1));
        endDate = getSecond();
    }

    /**
     * Must be called before healthList and after setPatientId and setPatientName, because the
     * adapter receives those values only here and the Handler used by later callbacks is created
     * here. The adapter is bound to healthData, which the load tasks then clear or fill before
     * calling refreshList.
     */
    public void initData(HealthNewView view, RecyclerView recycler) {
        healthNewAdapter = new HealthNewAdapter();
        healthNewAdapter.setBaseView(view);
        healthNewAdapter.setPatientId(patientId);
        healthNewAdapter.setPatientName(patientName);
        view.setRecycler(recycler, healthNewAdapter, new CrashLinearLayoutManager(BaseApp.getContext()));
        recycler.addItemDecoration(new StickHeaderDecoration(recycler));
        healthNewAdapter.setHealthNewBeans(healthData);
        // A Handler built without arguments binds to the current thread's Looper, so initData has
        // to run on a Looper thread such as the main thread.
        mHandler = new Handler();
    }

    /**
     * Response entries, one single-key map per date key, in the iteration order of the response
     * map; iteratorArray pages over this list by position.
     */
    ArrayList<Map<String, HealthNetBean>> mapArrayList = new ArrayList<>();

    /**
     * Sends the list request with the current patientId, date range and type, and stores the
     * context that later setTime and setType reloads reuse. The loading dialog is shown here and
     * closed on every outcome. It also replaces the bottom-of-list scroll listener, so it serves
     * as the single entry point for a reload.
     */
    public void healthList(final HealthNewView view, final RecyclerView recycler, final Context context) {
        this.context = context;
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientid", patientId);
        map.put("begin_date", beginDate);
        map.put("end_date", endDate);
        // Fixed request values: number 200 and user_type 2, both passed as strings.
        map.put("number", "200");
        map.put("user_type", "2");
        map.put("type", healthType);
        DialogManager.showNoAutoDismissDialog(context);
        RequestBody params = createParams(map, "00030005");
        Observable<HttpResult<Map<String, HealthNetBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().listHealth(params);
        request(observable, new OnModelAcceptChangeListener<Map<String, HealthNetBean>>() {
            // A null or empty map ends the load at once. Otherwise the conversion work moves to a
            // pool task, and only its finished first page reaches the list.
            @Override
            public void modelSucc(final Map<String, HealthNetBean> result, String resultCode) {
                // With no data, the list is cleared and refreshed and the dialog closed.
                if (result == null || result.size() == 0) {
                    // clearData empties healthData before refreshList, so the list shows nothing,
                    // and it also hands both tasks to the pool's remove.
                    clearData();
                    view.refreshList(recycler);
                    recycler.scrollToPosition(0);
                    DialogManager.dismissNoAutoDismissDialog();
                    return;
                }
                // Rebuilds the paging state from scratch (index 0, the entry list and the first
                // page), all under pageLock so no page task can interleave.
                runnable_init = new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<HealthNewBean> page;
                        synchronized (pageLock) {
                        startIndex = 0;
                        mapArrayList.clear();
                        // runnable_array is passed to the pool's remove before the entries are
                        // rebuilt, as clearData also does.
                        ThreadManager.getThreadlPool().remove(runnable_array);
                        // Splitting the response into one-entry maps lets iteratorArray address
                        // entries by position. For example, three date keys give three maps, and a
                        // single page of 15 covers all of them.
                        for (Map.Entry<String, HealthNetBean> entry : result.entrySet()) {
                            Map<String, HealthNetBean> healthNetBeanMap = new HashMap<>();
                            healthNetBeanMap.put(entry.getKey(), entry.getValue());
                            mapArrayList.add(healthNetBeanMap);
                        }
                        // iteratorArray(0) always leaves startIndex at 15 here, so the first
                        // scroll to the bottom asks for entries 15 to 29.
                        page = iteratorArray(0);
                        }
                        // The built page is handed to the Handler thread, which replaces
                        // healthData instead of appending to it, since this is a new query.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                healthData.clear();
                                healthData.addAll(page);
                                view.refreshList(recycler);
                                recycler.scrollToPosition(0);
                                DialogManager.dismissNoAutoDismissDialog();
                            }
                        });
                    }
                };
                ThreadManager.getThreadlPool().execute(runnable_init);
            }

            // On failure the current list is kept; it is only redrawn and scrolled to the top
            // before the dialog closes.
            @Override
            public void modelFail() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.refreshList(recycler);
                        recycler.scrollToPosition(0);
                        DialogManager.dismissNoAutoDismissDialog();
                    }
                });
            }
        });

        // Only the listener set by the previous healthList call is detached, which leaves one live
        // listener per presenter.
        if (scrollListener != null) {
            recycler.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down. Every
                // onScrolled event in that state shows the dialog again and queues another page
                // task.
                if (!recyclerView.canScrollVertically(1)) {
                    DialogManager.showNoAutoDismissDialog(context);
                    runnable_array = new Runnable() {
                        @Override
                        public void run() {
                            // The start time is captured so the dialog can be kept up for a
                            // minimum period below.
                            long startTime = System.currentTimeMillis();
                            final ArrayList<HealthNewBean> page;
                            synchronized (pageLock) {
                                // Reads startIndex under the lock, and iteratorArray advances it
                                // before returning.
                                page = iteratorArray(startIndex);
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Appends instead of replacing, so pages build up after the
                                    // first one set by the init task.
                                    healthData.addAll(page);
                                    view.refreshList(recycler);
                                    // If the page is posted less than a second after its task
                                    // started, the dialog stays up for another 1000 ms. For
                                    // example, a task done in 300 ms closes the dialog about 1.3 s
                                    // after it started. Slower tasks close it at once.
                                    if (System.currentTimeMillis() - startTime < 1000) {
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogManager.dismissNoAutoDismissDialog();
                                            }
                                        }, 1000);
                                    } else {
                                        DialogManager.dismissNoAutoDismissDialog();
                                    }
                                }
                            });
                        }
                    };
                    ThreadManager.getThreadlPool().execute(runnable_array);
                }
            }
        };
        recycler.addOnScrollListener(scrollListener);
        map.clear();
    }

    //病例数组index
    int startIndex = 0;
    /**
     * Page size counted in date entries, not list items. One entry can yield a header plus up to
     * five content items, so a page of 15 entries can add up to 90 items.
     */
    final private int COUNT = 15;
    /**
     * The list the adapter shows; it is changed in posted Runnables and in clearData.
     */
    final ArrayList<HealthNewBean> healthData = new ArrayList<>();

    /**
     * Resets paging and the shown list and passes both pending tasks to the pool's remove. It is
     * called when the response is empty, and the caller then refreshes the list.
     */
    public void clearData() {
        startIndex = 0;
        mapArrayList.clear();
        healthData.clear();
        ThreadManager.getThreadlPool().remove(runnable_array);
        ThreadManager.getThreadlPool().remove(runnable_init);
    }

    /**
     * Converts entries from index up to index + COUNT - 1 of mapArrayList, capped at its size,
     * into adapter items, then advances startIndex by COUNT. Example: with 40 entries and index
     * 30, max is 40, so entries 30 to 39 are read and startIndex becomes 45; a later call with 45
     * reads nothing and returns an empty list. Both callers hold pageLock, and the text is built
     * through SpannableUtil's static calls.
     */
    final ArrayList<HealthNewBean> iteratorArray(int index) {
        ArrayList<HealthNewBean> healthNewBeans = new ArrayList<>();
        int max = index + COUNT > mapArrayList.size() ? mapArrayList.size() : index + COUNT;
        for (int i = index; i < max; i++) {
            // Item count before this entry, so the catch can drop only what this entry added.
            int pageSize = healthNewBeans.size();
            try {
                // The check runs for each entry, so closing the dialog mid-page stops conversion
                // partway through.
                if (!DialogManager.isNoAutoDissmissDialogShowing() || mapArrayList.size() <= 0) {
                    //加载框已关闭或无数据时 不再继续遍历
                    if (startIndex != 0) {
                        // Subtracting COUNT here cancels the += COUNT at the end, so startIndex
                        // stays at this page's start, the partial page is discarded, and the next
                        // bottom scroll retries the same page. When startIndex is 0, entries are
                        // skipped one by one instead, and startIndex still ends at 15.
                        startIndex -= COUNT;
                        healthNewBeans.clear();
                        Log.d(TAG, "iteratorArray AA startIndex: " + startIndex);
                        Log.d(TAG, "iteratorArray AA healthNewBeans.size(): " + healthNewBeans.size());
                        break;
                    }
                    continue;
                }
                // Each one-entry map yields, in order, an optional date header (type 1) and one
                // item each for non-empty event, specialEvent, edit_record, diagnose and
                // medical_history lists (types 2 to 6). Every item carries the entry's key as its
                // date.
                for (Map.Entry<String, HealthNetBean> entry : mapArrayList.get(i).entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();
                    // An entry with an empty key or a null value adds nothing.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    HealthNetBean value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    // A header is built only when the entry carries a non-empty age.
                    if (!TextUtils.isEmpty(value.getAge())) {
                        if (healthNewBeans.size() == 0) {
                            HealthNewBean healthNewBean = new HealthNewBean();
                            healthNewBean.setContentAge(value.getAge());
                            healthNewBean.setContentDate(key);
                            healthNewBean.setItemType(1);
                            healthNewBeans.add(healthNewBean);
                        } else {
                            // The last item may be a content item of an earlier entry. Its date is
                            // that entry's key, so the comparison is still between date keys.
                            HealthNewBean healthNewBean1 = healthNewBeans.get(healthNewBeans.size() - 1);
                            // Otherwise a header is added only when the first five characters of
                            // this key differ from those of the previous item's date. Consecutive
                            // dates sharing that prefix therefore sit under one header. A key
                            // shorter than five characters throws here, and the catch drops that
                            // date entry.
                            if (!healthNewBean1.getContentDate().substring(0, 5).equals(key.substring(0, 5))) {
                                HealthNewBean healthNewBean = new HealthNewBean();
                                healthNewBean.setContentAge(value.getAge());
                                healthNewBean.setContentDate(key);
                                healthNewBean.setItemType(1);
                                healthNewBeans.add(healthNewBean);
                            }
                        }
                    }

                    // The record list getters are used without a null check. A null list throws,
                    // and the catch drops that date entry.
                    ArrayList<HealthNetBean.EventBean> event_array = value.getEvent();
                    // All records of one kind on one date are merged into a single styled text
                    // item. Each record starts with its author: when editor_type is 1, the doctor
                    // name with 医生 and an optional hospital in parentheses; otherwise the 本人
                    // label.
                    if (!event_array.isEmpty()) {
                        HealthNewBean healthNewBean_array = new HealthNewBean();
                        healthNewBean_array.setItemType(2);
                        healthNewBean_array.setContentDate(key);
                        for (HealthNetBean.EventBean eventBean : event_array) {
                            if (eventBean.getEditor_type() == 1) {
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
                            // A duration of 0 shows the fixed 5天以上 label instead of a number of
                            // days.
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
                            SpannableUtil.newline();
                        }
                        // The text comes from SpannableUtil.build(). Each record above ends with
                        // newline(), and replace drops the final character of the result. An empty
                        // result leaves the item without content, but the item is still added.
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append(SpannableUtil.build());
                        if (!TextUtils.isEmpty(text)) {
                            text = text.replace(text.length() - 1, text.length(), "");
                            healthNewBean_array.setContent(text);
                        }
                        healthNewBeans.add(healthNewBean_array);
                    }

                    ArrayList<HealthNetBean.SpecialEventBean> special_event_array = value.getSpecialEvent();
                    // Built the same way as the event item above, with item type 3.
                    if (!special_event_array.isEmpty()) {
                        HealthNewBean healthNewBean_array = new HealthNewBean();
                        healthNewBean_array.setItemType(3);
                        healthNewBean_array.setContentDate(key);
                        for (HealthNetBean.SpecialEventBean eventBean : special_event_array) {
                            if (eventBean.getEditor_type() == 1) {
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
                            SpannableUtil.newline();
                        }
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append(SpannableUtil.build());
                        if (!TextUtils.isEmpty(text)) {
                            text = text.replace(text.length() - 1, text.length(), "");
                            healthNewBean_array.setContent(text);
                        }
                        healthNewBeans.add(healthNewBean_array);
                    }

                    ArrayList<HealthNetBean.EditRecordBean> edit_record_array = value.getEdit_record();
                    // Edit records use editortype, editname and hospital. A missing name still
                    // shows the 医生 label, and the edit content follows on its own line.
                    if (!edit_record_array.isEmpty()) {
                        HealthNewBean healthNewBean_array = new HealthNewBean();
                        healthNewBean_array.setItemType(4);
                        healthNewBean_array.setContentDate(key);
                        for (HealthNetBean.EditRecordBean eventBean : edit_record_array) {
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
                            SpannableUtil.newline();
                        }
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append(SpannableUtil.build());
                        if (!TextUtils.isEmpty(text)) {
                            text = text.replace(text.length() - 1, text.length(), "");
                            healthNewBean_array.setContent(text);
                        }
                        healthNewBeans.add(healthNewBean_array);
                    }

                    ArrayList<HealthNetBean.DiagnoseBean> diagnose_array = value.getDiagnose();
                    // Diagnoses always show the doctor line. The content is prefixed 建议 when
                    // diagnose_type is 1 and 诊断 otherwise, and an empty content adds nothing on
                    // that line.
                    if (!diagnose_array.isEmpty()) {
                        HealthNewBean healthNewBean_array = new HealthNewBean();
                        healthNewBean_array.setItemType(5);
                        healthNewBean_array.setContentDate(key);
                        for (HealthNetBean.DiagnoseBean eventBean : diagnose_array) {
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
                            } else {
                                if (eventBean.getDiagnose_type() == 1) {
                                    SpannableUtil.append("建议", BaseApp.getColors(R.color.gray_color_text));
                                    SpannableUtil.append(eventBean.getDiagnose_content(), BaseApp.getColors(R.color.gray_color_text));
                                } else {
                                    SpannableUtil.append("诊断", BaseApp.getColors(R.color.gray_color_text));
                                    SpannableUtil.append(eventBean.getDiagnose_content(), BaseApp.getColors(R.color.gray_color_text));
                                }
                            }
                            SpannableUtil.newline();
                        }
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append(SpannableUtil.build());
                        if (!TextUtils.isEmpty(text)) {
                            text = text.replace(text.length() - 1, text.length(), "");
                            healthNewBean_array.setContent(text);
                        }
                        healthNewBeans.add(healthNewBean_array);
                    }

                    ArrayList<HealthNetBean.MedicalHistoryBean> medicalHistory = value.getMedical_history();
                    // Each history record puts its title after the 病历标题 label, then its
                    // json_content on the next line, or nothing when that is null.
                    if (!medicalHistory.isEmpty()) {
                        HealthNewBean healthNewBean_array = new HealthNewBean();
                        healthNewBean_array.setItemType(6);
                        healthNewBean_array.setContentDate(key);
                        for (HealthNetBean.MedicalHistoryBean eventBean : medicalHistory) {
                            SpannableUtil.append("病历标题" + eventBean.getMedical_title(), BaseApp.getColors(R.color.color_black));
                            SpannableUtil.newline();
                            SpannableUtil.append(eventBean.getJson_content() != null ? eventBean.getJson_content() : "", BaseApp.getColors(R.color.gray_color_text));
                            SpannableUtil.newline();
                        }
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append(SpannableUtil.build());
                        if (!TextUtils.isEmpty(text)) {
                            text = text.replace(text.length() - 1, text.length(), "");
                            healthNewBean_array.setContent(text);
                        }
                        healthNewBeans.add(healthNewBean_array);
                    }
                }
                Log.d(TAG, "iteratorArray  startIndex: " + startIndex);
                Log.d(TAG, "iteratorArray  healthNewBeans.size(): " + healthNewBeans.size());
            } catch (Exception e) {
                // Only the items of the failing date entry are dropped.
                healthNewBeans.subList(pageSize, healthNewBeans.size()).clear();
            }
        }
        // The page advances even when entries were skipped or dropped.
        startIndex += COUNT;
        // The list goes back to the caller, which posts it to the Handler; healthData itself is
        // never touched here.
        return healthNewBeans;
    }

    /**
     * Applies a date-range choice, shows its label in textView and reloads. At level 1 a preset is
     * picked by label: each preset sets beginDate from a DateUtil helper and endDate from
     * getSecond(), and 全部 restores the initial range. An unknown level-1 label keeps the old range
     * but still reloads. A null view, recycler or textView, or an empty str, returns with nothing
     * changed.
     */
    public void setTime(final HealthNewView view, final RecyclerView recycler, String str, int level, TextView textView) {
        if (view == null || recycler == null || TextUtils.isEmpty(str)) {
            return;
        }
        if (textView == null) {
            return;
        }
        textView.setText(str);
        if (level == 1) {
            switch (str) {
                case "全部":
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
                default:
                    break;
            }
        } else {
            // Other levels expect two dates joined by 至. Without it, split gives one element and
            // [1] throws. The range runs from 00:00:00 on the first day to 23:59:59 on the last.
            beginDate = str.split("至")[0] + " 00:00:00";
            // split runs twice on the same string, and any text after a second 至 is ignored. For
            // example, "A至B" gives begin "A 00:00:00" and end "B 23:59:59".
            endDate = str.split("至")[1] + " 23:59:59";
        }
        // Reloads with the context field, which only healthList sets.
        healthList(view, recycler, context);
    }

    /**
     * Maps a record-type label to its server value in typeValues, shows the label and reloads with
     * the stored context. An unknown label keeps the previous type but still reloads, and the same
     * null and empty guards as setTime apply.
     */
    public void setType(final HealthNewView view, final RecyclerView recycler, String str, final TextView textView) {
        if (view == null || recycler == null || TextUtils.isEmpty(str)) {
            return;
        }
        if (textView == null) {
            return;
        }
        textView.setText(str);
        switch (str) {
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
            default:
                break;
        }
        healthList(view, recycler, context);
    }

    @Override
    public void recycler() {

    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * Only initData passes this to the adapter, so it must be set before initData for the adapter
     * to receive it; healthList reads it on every request.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
