/*
 * Presenter for the donor screen; it holds no state and recycler does nothing.
 */
package com.jalvaza.hdoctor.module.home_donor;

import lib.quasar.base.frame.BasePresenter;

public class HomeDonorPresent implements BasePresenter {
    @Override
    public void recycler() {
    }
}
