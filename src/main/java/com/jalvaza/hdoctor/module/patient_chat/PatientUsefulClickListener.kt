/*
 * Tapping a saved phrase puts its text into the chat input through the presenter's emoji
 * component.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean

class PatientUsefulClickListener(
    private val adapter: PatientUsefulMenuAdapter,
    private val model: PatientUsefulBean
) : View.OnClickListener {
    override fun onClick(it: View) {
        adapter.presenter.emoji.setEditInputMsg(model.usefulMessage)
    }
}
