/*
 * Screen callbacks: the result after upload, and a field value forwarded by position code.
 */
package com.jalvaza.hdoctor.module.doctor_compile

import com.jalvaza.hdoctor.bean.patient.PatientDetailBean

import lib.quasar.base.frame.BaseView

interface DoctorCompileView : BaseView {
    fun callback(result: PatientDetailBean?)
    fun setData(position: Int, str: String)
}
