/*
 * Hosts the post-publishing page in a WebView for the current user's doctor id. The toolbar's left
 * button goes back, and the right button runs the page's onSuccess() script. sendSuccess, part of
 * the view contract, finishes with SEND_DYNAMIC_RESULT so the community fragment reloads. File
 * chooser results are handed to the presenter's pending upload callback and then cleared.
 */
package com.jalvaza.hdoctor.module.discover_send;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpParams;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.db.manager.DBManager;
import lib.quasar.db.manager.SharedPerferenceManager;
import lib.quasar.db.table.User;
import lib.quasar.widget.toolbar.TextToolbar;

public class DiscoverSendActivity extends BaseActivity<DiscoverSendPresent> implements DiscoverSendView {

    private WebView sendDiscoverWeb;
    private TextToolbar menu;

    @Override
    public int initView() {
        return R.layout.activity_discover_send;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();
        sendDiscoverWeb = (WebView) findViewById(R.id.send_discover_web);
        menu = (TextToolbar) findViewById(R.id.discover_send_title);

        menu.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if(isClickMenuLeft){
                onBackPressed();
            }else if(isClickMenuRight1){
                String  url ="javascript:onSuccess()"; //调用页面中的onSuccess方法
                // A javascript: URL runs the script in the currently loaded page instead of
                // navigating away.
                sendDiscoverWeb.loadUrl(url);
            }
        });
        User user = DBManager.getInstance().syncGetUserModel();
        // user_type is fixed at 1. This throws if no user is stored.
        getPresenter().initWebSetting(this, sendDiscoverWeb, SharedPerferenceManager.getInstance().getServerUrl()+"community/fabu.html?userid="+user.getDoctorid()+"&user_type=1");

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HttpParams.FILECHOOSER_RESULTCODE) {
            // Skips the result when no chooser callback is pending, for example after one has
            // already been consumed.
            if (getPresenter().getUploadMessage() == null) return;
            getPresenter().getUploadMessage().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Clearing the callback lets the next file chooser request register a fresh one.
            getPresenter().setUploadMessage(null);
        }
    }

    @Override
    public void sendSuccess() {
        // This result code makes the community fragment set canReload when it started this screen
        // with SEND_DYNAMIC_REQUEST.
        setResult(HttpParams.SEND_DYNAMIC_RESULT);
        finish();
    }
}
