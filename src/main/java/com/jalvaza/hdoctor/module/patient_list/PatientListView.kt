package com.jalvaza.hdoctor.module.patient_list

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean

import lib.quasar.base.frame.BaseView
import lib.quasar.db.table.PatientInfoBean

/**
 * <h1>功能:</h1>
 * <p>患者列表时间选择和数据更新接口</p>
 *
 */
interface PatientListView : BaseView {

    /**
     * 刷新日期
     */
    fun refreshDate(datetime: String, changeData: Boolean)

    /**
     * 获取当前日期
     */
    fun getDate(): String

    /**
     * 滑动药品
     */
    fun scrollMedicine()

    /**
     * 显示日历
     */
    fun showCalendar()

    /**
     * 显示下一次和待办
     */
    fun showNextAndAgain(state: Int)

    /**
     * 显示诊断或者建议提示
     */
    fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest:Boolean = false)

    /**
     * 显示事件提示
     */
    fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?)

    /**
     * 显示事件
     */
    fun showEvent(list: List<PatientInspectionBean.InspectionEventBean>)

    /**
     * 是否完成
     */
    fun refreshTimestap(ok: Boolean)

    /**
     * 刷新用户信息
     */
    fun refreshPatientInfo(result: PatientInfoBean?)

    /**
     * 改变状态
     */
    fun changeState(tempState: Int, year: String, month: String, day: String)
}
