/*
 * Shows the contact page from the server inside a WebView, with a toolbar whose left button closes
 * the screen. The page address is built from the server base URL kept in shared preferences.
 */
package com.jalvaza.hdoctor.module.connect_us;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.mine_about.AboutPresent;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.widget.toolbar.TextToolbar;

public class ConnectUsActivity extends BaseActivity<AboutPresent> {

    /**
     * Only delegates to the base class; setup happens in initDataLocal.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView() {
        return R.layout.activity_connect_us;
    }

    @Override
    public void initDataLocal() {
        final BaseActivity activity = this;

        TextToolbar textToolbar = findViewById(R.id.about_us_toolbar);
        textToolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft) {
                activity.onBackPressed();
            }
        });

        WebView webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Caching is turned off, so the page is fetched from the network on every visit.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The path is appended to the stored base URL with no separator, so the base must end with
        // one.
        webView.loadUrl(SharedPerferenceManager.getInstance().getServerUrl()+"connect/aboutus.html");
    }
}
