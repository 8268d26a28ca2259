/*
 * View contract for the donor screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.home_donor;

import lib.quasar.base.frame.BaseView;

public interface HomeDonorView extends BaseView {
}
