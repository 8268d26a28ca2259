/*
 * Marker contract for the chart screen; it adds nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import lib.quasar.base.frame.BaseView;

public interface MedicineInspectDataLineView extends BaseView {
}
