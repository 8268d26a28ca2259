/*
 * Shows a web page under a text toolbar. The title and the page address come from the intent
 * extras named below, and the presenter sets up the WebView and loads the address. Tapping the
 * toolbar's left menu acts like the back key.
 */
package com.jalvaza.hdoctor.module.web;

import android.webkit.WebView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

/**
 * 通用网页：标题取 extra WEB_TITLE，页面取 extra WEB_URL(如"我的"页的我的收藏)；页面里的 JS 桥同发现页
 */
public class WebActivity extends BaseActivity<WebPresenter> implements WebActivityView {

    /**
     * Intent extra keys that the caller fills before starting this screen; both are read once, in
     * initDataLocal.
     */
    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String WEB_URL = "WEB_URL";

    @Override
    public int initView() {
        return R.layout.activity_web;
    }

    @Override
    public void initDataLocal() {
        TextToolbar toolbar = findViewById(R.id.web_toolbar);
        toolbar.setTitle(getIntent().getStringExtra(WEB_TITLE));
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                onBackPressed();
            }
        });
        WebView web = findViewById(R.id.web_view);
        getPresenter().initWebSetting(this, web, getIntent().getStringExtra(WEB_URL));
    }
}
