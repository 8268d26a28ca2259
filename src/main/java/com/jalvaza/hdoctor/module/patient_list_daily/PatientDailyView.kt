/*
 * Contract the presenter uses to drive the daily patient page: switching between calendar and
 * list, refreshing the list, and passing dates, timestamps, suggestions, events and the history
 * dialog back to the view.
 */
package com.jalvaza.hdoctor.module.patient_list_daily

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.base.frame.BaseView

interface PatientDailyView : BaseView {
    fun initCalendarData()

    /**
     * 切换页面状态
     */
    fun changeShowView(pageStatus: Int, selectDate: String)

    /**
     * 刷新列表
     */
    fun refreshList(preview: Boolean = false, next: Boolean = false)

    fun refreshDate(datetime: String, changeData: Boolean)

    /**
     * Like refreshList, type has a default, so callers may omit it and send 0.
     */
    fun refreshTimestap(type: Int = 0)

    fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean)

    fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?)

    fun getDate(): String?

    /**
     * 展示-历史诊断
     */
    fun showHistory(suggest: Boolean)
}
