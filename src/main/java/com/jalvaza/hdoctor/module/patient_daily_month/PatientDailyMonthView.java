/*
 * View contract for the patient month screen; adds nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_daily_month;

import lib.quasar.base.frame.BaseView;

public interface PatientDailyMonthView extends BaseView {
}
