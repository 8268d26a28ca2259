/*
 * Holds no state of its own. setVersion writes a label followed by a fixed version number into the
 * given TextView. initWebSetting turns off JavaScript and file access, then asks the view to load
 * the page.
 */
package com.jalvaza.hdoctor.module.mine_about;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.context.BaseApp;

public class AboutPresent implements BasePresenter {

    @Override
    public void recycler() {

    }

    void setVersion(AboutView view, TextView version) {
        // A missing view or label skips the update instead of failing.
        if (view == null || version == null) return;
        view.setText(version, BaseApp.getStrings(R.string.mine_about_version) + "2.1.34");
    }

    void initWebSetting(AboutView view, WebView aboutMessage) {
        WebSettings ws = aboutMessage.getSettings();
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        aboutMessage.setBackgroundColor(Color.TRANSPARENT);
        // Runs last so the page loads with the settings above already applied.
        view.loadPage();
    }
}
