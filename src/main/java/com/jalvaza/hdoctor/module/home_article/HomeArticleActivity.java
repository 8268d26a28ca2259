/*
 * Shows the current doctor's article list in a WebView loaded from the configured server, with a
 * button that opens the article composer. The shared WebView presenter configures and loads the
 * page. The toolbar's left button and the hardware back key both walk back through WebView history
 * before leaving. The page reloads on every resume, so returning from the composer shows fresh
 * content.
 */
package com.jalvaza.hdoctor.module.home_article;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.home_article_send.HomeArticleSendActivity;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;
import lib.quasar.widget.toolbar.TextToolbar;

public class HomeArticleActivity extends BaseActivity<HomeArticlePresent> implements HomeArticleView {

    private WebView mWebView;

    @Override
    public int initView() {
        return R.layout.activity_home_article;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initDataLocal() {
        super.initDataLocal();
        HomeArticleActivity activity = this;
        TextToolbar toolbar = findViewById(R.id.home_article_toolbar);
        // Routes through onKeyDown with a null event, which is harmless because the back path
        // never reads the event.
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft)
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        });

        findViewById(R.id.article_send).setOnClickListener(v -> activity.goNext(HomeArticleSendActivity.class));

        mWebView = findViewById(R.id.home_article_view);
        User userModelDB = DBManager.getInstance().syncGetUserModel();
        // For example, the server URL + "article/list.html?doctorid=" + the stored doctor id.
        String loadUrl = SharedPerferenceManager.getInstance().getServerUrl() + "article/list.html" + "?doctorid=" + userModelDB.getDoctorid();
        getPresenter().initWebSetting(this, mWebView, loadUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();   //后退
            return true;
        }
        // Other keys get default handling; back with no history left exits through onBackPressed.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        onBackPressed();
        return true;
    }
}
