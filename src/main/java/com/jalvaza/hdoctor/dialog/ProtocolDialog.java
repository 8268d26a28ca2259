/*
 * Shows a centered dialog that renders the bundled protocol.html asset in a WebView, with agree
 * and disagree buttons. The views are bound in onCreate, and the page is loaded again each time
 * show runs. Each button calls its caller-supplied listener when one is set and otherwise
 * dismisses the dialog, so a caller that sets a listener must dismiss the dialog itself.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jalvaza.hdoctor.R;

public class ProtocolDialog extends Dialog {

    private View.OnClickListener clickAgreeListener;
    private View.OnClickListener clickDisagreeListener;

    private TextView protocolAgree;
    private TextView protocolDisagree;
    private WebView protocolView;
    protected Activity activity;

    public ProtocolDialog(Activity context) {
        super(context, R.style.widgetDialogStyle);
        this.activity = context;
    }

    @Override
    @RequiresApi(api = 16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initData, because its findViewById calls would find
        // nothing without it.
        setContentView(R.layout.dialog_protoco);
        initData();
    }

    private void initData() {
        protocolView = (WebView) findViewById(R.id.protocol_view);
        protocolAgree = (TextView) findViewById(R.id.protocol_agree);
        protocolDisagree = (TextView) findViewById(R.id.protocol_disagree);

        getWindow().setGravity(Gravity.CENTER);
        protocolAgree.setOnClickListener(v -> {
            if (this.clickAgreeListener != null) {
                this.clickAgreeListener.onClick(v);
                return;
            }
            this.dismiss();
        });
        protocolDisagree.setOnClickListener(v -> {
            if (this.clickDisagreeListener != null) {
                this.clickDisagreeListener.onClick(v);
                return;
            }
            this.dismiss();
        });
        initWebSetting((WebView) findViewById(R.id.protocol_view));
    }

    @Override
    public void show() {
        // super.show() comes first because on first display it runs onCreate, which creates the
        // WebView that the next line looks up.
        super.show();
        ((WebView) findViewById(R.id.protocol_view)).loadUrl("file:///android_asset/protocol.html");
    }

    @RequiresApi(api = 16)
    private void initWebSetting(final WebView webView) {
        // JavaScript and file-URL access are turned off, and the background is made transparent so
        // the dialog style shows behind the page.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setClickAgreeListener(final View.OnClickListener clickAgreeListener) {
        this.clickAgreeListener = clickAgreeListener;
    }

    public void setClickDisagreeListener(final View.OnClickListener clickDisagreeListener) {
        this.clickDisagreeListener = clickDisagreeListener;
    }
}
