/*
 * Lets the presenter trigger page loading once the WebView is configured.
 */
package com.jalvaza.hdoctor.module.mine_about;

import lib.quasar.base.frame.BaseView;

public interface AboutView extends BaseView {

    void loadPage();
}
