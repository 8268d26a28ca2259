/*
 * Callbacks for the patient detail screen. PatientDetailPresenter calls refreshInfo with the
 * loaded PatientInfoBean, which may be null, and every other method takes a target TextView.
 */
package com.jalvaza.hdoctor.module.patient_detail

import android.widget.TextView

import lib.quasar.base.frame.BaseView
import lib.quasar.db.table.PatientInfoBean

interface PatientDetailView : BaseView {
    fun refreshInfo(result: PatientInfoBean?)

    fun showDate(view: TextView, title: String)
    fun showHospital(view: TextView)
    fun showProtopathyDialog(textView: TextView, addItem: String)
    fun showRadio(title: String, list: List<String>, view: TextView)
    fun showAdderss(view: TextView)
}
