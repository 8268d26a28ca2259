package com.jalvaza.hdoctor.module.home_mydata;

import lib.quasar.base.frame.BaseView;

/**
 * Implementers must be Activities; the presenter casts the view to build its Intent.
 */
public interface DataMedicineListView extends BaseView {
}
