/*
 * Hosts the web-based article editor. It loads either a server-relative path from the LOAD_URL
 * extra or a new-article page for the current doctor. It drives the page by running its JavaScript
 * functions Issue, Preview, Editing and GoBack. The page answers through the presenter's bridge,
 * which calls sendSuccess, sendNoSave or changeEditState here. File picks the page requests come
 * back through onActivityResult, which passes the chosen URIs to the callback the presenter holds.
 */
package com.jalvaza.hdoctor.module.home_article_send;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;

public class HomeArticleSendActivity extends BaseActivity<HomeArticleSendPresent> implements HomeArticleSendView {
    public static final String LOAD_URL = "LOAD_URL";
    private WebView mWebView;
    private String loadUrl;

    /**
     * Index order matters: 0 back, 1 edit again, 2 preview, 3 send. The edit-again handler and
     * changeEditState address the buttons by these indexes.
     */
    private List<View> viewList;

    @Override
    public int initView() {
        return R.layout.activity_home_article_send;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        viewList = new ArrayList<>();
        viewList.add(findViewById(R.id.tool_bar_back));
        viewList.add(findViewById(R.id.edit_again));
        viewList.add(findViewById(R.id.preview_article));//预览
        viewList.add(findViewById(R.id.send_article));

        // The screen starts in edit mode, where only "edit again" is hidden.
        viewList.get(1).setVisibility(View.GONE);

        HomeArticleSendActivity activity = this;
        findViewById(R.id.tool_bar_back).setOnClickListener(v -> activity.onBackPressed());

        // Returns the page to editing and restores the edit-mode button set, the same as state
        // "0".
        findViewById(R.id.edit_again).setOnClickListener(v -> {
            activity.clickEditing();
            for (int i = 0; i < viewList.size(); i++) {
                if (i == 1)
                    viewList.get(i).setVisibility(View.GONE);
                else
                    viewList.get(i).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.send_article).setOnClickListener(v -> {
            activity.clickIssue();
        });

        findViewById(R.id.preview_article).setOnClickListener(v -> {
            activity.clickPreview();
        });

        mWebView = findViewById(R.id.article_send_web);
        loadUrl = getIntent().getStringExtra(LOAD_URL);
        // An absent or empty extra opens a new page, for example the server URL +
        // "article/index.html?doctorid=" + the doctor id.
        if (TextUtils.isEmpty(loadUrl)) {
            User userModelDB = DBManager.getInstance().syncGetUserModel();
            loadUrl = SharedPerferenceManager.getInstance().getServerUrl() + "article/index.html" + "?doctorid=" + userModelDB.getDoctorid();
        } else
            loadUrl = SharedPerferenceManager.getInstance().getServerUrl() + loadUrl;
        getPresenter().initWebSetting(this, mWebView, loadUrl);
    }

    /**
     * Each click method runs a named function in the loaded page through a javascript: URL. The
     * page must define that function, and any outcome comes back through the presenter's bridge,
     * not as a return value.
     */
    public void clickIssue() {
        //调用js中的方法
        mWebView.loadUrl("javascript:Issue()");
    }

    public void clickPreview() {
        //调用js中的方法
        mWebView.loadUrl("javascript:Preview()");
    }

    public void clickEditing() {
        //调用js中的方法
        mWebView.loadUrl("javascript:Editing()");
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presenter's file-chooser request is handled here. parseResult turns the result
        // into URIs, giving null on cancel. Clearing the callback after delivery keeps it from
        // being answered twice.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (getPresenter().getUploadMessage() == null) {
                return;
            }
            getPresenter().getUploadMessage().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            getPresenter().setUploadMessage(null);
        }
    }

    /**
     * Back never finishes directly: the page's GoBack decides, and the screen closes only when the
     * bridge calls sendSuccess or sendNoSave.
     */
    @Override
    public void onBackPressed() {
        //调用js中的方法
        mWebView.loadUrl("javascript:GoBack()");
    }

    @Override
    public void sendSuccess() {
        finish();
    }

    @Override
    public void sendNoSave() {
        finish();
    }

    @Override
    public void changeEditState(String state) {
        // "0" is edit mode, with every button except edit again visible. "1" is preview mode, with
        // back and preview hidden and edit again and send shown. Any other string leaves the
        // buttons unchanged.
        switch (state) {
            case "0":
                for (int i = 0; i < viewList.size(); i++) {
                    if (i == 1)
                        viewList.get(i).setVisibility(View.GONE);
                    else
                        viewList.get(i).setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                viewList.get(2).setVisibility(View.GONE);
                viewList.get(0).setVisibility(View.GONE);
                viewList.get(1).setVisibility(View.VISIBLE);
                viewList.get(3).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Request code shared with the presenter's goNextResult call and checked in onActivityResult.
     */
    public final static int FILECHOOSER_RESULTCODE = 1000;
}
