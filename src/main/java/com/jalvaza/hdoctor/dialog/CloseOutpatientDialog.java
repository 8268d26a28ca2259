/*
 * Shows clinic-stop details: reason, time spans, remark and a current-date line, with agree and
 * disagree buttons. onCreate runs initData to bind the views and wire the buttons, and each button
 * runs its listener if one is set or otherwise dismisses. show(reason, spans, desc) shows the
 * dialog first and then fills the views, building the span text line by line through
 * SpannableUtil's static calls.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.home.CloseOutpatientTimeBean;

import java.util.List;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.context.BaseApp;
import lib.quasar.util.CalendarUtil;
import lib.quasar.util.DateUtil;
import lib.quasar.util.SpannableUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 停诊信息弹框
 */
public class CloseOutpatientDialog extends BaseDialog{

    protected Activity activity;
    private TextView agreeBtn;
    private TextView disagreeBtn;

    private TextView currentDate;
    private TextView reasonContent;
    private TextView timeContent;
    private TextView descContent;

    // 停诊备注
    private LinearLayout remarkContainer;

    // 停诊原因标题
    private LinearLayout titleContainer;

    private View.OnClickListener clickAgreeListener;

    private View.OnClickListener clickDisagreeListener;


    public CloseOutpatientDialog(Activity activity) {
        // Uses a rounded-background dialog theme instead of the default.
        super(activity,R.style.widgetDialogStyleRoundBg);
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are bound only here, so setCancelText or setSurelText called before the
        // dialog is first created hit their null guard and change nothing.
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int initView() {
        return R.layout.dialog_close_outpatient;
    }

    @Override
    protected void initData() {
        agreeBtn = findViewById(R.id.dialog_agree);
        disagreeBtn = findViewById(R.id.dialog_disagree);

        reasonContent = findViewById(R.id.reason_content);
        timeContent = findViewById(R.id.time_content);
        descContent = findViewById(R.id.remark_content);
        currentDate = findViewById(R.id.current_date);

        this.remarkContainer = findViewById(R.id.outpatient_remark_title_container);
        this.titleContainer = findViewById(R.id.outpatient_reason_title_container);

        // Touching outside the dialog closes it without calling either button listener.
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);

        agreeBtn.setOnClickListener(v -> {
            if (clickAgreeListener != null) {
                clickAgreeListener.onClick(v);
            } else {
                dismiss();
            }
        });

        disagreeBtn.setOnClickListener(v -> {
            if (clickDisagreeListener != null){
                clickDisagreeListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }



    public void setClickAgreeListener(View.OnClickListener clickAgreeListener) {
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(View.OnClickListener clickDisagreeListener) {
        this.clickDisagreeListener = clickDisagreeListener;
    }

    /**
     * 设置取消按钮文字
     *
     * @param content 按钮文字内容
     */
    public void setCancelText(String content) {
        if (disagreeBtn == null) return;
        if (TextUtils.isEmpty(content)) {
            disagreeBtn.setText("");
        } else {
            disagreeBtn.setText(content);
        }
    }

    /**
     * 设置确定按钮文字
     *
     * @param content 按钮文字内容
     */
    public void setSurelText(String content) {
        if (agreeBtn == null) return;
        if (TextUtils.isEmpty(content)) {
            agreeBtn.setText("");
        } else {
            agreeBtn.setText(content);
        }
    }

    public void show(@NotNull String reason, List<CloseOutpatientTimeBean> timeBeans, @NotNull String desc) {
        // super.show() comes first so the dialog is created and the views bound before they are
        // filled.
        super.show();

        // With a null list the dialog is still shown, but no field is filled and any earlier text
        // stays.
        if (timeBeans == null) return;

        // An empty reason hides the whole reason block and clears its text.
        if (TextUtils.isEmpty(reason)) {
            titleContainer.setVisibility(View.GONE);
            reasonContent.setText("");
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            reasonContent.setText(reason);
        }

        if (TextUtils.isEmpty(desc)) {
            // An empty remark hides its block but leaves any earlier remark text in the hidden
            // view.
            remarkContainer.setVisibility(View.GONE);
        } else {
            descContent.setText(desc);
            remarkContainer.setVisibility(View.VISIBLE);
        }

        for (CloseOutpatientTimeBean bean: timeBeans) {
            // Keeps the first ten characters of each bound as its date. A bound shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            String beginDate = bean.getBegin_date().substring(0,10);
            String endDate = bean.getEnd_date().substring(0,10);

            // A span that starts and ends on the same date and half-day prints as one line.
            // Anything else prints as two lines, the start ending in "至" and then the end. Type 1
            // is labelled 上午 and any other value 下午, so the same date with types 1 and 2 prints
            // two lines, "…上午至" and "…下午".
            if (beginDate.equals(endDate) && bean.getBegin_type() == bean.getEnd_type()) {
                SpannableUtil.append(beginDate);
                SpannableUtil.append("(", BaseApp.getColors(R.color.color_font_gray40));
                SpannableUtil.append(DateUtil.dateToWeek(beginDate), BaseApp.getColors(R.color.color_font_gray40));
                SpannableUtil.append(")    ", BaseApp.getColors(R.color.color_font_gray40));
                if (bean.getBegin_type() == 1) {
                    SpannableUtil.append("  上午", BaseApp.getColors(R.color.color_font_gray40));
                } else {
                    SpannableUtil.append("  下午", BaseApp.getColors(R.color.color_font_gray40));
                }
                SpannableUtil.newline();
            } else {
                SpannableUtil.append(beginDate);
                SpannableUtil.append("(", BaseApp.getColors(R.color.color_font_gray40));
                SpannableUtil.append(DateUtil.dateToWeek(beginDate), BaseApp.getColors(R.color.color_font_gray40));
                SpannableUtil.append(")    ", BaseApp.getColors(R.color.color_font_gray40));

                if (bean.getBegin_type() == 1) {
                    SpannableUtil.append("  上午至", BaseApp.getColors(R.color.color_font_gray40));
                } else {
                    SpannableUtil.append("  下午至", BaseApp.getColors(R.color.color_font_gray40));
                }
                SpannableUtil.newline();

                SpannableUtil.append(endDate);
                SpannableUtil.append("(", BaseApp.getColors(R.color.color_font_gray40));
                SpannableUtil.append(DateUtil.dateToWeek(endDate), BaseApp.getColors(R.color.color_font_gray40));
                SpannableUtil.append(")    ", BaseApp.getColors(R.color.color_font_gray40));

                if (bean.getEnd_type() == 1) {
                    SpannableUtil.append("  上午", BaseApp.getColors(R.color.color_font_gray40));
                } else {
                    SpannableUtil.append("  下午", BaseApp.getColors(R.color.color_font_gray40));
                }
                SpannableUtil.newline();
            }
        }
        // Each printed line is followed by a newline() call. The last character is cut so the text
        // stops at the final line, and an empty result simply clears the view.
        String timeData = SpannableUtil.build().toString();
        if (!TextUtils.isEmpty(timeData)) {
            timeContent.setText(timeData.substring(0,timeData.length() -1));
        } else {
            timeContent.setText("");
        }

        // The current_date resource is formatted with today's year, month and day, and the
        // attribution suffix is appended in code.
        String currentDateStr = BaseApp.getContext().getResources().getString(R.string.current_date,
                CalendarUtil.getYears(), CalendarUtil.getMonths(), CalendarUtil.getDays());
        currentDate.setText(currentDateStr + "由医生本人发布");
    }
}
