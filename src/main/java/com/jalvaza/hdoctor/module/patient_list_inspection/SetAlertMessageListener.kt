/*
 * Reports the result of sending a review reminder by showing a success or failure toast on the
 * view.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import lib.quasar.base.frame.OnModelChangeListener

/**
 * 说明 : 发送复查提醒
 *
 */
class SetAlertMessageListener(private val view:PatientInspectionView) : OnModelChangeListener() {
    override fun modelSucc() {
        view.toast("发送复查提醒成功")
    }
    override fun modelFail() {
        view.toast("发送复查提醒失败")
    }
}
