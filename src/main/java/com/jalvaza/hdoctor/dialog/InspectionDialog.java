/*
 * Collects one inspection result through six text fields (name, item, result, upper and lower
 * bound, unit) and hands all six trimmed strings to an OnDialogChangeListener when the toolbar's
 * first right-hand action is pressed. Each field has a clear icon that a TextWatcher shows only
 * while the field holds non-space text, and clicks on those icons go through onClick.
 * setInspectionName can lock the name field by setting canChangeFirst to false; from then on the
 * name's clear icon is no longer toggled and cannot empty the field. The keyboard is opened for
 * the name field on show and closed on cancel.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.util.InputUtil;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 检验输入弹窗
 */
public class InspectionDialog extends BaseDialog implements View.OnClickListener {
    /**
     * edit4 holds the upper bound and edit5 the lower bound, matching the argument order used in
     * onListener.
     */
    private EditText edit1;
    private EditText edit2;
    private EditText edit3;
    private EditText edit4;
    private EditText edit5;
    private EditText edit6;

    /**
     * img4 clears the lower bound (edit5) and img5 clears the upper bound (edit4), so the icon and
     * field numbers cross over for those two.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;

    /**
     * True while the name field is editable; false once setInspectionName has filled and locked it
     * with a non-empty name.
     */
    private boolean canChangeFirst = true;

    private TextToolbar menu;

    private OnDialogChangeListener listener;


    public InspectionDialog(Activity context) {
        super(context);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_inspection;
    }

    @Override
    protected void initData() {
        edit1 = findViewById(R.id.dialog_inspection_input1);
        edit2 = findViewById(R.id.dialog_inspection_input2);
        edit3 = findViewById(R.id.dialog_inspection_input3);
        edit4 = findViewById(R.id.dialog_inspection_input4);
        edit5 = findViewById(R.id.dialog_inspection_input5);
        edit6 = findViewById(R.id.dialog_inspection_input6);
        img1 = findViewById(R.id.clear_input_inspection_name);
        img2 = findViewById(R.id.clear_input_inspection_item);
        img3 = findViewById(R.id.clear_input_inspection_result);
        img4 = findViewById(R.id.clear_input_min_result);
        img5 = findViewById(R.id.clear_input_max_result);
        img6 = findViewById(R.id.clear_input_unit);
        menu = findViewById(R.id.dialog_inspection_menu);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);

