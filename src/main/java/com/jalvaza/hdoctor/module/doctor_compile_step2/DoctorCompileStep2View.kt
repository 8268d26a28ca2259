/*
 * Declares the callbacks the step-two presenter needs from its screen.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step2

import android.widget.TextView

import lib.quasar.base.frame.BaseView

interface DoctorCompileStep2View : BaseView {
    fun nullText(): String

    fun isNull(): Boolean

    /**
     * Positions the presenter sends: 1 name, 2 gender, 3 ID card, 4 email, 5 phone, 6 hospital, 7
     * office, 8 position.
     */
    fun setData(position: Int, value: String)

    fun showRadio(position: Int, title: String, list: List<String>, view: TextView)

    fun showHospital(view: TextView)

    fun showOffice(view: TextView)
}
