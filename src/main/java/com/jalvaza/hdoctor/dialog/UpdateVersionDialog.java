/*
 * Shows a download-progress dialog that the user cannot cancel by back press or outside touch. The
 * layout comes from initView and initData fetches the progress views and resets the bar to 0; the
 * caller then pushes values through updateProgress.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;

public class UpdateVersionDialog extends BaseDialog {
    private TextView fileProgressInfo;
    private ProgressBar fileProgress;

    public UpdateVersionDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_update_version;
    }

    @Override
    protected void initData() {
        fileProgressInfo = findViewById(R.id.file_progress_info);
        fileProgress = findViewById(R.id.file_progress);
        fileProgress.setProgress(0);
        // Both flags are cleared so the dialog stays up for the whole update.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Requires initData to have run so the views are set; for example 42 shows "更新进度：42%" and
     * moves the bar to 42.
     */
    public void updateProgress(int progress) {
        fileProgressInfo.setText("更新进度：" + progress + "%");
        fileProgress.setProgress(progress);
    }
}
