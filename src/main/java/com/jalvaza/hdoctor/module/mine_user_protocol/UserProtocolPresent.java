/*
 * Sets up the protocol WebView with JavaScript and file access turned off and a transparent
 * background, then asks the view to load its page, so settings always come before loading.
 */
package com.jalvaza.hdoctor.module.mine_user_protocol;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import lib.quasar.base.frame.BasePresenter;

public class UserProtocolPresent implements BasePresenter {

    @Override
    public void recycler() {

    }

    void initWebSetting(UserProtocolView view, WebView web) {
        WebSettings settings = web.getSettings();
        // 是否支持JS运行
        settings.setJavaScriptEnabled(false);
        // 是否允许访问文件
        settings.setAllowFileAccess(false);
        // 是否允许跨域
        settings.setAllowFileAccessFromFileURLs(false);
        // 设置背景透明,
        web.setBackgroundColor(Color.TRANSPARENT);
        view.loadPage();
    }
}
