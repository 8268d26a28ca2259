/*
 * Callbacks for the add-patient screen. Of these, PatientAddPresenter calls only finsih, after a
 * successful upload; the date, hospital, protopathy, choice and address methods each take a target
 * TextView.
 */
package com.jalvaza.hdoctor.module.patient_detail

import android.widget.TextView

import com.jalvaza.hdoctor.bean.patient.PatientDetailBean

import lib.quasar.base.frame.BaseView

interface PatientAddView : BaseView {
    fun refreshInfo(result: PatientDetailBean?)

    fun showDate(view: TextView, title: String)
    fun showHospital(view: TextView)
    fun showProtopathyDialog(textView: TextView, addItem: String)
    fun showRadio(title: String, list: List<String>, view: TextView)
    fun showAdderss(view: TextView)
    fun finsih()
}
