/*
 * Validates the password screen's input and runs its flows against SMSSDK and the app's HTTP API.
 * sendCode asks SMSSDK to text a code to the stored user's phone and drives the button and
 * countdown swap. forgetPassword has SMSSDK verify that code first and only then posts the new
 * password, while modifyPassword posts the old and new passwords directly. Every flow reads the
 * phone number from the locally stored User rather than from input, and reports problems through
 * view.toast. A successful change or reset ends in view.logout.
 */
package com.jalvaza.hdoctor.module.mine_password;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.regist.RegistBean;
import com.jalvaza.hdoctor.bean.setting.ModifyPsdBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.util.PatternUtil;
import lib.quasar.widget.timer.TimerView;

import okhttp3.RequestBody;

public class MinePasswordPresenter implements BasePresenter {


    /**
     * Null arguments return silently; a missing user, an empty phone or a number failing
     * PatternUtil.isPhoneNum each stop with a toast before any SMS is requested.
     */
    @SuppressLint("CheckResult")
    void sendCode(MinePasswordView view, TimerView timer, TextView button) {
        if (view == null || timer == null || button == null) return;
        User patient = DBManager.getInstance().syncGetUserModel();
        if (patient == null) {
            view.toast("获取用户信息发生错误, 请重新登录");
            return;
        }
        String number = patient.getPhone();
        if (TextUtils.isEmpty(number)) {
            view.toast("获取用户手机号发生错误, 请重新登录");
            return;
        }
        if (!PatternUtil.isPhoneNum(number)) {
            view.toast("用户手机号格式错误, 请重新登录");
            return;
        }
        // On its first event the handler removes every registered SMSSDK handler, so this emitter
        // receives at most one result and is never completed.
        Observable.create((ObservableEmitter<Boolean> e) -> {
            MobSDK.init(BaseApp.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
            SMSSDK.registerEventHandler(new EventHandler() {
                public void afterEvent(int event, int result, Object data) {
                    SMSSDK.unregisterAllEventHandler();
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        e.onNext(true);
                    } else {
                        e.onNext(false);
                    }
                }
            });
            // The first argument is the country code SMSSDK expects; the outcome arrives later in
            // afterEvent, not from this call.
            SMSSDK.getVerificationCode("86", number);
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    view.toast(aBoolean ? "发送验证码成功" : "发送验证码失败");
                    if (aBoolean) {
                        // Inside this branch aBoolean is true, so the ternaries resolve to button
                        // GONE and timer VISIBLE now, then button VISIBLE and timer GONE when the
                        // countdown ends.
                        view.setVisibility(button, aBoolean ? View.GONE : View.VISIBLE);
                        view.setVisibility(timer, aBoolean ? View.VISIBLE : View.GONE);
                        // 倒计时结束监听
                        timer.setOnCountdownChangeListener(() -> {
                            view.setVisibility(button, aBoolean ? View.VISIBLE : View.GONE);
                            view.setVisibility(timer, aBoolean ? View.GONE : View.VISIBLE);
                        });
                        // The end listener is set before startTimer so it is in place when the
                        // countdown finishes.
                        timer.startTimer();
                    }
                });
    }


