/*
 * Configures the article editor WebView. It enables JavaScript, exposes a bridge named
 * AndroidWebView to the page, keeps navigation inside the WebView and installs a chrome client
 * that serves the page's file-upload requests. initWebSetting must run first because it stores the
 * view that the bridge and the chrome client call back into. The pending upload callback is held
 * here and completed by the activity's onActivityResult or replaced by a new chooser.
 */
package com.jalvaza.hdoctor.module.home_article_send;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;

public class HomeArticleSendPresent implements BasePresenter {
    private HomeArticleSendView view;

    @Override
    public void recycler() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebSetting(HomeArticleSendView _view, WebView mWebView, String loadUrl) {
        view = _view;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge's context comes from BaseApp.getActivity() and is used only for toasts.
        mWebView.addJavascriptInterface(new JsInterface(BaseApp.getActivity()), "AndroidWebView");
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(loadUrl);
    }

    private class JsInterface {
        private Context mContext;

        JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void issueSuccess() {
            Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
            view.sendSuccess();
        }

        @JavascriptInterface
        public void dontSave() {
            view.sendNoSave();
        }

        /**
         * Bridge methods arrive on a WebView background thread, so view changes are posted to the
         * UI thread; the cast assumes the view is HomeArticleSendActivity.
         */
        @JavascriptInterface
        public void changeEditState(String state) {
            ((HomeArticleSendActivity) view).runOnUiThread(() -> view.changeEditState(state));
        }

    }

    /**
     * Pending file-chooser callback, null when no chooser is open.
     */
    private ValueCallback<Uri[]> uploadMessage;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // For Android Version 5.0+
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier unanswered callback is completed with null first so the WebView is not
            // left waiting on it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // Launched through the view with the code onActivityResult matches. If no app can
                // handle the intent, the callback is dropped and false reports that no chooser was
                // shown.
                view.goNextResult(intent, HomeArticleSendActivity.FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(BaseApp.getContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    };

    public ValueCallback<Uri[]> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

}
