/*
 * Long-pressing a chat bubble asks the shared chat view to offer deleting that message, passing
 * its id, list position and model.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View
import com.jalvaza.hdoctor.bean.patientlist.MsgContent

class DeleteOnLongClickListener(
    private val outer: InitListObserver,
    private val model: MsgContent.MsgContentDetails,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(it: View): Boolean {
        outer.view!!.showDelete(model.id, position,  model)
        // Returning true marks the long press as handled.
        return true
    }
}
