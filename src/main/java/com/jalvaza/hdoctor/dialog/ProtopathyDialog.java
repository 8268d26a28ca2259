/*
 * Shows a centered dialog that closes on an outside touch, with a title, a selectable list of
 * entries and three buttons for continue, cancel and adding an entry. The list is built from
 * BaseApp.PROTOPATHY_LIST, and tapping a row flips that entry's selection and redraws the list.
 * Callers can insert extra entries at the top with addItemData and read the live list, with each
 * item's selection state, through getDatas. Each button calls its caller-supplied listener when
 * set and otherwise dismisses the dialog.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.ProtopathyItemBean;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;

public class ProtopathyDialog extends BaseDialog {

    private View.OnClickListener clickAgreeListener; // 继续操作
    private View.OnClickListener clickDisagreeListener; // 取消操作
    private View.OnClickListener clickWidgetListener; // 添加常见病&症状

    private TextView agreeBtn; // 继续操作
    private TextView disagreeBtn; // 取消操作
    private TextView dialogWidget; // 添加常见病&症状
    private TextView dialogTitle; // 标题文本

    private RecyclerView protopathyList; // 列表
    private BaseCommonAdapter<ProtopathyItemBean> adapter;
    /**
     * Backing list shared with the adapter; getDatas returns this same instance, so changes made
     * through it alter what the list shows after the next refresh.
     */
    private List<ProtopathyItemBean> itemBeans;

    protected Activity activity;

    public ProtopathyDialog(Activity context) {
        super(context, R.style.widgetDialogStyleRoundBg);
        this.activity = context;
    }

    @Override
    @RequiresApi(api = 16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs right after super.onCreate, so the views it looks up must be in place by
        // then.
        initData();
    }

    @Override
    protected int initView() {
        return R.layout.dialog_protopathy;
    }

    @Override
    protected void initData() {
        agreeBtn = (TextView) findViewById(R.id.dialog_agree);
        disagreeBtn = (TextView) findViewById(R.id.dialog_disagree);
        dialogTitle = (TextView) findViewById(R.id.dialog_content);
        protopathyList = (RecyclerView) findViewById(R.id.dialog_list);
        dialogWidget = (TextView) findViewById(R.id.dialog_widget);

        // Touching outside the dialog closes it without calling any button listener.
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        agreeBtn.setOnClickListener(v -> {
            if (this.clickAgreeListener != null) {
                this.clickAgreeListener.onClick(v);
                return;
            }
            this.dismiss();
        });
        disagreeBtn.setOnClickListener(v -> {
            if (this.clickDisagreeListener != null) {
                this.clickDisagreeListener.onClick(v);
                return;
            }
            this.dismiss();
        });
        dialogWidget.setOnClickListener(v -> {
            if (this.clickWidgetListener != null) {
                this.clickWidgetListener.onClick(v);
                return;
            }
            this.dismiss();
        });

        protopathyList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemBeans = new ArrayList<>();
        // A fresh list is built from the shared constant each time initData runs, so selections
        // made earlier are not carried over.
        for (String con : BaseApp.PROTOPATHY_LIST) {
            itemBeans.add(new ProtopathyItemBean(con));
        }
        adapter = new BaseCommonAdapter<ProtopathyItemBean>(itemBeans, R.layout.layout_select_item) {
            @Override
            protected void onNext(RecyclerHolder holder, ProtopathyItemBean model, int position) {
                TextView textView = holder.getView(R.id.item_content);
                if (model.isSelected()) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

                if (TextUtils.isEmpty(model.getContent())) {
                    textView.setText("");
                } else {
                    // Concatenating with an empty string turns the content into a String; null or
                    // empty content shows as empty text.
                    textView.setText("" + model.getContent());
                }

                // Flips the item's own selection flag and redraws the whole list, so on rebind
                // each row's selected state comes from its model.
                textView.setOnClickListener(v -> {
                    if (model.isSelected()) {
                        model.setSelected(false);
                    } else {
                        model.setSelected(true);
                    }

                    this.notifyDataSetChanged();
                });
            }
        };
        protopathyList.setAdapter(adapter);
    }

    public void setClickAgreeListener(final View.OnClickListener clickAgreeListener) {
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(final View.OnClickListener clickDisagreeListener) {
        this.clickDisagreeListener = clickDisagreeListener;
    }

    public void setClickWidgetListener(final View.OnClickListener clickWidgetListener) {
        this.clickWidgetListener = clickWidgetListener;
    }

    public void setDialogContent(CharSequence content) {
        // The three text setters return early until initData has bound their views; null or empty
        // text clears the view.
        if (dialogTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(content);
        }
    }

    public void setCancelText(String content) {
        if (disagreeBtn == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            disagreeBtn.setText("");
        } else {
            disagreeBtn.setText(content);
        }
    }

    public void setSurelText(String content) {
        if (agreeBtn == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            agreeBtn.setText("");
        } else {
            agreeBtn.setText(content);
        }
    }

    public void addItemData(String data) {
        // Ignored for empty input or before initData has created the list and the adapter.
        if (TextUtils.isEmpty(data) || itemBeans == null || adapter == null) {
            return;
        }
        // Inserted at index 0; for example, adding one entry to a list of five makes it the first
        // of six.
        itemBeans.add(0, new ProtopathyItemBean(data, true));
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据列表
     *
     * @return
     */
    public List<ProtopathyItemBean> getDatas() {
        return itemBeans;
    }
}
