/*
 * Callbacks from the editor page: close after publishing or discarding, and switch the button
 * mode.
 */
package com.jalvaza.hdoctor.module.home_article_send;

import lib.quasar.base.frame.BaseView;

public interface HomeArticleSendView extends BaseView {
    void sendSuccess();

    void sendNoSave();

    void changeEditState(String state);
}
