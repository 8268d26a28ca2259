/*
 * Asks the observer's view to show the delete prompt for a long-pressed message, passing its id,
 * its adapter position and the message itself.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View

import com.jalvaza.hdoctor.bean.patientlist.MsgContent

/**
 * 删除事件
 */
internal class ShowDeleteLongClickListener(private val observer: InitListObserver,
                                           private val model: MsgContent.MsgContentDetails,
                                           private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Returning true consumes the long press so no click fires as well.
        observer.getView()!!.showDelete(model.id, position,model)
        return true
    }
}
