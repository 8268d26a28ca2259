/*
 * Lets the user pick follow-up items from a list loaded from the local database, choose a date,
 * and confirm or cancel. initData finds the views, copies the stored FollowUpInfo rows into
 * followUpInfos and binds them to an adapter whose rows toggle each item's selected flag. The
 * selection state lives on the FollowUpInfo objects, so getSelectInfos just filters that list. The
 * listener and date setters use views that initData assigns, so they only work after initData has
 * run.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.FollowUpInfo;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;

public class FollowUpDialog extends BaseDialog {
    private TextView cancelView;
    private TextView sureView;
    private TextView dialogWidget;
    private TextView itemDate;

    private RecyclerView followList;
    private LinearLayout dateContainer;

    private BaseCommonAdapter<FollowUpInfo> adapter;
    private List<FollowUpInfo> followUpInfos;

    private View.OnClickListener clickSureListener;
    private View.OnClickListener clickCancelListener;
    private View.OnClickListener clickWidgetListener;
    private View.OnClickListener clickDateListener;

    public FollowUpDialog(Activity context) {
        super(context, R.style.widgetDialogStyleRoundBg);
    }


    @Override
    protected int initView() {
        return R.layout.layout_dialog_follow_up;
    }

    @Override
    protected void initData() {
        followList = findViewById(R.id.follow_list);
        cancelView = findViewById(R.id.dialog_disagree);
        sureView = findViewById(R.id.dialog_agree);
        dialogWidget = findViewById(R.id.dialog_widget);
        itemDate = findViewById(R.id.item_date);
        dateContainer = findViewById(R.id.date_container);
        followList.setLayoutManager(new LinearLayoutManager(BaseApp.getContext()));
        followUpInfos = new ArrayList<>();
        // A copy of the stored rows, so adding items with addDatas changes only this dialog's
        // list.
        followUpInfos.addAll(DBManager.getInstance().getFollowUpInfos());
        adapter = new BaseCommonAdapter<FollowUpInfo>(followUpInfos, R.layout.layout_follow_up_item) {
            @Override
            protected void onNext(RecyclerHolder holder, FollowUpInfo model, int position) {
                TextView textView = (TextView) holder.getView(R.id.item_content);
                // The TextView's selected state mirrors the model, so the layout's selected
                // styling follows the flag on every rebind.
                if (model.isSelected()) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                if (TextUtils.isEmpty(model.getDescription())) {
                    textView.setText("");
                } else {
                    // Concatenating with "" turns the description into a String before setting it.
                    textView.setText("" + model.getDescription());
                }
                // Flips the model's flag and redraws every row; for example, tapping an unselected
                // item sets it to selected, so getSelectInfos will then include it.
                textView.setOnClickListener(v -> {
                    if (model.isSelected()) {
                        model.setSelected(false);
                    } else {
                        model.setSelected(true);
                    }
                    notifyDataSetChanged();
                });
            }
        };
        followList.setAdapter(adapter);
    }

    /**
     * 设置监听
     *
     * @param clickSureListener 确定监听
     */
    public void setClickSureListener(View.OnClickListener clickSureListener) {
        this.clickSureListener = clickSureListener;
        // sureView is null until initData runs, so calling this earlier throws.
        sureView.setOnClickListener(clickSureListener);
    }

    /**
     * 设置监听
     *
     * @param clickCancelListener 取消监听
     */
    public void setClickCancelListener(View.OnClickListener clickCancelListener) {
        this.clickCancelListener = clickCancelListener;
        cancelView.setOnClickListener(clickCancelListener);
    }

    /**
     * 设置监听
     *
     * @param clickWidgetListener 编辑监听
     */
    public void setClickWidgetListener(View.OnClickListener clickWidgetListener) {
        this.clickWidgetListener = clickWidgetListener;
        dialogWidget.setOnClickListener(clickWidgetListener);
    }

    /**
     * 设置监听
     *
     * @param clickDateListener 选择日期监听
     */
    public void setClickDateListener(View.OnClickListener clickDateListener) {
        this.clickDateListener = clickDateListener;
        // The whole date container, not just the date text, takes the tap.
        dateContainer.setOnClickListener(clickDateListener);
    }

    /**
     * 设置选择的日期
     */
    public void setSelectDate(String date) {
        // A null or empty date keeps whatever the date field already shows.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        itemDate.setText(date);
    }

    /**
     * 获取选择的日期
     */
    public String getSelectDate() {
        // Returns the date field's current text, which is the layout's initial text if
        // setSelectDate never set a date.
        return itemDate.getText().toString();
    }

    /**
     * 添加数据
     */
    public void addDatas(FollowUpInfo followUpInfo) {
        // followUpInfos is only created in initData, so before that the new item is silently
        // dropped.
        if (null == followUpInfos) {
            return;
        }
        // A newly added item starts selected and goes at the top, so it appears first and is
        // returned by getSelectInfos unless the user deselects it.
        followUpInfo.setSelected(true);
        followUpInfos.add(0, followUpInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取已选择的项
     */
    public List<FollowUpInfo> getSelectInfos() {
        // Builds a new list in list order; it holds the same objects, so changing them changes the
        // dialog's rows.
        List<FollowUpInfo> followUpInfos = new ArrayList<>();
        for (FollowUpInfo s : this.followUpInfos) {
            if (s.isSelected()) {
                followUpInfos.add(s);
            }
        }
        return followUpInfos;
    }
}
