/*
 * Asks for two values, top and bottom, and passes both to a listener when the toolbar's right menu
 * is tapped. setInput prefills the fields and stores each prefilled value as the field's tag. On
 * submit, both values must be non-empty, and the tags decide whether anything changed. Either menu
 * closes the dialog through dismiss(), which also hides the keyboard. The setters for input type
 * and filters do not check for missing views, so they need the layout in place.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.util.InputUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.edit.AlterEditText;
import lib.quasar.widget.toolbar.TextToolbar;

public class InputDoubleDialog extends BaseDialog {
    private OnDialogChangeListener listener;

    public InputDoubleDialog(Activity context) {
        super(context);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_input_double;
    }

    @Override
    protected void initData() {
        TextToolbar menu = findViewById(R.id.dialog_input_double_menu);
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                // The left menu just closes the dialog; no listener is called.
                dismiss();
            } else if (isClickMenuRight1) {
                if (null != listener) {
                    EditText edit1 = findViewById(R.id.dialog_input_double_input_top);
                    EditText edit2 = findViewById(R.id.dialog_input_double_input_bottom);
                    if (edit1 != null || edit2 != null) {
                        String input1 = edit1.getText().toString().trim();
                        String input2 = edit2.getText().toString().trim();
                        if (TextUtils.isEmpty(input1)) {
                            // An empty field shows a toast and returns, so the dialog stays open
                            // for correction.
                            ToastUtil.showCenterToast("输入数值不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(input2)) {
                            ToastUtil.showCenterToast("输入数值不能为空");
                            return;
                        }
                        Object tag1 = edit1.getTag();
                        Object tag2 = edit2.getTag();

                        // Fires when neither field was prefilled, or when a value is new or
                        // changed; prefilled 120 and 80, submitted unchanged, fires nothing.
                        if (tag1 == null && tag2 == null) {
                            listener.onDialogChange(input1, input2);
                        } else if (!input1.equals(tag1) || !input2.equals(tag2)) {
                            listener.onDialogChange(input1, input2);
                        }
                    }
                }
                // Reached after a successful or skipped callback, and also when no listener is
                // set.
                dismiss();
            }
        });
    }

    /***************** 以下为重写方法 *******************/

    @Override
    public void show() {
        super.show();

        // Only the top field gets focus and the keyboard.
        EditText edit = findViewById(R.id.dialog_input_double_input_top);
        if (edit == null)
            return;
        edit.requestFocus();
        InputUtil.openKeybord(edit);
    }

    @Override
    public void dismiss() {
        EditText edit = findViewById(R.id.dialog_input_double_input_top);
        // Closing the keyboard through the top field is enough, because the keyboard belongs to
        // the window, not to one field.
        if (edit != null)
            InputUtil.closeKeybord(edit);

        super.dismiss();
    }

    /***************** 以下为设置界面数据 *******************/

    public final void setTitles(String name) {
        TextToolbar text = findViewById(R.id.dialog_input_double_menu);
        if (text == null)
            return;

        text.setTitle(name);
    }

    public final void setMenu(String name1, String name2) {
        TextView text1 = findViewById(R.id.dialog_input_double_text_top);
        if (text1 != null) {
            text1.setText(name1);
        }

        TextView text2 = findViewById(R.id.dialog_input_double_text_bottom);
        if (text2 != null) {
            text2.setText(name2);
        }
    }

    /**
     * Takes string resource ids and looks the text up through the dialog's context.
     */
    public final void setMenu(int name1, int name2) {
        TextView text1 = findViewById(R.id.dialog_input_double_text_top);
        if (text1 != null) {
            text1.setText(getContext().getResources().getString(name1));
        }

        TextView text2 = findViewById(R.id.dialog_input_double_text_bottom);
        if (text2 != null) {
            text2.setText(getContext().getResources().getString(name2));
        }
    }

    public final void setInput(String input1, String input2) {
        // Empty values are skipped, so that field keeps no tag and counts as not prefilled when
        // the values are compared on submit.
        if (!TextUtils.isEmpty(input1)) {
            AlterEditText text1 = findViewById(R.id.dialog_input_double_input_top);
            if (text1 != null) {
                // The tag is set before the text and keeps the prefilled value for the check on
                // submit.
                text1.setTag(input1);
                text1.setText(input1);
                text1.setSelection(input1.length());
            }
        }

        if (!TextUtils.isEmpty(input2)) {
            AlterEditText text2 = findViewById(R.id.dialog_input_double_input_bottom);
            if (text2 != null) {
                text2.setTag(input2);
                text2.setText(input2);
                text2.setSelection(input2.length());
            }
        }
    }

    public void setInputType(int type1, int type2) {
        EditText edit1 = findViewById(R.id.dialog_input_double_input_top);
        edit1.setInputType(type1);
        EditText edit2 = findViewById(R.id.dialog_input_double_input_bottom);
        edit2.setInputType(type2);
    }

    public void setFilters(int dotFilter1, int dotFilter2, int lengthFilter1, int lengthFilter2) {
        AlterEditText edit1 = findViewById(R.id.dialog_input_double_input_top);
        // Each field gets its own filter; judging by the names, the first number is a decimal
        // setting and the second a length limit.
        edit1.setNumberFilter(dotFilter1, lengthFilter1);
        AlterEditText edit2 = findViewById(R.id.dialog_input_double_input_bottom);
        edit2.setNumberFilter(dotFilter2, lengthFilter2);
    }

    /***************** 以下为重要数据监听 *******************/

    public final void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnDialogChangeListener {

        void onDialogChange(String top, String bottom);
    }
}
