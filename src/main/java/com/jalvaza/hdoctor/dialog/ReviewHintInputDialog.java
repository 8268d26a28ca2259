/*
 * Builds a centred dialog with a text box, a date row and agree/disagree buttons, each forwarding
 * its click to a listener set by the caller or closing the dialog if none was set. The layout is
 * set in the constructor, but the view fields are only filled in initData during onCreate, so the
 * setters and getters that touch views do nothing, or return empty text, until the dialog has been
 * shown once. show and cancel also open and close the soft keyboard on the text box.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

import lib.quasar.util.InputUtil;

public class ReviewHintInputDialog extends Dialog {
    protected Activity activity;
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;
    private TextView agreeBtn;
    private TextView selectDate;
    private TextView disagreeBtn;
    private EditText dialogContent;
    private LinearLayout selectDateContaniner;
    private View.OnClickListener clickDateListener;


    /**
     * Setting the content view here lets show() find the text box before onCreate has run.
     */
    public ReviewHintInputDialog(Activity activity){
        super(activity, R.style.widgetDialogStyleRoundBg);
        setContentView(R.layout.dialog_review_hint_input);
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Until this runs, every view field is null, which is why the public setters and getters below
     * check for null.
     */
    protected void initData() {
        agreeBtn = findViewById(R.id.dialog_agree);
        disagreeBtn = findViewById(R.id.dialog_disagree);
        dialogContent = findViewById(R.id.input_content);
        selectDate = findViewById(R.id.select_date);
        selectDateContaniner = findViewById(R.id.select_date_container);

        setCanceledOnTouchOutside(true);//在外面点击取消
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Without a listener the button just dismisses; with one, closing the dialog is left to
        // the listener.
        agreeBtn.setOnClickListener(v->{
            if(clickAgreeListener != null){
                clickAgreeListener.onClick(v);
            }else{
                dismiss();
            }
        });

        disagreeBtn.setOnClickListener(v->{
            if(clickDisagreeListener != null){
                clickDisagreeListener.onClick(v);
            }else{
                dismiss();
            }
        });

        // The whole date row is clickable, not just its text, and follows the same
        // listener-or-dismiss rule as the buttons.
        selectDateContaniner.setOnClickListener(v->{
            if(clickDateListener != null){
                clickDateListener.onClick(v);
            }else{
                dismiss();
            }
        });
    }

    public void setClickAgreeListener(View.OnClickListener clickAgreeListener){
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(View.OnClickListener clickDisagreeListener){
        this.clickDisagreeListener = clickDisagreeListener;
    }

    public void setClickDateListener(View.OnClickListener clickDateListener) {
        this.clickDateListener = clickDateListener;
    }

    /**
     * Empty or null text is ignored, so an earlier date label stays in place; calling this before
     * the first show also has no effect.
     */
    public void setTime(String time){
        if(TextUtils.isEmpty(time)) return;
        if(selectDate != null){
            selectDate.setText(time);
        }
    }

    /**
     * Returns empty text while the view field is unset, i.e. before the dialog has been created.
     */
    public String getContentText(){
        if(dialogContent != null){
            return dialogContent.getText().toString();
        }else{
            return "";
        }
    }

    public String getTimeText(){
        if(selectDate != null){
            return selectDate.getText().toString();
        }else{
            return "";
        }
    }

    /**
     * Moves the cursor to the end of the inserted text so typing continues after it; empty input
     * leaves the box unchanged.
     */
    public void setContentText(String content){
        if(TextUtils.isEmpty(content)) return;
        if(dialogContent != null){
            dialogContent.setText(content);
            dialogContent.setSelection(dialogContent.getText().toString().length());
        }
    }

    @Override
    public void show() {
        EditText inputContent = findViewById(R.id.input_content);
        InputUtil.openKeybord(inputContent);
        super.show();
    }

    @Override
    public void cancel() {
        View inputContent = findViewById(R.id.input_content);
        InputUtil.closeKeybord(inputContent);
        super.cancel();
    }
}
