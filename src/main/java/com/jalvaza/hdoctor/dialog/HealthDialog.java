/*
 * Shows a health input dialog with a single text field. Showing it focuses that field and opens
 * the soft keyboard, and dismissing it clears focus and closes the keyboard before the dialog goes
 * away.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.util.InputUtil;

public final class HealthDialog extends BaseDialog {
    private OnDialogChangeListener listener;

    public HealthDialog(Activity context) {
        super(context);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_health;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void show() {
        // super.show() comes first so the field exists and is on screen when it asks for focus.
        super.show();
        EditText edit = findViewById(R.id.dialog_health_input);
        edit.requestFocus();
        InputUtil.openKeybord(edit);
    }

    @Override
    public void dismiss() {
        EditText edit = findViewById(R.id.dialog_health_input);
        edit.clearFocus();
        InputUtil.closeKeybord(edit);

        // The keyboard is closed before super.dismiss(), while the field is still attached to the
        // window.
        super.dismiss();
    }

    /***************** 以下为重要数据监听 *******************/

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnDialogChangeListener {

        void onChange(String type, String mark);
    }
}
