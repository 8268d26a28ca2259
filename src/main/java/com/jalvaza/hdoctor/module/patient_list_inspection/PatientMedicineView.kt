/*
 * Defines the callbacks through which an inspection screen is refreshed from outside: its date
 * state, list paging, launching for a result, history and suggestion display, event and diagnosis
 * data, and a timestamp status.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.content.Intent

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean

import lib.quasar.base.frame.BaseView

interface PatientMedicineView : BaseView {
    fun refreshDate(datetime: String, changeData: Boolean)
    fun getDate(): String?

    fun refreshList(preview: Boolean = false, next: Boolean = false)

    fun startResult(intent: Intent)

    fun showHistory(suggest: Boolean)

    fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?)

    fun refreshSuggestDiagnose(
        model: PatientInspectionBean.InspectionDiagnoseSuggestBean?,
        suggest: Boolean
    )

    fun refreshTimestap(ok: Int)
}
