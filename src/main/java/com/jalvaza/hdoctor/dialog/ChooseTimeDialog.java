/*
 * Dialog with two labelled fields and back and confirm buttons. Tapping a field only calls onTop
 * or onBottom on the listener, and setTop and setBottom write text into those same field views.
 * Confirm reports both trimmed values when at least one is non-empty and then always closes; back
 * closes without any callback.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.util.ToastUtil;

/**
 * 选择时间对话框
 */
public class ChooseTimeDialog extends BaseDialog {

    public ChooseTimeDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_text_double;
    }

    @Override
    protected void initData() {

        findViewById(R.id.dialog_assay_reference_back).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_assay_reference_max).setOnClickListener(v -> {
            if (listener != null) listener.onTop();
        });
        findViewById(R.id.dialog_assay_reference_min).setOnClickListener(v -> {
            if (listener != null) listener.onBottom();
        });
        findViewById(R.id.dialog_assay_reference_ok).setOnClickListener(v -> {
            if (listener != null) {

                TextView text1 = findViewById(R.id.dialog_assay_reference_max);
                TextView text2 = findViewById(R.id.dialog_assay_reference_min);
                String input1 = text1.getText().toString().trim();
                String input2 = text2.getText().toString().trim();
                // Fires when at least one side has text. With the top filled and the bottom blank,
                // onChange still runs and receives "" for the bottom; with both blank, the dialog
                // closes with no callback.
                if (!TextUtils.isEmpty(input1) || !TextUtils.isEmpty(input2)) {
                    listener.onChange(input1, input2);
                }
            }
            // Runs whether or not a listener is set, so confirm always closes the dialog.
            dismiss();
        });
    }

    /**
     * 设置标题名称
     *
     * @param name1 标题1
     * @param name2 标题2
     */
    public void setMenuName(String name1, String name2) {
        // Sets the two field labels, which are separate views from the value fields.
        TextView text1 = findViewById(R.id.dialog_assay_reference_name1);
        text1.setText(name1);
        TextView text2 = findViewById(R.id.dialog_assay_reference_name2);
        text2.setText(name2);
    }

    /**
     * 设置标题文字输入内容
     *
     * @param input dialog_assay_reference_max值域
     */
    public void setTop(String input) {
        // Writes into the view whose tap triggers onTop; setBottom does the same for the view
        // behind onBottom.
        TextView text1 = findViewById(R.id.dialog_assay_reference_max);
        text1.setText(input);
    }

    public void setBottom(String input) {
        TextView text1 = findViewById(R.id.dialog_assay_reference_min);
        text1.setText(input);
    }


    public interface OnDialogChangeListener {
        /**
         * 点击上限值
         */
        void onTop();

        /**
         * 点击下限值
         */
        void onBottom();

        /**
         * 返回输入框内的数据
         *
         * @param top    上限值
         * @param bottom 下限值
         */
        void onChange(String top, String bottom);
    }

    private OnDialogChangeListener listener;

    private final void toast(int strId) {
        Context context = BaseApp.getContext();
        String strs = context.getResources().getString(strId);
        if (TextUtils.isEmpty(strs)) {
            return;
        }
        ToastUtil.showCenterToast(strs);
    }

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        this.listener = mListener;
    }
}
