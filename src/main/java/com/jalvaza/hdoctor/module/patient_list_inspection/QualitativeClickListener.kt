/*
 * On click, asks the view to show the qualitative input for the row at the captured position.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.view.View

//定性键盘
internal open class QualitativeClickListener : View.OnClickListener {
    private val adapter: PatientInspectionAdapter
    private val position: Int

    internal constructor(adapter: PatientInspectionAdapter, position: Int) {
        this.adapter = adapter
        this.position = position
    }

    override fun onClick(v: View) {
        adapter.view.showQualitative(position)
    }
}
