/*
 * logOut tears down the local session. It remembers the phone for the next login and wipes the
 * patient list, messages, chats, user record and hint settings. It then stops the chat service and
 * clears notifications and push registration. Half a second later it opens the splash screen in a
 * fresh task. refreshSwitchBtn copies the stored voice and vibration flags onto the switches.
 */
package com.jalvaza.hdoctor.module.mine_setting;

import android.content.Intent;
import android.util.Log;

import com.jalvaza.hdoctor.module.basic_splash.SplashActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.Timer;
import java.util.TimerTask;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.chat.ChatService;
import lib.quasar.context.BaseApp;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.MsgHint;
import lib.quasar.db.table.User;
import lib.quasar.util.NotifyHintUtil;
import lib.quasar.util.ServiceUtil;
import lib.quasar.widget.button.SlideButton;
import lib.quasar.widget.line.LineLinearLayout;

public class MineSettingPresent implements BasePresenter {
  @Override
  public void recycler() {

  }

  public void logOut(MineSettingView view) {
    final User user = DBManager.getInstance().syncGetUserModel();
    // Must run before the user record is replaced with an empty one below.
    SharedPerferenceManager.getInstance().saveMemoryPhone(user.getPhone());
    SharedPerferenceManager.getInstance().saveMinePatientList(null);
    DBManager.getInstance().clearMessage();
    DBManager.getInstance().clearAllChat();
    Log.e("DB_USER_TEST", "PATH_9------------------");
    DBManager.getInstance().updataUserModel(new User());
    DBManager.getInstance().resetMsgHintSetting();
    final Intent intentChat = new Intent(BaseApp.getContext(), ChatService.class);
    if (ServiceUtil.isServiceRunning(ChatService.class.getSimpleName())) {
      BaseApp.getContext().stopService(intentChat);
    }
    // 清除所有通知栏通知
    NotifyHintUtil.clearAllNotify(BaseApp.getContext());

    // 清除信鸽所有注册信息
    XGPushConfig.resetBadgeNum(BaseApp.getContext());
    XGPushManager.delAllAccount(BaseApp.getContext());
    XGPushManager.unregisterPush(BaseApp.getContext());

    // The Timer runs the task once after 500 ms on its own thread and then cancels itself; work
    // that touches activities is posted to the UI thread.
    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        timer.cancel();
        ((MineSettingActivity) view).runOnUiThread(() -> {
          Intent intent = new Intent(BaseApp.getContext(), SplashActivity.class);
          // NEW_TASK with CLEAR_TASK drops the existing back stack so the splash screen starts
          // alone; view must be a MineSettingActivity or the casts fail.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          view.goNext(intent);
          ((MineSettingActivity) view).onBackPressed();
        });
      }
    }, 500);
  }

  public void refreshSwitchBtn(MineSettingView view,
                               SlideButton msgBtn,
                               SlideButton voiceBtn,
                               SlideButton shockBtn,
                               LineLinearLayout voiceLayout,
                               LineLinearLayout shockLayout) {
    MsgHint msgHint = DBManager.getInstance().loadMsgHintSetting();
    // Each switch mirrors its stored flag exactly, on or off.
    if (msgHint.getOpenVoice()) {
      voiceBtn.setChecked(true);
    } else {
      voiceBtn.setChecked(false);
    }
    if (msgHint.getOpenVibrator()) {
      shockBtn.setChecked(true);
    } else {
      shockBtn.setChecked(false);
    }
  }
}
