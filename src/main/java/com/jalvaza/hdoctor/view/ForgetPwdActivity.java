/*
 * Resets a forgotten password in two stages: the phone number's SMS code is checked through
 * BmobSMS, and only when that passes is the new password sent through RetrofitConnection. bt_login
 * validates the form in a fixed order and stops at the first failure. code() requests an SMS code
 * and starts a 60-second countdown that writes the shared PublicConstant.COUNT into the code
 * button. iv_pic toggles masking of the confirm-password field. A successful reset stores the
 * credentials in MainApplication, opens the login screen and closes this one.
 */
package com.jalvaza.hdoctor.view;

import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.sms.BmobSMS;
import cn.bmob.sms.exception.BmobException;
import cn.bmob.sms.listener.RequestSMSCodeListener;
import cn.bmob.sms.listener.VerifySMSCodeListener;

import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.utils.Judgeletter;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity {

    @ViewById(R.id.et_username)
    EditText et_username;

    @ViewById(R.id.et_password)
    EditText et_password;

    @ViewById(R.id.et_confirm_password)
    EditText et_confirm_password;

    @ViewById(R.id.et_verification)
    EditText et_verification;

    @ViewById(R.id.code)
    TextView code;

    @ViewById(R.id.iv_pic)
    ImageView iv_pic;

    /**
     * True while the confirm-password field is masked; iv_pic flips it on each click.
     */
    private boolean isHidden = true;

    /**
     * Held so onDestroy can cancel a running countdown. It stays null until an SMS code is first
     * sent successfully.
     */
    private CountDownTimer countDownTimer1;

    /**
     * Read once when the activity is constructed. Submit uses it to turn a server msgCode into the
     * error text shown to the user.
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();

    @AfterViews
    void init() {
        initToolbar();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Click(R.id.bt_login)
    public void bt_login() {
        final String name = et_username.getText().toString().trim();
        final String pwd = et_password.getText().toString().trim();
        final String cpwd = et_confirm_password.getText().toString().trim();

        // Checks run top to bottom and return on the first failure, focusing and flagging that
        // field. For example, a 10-character phone entry fails here before the password is
        // examined. Only a lower bound on length is applied, so any entry of 11 or more characters
        // passes.
        if (name.length() < 11) {
            et_username.requestFocus();
            et_username.setError("请输入正确手机号！");
            return;
        } else if (pwd.length() < 6) {
            et_password.requestFocus();
            et_password.setError("密码不能少于6位");
            return;
        } else if (!cpwd.equals(pwd)) {
            et_confirm_password.requestFocus();
            et_confirm_password.setError("两次密码不一致");
            return;
        } else if (cpwd.length() < 6) {
            et_confirm_password.requestFocus();
            et_confirm_password.setError("密码长度不小于6位");
            return;
        } else if (!(Judgeletter.judgeContainsStr(pwd))) {
            et_password.setText("");
            et_confirm_password.setText("");
            et_password.requestFocus();
            et_password.setError("密码必须包含字母和数字!");
            return;
        } else if (et_verification.getText().length() < 6) {
            et_verification.requestFocus();
            et_verification.setError("请输入6位验证码");
            return;
        } else if (isNetConnect()) {
            BmobSMS.verifySmsCode(this, name, et_verification.getText().toString().trim(), new VerifySMSCodeListener() {

                @Override
                public void done(cn.bmob.sms.exception.BmobException ex) {
                    if (ex == null) {//短信验证码已验证成功
                        Log.i("bmob", "验证通过");
                        // The reset request is sent only from this success callback, so a code
                        // that BmobSMS rejects never reaches the reset call.
                        Submit(name, pwd);
                    } else {
                        Log.i("bmob", "验证失败：code =" + ex.getErrorCode() + ",msg = " + ex.getLocalizedMessage());
                        LogAndToastUtil.toast(ForgetPwdActivity.this, "验证码输入失败", "");
                    }
                }
            });
        } else {
            DetectionNewWork();
        }
    }

    public void Submit(final String phone, final String pwd) {
        ViseLog.d("ls");
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // where the toast and navigation below touch the UI.
        RetrofitConnection.getRoutineApi().ResetPassword(phone, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult resetPasswordBean) throws Exception {
                        String msgCode = resetPasswordBean.getMsgCode();
                        // Any msgCode other than this value becomes an error, which skips
                        // onComplete and goes to onError instead.
                        if (!msgCode.equals("0x00000020")) {
                            // If the map has no entry for the code, the exception message is null
                            // and onError falls back to its default failure text.
                            throw new RuntimeException(map.get(msgCode));
                        }
                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DataStateResult dataStateResult) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        msg(e.getMessage() != null ? e.getMessage() : "重置密码失败");
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the response carried the accepted msgCode. The new
                        // credentials are saved before the login screen opens, and finish removes
                        // this screen from the back stack.
                        MainApplication.getInstance().setPwd(pwd);
                        MainApplication.getInstance().setName(phone);
                        LoginActivity_.intent(ForgetPwdActivity.this).start();
                        ForgetPwdActivity.this.finish();
                    }
                });
    }


    @Override
    public void msg(String msg) {
        LogAndToastUtil.toast(this, msg, "");
    }

    @Click(R.id.code)
    public void code() {
        String mobilePhoneNumber = et_username.getText().toString().trim();
        // Only an entry of exactly 11 characters requests a code; any other length just shows a
        // toast.
        if (mobilePhoneNumber.length() == 11) {
            BmobSMS.requestSMSCode(this, mobilePhoneNumber, "YZ_doctor", new RequestSMSCodeListener() {
                @Override
                public void done(Integer integer, cn.bmob.sms.exception.BmobException ex) {
                    if (ex == null) {//验证码发送成功
                        LogAndToastUtil.toast(ForgetPwdActivity.this, "短信已发送");
                        // The button stays disabled until the countdown's onFinish, so no second
                        // request can be made while the timer runs.
                        code.setEnabled(false);
                        countDownTimer();
                    } else {
                        LogAndToastUtil.toast(ForgetPwdActivity.this, "验证码发送失败");
                    }
                }
            });
        } else {
            LogAndToastUtil.toast(this, "请输入正确的手机号！");
        }
    }

    private void countDownTimer() {
        // Ticks once per second for 60 seconds. The label comes from the static
        // PublicConstant.COUNT, which is decremented on each tick rather than derived from the
        // remaining time.
        countDownTimer1 = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                if (PublicConstant.COUNT != 0) {
                    PublicConstant.COUNT--;
                    code.setText(PublicConstant.COUNT + "s");
                }
            }

            @Override
            public void onFinish() {
                // Resets the shared counter to 60 so the next countdown starts from the full
                // value.
                PublicConstant.COUNT = 60;
                code.setText(PublicConstant.COUNT + "s");
                code.setEnabled(true);
                code.setText("获取验证码");
            }
        };
        countDownTimer1.start();
    }

    @Click(R.id.iv_pic)
    public void iv_pic() {
        if (isHidden) {
            //设置EditText文本为可见的
            et_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pic.setImageResource(R.mipmap.kk111);
        } else {
            //设置EditText文本为隐藏的
            et_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_pic.setImageResource(R.mipmap.m1);
        }
        // Flipped after the change, so isHidden now describes the new state; the first click,
        // starting from true, unmasks the field.
        isHidden = !isHidden;
        et_confirm_password.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = et_confirm_password.getText();
        // Selection.setSelection needs a Spannable, so the cursor is moved only when the field's
        // text is one.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private int color(int id) {
        return getResources().getColor(id);
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would keep decrementing the shared COUNT after the screen is
        // gone. Cancelling it and resetting the counter leaves COUNT at 60 for the next screen.
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
            countDownTimer1 = null;
            PublicConstant.COUNT = 60;
        }
        super.onDestroy();
    }
}
