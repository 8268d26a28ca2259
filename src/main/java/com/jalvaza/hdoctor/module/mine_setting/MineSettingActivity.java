/*
 * Settings screen whose rows open the password, phone and version screens. Two switches for voice
 * and vibration hints are stored in the local database, and a button logs out. The password screen
 * is opened for a result so that a successful password change also triggers logout. Switch state
 * is read from the database through the presenter at start and again after every toggle.
 */
package com.jalvaza.hdoctor.module.mine_setting;

import android.content.Intent;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.mine_password.MinePasswordActivity;
import com.jalvaza.hdoctor.module.mine_phone.MinePhoneActivity;
import com.jalvaza.hdoctor.module.mine_version.MineVersionActivity;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.DBManager;
import lib.quasar.widget.button.SlideButton;
import lib.quasar.widget.line.LineLinearLayout;
import lib.quasar.widget.toolbar.TextToolbar;

public class MineSettingActivity extends BaseActivity<MineSettingPresent> implements MineSettingView {

  /**
   * Request code for the password screen, matched in onActivityResult.
   */
  private static final int REQUEST_PASSWORD = 1112;

  private LineLinearLayout voiceLayout;
  private LineLinearLayout shockLayout;
  private SlideButton msgBtn;
  private SlideButton voiceBtn;
  private SlideButton shockBtn;

  @Override
  public int initView() {
    return R.layout.activity_mine_setting;
  }

  @Override
  public void initDataLocal() {
    super.initDataLocal();

    MineSettingActivity activity = this;
    TextToolbar toolbar = findViewById(R.id.setting_toolbar);
    toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
      if (isClickMenuLeft) {
        activity.onBackPressed();
      }
    });

    findViewById(R.id.mine_setting_password).setOnClickListener(view -> activity.goNextResult(MinePasswordActivity.class, REQUEST_PASSWORD));
    findViewById(R.id.mine_setting_phone).setOnClickListener(view -> activity.goNext(MinePhoneActivity.class));
    findViewById(R.id.mine_setting_version).setOnClickListener(view -> activity.goNext(MineVersionActivity.class));

    voiceLayout = findViewById(R.id.activity_mine_voice_layout);
    shockLayout = findViewById(R.id.activity_mine_shock_layout);
    msgBtn = findViewById(R.id.activity_mine_setting_message);
    voiceBtn = findViewById(R.id.activity_mine_setting_voice);
    shockBtn = findViewById(R.id.activity_mine_setting_shock);
    // The switches are set from stored settings before any listener is attached, so this first
    // sync does not run the save handlers below.
    getPresenter().refreshSwitchBtn(this, msgBtn, voiceBtn, shockBtn, voiceLayout, shockLayout);

    voiceBtn.setOnCheckedChangeListener((view, isChecked) -> {
      // Both switch states are saved together on each toggle, then the switches are redrawn from
      // what was stored.
      DBManager.getInstance().saveMsgHintSetting(voiceBtn.isChecked(), shockBtn.isChecked());
      activity.getPresenter().refreshSwitchBtn(activity, msgBtn, voiceBtn, shockBtn, voiceLayout, shockLayout);
    });
    shockBtn.setOnCheckedChangeListener((view, isChecked) -> {
      DBManager.getInstance().saveMsgHintSetting(voiceBtn.isChecked(), shockBtn.isChecked());
      activity.getPresenter().refreshSwitchBtn(activity, msgBtn, voiceBtn, shockBtn, voiceLayout, shockLayout);
    });

    findViewById(R.id.activity_setting_logout).setOnClickListener(v -> {
      // The presenter casts the view back to this activity, so it must be passed itself.
      activity.getPresenter().logOut(activity);
    });
  }

  // 修改密码后退出登录
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a password-screen result carrying that screen's RESULT_CODE logs out; cancels and other
    // requests are ignored.
    if (requestCode == REQUEST_PASSWORD && resultCode == MinePasswordActivity.RESULT_CODE) {
      getPresenter().logOut(this);
    }
  }
}
