/*
 * Runs the phone change in two steps. sendCode checks the number and asks the SMS SDK to text a
 * code to it under country code 86. On success it swaps the send button for a countdown timer
 * until the timer ends. modifyPhone checks its inputs and has the SDK verify the typed code; only
 * if that passes does it post the password, new number and doctor id to the server. On server
 * success it saves the new number in the local user record, and each SDK callback is wrapped in an
 * Observable delivered on the main thread so results can touch views.
 */
package com.jalvaza.hdoctor.module.mine_phone;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;
import com.jalvaza.hdoctor.api.HttpClient;
import com.jalvaza.hdoctor.bean.regist.RegistBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.OnModelAcceptChangeListener;
import lib.quasar.base.http.HttpResult;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.table.User;
import lib.quasar.util.PatternUtil;
import lib.quasar.util.ToastUtil;
import lib.quasar.widget.timer.TimerView;

import okhttp3.RequestBody;

public class MinePhonePresenter implements BasePresenter {
  @SuppressLint("CheckResult")
  final void sendCode(MinePhoneView view, TimerView timer, TextView qrCode, String phone) {
    // A missing view ends the call silently, without a toast.
    if (view == null || timer == null || qrCode == null) {
      return;
    }
    // An empty number or one that is not 11 characters is rejected before the pattern check; a
    // 10-digit entry, for example, toasts here and never reaches PatternUtil.
    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
      view.toast("获取用户手机号发生错误");
      return;
    }
    if (!PatternUtil.isPhoneNum(phone)) {
      view.toast("用户手机号格式错误");
      return;
    }
    MinePhonePresenter presenter = this;
    Observable.create((ObservableOnSubscribe<Boolean>) e -> {
      MobSDK.init(BaseApp.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
      SMSSDK.registerEventHandler(new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
          // Removing every handler on the first event means the request yields a single result.
          SMSSDK.unregisterAllEventHandler();
          // -1 is the SDK's success result
          e.onNext(result == -1);
        }
      });
      SMSSDK.getVerificationCode("86", phone);
    }).subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aBoolean -> {
              view.toast(aBoolean ? "发送验证码成功" : "发送验证码失败");
              // On failure only the toast appears, and the send button stays visible for another
              // try.
              if (aBoolean) {
                // Inside this branch aBoolean is true, so the send button is hidden and the timer
                // shown; the countdown listener reverses that when the timer finishes.
                view.setVisibility(qrCode, aBoolean ? View.GONE : View.VISIBLE);
                view.setVisibility(timer, aBoolean ? View.VISIBLE : View.GONE);
                timer.setOnCountdownChangeListener(() -> {
                  view.setVisibility(qrCode, aBoolean ? View.VISIBLE : View.GONE);
                  view.setVisibility(timer, aBoolean ? View.GONE : View.VISIBLE);
                });
                timer.startTimer();
              }
            });
  }

  @SuppressLint("CheckResult")
  final void modifyPhone(MinePhoneView view, String codes, String password, String number) {
    // Checks run number, then password, then code, and stop at the first failure, so only one
    // toast appears.
    if (!PatternUtil.isPhoneNum(number)) {
      view.toast("用户手机号格式错误");
      return;
    }
    if (TextUtils.isEmpty(password)) {
      view.toast("密码不能为空");
      return;
    }
    if (TextUtils.isEmpty(codes)) {
      view.toast("验证码不能为空");
      return;
    }

    MinePhonePresenter presenter = this;
    Observable.create((ObservableOnSubscribe<Boolean>) e -> {
      MobSDK.init(BaseApp.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
      SMSSDK.registerEventHandler(new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
          SMSSDK.unregisterAllEventHandler();
          // -1 is the SDK's success result
          e.onNext(result == -1);
        }
      });
      // The SMS SDK verifies the code first; the server request is built only after it reports
      // success.
      SMSSDK.submitVerificationCode("86", number, codes);
    }).subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aBoolean -> {
              view.toast(aBoolean ? "验证码验证成功" : "验证码验证失败");
              if (!aBoolean) {
                return;
              }
              // The current user is read from the local database to supply the doctor id as
              // userid.
              User user = DBManager.getInstance().syncGetUserModel();
              HashMap<String, Object> params = new HashMap<>();
              params.put("passwd", password);
              params.put("phone", number);
              params.put("user_type", 1);
              params.put("userid", user.getDoctorid());
              RequestBody rparams = presenter.createParams(params, "00010021");
              Observable<HttpResult<Object>> observable = HttpClient.Companion.getSingleHolder().getHttpService().modeifyPhone(rparams);
              // The raw cast lets the HttpResult<Object> stream be handed to a RegistBean
              // listener.
              presenter.request((Observable) observable, new OnModelAcceptChangeListener<RegistBean>() {
                @Override
                public void modelSucc(RegistBean result, String resultCode) {
                  // Three result codes each get their own centred toast; every other code is taken
                  // as success.
                  switch (resultCode) {
                    case "00010022": {
                      ToastUtil.showCenterToast("没有该用户信息");
                    }
                    break;
                    case "00010023": {
                      ToastUtil.showCenterToast("密码不正确");
                    }
                    break;
                    case "00010032": {
                      ToastUtil.showCenterToast("手机号已存在，请更换手机号重试");
                    }
                    break;
                    default: {
                      // The user is reloaded from the database, given the new number and written
                      // back, so later reads of the local user see it.
                      User user = DBManager.getInstance().syncGetUserModel();
                      user.setPhone(number);
                      Log.e("DB_USER_TEST", "PATH_8------------------");
                      DBManager.getInstance().updataUserModel(user);
                      view.toast("修改手机号成功");
                    }
                    break;
                  }
                }

                @Override
                public void modelFail() {
                  view.toast("修改手机号失败");
                }
              });
            });
  }

  /**
   * No state is held, so there is nothing to release.
   */
  @Override
  public void recycler() {

  }
}
