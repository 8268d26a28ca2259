/*
 * Screen for changing the account phone number. The toolbar's first right menu sends the code,
 * password and new number to the presenter. The code button asks the presenter to text a code to
 * the typed number. The eye icon switches the password field between masked and plain. The
 * presenter reports back through the toast and visibility calls on this view.
 */
package com.jalvaza.hdoctor.module.mine_phone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.timer.TimerView;
import lib.quasar.widget.toolbar.TextToolbar;

public class MinePhoneActivity extends BaseActivity<MinePhonePresenter> implements MinePhoneView {
  @Override
  public int initView() {
    return R.layout.activity_mine_phone;
  }

  @Override
  public void initDataLocal() {
    MinePhoneActivity activity = this;
    TextToolbar toolbar = findViewById(R.id.mine_phone_toolbar);
    // Only the left menu (back) and the first right menu (submit) are handled, so a tap on the
    // second right menu does nothing.
    toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
      if (isClickMenuLeft) {
        activity.onBackPressed();
      } else if (isClickMenuRight1) {
        activity.toast("提交");
        TextView inputPassword = activity.findViewById(R.id.mine_phone_input);
        TextView inputPhone = activity.findViewById(R.id.mine_phone_number);
        TextView inputCode = activity.findViewById(R.id.mine_phone_code);
        // Arguments go in the order code, password, number, to match modifyPhone's parameters.
        activity.getPresenter().modifyPhone(activity, inputCode.getText().toString(), inputPassword.getText().toString(), inputPhone.getText().toString());
      }
    });
    TextView qrCode = findViewById(R.id.mine_phone_qrcode);
    TimerView timer = findViewById(R.id.mine_phone_timer);
    qrCode.setOnClickListener(v -> {
      TextView inputPhone = activity.findViewById(R.id.mine_phone_number);
      activity.getPresenter().sendCode(activity, timer, qrCode, inputPhone.getText().toString());
    });
    EditText input = findViewById(R.id.mine_phone_input);
    ImageView eye = findViewById(R.id.mine_phone_eye);
    eye.setOnClickListener(view -> {
      // Only the password singleton counts as masked, so any other method, including none, makes
      // this tap mask the field.
      boolean isHidden = input.getTransformationMethod() == PasswordTransformationMethod.getInstance();
      if (isHidden) {
        eye.setSelected(true);
        input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
        eye.setSelected(false);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
      // Puts the cursor back at the end of the text after the switch.
      input.setSelection(input.getText().length());
    });
  }

  @Override
  public void logout() {
    this.onBackPressed();
  }
}
