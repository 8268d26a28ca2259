/*
 * Deletes a saved phrase from the database by its text. It then removes the phrase from the shared
 * list and redraws the recycler.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import lib.quasar.db.manager.DBManager

class PatientUsefulDeleteListener(
    private val adapter: PatientUsefulMenuAdapter,
    private val model: PatientUsefulBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        DBManager.getInstance().deleteTalk(model.usefulMessage)
        // The position was captured at bind time, so asList must not have shifted since the last
        // refresh.
        adapter.asList.removeAt(position)
        adapter.view.refreshList(adapter.recycler)
    }
}
