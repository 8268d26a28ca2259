/*
 * Sets up a WebView for discovery pages: JavaScript on, a BaseJsInterface registered as
 * "AndroidWebView", and a URL filter by host. Links on the first URL's host stay in the WebView,
 * and others go to an external app. The Chrome client handles file inputs by launching the
 * platform chooser through the view and keeping the callback pending. The getter and setter expose
 * that callback, so the chooser result can be passed to it and cleared. initWebSetting must run
 * before the page asks for a file, because the chooser reads the view field it sets.
 */
package com.jalvaza.hdoctor.module.discover;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.api.HttpParams;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.base.frame.BaseView;
import lib.quasar.context.BaseApp;

public class WebViewBasePresent implements BasePresenter {
    private BaseJsInterface baseJsInterface;

    private BaseView view;

    private ValueCallback<Uri[]> uploadMessage;//文件选择回调


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebSetting(BaseView view, WebView mWebView, String loadUrl) {
        this.view = view;

        //公共调用
        mWebView.getSettings().setJavaScriptEnabled(true);
        baseJsInterface = new BaseJsInterface(BaseApp.getActivity(), view);
        mWebView.addJavascriptInterface(baseJsInterface, "AndroidWebView");
        // The host of the first URL decides which links stay inside the WebView; both hosts null
        // also counts as a match.
        final String allowedHost = Uri.parse(loadUrl).getHost();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // Returning false lets the WebView load same-host links itself; for example, with
                // a first URL on host h, any link on host h loads in place.
                if (host != null ? host.equals(allowedHost) : allowedHost == null) {
                    return false;
                }
                // Other hosts open in an external app; if none can handle the link, the failure is
                // ignored and the WebView still does not load it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Created when the presenter is constructed, but it reads the view field only when a page
     * requests a file.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        //For Android 5.0+
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A pending callback from an earlier request gets null first, so the page's previous
            // file input is released before the new one is stored.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // The chosen files return to the view under FILECHOOSER_RESULTCODE. Until then,
                // uploadMessage holds the page's callback.
                view.goNextResult(intent, HttpParams.FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException ex) {
                // If no chooser app exists, the pending callback is dropped and false tells the
                // WebView the request was not handled.
                uploadMessage = null;
                Toast.makeText(BaseApp.getContext(), "Cannot Open File Chooser",
                        Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    };

    @Override
    public void recycler() {
    }

    public ValueCallback<Uri[]> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public BaseJsInterface getBaseJsInterface() {
        return baseJsInterface;
    }
}
