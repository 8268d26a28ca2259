/*
 * Lets the user pick diagnoses from a list, add free-text custom ones, and return the picked
 * entries to a listener. One LinkedList, mDatas, backs the RecyclerView adapter. It is changed in
 * place by setList (catalog entries), by setHistory (merging saved diagnoses into those entries
 * and prepending custom ones) and by the custom-entry flow, each followed by notifyDataSetChanged.
 * The adapter binds type 0 rows as editable text and type 1 rows as toggles that pass doctorName
 * to the model. Confirm collects the entries passing isNeed() and hands them to
 * OnDialogChangeListener before dismissing.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.db.table.Diagnoseinfo;
import lib.quasar.recycler.BaseCommonMultAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.LogUtil;
import lib.quasar.util.ToastUtil;

public final class DiagnoseDialog extends BaseDialog {

    private TextView agreeBtn, disagreeBtn;
    private TextView dialogTitle;
    private TextView dialogWidget;

    private OnDialogChangeListener listener;

    /**
     * Shared with the adapter, which was built on this same list, so in-place edits plus
     * notifyDataSetChanged are what refresh the rows.
     */
    private final LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> mDatas = new LinkedList<>();

    public DiagnoseDialog(@NonNull Activity activity) {
        super(activity, R.style.widgetDialogStyleRoundBg);
        mActivity = activity;
    }

    /**
     * Used as the owner for the nested input dialog.
     */
    private Activity mActivity;

    @Override
    protected int initView() {
        return R.layout.layout_dialog_diagnose;
    }

    private RecyclerView recycler;

    @Override
    protected void initData() {
        agreeBtn = findViewById(R.id.dialog_agree);
        disagreeBtn = findViewById(R.id.dialog_disagree);
        dialogTitle = findViewById(R.id.dialog_content);
        dialogWidget = findViewById(R.id.dialog_widget);
        recycler = findViewById(R.id.dialog_diagnose_list);

        disagreeBtn.setOnClickListener(v -> dismiss());

        dialogWidget.setOnClickListener(v -> {
            // The input dialog is shown before its listener is set; an empty input keeps it open
            // and shows a toast.
            InputOneTextDialog dialog = new InputOneTextDialog(mActivity);
            dialog.show();
            dialog.setClickAgreeListener(v1 -> {
                String content = dialog.getInputText();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast("自定义诊断内容不能为空");
                    return;
                }
                dialog.dismiss();

                // 自定义诊断的 id 固定为 "50"
                PatientInspectionBean.InspectionDiagnoseSuggestBean news = new PatientInspectionBean.InspectionDiagnoseSuggestBean();
                news.setDiagnose_content(content);
                news.setPatient_name(news.getDiagnose_content());
                news.setStatus("2");
                news.setDiagnoseid("50");
                news.setDiagnose_type("2");

                // Custom entries go to the top of the list.
                mDatas.addFirst(news);
                recycler.getAdapter().notifyDataSetChanged();
            });
        });

        agreeBtn.setOnClickListener(v -> {
            LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> results = new LinkedList<>();
            for (PatientInspectionBean.InspectionDiagnoseSuggestBean item : mDatas) {
                // Only entries whose isNeed() is true are returned.
                if (!item.isNeed()) continue;
                results.add(item);
            }

            // Nothing is reported when no entry qualifies, but the dialog still closes.
            if (!results.isEmpty())
                listener.onChange(results);

            dismiss();
        });

        recycler.setLayoutManager(new CrashLinearLayoutManager(BaseApp.getContext()));
        recycler.setAdapter(adapter);
    }

    /**
     * Read by the row click handlers at click time, so setDoctorName also takes effect for rows
     * already bound.
     */
    String doctorName = "";

    public void setDoctorName(String name) {
        doctorName = name;
    }

    public void setList(List<Diagnoseinfo> list) {
        // An empty list leaves the current entries as they are. Otherwise they are replaced by one
        // bean per catalog row, using its description as the content and its id as diagnoseid.
        if (list.isEmpty()) return;

        mDatas.clear();
        for (Diagnoseinfo temp : list) {
            PatientInspectionBean.InspectionDiagnoseSuggestBean news = new PatientInspectionBean.InspectionDiagnoseSuggestBean();
            news.setDiagnose_content(temp.getDescription());
            news.setDiagnoseid(String.valueOf(temp.getId()));
            news.setDiagnose_type("2");
            mDatas.add(news);
        }

        // Needs the adapter attached by initData, since getAdapter() is dereferenced directly.
        RecyclerView recycler = findViewById(R.id.dialog_diagnose_list);
        recycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * Merges saved diagnoses into the current entries, so it only matches catalog rows loaded
     * earlier by setList; a later setList would clear the merge.
     */
    public void setHistory(List<PatientInspectionBean.InspectionDiagnoseSuggestBean> list) {
        if (null == list || list.isEmpty()) return;

        ArrayList<PatientInspectionBean.InspectionDiagnoseSuggestBean> customList = new ArrayList<>();
        for (PatientInspectionBean.InspectionDiagnoseSuggestBean news : list) {
            for (PatientInspectionBean.InspectionDiagnoseSuggestBean olds : mDatas) {
                String newsId = news.getDiagnoseid();
                // An id-less history item is skipped. An id-less list entry ends the scan for that
                // history item, so list entries after it are never matched.
                if (TextUtils.isEmpty(newsId)) break;
                String oldsId = olds.getDiagnoseid();
                if (TextUtils.isEmpty(oldsId)) break;
                // The custom check sits inside the scan, so a custom history item is copied only
                // when the first list entry has a non-empty id; with an empty list nothing is
                // copied.
                if ("50".equals(newsId)) {
                    PatientInspectionBean.InspectionDiagnoseSuggestBean temp = new PatientInspectionBean.InspectionDiagnoseSuggestBean();
                    temp.setStatus(news.getStatus());
                    temp.setPatientid(news.getDiagnose_content());
                    temp.setDoctorid(news.getDoctorid());
                    temp.setUpdate_doctorid(news.getUpdate_doctorid());
                    temp.setDoctor_name(news.getDoctor_name());
                    temp.setUpdate_doctor_name(news.getUpdate_doctor_name());
                    temp.setDiagnose_content(news.getDiagnose_content());
                    temp.setRecord_date(news.getRecord_date());
                    temp.setDiagnose_datetime(news.getDiagnose_datetime());
                    temp.setUpdate_datetime(news.getUpdate_datetime());
                    temp.setDiagnose_type(news.getDiagnose_type());

                    // Copies are collected and prepended together after the loops, keeping their
                    // history order, because adding to mDatas while iterating over it would throw
                    // ConcurrentModificationException.
                    customList.add(temp);
                    break;
                }
                if (newsId.equals(oldsId)) {
                    olds.setStatus(news.getStatus());
                    // For a matched catalog row, the status and author fields are copied and the
                    // saved content goes into patientid. The row keeps its own catalog text as its
                    // diagnose content.
                    olds.setPatientid(news.getDiagnose_content());
                    olds.setDoctorid(news.getDoctorid());
                    olds.setUpdate_doctorid(news.getUpdate_doctorid());
                    olds.setDoctor_name(news.getDoctor_name());
                    olds.setUpdate_doctor_name(news.getUpdate_doctor_name());
                    olds.setRecord_date(news.getRecord_date());
                    olds.setDiagnose_datetime(news.getDiagnose_datetime());
                    olds.setUpdate_datetime(news.getUpdate_datetime());
                    olds.setDiagnose_type(news.getDiagnose_type());
                    break;
                }
            }
        }
        mDatas.addAll(0, customList);
        RecyclerView recycler = findViewById(R.id.dialog_diagnose_list);
        recycler.getAdapter().notifyDataSetChanged();
    }

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        listener = mListener;
    }

    /**
     * Field initializers run in textual order, so mDatas is already non-null when this adapter
     * captures it.
     */
    private final BaseCommonMultAdapter<PatientInspectionBean.InspectionDiagnoseSuggestBean> adapter = new BaseCommonMultAdapter<PatientInspectionBean.InspectionDiagnoseSuggestBean>(mDatas) {

        @Override
        protected void onMult() {
            // Type 0 rows use the custom layout, whose item_content must be an EditText because it
            // is cast below; type 1 rows use the selectable layout.
            addMult(0, R.layout.layout_dialog_diagnose_child_custom);
            addMult(1, R.layout.layout_select_item);
        }

        @Override
        protected void onNext(RecyclerHolder holder, PatientInspectionBean.InspectionDiagnoseSuggestBean model, int position) {

            TextView text = (TextView) holder.getView(R.id.item_content);
            // Holders are reused, so the watcher left by an earlier binding is removed before
            // setText; otherwise setText and later typing would write into another row's model.
            Object oldWatcher = text.getTag(R.id.item_content);
            if (oldWatcher instanceof TextWatcher) {
                text.removeTextChangedListener((TextWatcher) oldWatcher);
                text.setTag(R.id.item_content, null);
            }
            text.setText(model.getDiagnose_content());
            // The selection highlight follows the model's select flag on every bind.
            if (model.getSelect()) {
                text.setSelected(true);
            } else {
                text.setSelected(false);
            }
            if (model.getMultType() == 0) {
                EditText edit = (EditText) text;
                // Each text change copies the text into both the diagnose content and the patient
                // name of this row's model.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        model.setDiagnose_content(s.toString());
                        model.setPatient_name(model.getDiagnose_content());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                edit.addTextChangedListener(watcher);
                // The tag keeps the watcher so the next bind of this view can remove it.
                edit.setTag(R.id.item_content, watcher);
            }
            if (model.getMultType() == 1) {
                text.setOnClickListener(v -> {
                    // switchState receives doctorName, and the highlight is then resynced from
                    // getSelect.
                    model.switchState(doctorName);
                    if (model.getSelect()) {
                        text.setSelected(true);
                    } else {
                        text.setSelected(false);
                    }
                    // For entries that isMines matches to doctorName, deselecting clears the
                    // patient name. For other entries the patient name keeps the content in both
                    // cases, and only the log text differs.
                    if (model.isMines(doctorName)) {
                        if (model.isFocus()) {
                            LogUtil.e("diagnose", "自己 ==> " + "增加了诊断信息：" + model.getDiagnose_content() + ", state = " + model.getStatus());
                            model.setPatient_name(model.getDiagnose_content());
                        } else {
                            LogUtil.e("diagnose", "自己 ==> " + "删除诊断信息：" + model.getDiagnose_content() + ", state = " + model.getStatus());
                            model.setPatient_name("");
                        }
                    } else {
                        if (model.isFocus()) {
                            LogUtil.e("diagnose", "医生 ==> " + "恢复诊断信息：" + model.getDiagnose_content() + ", 初始诊断信息：" + model.getPatientid() + ", state = " + model.getStatus());
                            model.setPatient_name(model.getDiagnose_content());
                        } else {
                            LogUtil.e("diagnose", "医生 ==> " + "删除诊断信息：" + model.getDiagnose_content() + ", 初始诊断信息：" + model.getPatientid() + ", state = " + model.getStatus());
                            model.setPatient_name(model.getDiagnose_content());
                        }
                    }
                });
            }
        }
    };

    public interface OnDialogChangeListener {
        /**
         * Receives only entries that pass isNeed(), and is never called with an empty list.
         */
        void onChange(LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> results);
    }
}
