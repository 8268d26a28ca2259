/*
 * View contract for parent search text, keyword patient search and a view-anchored patient popup.
 */
package com.jalvaza.hdoctor.module.patient

import android.view.View
import lib.quasar.base.frame.BaseView

interface PatientSureView : BaseView {
    fun getParentSearch(): String
    fun searchPatient(keyword: String)
    fun showPopup(view: View, patientId: String, realtionType: Int)
}
