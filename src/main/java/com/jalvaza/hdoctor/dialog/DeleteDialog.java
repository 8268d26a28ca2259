/*
 * Shows a centered confirm/cancel prompt whose message and button labels can be changed. Each of
 * its two buttons either calls a caller-supplied handler or simply dismisses. Views are looked up
 * in initData, which onCreate triggers, so the text setters only take effect once the dialog has
 * been created, which happens on the first show().
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;

public class DeleteDialog extends BaseDialog {
    private TextView agreeBtn, disagreeBtn;
    private TextView dialogContent;
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;
    protected Activity activity;

    public DeleteDialog(@NonNull Activity activity) {
        super(activity, R.style.widgetDialogStyleRoundBg);
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; until then the view fields stay null and the setters below do
        // nothing.
        initData();
    }

    @Override
    protected int initView() {
        return R.layout.dialog_delete;
    }

    @Override
    protected void initData() {
        agreeBtn = findViewById(R.id.dialog_agree);
        disagreeBtn = findViewById(R.id.dialog_disagree);
        dialogContent = findViewById(R.id.dialog_content);
        setCanceledOnTouchOutside(true); // 点击空白处能取消弹出
        getWindow().setGravity(Gravity.CENTER);

        // A supplied agree handler replaces the default dismiss, so it must close the dialog
        // itself if that is wanted.
        agreeBtn.setOnClickListener(v -> {
            if (clickAgreeListener != null) {
                clickAgreeListener.onClick(v);
            } else {
                dismiss();
            }
        });

        // Same rule for the cancel button: the handler, when set, is responsible for dismissing.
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

    public void setDialogContent(CharSequence content) {
        // Before onCreate has bound the views, the call is silently dropped rather than remembered
        // for later.
        if (dialogContent == null) {
            return;
        }
        // Null or empty content clears the text instead of passing null to setText.
        if (TextUtils.isEmpty(content)) {
            dialogContent.setText("");
        } else {
            dialogContent.setText(content);
        }
    }

    /**
     * Sets the cancel button label, with the same unbound-view and empty-text rules as
     * setDialogContent.
     */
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

    /**
     * Sets the confirm button label under the same rules.
     */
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

}
