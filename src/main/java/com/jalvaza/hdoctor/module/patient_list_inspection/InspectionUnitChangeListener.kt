/*
 * Receives edits from the unit field of one inspection row and writes the unit into that row's
 * model. For edits made by the user, it also tags the recycler so other code can tell unsaved
 * changes exist.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.util.LogUtil
import lib.quasar.widget.edit.AlterEditText

internal open class InspectionUnitChangeListener : AlterEditText.OnInputChangeListener {
    private val adapter: PatientInspectionAdapter
    private val model: PatientInspectionBean.InspectionItemBean

    internal constructor(adapter: PatientInspectionAdapter, model: PatientInspectionBean.InspectionItemBean) {
        this.adapter = adapter
        this.model = model
    }

    override fun onInputChange(unit: String, isModelChange: Boolean, isClick: Boolean) {
        LogUtil.e("PatientInspectionPresenter", "setOnInputChangeListener[单位] ==> unit = $unit")
        // Only user-driven changes set the tag. Changes with isModelChange false still update the
        // model but leave any tag as it was.
        if (isModelChange)
        //标记是否存在数据修改
            adapter.recycler.setTag("INSPECTION_EXIST_DATA")
        model.setDosenames(unit)
    }
}
