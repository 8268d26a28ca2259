/*
 * View contract for the send screen, adding sendSuccess for closing after a post.
 */
package com.jalvaza.hdoctor.module.discover_send;

import lib.quasar.base.frame.BaseView;

public interface DiscoverSendView extends BaseView {
    void sendSuccess();
}
