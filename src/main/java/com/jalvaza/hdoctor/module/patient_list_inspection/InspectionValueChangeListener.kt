/*
 * Copies each value typed in one inspection row into its model. A user edit also tags the recycler
 * with "INSPECTION_EXIST_DATA" to mark the page changed.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.widget.edit.AlterEditText

internal open class InspectionValueChangeListener : AlterEditText.OnInputChangeListener {
    private val adapter: PatientInspectionAdapter
    private val model: PatientInspectionBean.InspectionItemBean

    internal constructor(adapter: PatientInspectionAdapter, model: PatientInspectionBean.InspectionItemBean) {
        this.adapter = adapter
        this.model = model
    }

    override fun onInputChange(input: String, isModelChange: Boolean, isClick: Boolean) {
        if (isModelChange)
        //标记是否存在数据修改
            adapter.recycler.setTag("INSPECTION_EXIST_DATA")
        // The model is updated on every change, whether or not the tag was set.
        model.setItemvalues(input)
    }
}
