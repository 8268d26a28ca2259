/*
 * Lets a doctor write a short post, choose a display period with two date pickers, and publish it
 * through ReleaseDynameicPresenter. The options-menu action checks the text and the period, then a
 * confirm dialog picks one of two paths: a mass message to patients followed by the post update,
 * or the post update alone. The period dialog fills statrtime and endtime, and both paths send
 * them. The presenter answers through the DynamicListView callbacks, which close the progress
 * dialog that showDialog opens before each request.
 */
package com.jalvaza.hdoctor.view.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DynamicListBean;
import com.jalvaza.hdoctor.presenter.ReleaseDynameicPresenter;
import com.jalvaza.hdoctor.utils.DateUtil;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.view.viewinterface.DynamicListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.menu_releases)
@EActivity(R.layout.activity_release_dynameic)
public class ReleaseDynameicActivity extends BaseActivity implements DynamicListView {
    @ViewById(R.id.et_content)
    EditText et_content;
    @ViewById(R.id.tv_Show_time)
    TextView tv_Show_time;
    /**
     * Confirm dialog from action_releases, kept in a field so both of its button listeners can
     * dismiss it.
     */
    AlertDialog dia;
    /**
     * 日历获取时间
     */
    Calendar selectCalendar;
    /**
     * Start and end strings of the chosen period. Only the period dialog's positive button writes
     * them, and every post update sends them.
     */
    String statrtime;
    String endtime;
    /**
     * Formats picker choices for display; the date part comes from the picker and the time part
     * from the moment of picking.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ReleaseDynameicPresenter releaseDynameicPresenter;
    /**
     * 开始时间
     */
    Date startTime;
    /**
     * Date-only format used by setStatetime.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    @AfterViews
    void init() {
        initToolbar();

        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The presenter is created here, so init must have run before any menu action or callback
        // uses it.
        releaseDynameicPresenter = new ReleaseDynameicPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @OptionsItem
    public void action_releases() {
        if (et_content.getText().length() < 2) {
            LogAndToastUtil.toast(ReleaseDynameicActivity.this, "请输入内容！");
            return;
        } else if (et_content.getText().length() > 128) {
            LogAndToastUtil.toast(ReleaseDynameicActivity.this, "内容不能超过128个字！");
            return;
        } else if (tv_Show_time.getText().length() < 2) {
            LogAndToastUtil.toast(ReleaseDynameicActivity.this, "请选择动态时长！");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseDynameicActivity.this);
        View view = LayoutInflater.from(ReleaseDynameicActivity.this).inflate(R.layout.whether_dynameic_dialog, null);
        builder.setView(view);
        dia = builder.show();
        Button btn_true = (Button) view.findViewById(R.id.btn_true);
        Button btn_false = (Button) view.findViewById(R.id.btn_false);
        // Yes path: the mass message goes first, and the post update follows only from
        // OnMassSuccess, so a failed mass message publishes nothing.
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
                showDialog();
                releaseDynameicPresenter.LXT_sendMessageOfPatient(et_content.getText().toString().trim());

            }
        });
        // No path: publishes the post at once without messaging patients.
        btn_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
                showDialog();
                releaseDynameicPresenter.UpdateDoctorDynamic(et_content.getText().toString().trim(), statrtime, endtime);
            }
        });

    }

    @Click(R.id.my_dynameic_tv_settingtime)
    public void my_dynameic_tv_settingtime() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseDynameicActivity.this);
        // One-element array so the listeners, built before the dialog exists, can reach the dialog
        // that builder.show() assigns at the end.
        final AlertDialog[] dia = new AlertDialog[1];
        View view = LayoutInflater.from(ReleaseDynameicActivity.this).inflate(R.layout.settingtime, null);
        final LinearLayout starttime = (LinearLayout) view.findViewById(R.id.setting_ll_starttime);
        final LinearLayout endtime = (LinearLayout) view.findViewById(R.id.setting_ll_endtime);
        final TextView setting_tv_starttime = (TextView) view.findViewById(R.id.setting_tv_starttime);
        final TextView setting_tv_endtime = (TextView) view.findViewById(R.id.setting_tv_endtime);
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDate(setting_tv_starttime);
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date can't be picked while the start text still shows its placeholder;
                // in that case the whole period dialog closes with a toast.
                if (setting_tv_starttime.getText().toString().equals("请选择开始时间")) {
                    msg("请选择动态开始时间");
                    dia[0].dismiss();
                } else {
                    // The positive button reads both texts and stores the period.
                    showSelectDate1(setting_tv_endtime);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dia[0].dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both placeholders must be replaced, or a toast shows and the dialog closes with
                // nothing stored. On success tv_Show_time shows "start---end" and the two fields
                // take the trimmed texts.
                if (setting_tv_starttime.getText().toString().equals("请选择开始时间")) {
                    msg("请选择开始时间");
                    dia[0].dismiss();
                } else if (setting_tv_endtime.getText().toString().equals("请选择结束时间")) {
                    msg("请选择结束时间");
                    dia[0].dismiss();
                } else {
                    if (setting_tv_starttime.getText().toString() != null && setting_tv_starttime.getText().toString().length() > 0) {
                        tv_Show_time.setText(setting_tv_starttime.getText() + "---" + setting_tv_endtime.getText());
                        statrtime = setting_tv_starttime.getText().toString().trim();
                        // The local LinearLayout named endtime shadows the field, so the field is
                        // reached through the outer instance.
                        ReleaseDynameicActivity.this.endtime = setting_tv_endtime.getText().toString().trim();
                        dia[0].dismiss();
                    }
                }
            }
        });
        builder.setView(view);
        dia[0] = builder.show();
    }

    @Override
    public void OnSuccess(String html) {
        if (html != null) {
            pd.dismiss();
            msg(html);
            finish();
        }
    }

    @Override
    public void onDefeated(String defeated) {
        if (defeated != null) {
            pd.dismiss();
            msg(defeated);
            finish();
        }
    }

    @Override
    public void OnDefeated(String defeated) {

    }

    @Override
    public void OnMassSuccess(String html) {
        releaseDynameicPresenter.UpdateDoctorDynamic(et_content.getText().toString().trim(), statrtime, endtime);

    }

    @Override
    public void OnMassDefeated(String html) {
        pd.dismiss();
        if (html != null) {
            msg(html);
        }
    }

    @Override
    public void OnSuccess(AnotherResult<DynamicListBean> list) {

    }

    /**
     * Start picker: opens on today, can't go earlier than now, and has a fixed far upper bound.
     */
    private void showSelectDate(final TextView time) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The Calendar starts at now and only its date fields are replaced, so the
                        // time of day is the moment of picking. monthOfYear is zero-based, so 0
                        // displays as month 01.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        time.setText(format.format(cal.getTime()) + "");
                        selectCalendar = cal;
                        startTime = cal.getTime();

                    }

                }, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMinDate(new Date().getTime());
        datePicker.setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        dialog.setTitle("开始时间");
        dialog.show();

    }

    /**
     * End date picker. It has the same upper bound as the start picker, and the picked start date
     * as its lower bound once one is set.
     */
    private void showSelectDate1(final TextView time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (startTime != null) {
            sdf.format(startTime);
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Unlike the start picker this leaves startTime unchanged; the formatted
                        // text it writes is what the positive button reads.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        time.setText(format.format(cal.getTime()) + "");
                        selectCalendar = cal;
                    }

                }, year, month, day);

        dialog.getDatePicker().setMaxDate(DateUtil.getStringToDate("2300-01-01", "yyyy-MM-dd"));
        if (startTime != null) {
            dialog.getDatePicker().setMinDate(startTime.getTime());
        }
        dialog.setTitle("结束时间");

        dialog.show();

    }

    @Override
    public String setStatetime(int day) {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        ca.add(Calendar.DATE, day);
        return format1.format(ca.getTime());
    }

}
