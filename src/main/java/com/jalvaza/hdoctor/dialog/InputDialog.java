/*
 * Asks for a single value in a dialog and passes the text to a listener when the toolbar's right
 * menu is tapped. When check is true, the text must be non-empty, differ from the prefilled value
 * and, as a float, lie within the field's min and max. The left menu runs the cancel listener if
 * one is set and otherwise closes the dialog. Setters reach the field through findViewById and do
 * nothing while it is not found.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.util.InputUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.edit.AlterEditText;
import lib.quasar.widget.toolbar.TextToolbar;

public class InputDialog extends BaseDialog {
    private OnDialogChangeListener listener;
    /****
     * 记录当前的正常数值
     */
    private String mText = "";
    private View.OnClickListener clickCancelListener;
    /**
     * 是否校验输入的数值
     */
    private boolean check = true;

    public InputDialog(Activity context) {
        super(context);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_input_single;
    }

    @Override
    protected void initData() {
        TextToolbar menu = findViewById(R.id.dialog_input_single_menu);
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                if (null != clickCancelListener) {
                    clickCancelListener.onClick(menu);
                } else {
                    // A custom cancel listener replaces this default, so it must close the dialog
                    // itself if that is wanted.
                    cancel();
                }
            } else if (isClickMenuRight1) {

                // With no listener set, the right menu only closes the dialog and nothing is
                // validated.
                if (null != listener) {
                    AlterEditText edit = findViewById(R.id.dialog_input_single_input);
                    String trim = edit.getText().toString();
                    if (check) {
                        // For empty or unchanged text only a toast is shown; execution then
                        // reaches cancel(), so the dialog still closes without calling the
                        // listener.
                        if (TextUtils.isEmpty(trim) || mText.equalsIgnoreCase(trim)) {
                            ToastUtil.showCenterToast("输入数值不正确");
                        } else {
                            float temp = Float.parseFloat(trim);
                            // Example: with min 30 and max 45, "50" shows the toast and returns,
                            // leaving the dialog open, while "38.5" goes to the listener and then
                            // the dialog closes.
                            if (temp < edit.getMinInput() || temp > edit.getMaxInput()) {
                                ToastUtil.showCenterToast("输入数值不正确");
                                return;
                            }
                            listener.onDialogChange(trim);
                        }
                    } else {
                        listener.onDialogChange(trim);
                    }
                }
                cancel();
            }
        });
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.clickCancelListener = cancelListener;
    }

    /***************** 以下为重写方法 *******************/

    @Override
    public void show() {
        super.show();

        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        text.requestFocus();
        InputUtil.openKeybord(text);
    }

    @Override
    public void dismiss() {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text != null) {
            InputUtil.closeKeybord(text);
        }

        super.dismiss();
    }

    /***************** 以下为设置界面数据 *******************/

    public final void setCheck(boolean check) {
        this.check = check;
    }

    public final void setTities(String title) {
        TextToolbar text = findViewById(R.id.dialog_input_single_menu);
        if (text == null)
            return;
        text.setTitle(title);
    }

    public final void setMenu(String menu) {
        TextView text = findViewById(R.id.dialog_input_single_text);
        if (text == null)
            return;
        text.setText(menu);
    }

    public final void setHint(String hint) {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        text.setHint(hint);
    }

    public final void setInput(String input) {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        // mText is only updated when the field is found, and input must be non-null because its
        // length sets the cursor to the end.
        mText = input;
        text.setText(input);
        text.setSelection(input.length());
    }

    public final void setMax(float max) {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        text.setMaxInput(max);
    }

    public final void setMin(float min) {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        text.setMinInput(min);
    }

    public final void setMaxLength(int length) {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        text.setMaxLength(length);
    }

    public final void setInputType(int type) {
        AlterEditText text = findViewById(R.id.dialog_input_single_input);
        if (text == null)
            return;
        text.setInputType(type);
    }

    /***************** 以下为重要数据监听 *******************/

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnDialogChangeListener {

        void onDialogChange(String content);
    }
}
