/*
 * Presents a centred two-button confirmation, laid out in onCreate, for saving an inspection. The
 * cancel button always dismisses, while the submit button only calls the caller's listener and
 * never closes the dialog itself, so that listener decides whether to dismiss.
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

public class SaveInspactionDialog extends Dialog {
    protected Activity activity;
    private TextView cancel;
    private TextView currentSubmit;
    /**
     * Receives the submit click; when it is null, pressing submit does nothing at all.
     */
    private View.OnClickListener onClickListener;

    public SaveInspactionDialog(@NonNull Activity activity) {
        super(activity, R.style.widgetDialogStyle);
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_inspaction);
        initData();
    }

    private void initData(){
        cancel = findViewById(R.id.cancel);
        currentSubmit = findViewById(R.id.current_submit);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        cancel.setOnClickListener(v->{
            dismiss();
        });

        // Unlike cancel, this path does not dismiss, so the dialog stays open unless the listener
        // closes it.
        currentSubmit.setOnClickListener(v->{
            if(onClickListener == null){
                return;
            }
            onClickListener.onClick(v);
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
