/*
 * Marker view contract for the chart screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_chart

import lib.quasar.base.frame.BaseView

interface PatientChartView : BaseView {
}
