/*
 * Builds the change-password and forgot-password screen and forwards its input to
 * MinePasswordPresenter. initDataLocal wires every listener. The code button asks the presenter to
 * send an SMS code, the forget link swaps the old-password row for the code row, and the toolbar's
 * confirm action picks the forgot or change flow from whether the code row is visible. Three eye
 * icons toggle masking on the old, new and confirm fields. The presenter ends the screen through
 * logout, which returns RESULT_CODE to the caller.
 */
package com.jalvaza.hdoctor.module.mine_password;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.util.InputUtil;
import lib.quasar.widget.line.LineLinearLayout;
import lib.quasar.widget.timer.TimerView;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 修改 / 忘记 密码 界面
 */
public class MinePasswordActivity extends BaseActivity<MinePasswordPresenter> implements MinePasswordView {

    /**
     * Result code handed to the launching screen by logout; no data intent accompanies it.
     */
    public static final int RESULT_CODE = 1113;
    @Override
    public int initView() {
        return R.layout.activity_mine_password;
    }

    @Override
    public void initDataLocal() {
        TimerView timer = findViewById(R.id.mine_password_timer);
        TextView getcode = findViewById(R.id.mine_password_getcode);
        LineLinearLayout getCodeContainer = findViewById(R.id.mine_password_code_root);

        // The timer and the button are both passed so the presenter can swap them while the
        // countdown runs.
        getcode.setOnClickListener(v -> getPresenter().sendCode(MinePasswordActivity.this, timer, getcode));

        TextToolbar mToolbar = findViewById(R.id.mine_psd_toolbar);
        mToolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            }
            // 确认
            else if (isClickMenuRight1) {
                // Any visibility of the code row other than GONE, including INVISIBLE, routes
                // confirm to the forgot flow with the SMS code; only a GONE row uses the old
                // password.
                TextView newPassword = findViewById(R.id.mine_password_new);
                TextView surePassword = findViewById(R.id.mine_password_sure);
                // 忘记 密码
                if (getCodeContainer.getVisibility() != View.GONE) {
                    TextView code = findViewById(R.id.mine_password_code);
                    getPresenter().forgetPassword(MinePasswordActivity.this, code, newPassword, surePassword);
                }
                // 修改 密码
                else {
                    TextView password = findViewById(R.id.mine_password_old);
                    getPresenter().modifyPassword(MinePasswordActivity.this, password, newPassword, surePassword);
                }
            }
        });

        // 忘记 密码 ？
        View forget = findViewById(R.id.mine_password_forget);
        // Same row as getCodeContainer, looked up again; showing it is what switches the confirm
        // action to the forgot flow.
        View codes = findViewById(R.id.mine_password_code_root);
        View olds = findViewById(R.id.mine_password_old_root);
        forget.setOnClickListener(v -> {
            // 0 and 8 are the values of View.VISIBLE and View.GONE: show the code row, hide the
            // old-password row, and hide the link itself so the switch happens once per screen.
            setVisibility(codes, 0);
            setVisibility(olds, 8);
            setVisibility(forget, 8);
        });


        EditText input1 = findViewById(R.id.mine_password_old);
        ImageView image1 = findViewById(R.id.mine_password_old_eye);
        image1.setOnClickListener(view -> {
            // Identity check against the shared singleton: only a field masked by
            // PasswordTransformationMethod counts as hidden, so any other method, or none, takes
            // the else branch and becomes masked.
            boolean isHide = input1.getTransformationMethod() == PasswordTransformationMethod.getInstance();
            if (isHide) {
                // Selected marks the revealed state; the else branch clears it again.
                image1.setSelected(true);
                input1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                image1.setSelected(false);
                input1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            InputUtil.toogleKeybord();
        });


        EditText input2 = findViewById(R.id.mine_password_new);
        ImageView image2 = findViewById(R.id.mine_password_new_eye);
        // Same toggle as the old-password field, applied to the new-password input.
        image2.setOnClickListener(view -> {
            boolean isHide = input2.getTransformationMethod() == PasswordTransformationMethod.getInstance();
            if (isHide) {
                image2.setSelected(true);
                input2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                image2.setSelected(false);
                input2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            InputUtil.toogleKeybord();
        });


        EditText input3 = findViewById(R.id.mine_password_sure);
        ImageView image3 = findViewById(R.id.mine_password_sure_eye);
        // Same toggle again, applied to the confirm-password input.
        image3.setOnClickListener(view -> {
            boolean isHide = input3.getTransformationMethod() == PasswordTransformationMethod.getInstance();
            if (isHide) {
                image3.setSelected(true);
                input3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                image3.setSelected(false);
                input3.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            InputUtil.toogleKeybord();
        });
    }

    @Override
    public void initDataNet() {

    }

    @Override
    public void logout() {
        // The result is set before onBackPressed finishes the activity, so the caller sees
        // RESULT_CODE after a successful change or reset.
        setResult(RESULT_CODE);
        onBackPressed();
    }
}
