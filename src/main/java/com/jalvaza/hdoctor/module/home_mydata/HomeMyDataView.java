/*
 * View contract for the my-data screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import lib.quasar.base.frame.BaseView;

public interface HomeMyDataView extends BaseView {
}
