/*
 * Declares the screen callbacks the oral medication presenter drives, including list refreshes,
 * event display, advice or diagnosis display, and the sign badge state.
 */
package com.jalvaza.hdoctor.module.patient_list_oral

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean

import lib.quasar.base.frame.BaseView

/**
 * PatientOralPresenter builds the refreshTimestap code by adding 1 for diagnosis and 2 for advice,
 * so 3 means both.
 */
interface PatientOralView : BaseView {

    /**
     * 刷新日历相关的数据
     */
    fun initCalendarData()

    /**
     * 刷新列表
     */
    fun refreshList(preview: Boolean = false, next: Boolean = false)

    /**
     * 刷新事件
     */
    fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?)

    /**
     * 刷新日期
     */
    fun refreshDate(datetime : String, changeData : Boolean)

    /**
     * 刷新医嘱建议或初步诊断
     */
    fun refreshSuggestDiagnose(model : PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest : Boolean)

    /**
     * 刷新标签状态
     * 0：无标签 1：有初步诊断 2：有医嘱建议 3：有初步诊断和医嘱建议
     */
    fun refreshTimestap(ok : Int)

    /**
     * 改变显示页面
     */
    fun changeShowView(pageStatus : Int, selectDate : String)

    /**
     * 显示历史信息
     */
    fun showHistory(suggest : Boolean)

    /**
     * 获取日期
     */
    fun getDate(): String?
}
