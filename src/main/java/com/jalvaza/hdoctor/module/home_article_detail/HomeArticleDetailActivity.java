/*
 * Displays one article in a WebView. The caller passes a server-relative path under LOAD_URL, and
 * this screen prefixes it with the configured server URL. Setup goes to the shared WebView
 * presenter, and showArtcleTitle sets the toolbar title. The toolbar back leaves at once, while
 * the hardware back key first walks the WebView history.
 */
package com.jalvaza.hdoctor.module.home_article_detail;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.widget.toolbar.TextToolbar;

public class HomeArticleDetailActivity extends BaseActivity<HomeArticleDetailPresent> implements HomeArticleDetailView {

    /**
     * Intent extra key for the article path, relative to the server base URL.
     */
    public static final String LOAD_URL = "load_url";
    private WebView mWebView;

    @Override
    public int initView() {
        return R.layout.activity_home_article_detail;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        String loadUrl = getIntent().getStringExtra(LOAD_URL);
        HomeArticleDetailActivity activity = this;
        TextToolbar toolbar = findViewById(R.id.article_detail_toolbar);
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft)
                activity.onBackPressed();
        });

        mWebView = findViewById(R.id.home_article_view);
        // The extra must be relative, since it is appended directly to the server base URL.
        loadUrl = SharedPerferenceManager.getInstance().getServerUrl() + loadUrl;
        getPresenter().initWebSetting(this, mWebView, loadUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();   //后退
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showArtcleTitle(String title) {
        // A 20-character title shows the fixed label "文章详情", while a 15-character one is shown as
        // is; a null title would throw here.
        if (title.length() > 15)
            ((TextToolbar) findViewById(R.id.article_detail_toolbar)).setTitle("文章详情");
        else
            ((TextToolbar) findViewById(R.id.article_detail_toolbar)).setTitle(title);
    }
}
