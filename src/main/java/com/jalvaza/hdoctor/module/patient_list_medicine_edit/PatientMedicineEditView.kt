/*
 * Callbacks the medicine-edit presenter uses to open pickers that write into a given TextView or
 * act on a list position, and to return a result.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.content.Intent
import android.widget.TextView

import lib.quasar.base.frame.BaseView

interface PatientMedicineEditView : BaseView {
    fun showTime(position: Int, defaultHour: String, defaultMinute: String)
    fun showDelete(position: Int)
    fun showDate(view: TextView?)
    fun showRadio(view: TextView?, list: MutableList<String>?, titie: String?)
    fun showDay(view: TextView?)
    fun goBack(intent: Intent)
}
