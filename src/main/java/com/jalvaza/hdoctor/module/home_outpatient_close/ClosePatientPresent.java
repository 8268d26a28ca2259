/*
 * Binds a RecyclerView to a list of GetOutPatientBean items and refreshes that list from the
 * server. initData must run first: it stores the RecyclerView, creates the backing list and
 * installs an adapter that renders each item. getStopPatientList later replaces the list's
 * contents and notifies the adapter. Each row hides its label and remark sections when they are
 * empty. It shows a one- or two-line date range, an end-date line and a submit stamp, plus an edit
 * link that hands the item back to the view.
 */
package com.jalvaza.hdoctor.module.home_outpatient_close;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.home.GetOutPatientBean;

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
import lib.quasar.util.DateUtil;
import lib.quasar.util.SpannableUtil;

import okhttp3.RequestBody;

public class ClosePatientPresent implements BasePresenter {

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing it.
     */
    private List<GetOutPatientBean> mTimeDatas;
    private RecyclerView recyclerView;

    @Override
    public void recycler() {

    }

    public void initData(ClosePatientView view, RecyclerView recyclerView) {
        // With a null RecyclerView nothing is set up, and getStopPatientList then has no list or
        // adapter to update.
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        mTimeDatas = new ArrayList<>();
        BaseCommonAdapter<GetOutPatientBean> adapter = new BaseCommonAdapter<GetOutPatientBean>(mTimeDatas, R.layout.layout_close_out_patient_item) {
            @Override
            protected void onNext(RecyclerHolder holder, GetOutPatientBean model, int position) {
                TextView reason_content_ = (TextView) holder.getView(R.id.reason_title);
                TextView recode_submit_date = (TextView) holder.getView(R.id.recode_submit_date);
                TextView reason_content = (TextView) holder.getView(R.id.reason_content);
                TextView hav_date = (TextView) holder.getView(R.id.time_content);
                TextView reason_content_1 = (TextView) holder.getView(R.id.remark_title);
                TextView remark_content = (TextView) holder.getView(R.id.remark_content);
                TextView fromfile = (TextView) holder.getView(R.id.hav_date);
                TextView edit_text = (TextView) holder.getView(R.id.edit_text);
                TextView time_to = (TextView) holder.getView(R.id.time_reach);

                // Height 0 collapses the label title while keeping it in the layout, and
                // WRAP_CONTENT restores it. Both branches are needed because RecyclerView reuses
                // row views.
                RelativeLayout.LayoutParams reason_content_1_params = (RelativeLayout.LayoutParams) reason_content_.getLayoutParams();
                if (TextUtils.isEmpty(model.getVisit_label())) {
                    reason_content_1_params.height = 0;
                } else {
                    reason_content_1_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                reason_content.setText(model.getVisit_label() == null ? "" : model.getVisit_label());

                RelativeLayout.LayoutParams reason_content_1_params1 = (RelativeLayout.LayoutParams) reason_content_1.getLayoutParams();
                RelativeLayout.LayoutParams reason_content_3_params1 = (RelativeLayout.LayoutParams) remark_content.getLayoutParams();
                // An empty description collapses both the remark title and its content.
                if (TextUtils.isEmpty(model.getDescription())) {
                    reason_content_1_params1.height = 0;
                    reason_content_3_params1.height = 0;
                } else {
                    reason_content_1_params1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    reason_content_3_params1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                remark_content.setText(model.getDescription() == null ? "" : model.getDescription());

                // Compares the first ten characters of each date. If they match and begin_type
                // equals end_type, one line is shown and time_to is made INVISIBLE, which keeps
                // its space. Otherwise begin and end each get their own line and time_to is
                // visible.
                if (model.getBegin_date().substring(0, 10).equals(model.getEnd_date().substring(0, 10))
                        && model.getBegin_type() == model.getEnd_type()) {
                    time_to.setVisibility(View.INVISIBLE);
                    // SpannableUtil is driven through static calls; the pieces appended here are
                    // gathered until build() turns them into the text for hav_date.
                    SpannableUtil.append(model.getBegin_date().substring(0, 10));
                    SpannableUtil.append("(");
                    SpannableUtil.append(DateUtil.dateToWeek(model.getBegin_date().substring(0, 10)));
                    SpannableUtil.append(")    ");
                    SpannableUtil.append("   ");
                    // A type of 1 shows 上午; any other value shows 下午.
                    if (model.getBegin_type() == 1) {
                        SpannableUtil.append("上午");
                    } else {
                        SpannableUtil.append("下午");
                    }
                    hav_date.setText(SpannableUtil.build());
                } else {
                    time_to.setVisibility(View.VISIBLE);
                    SpannableUtil.append(model.getBegin_date().substring(0, 10));
                    SpannableUtil.append("(");
                    SpannableUtil.append(DateUtil.dateToWeek(model.getBegin_date().substring(0, 10)));
                    SpannableUtil.append(")    ");
                    SpannableUtil.append("\t");
                    if (model.getBegin_type() == 1) {
                        SpannableUtil.append("上午");
                    } else {
                        SpannableUtil.append("下午");
                    }
                    // newline() puts the end date on its own line under the begin date.
                    SpannableUtil.newline();
                    SpannableUtil.append(model.getEnd_date().substring(0, 10));
                    SpannableUtil.append("(");
                    SpannableUtil.append(DateUtil.dateToWeek(model.getEnd_date().substring(0, 10)));
                    SpannableUtil.append(")    ");
                    SpannableUtil.append("\t");
                    if (model.getEnd_type() == 1) {
                        SpannableUtil.append("上午");
                    } else {
                        SpannableUtil.append("下午");
                    }
                    hav_date.setText(SpannableUtil.build());
                }
                // Shown in both branches, always taken from the first ten characters of the end
                // date.
                fromfile.setText("展示有效期至" + model.getEnd_date().substring(0, 10));

                if (TextUtils.isEmpty(model.getSubmit_datetime())) {
                    recode_submit_date.setText("");
                } else {
                    // Takes characters 5–6 and 8–9 of the submit time and joins them with a slash,
                    // so a non-empty value needs at least ten characters.
                    recode_submit_date.setText(model.getSubmit_datetime().substring(5, 7) + "/" + model.getSubmit_datetime().substring(8, 10));
                }

                // The click hands this row's item to the view, which opens it for editing.
                edit_text.setOnClickListener(v -> {
                    view.editData(model);
                });
            }
        };
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_no_close_patient);
        view.setRecycler(recyclerView, adapter, new CrashLinearLayoutManager(BaseApp.getContext()));
    }

    /**
     * Runs on every resume and relies on initData having run with a non-null RecyclerView.
     */
    public void getStopPatientList(ClosePatientView view) {
        HashMap<String, Object> jsonParams = new HashMap<>();
        RequestBody params = createParams(jsonParams, "00010040");
        Observable<HttpResult<List<GetOutPatientBean>>> observable = HttpClient.Companion.getSingleHolder().getHttpService().getClosePatient(params);
        request(observable, new OnModelAcceptChangeListener<List<GetOutPatientBean>>() {
            @Override
            public void modelSucc(List<GetOutPatientBean> result, String resultCode) {
                // The list is cleared first, so a null result empties the display instead of
                // leaving stale rows; otherwise the new items replace the old ones.
                mTimeDatas.clear();
                if (result == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    mTimeDatas.addAll(result);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