        InspectionDialog dialog = this;
        // The left action cancels, and the first right action submits through onListener, which
        // also closes the dialog; the second right action is ignored.
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                dialog.cancel();
            } else if (isClickMenuRight1) {
                dialog.onListener();
            }
        });

        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before the emptiness check, so a field holding only spaces
                // hides its clear icon.
                String inputStr = s.toString().replace(" ", "");
                // While the name is locked the icon is left untouched, so filling in the locked
                // name never reveals it.
                if (canChangeFirst) {
                    if (!TextUtils.isEmpty(inputStr)) {
                        img1.setVisibility(View.VISIBLE);
                    } else {
                        img1.setVisibility(View.GONE);
                    }
                }
            }
        });
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().replace(" ", "");
                if (!TextUtils.isEmpty(inputStr)) {
                    img2.setVisibility(View.VISIBLE);
                } else {
                    img2.setVisibility(View.GONE);
                }
            }
        });
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().replace(" ", "");
                if (!TextUtils.isEmpty(inputStr)) {
                    img3.setVisibility(View.VISIBLE);
                } else {
                    img3.setVisibility(View.GONE);
                }
            }
        });
        edit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().replace(" ", "");
                if (!TextUtils.isEmpty(inputStr)) {
                    // The upper-bound field drives img5, its own clear icon.
                    img5.setVisibility(View.VISIBLE);
                } else {
                    img5.setVisibility(View.GONE);
                }
            }
        });
        edit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().replace(" ", "");
                if (!TextUtils.isEmpty(inputStr)) {
                    // The lower-bound field drives img4, its own clear icon.
                    img4.setVisibility(View.VISIBLE);
                } else {
                    img4.setVisibility(View.GONE);
                }
            }
        });
        edit6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().replace(" ", "");
                if (!TextUtils.isEmpty(inputStr)) {
                    img6.setVisibility(View.VISIBLE);
                } else {
                    img6.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置检验名称
     *
     * @param name
     */
    public void setInspectionName(String name) {
        // The field is looked up again rather than read from edit1, and the method returns quietly
        // if that lookup yields null.
        EditText edit1 = findViewById(R.id.dialog_inspection_input1);
        if (edit1 == null || TextUtils.isEmpty(name)) {
            // A null or empty name only resets the flag and leaves the field's text and enabled
            // state as they are.
            canChangeFirst = true;
            return;
        }
        // The flag is cleared before setText, so the watcher on this field skips showing the clear
        // icon for the locked name.
        canChangeFirst = false;
        // Hides the underline and shows the name in the theme color, then disables the field so it
        // cannot be edited.
        findViewById(R.id.dialog_inspection_input1_line).setBackgroundColor(Color.TRANSPARENT);
        edit1.setTextColor(getContext().getResources().getColor(R.color.color_bg_theme));
        edit1.setText(name);
        edit1.setEnabled(false);
    }

    @Override
    public void show() {
        EditText edit1 = findViewById(R.id.dialog_inspection_input1);
        if (edit1 != null) {
            // Asks for the soft keyboard on the name field before the dialog is shown.
            InputUtil.openKeybord(edit1);
        }
        super.show();
    }

    @Override
    public void cancel() {
        EditText edit1 = findViewById(R.id.dialog_inspection_input1);
        if (edit1 != null) {
            // Hides the keyboard tied to the name field before the dialog closes.
            InputUtil.closeKeybord(edit1);
        }
        super.cancel();
    }

    public void setTitles(String titles) {
        // Ignored when the title is null or the toolbar has not been bound yet.
        if (titles == null || menu == null) {
            return;
        }
        menu.setTitle(titles);
    }

    /**
     * Without a listener the input is dropped and the dialog just closes. Otherwise each field is
     * trimmed and passed in the order name, item, result, upper bound, lower bound, unit; for
     * example, a lower bound typed as " 3.5 " reaches the listener as "3.5" in the minResult slot.
     */
    private final void onListener() {
        if (listener == null) {
            cancel();
            return;
        }
        String name = edit1.getText().toString().trim();
        String item = edit2.getText().toString().trim();
        String result = edit3.getText().toString().trim();
        String maxResult = edit4.getText().toString().trim();
        String minResult = edit5.getText().toString().trim();
        String unit = edit6.getText().toString().trim();

        listener.onDialogChange(name, item, result, maxResult, minResult, unit);
        cancel();
    }

    /**
     * Receives the six trimmed field values, and a field left blank arrives as an empty string.
     */
    public interface OnDialogChangeListener {
        void onDialogChange(String name, String item, String result,
                            String maxResult, String minResult, String unit);
    }

    public void setOnDialogChangeListener(OnDialogChangeListener mListener) {
        listener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_input_inspection_name:
                // Clearing the name is skipped once setInspectionName has locked it.
                if (canChangeFirst) {
                    edit1.setText("");
                }
                break;
            case R.id.clear_input_inspection_item:
                edit2.setText("");
                break;
            case R.id.clear_input_inspection_result:
                edit3.setText("");
                break;
            // The lower-bound icon clears edit5 and the upper-bound icon clears edit4, matching
            // the watcher wiring in initData.
            case R.id.clear_input_min_result:
                edit5.setText("");
                break;
            case R.id.clear_input_max_result:
                edit4.setText("");
                break;
            case R.id.clear_input_unit:
                edit6.setText("");
                break;
            default:

                break;
        }
    }
}
