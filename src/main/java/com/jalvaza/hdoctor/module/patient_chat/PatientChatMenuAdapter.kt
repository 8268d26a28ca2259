/*
 * Binds the chat input menu, using a tab layout with icon and label, or an emoji layout with only
 * an icon. Each bound row forwards taps on its tab view to the presenter, together with the view
 * and the row's item.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientChatMenuBean

import lib.quasar.recycler.BaseCommonMultAdapter
import lib.quasar.recycler.holder.RecyclerHolder

class PatientChatMenuAdapter internal constructor(private val presenter: PatientChatPresenter, val view: PatientChatView, list: List<PatientChatMenuBean>) : BaseCommonMultAdapter<PatientChatMenuBean>(list) {

    /**
     * Type key 0 selects the tab layout and key 1 the emoji layout.
     */
    override fun onMult() {
        addMult(0, R.layout.activity_patient_chat_menu_child_tab)
        addMult(1, R.layout.activity_patient_chat_menu_child_emoji)
    }

    override fun onNext(holder: RecyclerHolder?, model: PatientChatMenuBean?, position: Int) {
        // Items whose isMenu() is true get the tab layout's icon and label. Any other item gets
        // only the emoji icon. A null model throws here.
        if (model?.isMenu()!!) {
            view.setImage(holder, R.id.patient_chat_menu_child_tab, model.menu_icon)
            view.setText(holder, R.id.patient_chat_menu_child_text, model.menu_text)
        } else {
            view.setImage(holder, R.id.patient_chat_menu_child_emoji, model.menu_icon)
        }
        // The presenter, not this adapter, decides what the tapped item does.
        holder?.setOnClickListener(R.id.patient_chat_menu_child_tab, View.OnClickListener {
            presenter.clickMenu(view, model)
        })
    }
}
