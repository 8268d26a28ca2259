/*
 * Screen that sends the user back to edit doctor information: the toolbar's left button closes it,
 * and one button opens the editor.
 */
package com.jalvaza.hdoctor.module.basic_replay_submit;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.doctor_compile.DoctorCompileActivity;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class ReSubmitActivity extends BaseActivity<ReSubmitPresent> implements ReSubmitView {
    @Override
    public int initView() {
        return R.layout.activity_re_submit;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        final ReSubmitActivity activity = this;
        TextToolbar toolbar = findViewById(R.id.audit_toolbar);
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                activity.onBackPressed();
            }
        });

        // Opens the doctor editing screen and then closes this one, so it is not left in the back
        // stack behind the editor.
        findViewById(R.id.go_modify_info).setOnClickListener(v -> {
            activity.goNext(DoctorCompileActivity.class);
            activity.onBackPressed();
        });
    }
}
