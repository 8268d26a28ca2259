/*
 * Empty view contract for the inspection chart screen, adding nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.patient_inspection_chart

import lib.quasar.base.frame.BaseView

interface PatientInspectionChartView:BaseView
