/*
 * Shows a centred dialog with a remark input box and cancel and confirm buttons. The constructor
 * sets the layout and wires the buttons at once, so show(String) can follow construction directly.
 * Each button runs the listener given through setCancelClick or setSureClick, or just dismisses
 * when none is set. The caller reads the typed text through inputData().
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvaza.hdoctor.R;

import org.jetbrains.annotations.NotNull;

/**
 * 入院页面添加备注
 */
public class AddRemarkDialog extends Dialog {

    private View.OnClickListener cancelClick;
    private View.OnClickListener sureClick;

    private TextView cancelText;
    private TextView sureText;

    private TextView dialogTitle;
    private EditText inputData;

    /**
     * The content view is set in the constructor rather than in onCreate, so findViewById in
     * initData already finds the views.
     */
    public AddRemarkDialog(@NonNull Activity context) {
        super(context, R.style.widgetDialogStyle);
        this.setContentView(R.layout.layout_add_remark);
        initData();
    }


    private void initData() {
        cancelText = findViewById(R.id.dialog_cancel);
        sureText = findViewById(R.id.dialog_sure);
        dialogTitle = findViewById(R.id.dialog_title);
        inputData = findViewById(R.id.input_remark);

        getWindow().setGravity(Gravity.CENTER);

        // Once a listener is set, the dialog no longer closes by itself on this button; the
        // listener has to call dismiss.
        cancelText.setOnClickListener(v -> {
            if (cancelClick == null) {
                dismiss();
            } else {
                cancelClick.onClick(cancelText);
            }
        });

        sureText.setOnClickListener(v -> {
            if (sureClick == null) {
                dismiss();
            } else {
                sureClick.onClick(sureText);
            }
        });
    }

    /**
     * The text box is filled after super.show(). Null or empty input clears text left over from an
     * earlier showing, and anything else is prefilled for editing.
     */
    public void show(@NotNull String inputContent) {
        super.show();
        if (TextUtils.isEmpty(inputContent)) {
           inputData.setText("");
        } else {
            inputData.setText(inputContent);
        }
    }


    public void setCancelClick(View.OnClickListener cancelClick) {
        this.cancelClick = cancelClick;
    }

    public void setSureClick(View.OnClickListener sureClick) {
        this.sureClick = sureClick;
    }

    /**
     * Returns the current text of the box, which is an empty string when nothing has been typed.
     */
    public String inputData() {
        return inputData.getText().toString();
    }

}
