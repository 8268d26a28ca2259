/*
 * Presenter for the my-data screen; it keeps no state and recycler does nothing.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import lib.quasar.base.frame.BasePresenter;

public class HomeMyDataPresent implements BasePresenter {
    @Override
    public void recycler() {
    }


}
