/*
 * Shows a tips popup whose close icon cancels it and whose top image forwards to an agree
 * listener, dismissing instead when no listener is set. The layout comes from initView and the
 * click wiring from initData, both supplied to BaseDialog.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.view.View;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;

public class TipsDialog extends BaseDialog {
    private View.OnClickListener clickAgreeListener;

    public TipsDialog(Activity activity) {
        super(activity, R.style.widgetDialogStyleRoundBg);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_tips;
    }

    @Override
    protected void initData() {
        // Close goes through cancel rather than dismiss, so any cancel handling on the dialog also
        // runs.
        findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        findViewById(R.id.iv_top).setOnClickListener(v -> {
            if(clickAgreeListener != null){
                clickAgreeListener.onClick(v);
            }else{
                dismiss();
            }
        });
    }

    public void setsMsg(CharSequence msg) {

    }

    public void setClickAgreeListener(View.OnClickListener clickAgreeListener){
        this.clickAgreeListener = clickAgreeListener;
    }
}
