/*
 * Marker interface for the month calendar screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_month_inspaction;

import lib.quasar.base.frame.BaseView;

public interface PatientMonthInspectionView extends BaseView {

}
