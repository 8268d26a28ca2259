/*
 * Bottom dialog offering two phone entries and a dismiss button; each entry forwards its click to
 * a caller-supplied listener or, when none is set, just dismisses the dialog.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

/**
 * 电话Dialog
 */
public class PhoneDialog extends BaseBottomDialog {

    /**
     * Listeners for phone_zhang and phone_hu in that order; when one is set, the dialog stays open
     * and that listener must close it.
     */
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;

    private TextView phone_zhang;
    private TextView phone_hu;
    private Activity activity;

    public PhoneDialog(Activity context) {
        super(context, R.style.widgetDialogStyleRoundBg);
        this.activity = context;
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_phone;
    }

    @Override
    protected void initData() {
        PhoneDialog dialog = this;
        // The dismiss button always cancels, whatever listeners are set.
        findViewById(R.id.tv_phone_dismiss).setOnClickListener(v -> dialog.cancel());
        this.phone_zhang = (TextView) findViewById(R.id.tv_phone_zhang);
        this.phone_hu = (TextView) findViewById(R.id.tv_phone_hu);
        // clickAgreeListener is read at click time, so a listener set after initData still takes
        // effect.
        this.phone_zhang.setOnClickListener(v -> {
            if (this.clickAgreeListener != null) {
                this.clickAgreeListener.onClick(v);
                return;
            }
            this.dismiss();
        });
        this.phone_hu.setOnClickListener(v -> {
            if (this.clickDisagreeListener != null) {
                this.clickDisagreeListener.onClick(v);
                return;
            }
            this.dismiss();
        });
    }

    public void setsMsg(final CharSequence msg) {
    }

    public void setClickAgreeListener(final View.OnClickListener clickAgreeListener) {
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(final View.OnClickListener clickDisagreeListener) {
        this.clickDisagreeListener = clickDisagreeListener;
    }
}
