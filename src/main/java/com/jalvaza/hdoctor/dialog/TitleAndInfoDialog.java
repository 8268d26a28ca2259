/*
 * Displays a centred title-and-information dialog with agree and disagree buttons. The layout is
 * inflated in onCreate and the buttons are wired there, so listeners can be set before or after
 * showing; each button calls its listener when one is set and otherwise just dismisses. When a
 * listener is set, closing the dialog is left to it.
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

public class TitleAndInfoDialog extends Dialog {
    protected Activity activity;
    /**
     * Stored separately from the button wiring and read at click time, so a listener set after the
     * dialog is shown still takes effect.
     */
    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;
    private TextView protocolAgree;
    private TextView protocolDisagree;

    public TitleAndInfoDialog(Activity activity){
        super(activity, R.style.widgetDialogStyle);
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_and_info);
        initData();
    }

    /**
     * Views exist only after setContentView in onCreate, so this must run after it.
     */
    private void initData(){
        protocolAgree = findViewById(R.id.protocol_agree);
        protocolDisagree = findViewById(R.id.protocol_disagree);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        protocolAgree.setOnClickListener(v->{
            if(clickAgreeListener != null){
                clickAgreeListener.onClick(v);
            }else{
                dismiss();
            }
        });

        // The disagree button follows the same rule as agree: listener first, dismiss only as the
        // fallback.
        protocolDisagree.setOnClickListener(v->{
            if(clickDisagreeListener != null){
                clickDisagreeListener.onClick(v);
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
}
