/*
 * Drives the about screen: a toolbar whose left button goes back, a version label, a WebView
 * showing a bundled HTML page, and links to the user protocol and contact screens. initDataLocal
 * hands the label and WebView to the presenter. The presenter sets up the WebView and then calls
 * back into loadPage, so the page is loaded only after its settings are in place.
 */
package com.jalvaza.hdoctor.module.mine_about;

import android.webkit.WebView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.connect_us.ConnectUsActivity;
import com.jalvaza.hdoctor.module.mine_user_protocol.UserProtocolActivity;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class AboutActivity extends BaseActivity<AboutPresent> implements AboutView {
    @Override
    public int initView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        ((TextToolbar) findViewById(R.id.about_us_toolbar)).setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) onBackPressed();
        });
        TextView version = findViewById(R.id.mine_about_version);
        getPresenter().setVersion(this, version);
        WebView aboutMessage = findViewById(R.id.mine_about_message);
        // This call ends by invoking loadPage on this activity, so no separate load call is needed
        // here.
        getPresenter().initWebSetting(this, aboutMessage);
        findViewById(R.id.mine_about_agreement).setOnClickListener(v -> goNext(UserProtocolActivity.class));
        findViewById(R.id.connect_us).setOnClickListener(v -> goNext(ConnectUsActivity.class));
    }

    @Override
    public void loadPage() {
        WebView aboutMessage = findViewById(R.id.mine_about_message);
        // The page is read from the app's assets folder.
        aboutMessage.loadUrl("file:///android_asset/about_us_doctor.html");
    }
}
