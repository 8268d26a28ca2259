/*
 * Collapses one inspection group on click. It marks the group's item closed, swaps the close/open
 * icons, and walks presenter.listDatas from the row after position. Each following row with the
 * same inspection name and isChildGoneToVisable set gets attribute "0". The walk stops at the
 * first row with another name, so a group's rows must sit together right after its header row.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.view.View
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.recycler.holder.RecyclerHolder

//收起子化验
internal class CollapseInspectionClickListener : View.OnClickListener {
    private val adapter: PatientInspectionAdapter
    private val model: PatientInspectionBean.InspectionItemBean
    private val holder: RecyclerHolder
    /**
     * Index of the clicked header row in presenter.listDatas; the walk starts one past it.
     */
    private val position: Int

    internal constructor(adapter: PatientInspectionAdapter, model: PatientInspectionBean.InspectionItemBean, holder: RecyclerHolder, position: Int) {
        this.adapter = adapter
        this.model = model
        this.holder = holder
        this.position = position
    }

    override fun onClick(v: View) {
        model.isOpen = false
        holder.setVisible(R.id.patient_list_inspection_close, View.GONE)
        holder.setVisible(R.id.patient_list_inspection_open, View.VISIBLE)
        var i = position + 1
        val size = adapter.presenter.listDatas.size
        // Example: position 3, rows 4 and 5 share the name and row 6 does not, so rows 4 and 5 are
        // checked and the loop breaks at 6; a header at the last index visits nothing.
        while (i < size) {
            val temp = adapter.presenter.listDatas[i]
            if (model.getInspectionnames() == temp.getInspectionnames()) {
                if (temp.isChildGoneToVisable) {
                    temp.setAttributes("0")
                }
            } else break
            i++
        }
        // Row attributes were changed in place, so the list is redrawn once after the walk instead
        // of per row.
        adapter.view.refreshList(adapter.recycler)
    }
}
