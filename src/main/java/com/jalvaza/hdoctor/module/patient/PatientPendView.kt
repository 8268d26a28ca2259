package com.jalvaza.hdoctor.module.patient

import android.view.View

import lib.quasar.base.frame.BaseView

/**
 * 待诊界面接口
 */
interface PatientPendView : BaseView {

    /**
     * 关键字搜索患者
     */
    fun searchPatient(search: String)

    /**
     * 显示患者操作弹窗
     */
    fun showPopup(view: View, patientId: String, realtionType: Int, patientName: String)

    /**
     * 获取搜索内容
     */
    fun getParentSearch(): String

}
