/*
 * Expands one inspection group on click: it marks the item open and swaps the icons. It then walks
 * the rows after position in presenter.listDatas while the inspection name matches, setting an
 * attribute on each row whose isChildGone is set. The code used is "2" for the "血药浓度" group and
 * "3" for every other group. The walk ends at the first row with a different name, then the list
 * is redrawn.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.view.View
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import lib.quasar.recycler.holder.RecyclerHolder

//展开子化验
internal class ExpandInspectionClickListener : View.OnClickListener {
    private val adapter: PatientInspectionAdapter
    private val model: PatientInspectionBean.InspectionItemBean
    private val holder: RecyclerHolder
    private val position: Int

    internal constructor(adapter: PatientInspectionAdapter, model: PatientInspectionBean.InspectionItemBean, holder: RecyclerHolder, position: Int) {
        this.adapter = adapter
        this.model = model
        this.holder = holder
        this.position = position
    }

    override fun onClick(v: View) {
        model.isOpen = true
        holder.setVisible(R.id.patient_list_inspection_close, View.VISIBLE)
        holder.setVisible(R.id.patient_list_inspection_open, View.GONE)
        var i = position + 1
        val size = adapter.presenter.listDatas.size
        // Same stop rule as collapse: only the rows directly after the header with an equal
        // inspection name are touched.
        while (i < size) {
            val temp = adapter.presenter.listDatas[i]
            if (model.getInspectionnames() == temp.getInspectionnames()) {
                if (temp.isChildGone) {
                    // This tests the header's name, which equals temp's name here, so every child
                    // of one group gets the same code.
                    if ("血药浓度" == model.getInspectionnames()) {
                        temp.setAttributes("2")
                    } else {
                        temp.setAttributes("3")
                    }
                }
            } else break
            i++
        }
        adapter.view.refreshList(adapter.recycler)
    }
}
