/*
 * Backs the review-reminder screen. initList creates the reminder list and its adapter,
 * reviewHintMsg replaces that list with the server's reminders for a patient, and sendReviewHint
 * posts a new reminder. After a successful send it asks the view to reload, so the list is fetched
 * again rather than updated locally. hintDatas and adapter are created in initList, so initList
 * must run before any load.
 */
package com.jalvaza.hdoctor.module.patient_review_hint;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.patient.ReviewHint;
import com.jalvaza.hdoctor.glide.LoadImgUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;

import okhttp3.RequestBody;

/**
 * 复查提醒
 *
 */
public class ReviewHintPresent implements BasePresenter {

    /**
     * Created in initList and notified by reviewHintMsg after each reload.
     */
    private BaseCommonAdapter<ReviewHint> adapter;
    /**
     * The same list instance for the presenter's whole life; reloads clear and refill it instead
     * of replacing it, so the adapter keeps seeing it.
     */
    private List<ReviewHint> hintDatas;

    @Override
    public void recycler() {

    }

    /**
     * 初始化提醒recyclerview
     *
     * @param view
     * @param recyclerView
     */
    public void initList(ReviewHintView view, RecyclerView recyclerView) {
        // Created only once, so calling initList again reuses the current entries.
        if (null == hintDatas)
            hintDatas = new ArrayList<>();
        adapter = new BaseCommonAdapter<ReviewHint>(hintDatas, R.layout.layout_review_hint_item) {

            @Override
            protected void onNext(RecyclerHolder holder, ReviewHint model, int position) {
                ImageView doctorHeader = holder.getView(R.id.doctor_header);
                TextView doctor_name = holder.getView(R.id.hint_doctor);
                TextView hint_date = holder.getView(R.id.hint_date);
                TextView hint_content = holder.getView(R.id.hint_content);
                if (null == model)
                    return;
                // A sex value of 1 picks the male default avatar; any other value, including 0,
                // picks the female one.
                if (1 == model.getSex()) {//男
                    LoadImgUtil.loadUserIcon(doctorHeader, model.getDoctorHeader(), R.drawable.ic_comm_doctor_man);
                } else {//女
                    LoadImgUtil.loadUserIcon(doctorHeader, model.getDoctorHeader(), R.drawable.ic_comm_doctor_woman);
                }

                // Empty fields still fill their templates, with an empty string, so each row shows
                // all three labels.
                if (TextUtils.isEmpty(model.getDoctor_name())) {
                    doctor_name.setText(BaseApp.getStrings(R.string.hint_doctor, ""));
                } else {
                    doctor_name.setText(BaseApp.getStrings(R.string.hint_doctor, model.getDoctor_name()));
                }
                if (TextUtils.isEmpty(model.getRemind_datetime())) {
                    hint_date.setText(BaseApp.getStrings(R.string.hint_date, ""));
                } else {
                    // Only the first ten characters of the remind date-time are shown.
                    hint_date.setText(BaseApp.getStrings(R.string.hint_date, model.getRemind_datetime().substring(0, 10)));
                }

                if (TextUtils.isEmpty(model.getMessage_content())) {
                    hint_content.setText(BaseApp.getStrings(R.string.hint_content, ""));
                } else {
                    hint_content.setText(BaseApp.getStrings(R.string.hint_content, model.getMessage_content()));
                }

            }
        };
        view.setRecycler(recyclerView, adapter, new CrashLinearLayoutManager(BaseApp.getContext()));
    }

    /**
     * 获取复查提醒
     *
     * @param view
     * @param patientid
     */
    public void reviewHintMsg(ReviewHintView view, Long patientid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientid", patientid);
        RequestBody reviewHintRequestBody = createParams(map, "00010037");
        Observable<HttpResult<List<ReviewHint>>> reviewHintMsgList = HttpClient.Companion.getSingleHolder().getHttpService().getReviewHintMsgList(reviewHintRequestBody);
        request(reviewHintMsgList, new OnModelAcceptChangeListener<List<ReviewHint>>() {

            @Override
            public void modelSucc(List<ReviewHint> result, String resultCode) {
                // A null result leaves the current list untouched; a non-null one, even an empty
                // one, replaces it.
                if (null == result) return;
                hintDatas.clear();
                hintDatas.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 发送复查提醒
     *
     * @param view
     * @param time
     * @param content
     * @param patientid
     * @param patientname
     */
    public void sendReviewHint(ReviewHintView view, String time, String content, String patientid, String patientname) {
        // A missing view, time or content sends nothing and says nothing; missing patient data
        // shows a toast instead.
        if (null == view || TextUtils.isEmpty(time) || TextUtils.isEmpty(content))
            return;
        if (TextUtils.isEmpty(patientid) || TextUtils.isEmpty(patientname)) {
            view.toast("患者信息获取失败");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientid", patientid);
        map.put("patient_name", patientname);
        // The chosen date text is converted by getDate before it is sent as remind_datetime.
        map.put("remind_datetime", getDate(time));
        map.put("message_content", content);

        RequestBody reviewHintRequestBody = createParams(map, "00010014");
        Observable<HttpResult<Object>> uploadData = HttpClient.Companion.getSingleHolder().getHttpService().uploadData(reviewHintRequestBody);
        request(uploadData, new OnModelAcceptChangeListener<Object>() {
            @Override
            public void modelSucc(Object result, String resultCode) {
                view.toast("发送复查提醒成功");
                // Reloads the list from the server so the new reminder appears.
                view.reviewHintMsg();
            }

            @Override
            public void modelFail() {
                super.modelFail();
                // Failure only shows a toast; the typed reminder is not kept because the dialog
                // was already closed.
                view.toast("发送复查提醒失败");
            }
        });
    }
}
