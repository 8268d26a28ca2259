/*
 * Signs a doctor in. bt_login checks both fields and asks LoginPresenter, which answers through
 * LoginSuccess or LoginDefeated. On success the typed values are saved back, the account is
 * stored, chat login starts, and the result code picks the next screen.
 */
package com.jalvaza.hdoctor.view;

import android.widget.EditText;

import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.jalvaza.hdoctor.presenter.LoginPresenter;
import com.jalvaza.hdoctor.view.viewinterface.LoginView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登录：手机号和密码先填上次保存的（找回密码、修改手机号后也存在那里）。
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginView {

    @ViewById(R.id.et_username)
    EditText et_username;

    @ViewById(R.id.et_password)
    EditText et_password;

    private LoginPresenter loginPresenter;
    /**
     * Set in bt_login and read in LoginSuccess, so a successful login saves the values from the
     * last press of the button.
     */
    private String name;
    private String pwd;

    @AfterViews
    void init() {
        initView();
        initData();
    }

    @Override
    protected void initView() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void initData() {
        et_username.setText(MainApplication.getInstance().getName());
        et_password.setText(MainApplication.getInstance().getPWd());
    }

    @Click(R.id.bt_login)
    public void bt_login() {
        name = et_username.getText().toString().trim();
        pwd = et_password.getText().toString().trim();
        // ISEmpty gets the prompt and the value; a true result stops here, before any dialog or
        // request.
        if (ISEmpty("请输入手机号", name))
            return;
        if (ISEmpty("请输入密码", pwd))
            return;
        // The dialog opened here is closed by both LoginSuccess and LoginDefeated.
        showDialog();
        loginPresenter.login(name, pwd);
    }

    /**
     * code 是登录结果的消息码：0x00000010 进入主界面，其余的登录成功码进入资料完善（已提交资料的转去等待审核）。
     */
    @Override
    public void LoginSuccess(String code, DoctorinfoData doctorinfoData) {
        dissDialog();
        MainApplication.getInstance().setName(name);
        MainApplication.getInstance().setPwd(pwd);
        AccountInfo.saveAccount(this, doctorinfoData);
        // Chat login uses the nick and cover from the reply; its outcome comes separately through
        // LoginChat and does not hold up the screen switch below.
        loginPresenter.LoginChat(name, doctorinfoData.getNick(), doctorinfoData.getCover());
        if (code.equals("0x00000010")) {
            MainActivity_.intent(this).start();
        } else {
            CompleteActivity_.intent(this).start();
        }
        // Closing login means back from the next screen does not return here.
        finish();
    }

    @Override
    public void LoginDefeated(String msg) {
        dissDialog();
        msg(msg);
    }

    @Override
    public void LoginChat(String msg) {
        msg(msg);
    }
}
