/*
 * Actions the surgery page exposes: a list-choice dialog and a duration dialog, each writing into
 * a text view.
 */
package com.jalvaza.hdoctor.module.patient_surgeon_surgery

import android.widget.TextView
import lib.quasar.base.frame.BaseView

interface PatientSurgeonSurgeryView : BaseView {

    fun showRadio(title: String, list: List<String>, view: TextView)

    fun showTime(view: TextView)
}
