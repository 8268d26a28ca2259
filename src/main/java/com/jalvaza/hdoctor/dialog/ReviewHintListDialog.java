/*
 * Lists review reminders in a centred dialog, one row per reminder, with agree/disagree buttons
 * that forward to caller listeners or dismiss by default. initData, run from onCreate, creates the
 * backing list, builds an adapter over that same list instance and attaches it to the
 * RecyclerView. setListData later replaces the contents of that list in place and asks the adapter
 * to redraw, so data only appears once the dialog has been created.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.patient.ReviewHint;
import com.jalvaza.hdoctor.glide.LoadImgUtil;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;

public class ReviewHintListDialog extends Dialog {
    protected Activity activity;
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;
    private TextView agreeBtn;
    private TextView disagreeBtn;
    private View.OnClickListener clickDateListener;
    private RecyclerView recyclerView;
    private BaseCommonAdapter<ReviewHint> adapter;
    /**
     * Shared with the adapter: replacing this reference instead of mutating it would leave the
     * adapter showing the old list.
     */
    private List<ReviewHint> hintDatas;


    public ReviewHintListDialog(Activity activity){
        super(activity, R.style.widgetDialogStyleRoundBg);
        setContentView(R.layout.dialog_review_hint_list);
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initData() {
        agreeBtn = findViewById(R.id.dialog_agree);
        disagreeBtn = findViewById(R.id.dialog_disagree);
        recyclerView = findViewById(R.id.review_hint);

        setCanceledOnTouchOutside(true);//在外面点击取消
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        agreeBtn.setOnClickListener(v->{
            if(clickAgreeListener != null){
                clickAgreeListener.onClick(v);
            }else{
                dismiss();
            }
        });

        disagreeBtn.setOnClickListener(v->{
            if(clickDisagreeListener != null){
                clickDisagreeListener.onClick(v);
            }else{
                dismiss();
            }
        });

        // Keeps an existing list if one is already set, so a second initData call does not discard
        // its contents.
        if(hintDatas == null){
            hintDatas = new ArrayList<>();
        }

        adapter = new BaseCommonAdapter<ReviewHint>(hintDatas, R.layout.layout_review_hint_dialog_list_item) {
            @Override
            protected void onNext(RecyclerHolder holder, ReviewHint model, int position) {
                ImageView headerIv = (ImageView) holder.getView(R.id.doctor_header);
                TextView doctorNameTv = (TextView) holder.getView(R.id.hint_doctor);
                TextView hintDateTv = (TextView) holder.getView(R.id.hint_date);
                TextView contentTv = (TextView) holder.getView(R.id.hint_content);

                // Row views are looked up before this check, but a null item leaves them
                // untouched.
                if(model == null){
                    return;
                }
                // Sex code 1 selects the male doctor placeholder icon; every other value,
                // including unset, selects the female one.
                if (1 == model.getSex()) {
                    LoadImgUtil.loadUserIcon(headerIv, model.getDoctorHeader(), R.drawable.ic_comm_doctor_man);
                } else {
                    LoadImgUtil.loadUserIcon(headerIv, model.getDoctorHeader(), R.drawable.ic_comm_doctor_woman);
                }
                // Missing fields are formatted with an empty argument so the row still shows its
                // label text.
                if(TextUtils.isEmpty(model.getDoctor_name())){
                    doctorNameTv.setText(BaseApp.getStrings(R.string.hint_doctor, ""));
                }else{
                    doctorNameTv.setText(BaseApp.getStrings(R.string.hint_doctor,  model.getDoctor_name()));
                }

                if(TextUtils.isEmpty(model.getRemind_datetime())){
                    hintDateTv.setText(BaseApp.getStrings(R.string.hint_date, ""));
                }else{
                    // Only the first ten characters of the reminder timestamp are shown.
                    hintDateTv.setText(BaseApp.getStrings(R.string.hint_date,  model.getRemind_datetime().substring(0, 10)));
                }

                if(TextUtils.isEmpty(model.getMessage_content())){
                    contentTv.setText(BaseApp.getStrings(R.string.hint_content, ""));
                }else{
                    contentTv.setText(BaseApp.getStrings(R.string.hint_content,  model.getMessage_content()));
                }
            }};

        recyclerView.setLayoutManager(new CrashLinearLayoutManager(BaseApp.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing before the dialog is created, because hintDatas is still null then, so callers
     * must set data after the first show.
     */
    public void setListData(List<ReviewHint> listData){
        if(listData == null || hintDatas == null){
            return;
        }
        hintDatas.clear();
        hintDatas.addAll(listData);
        adapter.notifyDataSetChanged();
    }

    public void setClickAgreeListener(View.OnClickListener clickAgreeListener){
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(View.OnClickListener clickDisagreeListener){
        this.clickDisagreeListener = clickDisagreeListener;
    }
}
