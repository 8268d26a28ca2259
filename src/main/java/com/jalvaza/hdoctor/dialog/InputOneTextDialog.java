/*
 * A centred confirm dialog that shows a block of text with agree and disagree buttons. onCreate
 * runs initData after the base setup, which finds the views, makes taps outside close the dialog,
 * and wires both buttons. A button with no listener set just closes the dialog; a listener set for
 * it takes over completely. The text setters and getInputText do nothing, or return "", while
 * their views are still null.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;

public class InputOneTextDialog extends BaseDialog {

    private TextView agreeBtn;
    private TextView disagreeBtn;
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;
    private TextView dialogContent;
    /**
     * Holds the Activity passed to the constructor.
     */
    protected Activity activity;

    public InputOneTextDialog(Activity context) {
        super(context, R.style.widgetDialogStyleRoundBg);
        this.activity = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up and buttons wired here, after the base creation step, so the setters
        // below ignore calls made before the dialog is created.
        initData();
    }

    @Override
    protected int initView() {
        return R.layout.dialog_input_one_text;
    }

    @Override
    protected void initData() {
        agreeBtn = findViewById(R.id.dialog_agree);
        disagreeBtn = findViewById(R.id.dialog_disagree);
        dialogContent = findViewById(R.id.dialog_content);
        this.setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);

        // The listener field is read at click time, so setClickAgreeListener works whether it is
        // called before or after creation.
        agreeBtn.setOnClickListener(v -> {
            if (clickAgreeListener != null) {
                // With a listener set, the dialog stays open unless that listener closes it.
                clickAgreeListener.onClick(v);
            } else {
                dismiss();
            }
        });

        disagreeBtn.setOnClickListener(v -> {
            if (clickDisagreeListener != null) {
                clickDisagreeListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public void setClickAgreeListener(View.OnClickListener clickAgreeListener) {
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(View.OnClickListener clickDisagreeListener) {
        this.clickDisagreeListener = clickDisagreeListener;
    }

    /**
     * 设置显示内容
     *
     * @param content 显示的内容
     */
    public void setDialogContent(CharSequence content) {
        if (dialogContent == null) {
            return;
        }
        // Null or empty content clears the text rather than keeping old content.
        if (TextUtils.isEmpty(content)) {
            dialogContent.setText("");
        } else {
            dialogContent.setText(content);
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

    /**
     * 获取输入的值
     */
    public String getInputText() {
        if (null == dialogContent) {
            return "";
        }
        // Returns the shown content text, whatever was set by setDialogContent or given by the
        // layout.
        return dialogContent.getText().toString();
    }
}
