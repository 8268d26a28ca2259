package com.jalvaza.hdoctor.module.patient_diagnosis

import lib.quasar.base.frame.BaseView

/**
 * Extends BaseView with a call that returns the chosen date and exits.
 */
interface PatientDiagnosisView : BaseView {

    /**
     * CallBack 是否需要返回时间并退出
     */
    fun setBackTime(datetime: String)

}
