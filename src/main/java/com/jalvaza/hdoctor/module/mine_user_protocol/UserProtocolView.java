/*
 * Callback the presenter uses to start page loading after WebView setup.
 */
package com.jalvaza.hdoctor.module.mine_user_protocol;

import lib.quasar.base.frame.BaseView;

public interface UserProtocolView extends BaseView {
    
    void loadPage();
}
