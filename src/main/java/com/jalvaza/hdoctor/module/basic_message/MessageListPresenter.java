/*
 * Presenter for the message list; it keeps no state and has nothing to release.
 */
package com.jalvaza.hdoctor.module.basic_message;

import lib.quasar.base.frame.BasePresenter;

public class MessageListPresenter implements BasePresenter {
    @Override
    public void recycler() {

    }
}
