/*
 * These are the callbacks the presenter uses to open the duration, description and delete dialogs
 * for one event position.
 */
package com.jalvaza.hdoctor.module.patient_event

import lib.quasar.base.frame.BaseView

interface PatientEventView : BaseView {
    fun showTime(position: Int)
    fun showDetail(position: Int, description: String, day: String)
    fun showDelete(position: Int, message: String)
}
