/*
 * Registration screen that collects a phone number, a password typed twice and an SMS code, and
 * checks them locally. It then verifies the code through BmobSMS and chains register, login and
 * doctor-info requests before saving the account and opening the completion screen. init runs once
 * views are bound; it sets up the toolbar, the login-link text, the phone length filter and the
 * clear-button watchers. The 60-second cooldown on the code button counts down the static
 * PublicConstant.COUNT, which code(), the timer's finish and onDestroy all reset to 60. The
 * request subscription and the timer are held in fields so onDestroy can stop both.
 */
package com.jalvaza.hdoctor.view;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.Spanny;
import com.jalvaza.hdoctor.utils.UrlUtils;
import com.vise.log.ViseLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
    public class RegisterActivity extends BaseActivity {
    @ViewById(R.id.et_username)
    EditText et_username;
    @ViewById(R.id.iv_delete_name)
    ImageView iv_delete_name;
    @ViewById(R.id.et_password)
    EditText et_password;
    @ViewById(R.id.iv_delete_onepwd)
    ImageView iv_delete_onepwd;
    @ViewById(R.id.et_confirm_password)
    EditText et_confirm_password;
    @ViewById(R.id.iv_delete_twopwd)
    ImageView iv_delete_twopwd;
    @ViewById(R.id.iv_pic)
    ImageView iv_pic;
    @ViewById(R.id.iv_pic1)
    ImageView iv_pic1;
    @ViewById(R.id.et_verification)
    EditText et_verification;
    @ViewById(R.id.code)
    TextView code;
    @ViewById(R.id.tv_existence)
    TextView tv_existence;
    /**
     * isHidden belongs to the confirm field (toggled by iv_pic) and isHidden1 to the password
     * field (iv_pic1); true means the next tap reveals the text.
     */
    private boolean isHidden = true;
    private boolean isHidden1 = true;
    private Disposable disposable;
    private CountDownTimer c;

    String name;
    String password;
    String Cpassword;

    /**
     * Filled when the instance is created. Submit uses it to turn a server message code into error
     * text; a code with no entry gives a null message.
     */
    Map<String,String> map= MainApplication.getInstance().MsgList();



    /**
     * Runs after view injection; the order matters because initView and initData use the injected
     * view fields.
     */
    @AfterViews
    void init(){
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void initView(){
        Spanny spanny = new Spanny();
        spanny.append("已有账号,", new ForegroundColorSpan(color(R.color.btcolor)));
        spanny.append("点击登录", new ForegroundColorSpan(color(R.color.btcolor)));
        tv_existence.setText(spanny);
//        限制电话号只能输入11位
        et_username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void initData() {
        Judge();
    }

    /**
     * Pairs each of the three inputs with its clear icon. Tapping the icon empties the field. The
     * watcher hides the icon whenever the field becomes empty, including right after that tap, and
     * shows it once any text is typed. Until the first change, the layout decides whether the icon
     * is visible.
     */
    public void Judge(){
        iv_delete_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_username.setText("");
            }
        });
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    iv_delete_name.setVisibility(View.GONE);
                } else {
                    iv_delete_name.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_delete_onepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_password.setText("");
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    iv_delete_onepwd.setVisibility(View.GONE);
                } else {
                    iv_delete_onepwd.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_delete_twopwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_confirm_password.setText("");
            }
        });
        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    iv_delete_twopwd.setVisibility(View.GONE);
                } else {
                    iv_delete_twopwd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Click(R.id.previous)
    public void bt_submit(){
        // Values are trimmed, so spaces around a password do not count toward the 6-character
        // minimum.
        name = et_username.getText().toString().trim();
        password = et_password.getText().toString().trim();
        Cpassword = et_confirm_password.getText().toString().trim();
        // Checks run in this order and stop at the first failure, focusing the field and showing
        // its error. For example, password "abc12" fails the length check before the two entries
        // are compared. A bad phone number also clears the field.
        if (!UrlUtils.isTelPhoneNumber(et_username.getText().toString().trim())) {
            et_username.requestFocus();
            et_username.setError("请输入正确手机号！");
            et_username.setText("");
        } else if (password.length() < 6) {
            et_password.requestFocus();
            et_password.setError("密码长度不小于6位");
        }else if (!Cpassword.equals(password)){
            et_confirm_password.requestFocus();
            et_confirm_password.setError("两次密码不一致");
        } else if (Cpassword.length() < 6) {
            et_confirm_password.requestFocus();
            et_confirm_password.setError("密码长度不小于6位");
        } else if (!UrlUtils.isLegalIdss(password)) {
            et_password.setText("");
            et_confirm_password.setText("");
            et_password.requestFocus();
            et_password.setError("密码必须包含字母和数字!");
        } else if (et_verification.getText().length() < 6) {
            et_verification.requestFocus();
            et_verification.setError("请输入6位验证码");
        } else {
            if (isNetConnect()) {
                // Server check of the SMS code against the phone number. Only on success (ex is
                // null) does Submit run; Cpassword equals password at this point.
                BmobSMS.verifySmsCode(this, name, et_verification.getText().toString().trim(), new VerifySMSCodeListener() {
                    @Override
                    public void done(BmobException ex) {
                        if (ex == null) {
                            Log.i("bmob", "验证通过");
                            Submit(name, Cpassword );
                        } else {
                            Log.i("bmob", "验证失败：code =" + ex.getErrorCode() + ",msg = " + ex.getLocalizedMessage());
                            LogAndToastUtil.toast(RegisterActivity.this, "验证码输入失败", "");
                        }
                    }
                });
            } else {
                DetectionNewWork();
            }
        }
    }
    /**
     * Chains three requests: register, then login on the success code, then doctor info with the
     * returned user code. map unwraps the payload, and the observer finally runs on the main
     * thread. A failure at any step skips the remaining ones and reaches onError, which toasts the
     * message. The account is saved only when doctor info arrives.
     */
    public void Submit( final String phone,final String pwd){
        ViseLog.d( "enter");
        RetrofitConnection.getRoutineApi()
                .Register(phone,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<DataStateResult, ObservableSource<DataStateResult>>() {
                    @Override
                    public ObservableSource<DataStateResult> apply(@NonNull DataStateResult dataStateResult) throws Exception {
                        ViseLog.d( "enter" + dataStateResult);
                        // Only this exact code counts as success. Any other code becomes an error
                        // whose message text is looked up in map; onError reads that text through
                        // getMessage.
                        if (dataStateResult.getMsgCode().equals("0x00000000")) {
                            return RetrofitConnection.getRoutineApi().Login(phone, pwd);
                        }
                        else {
                            // An error emitted here ends the chain, so Login is never called.
                            return Observable.error(new NullPointerException(map.get(dataStateResult.getMsgCode())));
                        }
                    }
                })
                .flatMap(new Function<DataStateResult, ObservableSource<DataHeadResult<DoctorinfoData>>>() {
                    @Override
                    public ObservableSource<DataHeadResult<DoctorinfoData>> apply(@NonNull DataStateResult dataStateResult) throws Exception {
                        ViseLog.d( "enter" + dataStateResult);
                        // Stored before the null check, so a response without a user code
                        // overwrites any earlier value with null.
                        MainApplication.getInstance().setUserCode(dataStateResult.getUserCode());
                        if (dataStateResult.getUserCode() != null){
                            return RetrofitConnection.getRoutineApi().GetDoctorInfo(phone,dataStateResult.getUserCode());
                        } else {
                            // Without a user code the doctor-info request is skipped and the
                            // message-code text is reported instead.
                            return Observable.error(new NullPointerException(map.get(dataStateResult.getMsgCode())));
                        }
                    }
                })
                .map(new Function<DataHeadResult, DoctorinfoData>() {
                    @Override
                    public DoctorinfoData apply(@NonNull DataHeadResult dataHeadResult) throws Exception {
                        ViseLog.d( "enter" + dataHeadResult);
                        // Raw DataHeadResult, so the payload is cast. A payload of another type
                        // throws ClassCastException, which is delivered to onError.
                        return  (DoctorinfoData) dataHeadResult.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorinfoData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroy can dispose it and stop callbacks after the screen is
                        // gone.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull DoctorinfoData data) {
                        // The account is saved before CompleteActivity_ starts and this screen
                        // finishes.
                        AccountInfo.saveAccount(RegisterActivity.this,data);
                        CompleteActivity_.intent(RegisterActivity.this).start();
                        finish();
                        ViseLog.d( "onNext: " + data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d( "onError" + e.getMessage());
                        // The text is either a looked-up server message or the message of a
                        // network or parsing exception.
                        msg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    public void msg(String msg) {
        LogAndToastUtil.toast(this,msg,"");
    }


    @Click(R.id.code)
    public void code() {
        // Reset before the number is checked, so even a rejected number puts the shared counter
        // back to 60.
        PublicConstant.COUNT=60;
        String s = et_username.getText().toString().trim();
        if (!UrlUtils.isTelPhoneNumber(et_username.getText().toString().trim())) {
            et_username.setText("");
            et_username.requestFocus();
            et_username.setError("请输入正确手机号！");
        } else {
            // On success the button is disabled and the countdown starts. Any failure shows the
            // request-limit message, whatever the actual cause.
            BmobSMS.requestSMSCode(this, s, "YZ_doctor", new RequestSMSCodeListener() {
                @Override
                public void done(Integer smsId, BmobException ex) {
                    if (ex == null) {
                        LogAndToastUtil.toast(RegisterActivity.this, "短信已发送");
                        code.setEnabled(false);
                        countDownTimer();
                    } else {
                        msg("您当前获取短信验证码次数超过上限!");
                    }
                }
            });
        }
    }

    private void countDownTimer() {
        // Runs for 60000 ms with 1000 ms ticks. Each tick lowers COUNT by one and shows it, so 60
        // becomes "59s" on the first tick. The guard keeps COUNT from going below zero if there
        // are more ticks than counts left.
        c = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PublicConstant.COUNT != 0) {
                    PublicConstant.COUNT--;
                    code.setText(PublicConstant.COUNT + "s");
                }
            }
            @Override
            public void onFinish() {
                // Restores the counter to 60 and re-enables the button; the "60s" text is replaced
                // at once by the label.
                PublicConstant.COUNT = 60;
                code.setText(PublicConstant.COUNT + "s");
                code.setEnabled(true);
                code.setText("获取验证码");
            }
        };
        c.start();
    }

    @Click(R.id.iv_pic)
    public void iv_pic(){
        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it. The icon changes to match, and the flag flips for the next tap.
        if (isHidden) {
            et_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pic.setImageResource(R.mipmap.kk111);
        } else {
            et_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_pic.setImageResource(R.mipmap.m1);
        }
        isHidden = !isHidden;
        et_confirm_password.postInvalidate();
        // Puts the caret back at the end of the text after the transformation switch.
        CharSequence charSequence = et_confirm_password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
    @Click(R.id.iv_pic1)
    public void iv_pic1(){
        if (isHidden1) {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pic1.setImageResource(R.mipmap.kk111);
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv_pic1.setImageResource(R.mipmap.m1);
        }
        isHidden1 = !isHidden1;
        et_password.postInvalidate();
        CharSequence charSequence = et_password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
    @Override
    protected void onDestroy() {
        // Disposing stops the register chain from calling back into a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        // COUNT is reset only when a timer was created; otherwise it keeps the value from code()
        // or the last finished timer.
        if (c != null) {
            c.cancel();
            PublicConstant.COUNT = 60;
        }
        super.onDestroy();
    }

    private int color(int resourceId) {
        return getResources().getColor(resourceId);
    }

    @Click(R.id.ll_finsh)
    public void ll_finsh() {
        // Closes this screen and opens the login screen.
        finish();
        LoginActivity_.intent(RegisterActivity.this).start();
    }
}
