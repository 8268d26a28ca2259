/*
 * Binds the saved-phrase list, where type 0 is a plain row and type 1 a row with delete and edit
 * buttons. Every row shows its text and fills the input when tapped. The adapter exposes the
 * presenter, view, asList and recycler so its listeners can change the list and redraw it.
 */
package com.jalvaza.hdoctor.module.patient_chat

import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import java.util.LinkedList
import lib.quasar.recycler.BaseCommonMultAdapter
import lib.quasar.recycler.holder.RecyclerHolder

class PatientUsefulMenuAdapter(
    val presenter: PatientChatPresenter,
    val view: PatientChatView,
    val asList: LinkedList<PatientUsefulBean>,
    val recycler: RecyclerView,
    data: List<PatientUsefulBean>
) : BaseCommonMultAdapter<PatientUsefulBean>(data) {

    override fun onMult() {
        addMult(0, R.layout.activity_patient_chat_child_type_useful_type_simple)
        addMult(1, R.layout.activity_patient_chat_child_type_useful_type_edit)
    }

    /**
     * A null model throws before anything is bound.
     */
    override fun onNext(holder: RecyclerHolder?, model: PatientUsefulBean?, position: Int) {
        view.setText(holder, R.id.patient_chat_child_useful, model!!.usefulMessage)
        holder?.setOnClickListener(R.id.patient_chat_child_useful, PatientUsefulClickListener(this, model))
        // Simple rows stop here and carry no delete or edit listeners. Their layout has no such
        // buttons.
        if (model.isSimple())
            return
        holder?.setOnClickListener(R.id.patient_chat_child_delete, PatientUsefulDeleteListener(this, model, position))
        holder?.setOnClickListener(R.id.patient_chat_child_edit, PatientUsefulEditListener(this, position))
    }
}
