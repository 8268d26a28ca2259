/*
 * Offers an app update choice in a centred dialog with update-now and later buttons plus a title
 * and detail text. Views are inflated and wired in onCreate; show(message, title) relies on this
 * by showing first and only then filling in the text. Each button calls its caller listener if
 * set, otherwise dismisses.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

public class UpdateDialog extends Dialog {
    protected Activity activity;
    private TextView updateCurrent, updateLater,updateTitle,updateDetail;
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;

    public UpdateDialog(Activity activity) {
        super(activity, R.style.widgetDialogStyleRoundBg);
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_msg);
        initData();
    }

    /**
     * Runs from onCreate, after the content view is set; before that the text view fields are
     * null.
     */
    protected void initData() {
        updateCurrent = findViewById(R.id.current_update);
        updateLater = findViewById(R.id.later_update);
        updateTitle = findViewById(R.id.update_title);
        updateDetail = findViewById(R.id.update_detail);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        updateCurrent.setOnClickListener(v->{
            if(clickAgreeListener != null){
                clickAgreeListener.onClick(v);
            }else{
                dismiss();
            }
        });
        updateLater.setOnClickListener(v->{
            if(clickDisagreeListener != null){
                clickDisagreeListener.onClick(v);
            }else{
                dismiss();
            }
        });
    }

    /**
     * show() comes first because on the first call it triggers onCreate, which assigns updateTitle
     * and updateDetail; setting text before it would find null fields and be skipped.
     */
    public void show(String message,String title){
        show();
        if(updateTitle != null){
            updateTitle.setText(title);
        }
        if(updateDetail != null){
            updateDetail.setText(message);
        }
    }

    public void setClickAgreeListener(View.OnClickListener clickAgreeListener){
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(View.OnClickListener clickDisagreeListener){
        this.clickDisagreeListener = clickDisagreeListener;
    }
}
