/*
 * Handles a long press on an inspection row. System items are refused with a toast. Rows in the
 * "血药浓度" group are deletable only while the group has more than one child. Any other row goes
 * straight to the confirmation dialog, which receives the position and item name.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.view.View
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.util.ToastUtil

internal class InspectionDeleteLongClickListener : View.OnLongClickListener {
    private val adapter: PatientInspectionAdapter
    private val model: PatientInspectionBean.InspectionItemBean
    private val position: Int

    internal constructor(adapter: PatientInspectionAdapter, position: Int, model: PatientInspectionBean.InspectionItemBean) {
        this.adapter = adapter
        this.position = position
        this.model = model
    }

    override fun onLongClick(v: View): Boolean {
        //判断是否是系统项目，系统项目不能删除
        if (adapter.presenter.listDatas[position].isSystemVisable) {
            ToastUtil.showCenterToast("系统项目不能删除!")
            // Returning true consumes the long press, so no ordinary click fires after the toast.
            return true
        }
        val name = model.getItemnames()
        val inspacName = model.getInspectionnames()
        if ("血药浓度" == inspacName) {
            //血药浓度，子化验项多于一个时才能删除
            if (adapter.presenter.inspactionChildNum(model) > 1) adapter.view.showWarning("确定删除" + name, true, false, false, false, position, name) else ToastUtil.showCenterToast("血液浓度最少要有一个子项")
        } else adapter.view.showWarning("确定删除" + name, true, false, false, false, position, name)
        return true
    }
}
