/*
 * Adapts the model listener base class to a Kotlin lambda, forwarding successful patient detail
 * results.
 */
package com.jalvaza.hdoctor.module.patient_chat

import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.table.PatientInfoBean

/**
 * 患者详情信息 监听器
 */
class PatientDetailListener(private val callBack: (PatientInfoBean) -> Unit): OnModelAcceptChangeListener<PatientInfoBean>() {
    /**
     * Only the success callback is overridden; resultCode is ignored.
     */
    override fun modelSucc(result: PatientInfoBean, resultCode: String) {
        callBack.invoke(result)
    }
}
