/*
 * Presenter for the resubmit screen; it holds no state, and its recycle hook is empty.
 */
package com.jalvaza.hdoctor.module.basic_replay_submit;

import lib.quasar.base.frame.BasePresenter;

public class ReSubmitPresent implements BasePresenter {
    @Override
    public void recycler() {

    }
}
