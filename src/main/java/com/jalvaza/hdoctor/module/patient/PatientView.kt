/*
 * View contract letting a presenter update a tab's title and count by position.
 */
package com.jalvaza.hdoctor.module.patient

import lib.quasar.base.frame.BaseView

interface PatientView : BaseView {
    fun updataTitle(position: Int, title: String, num: Int)
}
