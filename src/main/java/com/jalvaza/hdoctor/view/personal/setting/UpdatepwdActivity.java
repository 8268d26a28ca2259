/*
 * Lets the user change the password after re-entering the current one. Submit validates the three
 * fields against each other and against the password stored in MainApplication, then hands old and
 * new password to UpdatePresenter. On the UpdateView success callback it logs out of the chat
 * session, stores the new password, posts a CloseEvent and opens the login screen; the failure
 * callback only closes the dialog and shows the message.
 */
package com.jalvaza.hdoctor.view.personal.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import chatui.DemoHelper;

import com.hyphenate.EMCallBack;
import com.jalvaza.hdoctor.Event.CloseEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.jalvaza.hdoctor.presenter.UpdatePresenter;
import com.jalvaza.hdoctor.utils.Judgeletter;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.view.LoginActivity_;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;
import com.vise.log.ViseLog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_updatepwd)
public class UpdatepwdActivity extends BaseActivity implements UpdateView {
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.at_tv_left)
    TextView at_tv_left;
    @ViewById(R.id.at_tv_right)
    TextView at_tv_right;

    /**
     * Read once at construction; submit compares the entered old password against it, and the
     * chat-logout error path overwrites it with the new password.
     */
    String oldpwd = MainApplication.getInstance().getPWd();


    @ViewById(R.id.et_oldpwd)
    EditText et_oldpwd;

    @ViewById(R.id.et_newpwd)
    EditText et_newpwd;

    @ViewById(R.id.et_cpwd)
    EditText et_cpwd;

    private UpdatePresenter updatePresenter;

    @AfterViews
    void init() {
        /**
         * 初始化控件及标题栏
         */
        at_tv_left.setVisibility(View.GONE);
        tv_title.setText("修改密码");
        at_tv_right.setText("提交");
        updatePresenter = new UpdatePresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Checks stop at the first failure and mark that field. Lengths are taken before trimming
     * while equality tests use trimmed text, so "12345 " passes the length check yet compares as
     * "12345".
     */
    @Click(R.id.at_tv_right)
    public void at_tv_right() {
        if (et_oldpwd.getText().length() < 6) {
            et_oldpwd.requestFocus();
            et_oldpwd.setError("密码长度不能小于6位数!");
            return;
        }
        if (!et_oldpwd.getText().toString().trim().equals(oldpwd)) {
            et_oldpwd.requestFocus();
            et_oldpwd.setError("旧密码不正确！");
            return;
        }
        if (et_newpwd.getText().length() < 6) {
            et_newpwd.requestFocus();
            et_newpwd.setError("密码不能小于6位数!");
            return;
        }
        if (et_cpwd.getText().length() < 6) {
            et_cpwd.requestFocus();
            et_cpwd.setError("密码不能小于6位数!");
            return;
        }
        // The confirm field must equal the new one; after this the confirm value stands for the
        // new password in the remaining checks and in the request.
        if (!et_cpwd.getText().toString().trim().equals(et_newpwd.getText().toString().trim())) {
                et_cpwd.requestFocus();
                et_cpwd.setError("两次密码输入不一致！");
                return;
            }
        // Rejects reuse: with old, new and confirm all "abc123", both new fields are cleared and
        // the old one is flagged.
        if (et_oldpwd.getText().toString().trim().equals(et_cpwd.getText().toString().trim())) {
            et_cpwd.setText("");
            et_newpwd.setText("");
            et_oldpwd.requestFocus();
            et_oldpwd.setError("新旧密码一致！");
            return;
        }
        // The rule itself lives in Judgeletter.judgeContainsStr; on failure both new fields are
        // cleared so they must be retyped together.
        if (!Judgeletter.judgeContainsStr(et_newpwd.getText().toString().trim())) {
            et_newpwd.setText("");
            et_cpwd.setText("");
            et_newpwd.requestFocus();
            et_newpwd.setError("密码必须包含字母或者数字!");
            return;
        }
        if (isNetConnect()) {
            showDialog();
            // The dialog shown here stays open until the failure callback or one of the logout
            // callbacks dismisses it.
            updatePresenter.Updatepwd(et_oldpwd.getText().toString().trim(), et_cpwd.getText().toString().trim());
        } else
            DetectionNewWork();

    }


    @Click(R.id.ll_left)
    public void ll_left() {
        onBackPressed();
    }

    @Override
    public void UpdateSuccess(String s) {
        ViseLog.d("enter");
        msg("修改成功");
        // After a successful change the chat session is logged out; work inside its callbacks is
        // posted to the UI thread because it touches the dialog and fields.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                UpdatepwdActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // The new password is stored before leaving, so later reads from
                        // MainApplication see it; the CloseEvent lets subscribed screens close.
                        MainApplication.getInstance().setPwd(et_cpwd.getText().toString().trim());
                        EventBus.getDefault().post(new CloseEvent("关闭"));
                        finish();
                        LoginActivity_.intent(UpdatepwdActivity.this).start();
                    }
                });
            }
            @Override
            public void onError(int i, String error) {
                UpdatepwdActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // Even when the chat logout fails, the server change already succeeded, so
                        // the stored and compared password becomes the new one while the user
                        // stays here.
                        oldpwd = et_cpwd.getText().toString().trim();
                        MainApplication.getInstance().setPwd(oldpwd);
                        Toast.makeText(UpdatepwdActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }
    public void outLoging() {
        AccountInfo.loginOut(UpdatepwdActivity.this);
    }
    @Override
    public void UpdateDefeated(String s) {
        // Closes the submit dialog and shows the presenter's message; the fields keep their input
        // for another try.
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
}
