package com.jalvaza.hdoctor.module.patient

import android.content.Intent
import android.view.View
import lib.quasar.base.frame.BaseView

/**
 * Description:我的患者
 */
interface PatientMineView : BaseView {
    fun getParentSearch(): String

    fun updataTitle(str: String)

    fun showPopup(view: View, patientId: String, realtionType: Int)

    fun showRefuseInputDialog(patientId: String)

    fun goInfo(intent: Intent)

    fun goChat(intent: Intent, messageid: Long)

    fun searchPatient(str: String)
}
