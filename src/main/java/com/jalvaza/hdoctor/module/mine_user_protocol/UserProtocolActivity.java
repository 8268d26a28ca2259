/*
 * Shows a static protocol page in a WebView. The toolbar's left button goes back, the WebView is
 * handed to the presenter for its settings, and the presenter then calls loadPage, so the page is
 * loaded only after the settings are applied.
 */
package com.jalvaza.hdoctor.module.mine_user_protocol;

import android.webkit.WebView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class UserProtocolActivity extends BaseActivity<UserProtocolPresent> implements UserProtocolView {

    @Override
    public int initView() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        TextToolbar toolbar = findViewById(R.id.user_protocol_toolbar);
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
        WebView web = findViewById(R.id.user_protocol_web);
        getPresenter().initWebSetting(this,web);
    }

    @Override
    public void loadPage() {
        WebView web = findViewById(R.id.user_protocol_web);
        web.loadUrl("file:///android_asset/protocol.html");
    }
}
