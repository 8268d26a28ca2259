/*
 * Declares the callbacks a patient-info screen implements so its presenter can push patient data,
 * review text, doctor hints, time text, a refusal dialog and page closing.
 */
package com.jalvaza.hdoctor.module.patient_info

import com.jalvaza.hdoctor.bean.patient.ReviewHint

import lib.quasar.base.frame.BaseView
import lib.quasar.db.table.PatientInfoBean

interface PatientInfoView : BaseView {

    fun refreshInfo(result: PatientInfoBean?)

    fun showReview(time: String? = null, content: String? = null)

    fun showDoctor(result: ReviewHint?)

    fun showRefuseInputDialog(patientId: String)

    fun showTime(content: String?)

    fun closePage()
}
