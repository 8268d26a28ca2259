/*
 * Lists the review reminders for one patient and lets the doctor send a new one. The patient id
 * and name come from the intent; the presenter binds the list and then loads the reminders. The
 * toolbar's first right button opens an input dialog. Picking a date swaps that dialog for a date
 * picker and then back again, carrying the typed notes across.
 */
package com.jalvaza.hdoctor.module.patient_review_hint;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.dialog.DateDialog;
import com.jalvaza.hdoctor.dialog.ReviewHintInputDialog;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.context.BaseApp;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 复查提醒
 *
 */
public class ReviewHintActivity extends BaseActivity<ReviewHintPresent> implements ReviewHintView {

    //病人Id
    public static final String PATIENT_ID = "PATIENT_ID";
    //病人名称
    public static final String PATIENT_NAME = "PATIENT_NAME";
    private long patientId;
    private String patientName;
    private RecyclerView recyclerView;


    @Override
    public int initView() {
        return R.layout.activity_review_hint;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        // A missing id extra yields 0, which is later sent as the string "0".
        patientId = getIntent().getLongExtra(PATIENT_ID, 0);
        patientName = getIntent().getStringExtra(PATIENT_NAME);
        recyclerView = findViewById(R.id.review_hint_list);
        ReviewHintActivity activity = this;
        TextToolbar toolbar = findViewById(R.id.review_title);
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight_1, isClickMenuRight_2) -> {
            if (isClickMenuLeft) {
                activity.onBackPressed();
                return;
            }
            // Opens an empty reminder dialog with no date and no notes.
            if (isClickMenuRight_1) {
                //显示复查提醒
                activity.showReview("", "");
                return;
            }
        });

        getPresenter().
                initList(this, recyclerView);
    }

    @Override
    public void initDataNet() {
        super.initDataNet();
        reviewHintMsg();
    }

    /**
     * 复查提醒dialog
     *
     * @param timeStr
     * @param alertStr
     */
    public void showReview(String timeStr, String alertStr) {
        ReviewHintActivity tContext = this;
        ReviewHintInputDialog healthDialog = new ReviewHintInputDialog(tContext);
        healthDialog.show();
        healthDialog.setTime(timeStr);
        healthDialog.setContentText(alertStr);
        healthDialog.setClickAgreeListener(v -> {
            // Both a date and notes are required; the dialog stays open until each one is filled.
            if (TextUtils.isEmpty(healthDialog.getTimeText())) {
                ToastUtil.showCenterToast("请选择复查时间");
                return;
            }
            if (TextUtils.isEmpty(healthDialog.getContentText())) {
                ToastUtil.showCenterToast("请输入复查注意事项");
                return;
            }
            // The long id is turned into text for the request, and the dialog closes right after
            // sending, before the result arrives.
            tContext.getPresenter().sendReviewHint(tContext, healthDialog.getTimeText(), healthDialog.getContentText(), patientId + "", patientName);
            healthDialog.cancel();
        });
        // Closes this dialog and opens the date picker, passing on the notes typed so far.
        healthDialog.setClickDateListener(v -> {
            tContext.showTime(healthDialog.getContentText());
            healthDialog.cancel();
        });
    }

    public void showTime(String alertStr) {
        DateDialog dialog = new DateDialog(this);
        ReviewHintActivity tContext = this;
        // On a pick, a fresh input dialog opens with the date formatted through the
        // home_medicine_edit_year string, together with the saved notes.
        dialog.setOnDateChangeListener((year, month, day) -> tContext.showReview(BaseApp.getStrings(R.string.home_medicine_edit_year, year, month, day), alertStr));
        dialog.show();
    }

    @Override
    public void reviewHintMsg() {
        getPresenter().reviewHintMsg(this, patientId);
    }
}
