/*
 * Opens the add dialog for the clicked inspection group, unless the view reports an interception,
 * in which case only its intercept notice is shown.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.view.View
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean

internal class InspectionAddClickListener : View.OnClickListener {
    private val adapter: PatientInspectionAdapter
    private val model: PatientInspectionBean.InspectionItemBean
    private val position: Int

    internal constructor(adapter: PatientInspectionAdapter, position: Int, model: PatientInspectionBean.InspectionItemBean) {
        this.adapter = adapter
        this.position = position
        this.model = model
    }

    override fun onClick(v: View) {
        // Passes the row position, the group's inspection name and group ids, and the title "化验单".
        // The !! on getGroupids throws if the item has no group ids.
        if (adapter.view.isIntercept()) adapter.view.showIntercept() else adapter.view.showAdd(position, model.getInspectionnames(), model.getGroupids()!!, "化验单")
    }
}
