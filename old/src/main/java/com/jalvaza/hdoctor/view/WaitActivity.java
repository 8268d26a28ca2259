/*
 * A screen shown while submitted details await review, whose button closes it and opens the login
 * screen.
 */
package com.jalvaza.hdoctor.view;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 资料已提交，等待审核；审核通过后重新登录即可进入。
 */
@EActivity(R.layout.activity_wait)
public class WaitActivity extends BaseActivity {

    @AfterViews
    void init() {
        initToolbar();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Click(R.id.bt_login)
    public void bt_login() {
        // Finishing first takes this screen off the back stack, so going back from login does not
        // return here.
        finish();
        LoginActivity_.intent(this).start();
    }
}