    /**
     * 忘记密码
     */
    @SuppressLint("CheckResult")
    void forgetPassword(MinePasswordView view, TextView codes, TextView newPassword, TextView surePassword) {
        // Checks run in order: empty new password, empty confirmation, mismatch, missing user,
        // empty phone, empty code; the first failure toasts and stops.
        if (view == null || codes == null || newPassword == null || surePassword == null) return;
        String news = newPassword.getText().toString().trim();
        String sure = surePassword.getText().toString().trim();
        if (TextUtils.isEmpty(news)) {
            view.toast("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(sure)) {
            view.toast("确认密码不能为空");
            return;
        }
        if (!sure.equals(news)) {
            view.toast("新密码两次输入不一致");
            return;
        }
        User patient = DBManager.getInstance().syncGetUserModel();
        if (patient == null) {
            view.toast("获取用户信息发生错误, 请重新登录");
            return;
        }
        String number = patient.getPhone();
        if (TextUtils.isEmpty(number)) {
            view.toast("获取用户手机号发生错误, 请重新登录");
            return;
        }
        String code = codes.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            view.toast("验证码不能为空");
            return;
        }
        Observable.create((ObservableEmitter<Boolean> e) -> {
            MobSDK.init(BaseApp.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
            SMSSDK.registerEventHandler(new EventHandler() {
                public void afterEvent(int event, int result, Object data) {
                    SMSSDK.unregisterAllEventHandler();
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        e.onNext(true);
                    } else {
                        e.onNext(false);
                    }
                }
            });
            // Verification uses the same stored phone the code was sent to, so the code is checked
            // against the user's own number.
            SMSSDK.submitVerificationCode("86", number, code);
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    view.toast(aBoolean ? "验证码验证成功" : "验证码验证失败");
                    // Only a verified code reaches the password request; a failed check ends after
                    // the toast.
                    if (!aBoolean) return;
                    HashMap<String, Object> map = new HashMap<>();
                    // sure equals news after the earlier check, so either value serves as the new
                    // password.
                    map.put("passwd", sure);
                    map.put("phone", number);
                    map.put("user_type", "1");
                    // The map and this code string go to the BasePresenter helper createParams to
                    // build the body; the change flow uses the same endpoint with a different code
                    // and an extra oldpasswd field.
                    RequestBody params = createParams(map, "00010012");
                    Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().modifyPassword(params);
                    // The raw cast lets the HttpResult<Object> stream be passed with a listener
                    // typed for RegistBean.
                    request((Observable) observable, new OnModelAcceptChangeListener<RegistBean>() {
                        @Override
                        public void modelSucc(RegistBean result, String resultCode) {
                            // Any success callback logs out; unlike modifyPassword, the result
                            // body and code are not inspected.
                            view.logout();
                        }
                    });
                });
    }


    /**
     * 修改密码
     */
    void modifyPassword(MinePasswordView view, TextView password1, TextView password2, TextView password3) {
        // Posts the old and new passwords with no SMS step; the phone again comes from the stored
        // user, not from input.
        if (view == null || password1 == null || password2 == null) return;
        String olds = password1.getText().toString().trim();
        String news = password2.getText().toString().trim();
        String sure = password3.getText().toString().trim();
        if (TextUtils.isEmpty(olds)) {
            view.toast("旧密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(news)) {
            view.toast("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(sure)) {
            view.toast("确认密码不能为空");
            return;
        }
        if (!sure.equals(news)) {
            view.toast("新密码两次输入不一致");
            return;
        }
        User patient = DBManager.getInstance().syncGetUserModel();
        if (patient == null) {
            view.toast("获取用户信息发生错误, 请重新登录");
            return;
        }
        String number = patient.getPhone();
        if (TextUtils.isEmpty(number)) {
            view.toast("获取用户手机号发生错误, 请重新登录");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The new password comes from news, and the old one is sent as oldpasswd, a field the
        // forgot flow omits.
        map.put("passwd", news);
        map.put("oldpasswd", olds);
        map.put("phone", number);
        map.put("user_type", "1");
        RequestBody params = createParams(map, "00010011");
        Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().modifyPassword(params);
        request((Observable) observable, new OnModelAcceptChangeListener<ModifyPsdBean>() {
            @Override
            public void modelSucc(ModifyPsdBean result, String resultCode) {
                // An empty result code or "00010016" is reported as a wrong old password and
                // leaves the user logged in; any other code counts as success. For example,
                // resultCode "00010016" shows 旧密码错误 and returns before logout.
                if (TextUtils.isEmpty(resultCode) || "00010016".equals(resultCode)) {
                    view.toast("旧密码错误");
                    return;
                }
                view.toast("修改密码成功");
                view.logout();
            }
        });
    }


    /**
     * The presenter keeps no fields, so there is nothing to release.
     */
    @Override
    public void recycler() {
    }
}
