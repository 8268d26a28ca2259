/*
 * Lets a signed-in user change the phone number after confirming the current password and an SMS
 * code. Tapping the code button asks Bmob SMS to text the number and starts a 60-second countdown
 * that disables the button, keeping its seconds in the shared PublicConstant.COUNT. Submit
 * validates the fields, shows the dialog, verifies the code with Bmob, and only then passes phone
 * and password to UpdatePresenter. On the UpdateView success callback the chat session is logged
 * out, the account is signed out and a CloseEvent is posted before the login screen opens.
 */
package com.jalvaza.hdoctor.view.personal.setting;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import chatui.DemoHelper;

import cn.bmob.sms.BmobSMS;
import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.RequestSMSCodeListener;
import cn.bmob.sms.listener.VerifySMSCodeListener;

import com.hyphenate.EMCallBack;
import com.jalvaza.hdoctor.Event.CloseEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.jalvaza.hdoctor.presenter.UpdatePresenter;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.view.LoginActivity_;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_update_phone)
public class UpdatePhoneActivity extends BaseActivity implements UpdateView {
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.at_tv_left)
    TextView at_tv_left;
    @ViewById(R.id.at_tv_right)
    TextView at_tv_right;
    @ViewById(R.id.code)
    TextView code;

    /**
     * Created in init with this activity as its UpdateView, so update results come back through
     * UpdateSuccess and UpdateDefeated.
     */
    private UpdatePresenter updatePhonePresenter;

    /**
     * Kept so onDestroy can cancel the countdown; it stays null until a code has been sent.
     */
    private CountDownTimer countDownTimer1;

    @ViewById(R.id.et_pwd)
    EditText et_pwd;

    @ViewById(R.id.et_phone)
    EditText et_phone;

    @ViewById(R.id.et_code)
    EditText et_code;

    /**
     * Read from MainApplication once, when the activity object is constructed; pwd is the value
     * the entered current password must equal in the submit check.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();

    Map<String, String> map = MainApplication.getInstance().MsgList();
    String pwd = MainApplication.getInstance().getPWd();

    @AfterViews
    void init() {
        /**
         * 初始化控件及标题栏
         */
        at_tv_left.setVisibility(View.GONE);
        tv_title.setText("修改手机号");
        at_tv_right.setText("提交");
        updatePhonePresenter = new UpdatePresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Checks run in order and stop at the first failure, putting the error on that field: the
     * password must be at least 6 characters after trimming and equal to the stored password, then
     * the phone at least 11 characters. A 12-digit number passes here, although code() only sends
     * to exactly 11.
     */
    @Click(R.id.at_tv_right)
    public void at_tv_right() {
        if (et_pwd.getText().toString().trim().length() < 6) {
            et_pwd.requestFocus();
            et_pwd.setError("密码长度不能小于6位数!");
            return;
        }
        if (!et_pwd.getText().toString().trim().equals(pwd)) {
            et_pwd.requestFocus();
            et_pwd.setError("密码不正确!");
            return;
        }
        if (et_phone.getText().toString().trim().length() < 11) {
            et_phone.requestFocus();
            et_phone.setError("请输入正确手机号!");
            return;
        }
        if (isNetConnect()) {
            // The dialog stays up until the SMS check fails or one of the update callbacks
            // dismisses it.
            showDialog();
            VerificationSms();
        } else
            DetectionNewWork();

    }

    @Click(R.id.code)
    public void code() {
        /**
         * 收取短信验证
         */
        String phone = et_phone.getText().toString().trim();
        // Only an 11-character number is sent; a 10-digit entry gets the toast instead.
        if (phone.length() == 11) {
            //调用发送验证码接口
            BmobSMS.requestSMSCode(UpdatePhoneActivity.this, phone, "YZ_doctor", new RequestSMSCodeListener() {

                @Override
                public void done(Integer smsId, BmobException ex) {
                    // A null exception means Bmob accepted the request; the button is disabled
                    // before the countdown starts so a second request cannot be fired while it
                    // runs.
                    if (ex == null) {//验证码发送成功
                        LogAndToastUtil.toast(UpdatePhoneActivity.this, "短信已发送");
                        /**
                         * 将按钮设置不能点击
                         */
                        code.setEnabled(false);
                        countDownTimer();
                    } else {
                        LogAndToastUtil.toast(UpdatePhoneActivity.this, "验证码发送失败");
                    }
                }
            });
        } else {
            LogAndToastUtil.toast(this, "请输入正确的手机号！");
        }
    }

    /**
     * 计时器
     */
    private void countDownTimer() {
        // Counts 60 seconds in 1-second ticks. Each tick lowers the shared PublicConstant.COUNT by
        // one and shows it, so 60 becomes "59s"; the value never goes below 0.
        countDownTimer1 = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (PublicConstant.COUNT != 0) {
                    PublicConstant.COUNT--;
                    code.setText(PublicConstant.COUNT + "s");
                }
            }

            @Override
            public void onFinish() {
                // Resets the shared counter to 60 so the next countdown starts from the full
                // minute; the label then ends as "获取验证码", replacing the "60s" just written.
                PublicConstant.COUNT = 60;
                code.setText(PublicConstant.COUNT + "s");
                /**
                 * 将按钮设置可以点击
                 */
                code.setEnabled(true);
                code.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 核对短信验证码
     */

    public void VerificationSms() {

        // Captured as final so the callback sends the same values that were validated, even if the
        // fields are edited while verification runs.
        final String phone = et_phone.getText().toString().trim();
        final String password = et_pwd.getText().toString().trim();
        BmobSMS.verifySmsCode(UpdatePhoneActivity.this, phone, et_code.getText().toString().trim(), new VerifySMSCodeListener() {

            @Override
            public void done(BmobException ex) {
                if (ex == null) {
                    Log.i("bmob", "验证通过");
                    // The code matched, so the presenter performs the phone change; the dialog
                    // stays open for the update result.
                    updatePhonePresenter.UpdatePhone(phone, password);
                } else {
                    Log.i("bmob", "验证失败：code =" + ex.getErrorCode() + ",msg = " + ex.getLocalizedMessage());
                    // Closes the dialog opened by at_tv_right, since no update follows a failed
                    // check.
                    pd.dismiss();
                    LogAndToastUtil.toast(UpdatePhoneActivity.this, "验证码输入失败", "");
                }
            }
        });
    }


    @Click(R.id.ll_left)
    public void ll_left() {
        this.onBackPressed();
    }

    @Override
    public void UpdateSuccess(String s) {
        // A changed phone ends the session: the chat logout runs first, and its callbacks switch
        // to the UI thread because they touch the dialog and views.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // Stores the new phone as the name, then signs out through AccountInfo;
                        // the CloseEvent lets subscribed screens close before the login screen
                        // starts.
                        MainApplication.getInstance().setName(et_phone.getText().toString().trim());
                        outLoging();
                        EventBus.getDefault().post(new CloseEvent("关闭"));
                        finish();
                        LoginActivity_.intent(UpdatePhoneActivity.this).start();
                    }
                });
            }

            @Override
            public void onError(int i, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // The dialog closes but the user stays on this screen and is not signed
                        // out.
                        Toast.makeText(UpdatePhoneActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
    public void outLoging() {
        AccountInfo.loginOut(UpdatePhoneActivity.this);
    }
    @Override
    public void UpdateDefeated(String s) {
        // Closes the submit dialog and shows the presenter's message; the fields keep their input.
        pd.dismiss();
        msg(s);
    }

    @Override
    public void QuerySuccess(List<PatientData> patientLists) {

    }

    @Override
    public void AddSuccess(String msg) {

    }

    @Override
    public void msg(String s) {
        LogAndToastUtil.toast(this, s, "");
    }

    @Override
    public void AddRemarkSuccess(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The counter is reset only when a countdown was created, so leaving mid-countdown does
        // not make the next countdown start from, say, 37.
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
            PublicConstant.COUNT = 60;
        }
        super.onDestroy();
    }
}
