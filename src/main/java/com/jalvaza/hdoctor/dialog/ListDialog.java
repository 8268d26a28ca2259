/*
 * Shows a scrollable list of entries, each with an avatar, name, time and text, under a title
 * marked as a suggestion or a diagnosis. Callers push data through setList, which refills the
 * mDatas list that the adapter renders, and OnDialogChangeListener tells them when the next button
 * is pressed. The back and next buttons both dismiss the dialog.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.GlideUtil;
import lib.quasar.util.SpannableUtil;

/**
 * 对话列表弹窗
 */
public final class ListDialog extends BaseDialog {
    //设置数据变化监听器
    private OnDialogChangeListener listener;

    /**
     * Declared before adapter so it is already non-null when the adapter field captures it;
     * setList changes this same list instead of replacing it.
     */
    private ArrayList<ListModel> mDatas = new ArrayList<>();

    private final BaseCommonAdapter<ListModel> adapter = new BaseCommonAdapter<ListModel>(mDatas, R.layout.layout_dialog_list_child) {
        @Override
        protected void onNext(RecyclerHolder holder, ListModel model, int position) {
            ImageView headerImg = holder.getView(R.id.dialog_list_icon);
            // Header values "1" and "0" both map to the same bundled doctor drawable, and any
            // other value is loaded as a circular image through GlideUtil. A null value makes this
            // String switch throw a NullPointerException.
            switch (model.getHeaderIcon()) {
                case "1":
                    headerImg.setImageResource(R.drawable.ic_comm_doctor_man);
                    break;
                case "0":
                    headerImg.setImageResource(R.drawable.ic_comm_doctor_man);
                    break;
                default:
                    GlideUtil.loadImageCircle(BaseApp.getContext(), headerImg, model.getHeaderIcon());
                    break;
            }
            if ("1".equals(model.getHeaderIcon())) {
                holder.setText(R.id.dialog_list_name, model.getName());
            } else {
                holder.setText(R.id.dialog_list_name, model.getName());
            }

            holder.setText(R.id.dialog_list_time, model.getTime());
            holder.setText(R.id.dialog_list_text, model.getText());
        }
    };

    public ListDialog(Activity context) {
        super(context, R.style.widgetDialogStyle);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_list;
    }

    @Override
    protected void initData() {
        RecyclerView recycler = findViewById(R.id.dialog_list_recycler);

        recycler.setLayoutManager(new CrashLinearLayoutManager(BaseApp.getContext()));
        recycler.setAdapter(adapter);

        ListDialog dialog = this;
        findViewById(R.id.dialog_list_back).setOnClickListener(v -> dialog.dismiss());
        // The listener is notified before the dialog is dismissed, and the dismiss still happens
        // when no listener is set.
        findViewById(R.id.dialog_list_next).setOnClickListener(v -> {
            if (listener != null) {
                listener.onNext();
            }
            dialog.dismiss();
        });
    }

    /**
     * Clearing and then copying keeps the adapter's reference to mDatas valid; a null list throws
     * from addAll.
     */
    public void setList(List<? extends ListModel> list) {
        mDatas.clear();
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public interface ListModel {
        String getHeaderIcon();

        String getName();

        String getTime();

        String getText();
    }

    /**
     * Builds the title from two spans, a suggestion or diagnosis label followed by a
     * reference-only note in the theme color. The title view is looked up on each call, so the
     * content view must already be in place.
     */
    public void setTitles(boolean isSuggest) {
        if (isSuggest) {
            SpannableUtil.append("建议");
            SpannableUtil.append("(仅供参考)", getContext().getResources().getColor(R.color.color_bg_theme));
            ((TextView) findViewById(R.id.dialog_title)).setText(SpannableUtil.build());
        } else {
            SpannableUtil.append("诊断");
            SpannableUtil.append("(仅供参考)", getContext().getResources().getColor(R.color.color_bg_theme));
            ((TextView) findViewById(R.id.dialog_title)).setText(SpannableUtil.build());
        }
    }

    public interface OnDialogChangeListener {
        void onNext();
    }

    public void setOnDialogChangeListener(OnDialogChangeListener listener) {
        this.listener = listener;
    }
}
