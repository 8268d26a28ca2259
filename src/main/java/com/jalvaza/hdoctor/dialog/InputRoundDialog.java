/*
 * Shows a rounded-corner dialog with a title, one text field and cancel and confirm buttons, and
 * lets the caller attach its own click handlers and read the typed text. The views are looked up
 * once in initData, and the other methods act on those cached references, so they depend on that
 * binding having happened.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;

/**
 * 单输入框 自定义弹窗
 * （带圆角的对话框）
 */
public class InputRoundDialog extends BaseDialog {

    private TextView cancelView;
    private TextView sureView;
    private TextView dialogTitle;
    private EditText inputContent;

    private View.OnClickListener clickSureListener;
    private View.OnClickListener clickCancelListener;


    public InputRoundDialog(Activity context) {
        super(context, R.style.widgetDialogStyleRoundBg);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_input_round;
    }

    @Override
    protected void initData() {
        cancelView = findViewById(R.id.dialog_cancel);
        sureView = findViewById(R.id.dialog_sure);
        inputContent = findViewById(R.id.input_content);
        dialogTitle = findViewById(R.id.dialog_title);
    }

    /**
     * 设置确定按钮监听器
     *
     * @param clickSureListener
     */
    public void setClickSureListener(View.OnClickListener clickSureListener) {
        // Needs the views bound by initData first, since sureView stays null until then; nothing
        // here dismisses the dialog, so the listener must close it if that is wanted.
        this.clickSureListener = clickSureListener;
        sureView.setOnClickListener(this.clickSureListener);
    }

    /**
     * 设置取消按钮监听器
     *
     * @param clickCancelListener
     */
    public void setClickCancelListener(View.OnClickListener clickCancelListener) {
        this.clickCancelListener = clickCancelListener;
        cancelView.setOnClickListener(this.clickCancelListener);
    }

    /**
     * 获取输入框的内容
     *
     * @return 输入框中的文本数据
     */
    public String getContentText() {
        // Returns an empty string instead of failing when called before the views are bound.
        if (inputContent == null) {
            return "";
        }
        return inputContent.getText().toString();
    }

    /**
     * 设置对话框的标题文本内容
     *
     * @param title 文本内容
     */
    public void setDialogTitleText(String title) {
        if (dialogTitle == null) {
            return;
        }
        // A null title and an empty title both clear the title view.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
    }
}
