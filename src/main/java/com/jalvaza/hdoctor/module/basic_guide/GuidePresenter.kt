/*
 * Presenter for the guide screen; recycler has nothing to release.
 */
package com.jalvaza.hdoctor.module.basic_guide

import lib.quasar.base.frame.BasePresenter

class GuidePresenter : BasePresenter {
    override fun recycler() {
    }
}
