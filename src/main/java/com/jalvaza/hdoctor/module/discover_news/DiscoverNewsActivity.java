/*
 * Shows a news page in a WebView at the stored server URL plus the LOAD_URL intent extra. The
 * toolbar's left button leads back. Every back path finishes with SEND_DYNAMIC_RESULT.
 */
package com.jalvaza.hdoctor.module.discover_news;

import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpParams;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.widget.toolbar.TextToolbar;

public class DiscoverNewsActivity extends BaseActivity<DiscoverNewsPresent> implements DiscoverNewsView {

    private TextToolbar menu;
    private WebView webView;
    private String loadUrl;

    @Override
    public int initView() {
        return R.layout.activity_discover_news;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        webView = (WebView) findViewById(R.id.news_discover_web);

        menu = (TextToolbar) findViewById(R.id.discover_news_title);
        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            // Clicks on the two right toolbar buttons are ignored here.
            if(isClickMenuLeft){
                onBackPressed();
            }
        });

        loadUrl = getIntent().getStringExtra("LOAD_URL");

        getPresenter().initWebSetting(this, webView, SharedPerferenceManager.getInstance().getServerUrl()+loadUrl);


    }

    @Override
    public void onBackPressed() {
        // This is the same code the send screen returns. The community fragment reloads only when
        // it started this screen with SEND_DYNAMIC_REQUEST.
        setResult(HttpParams.SEND_DYNAMIC_RESULT);
        finish();
    }
}
