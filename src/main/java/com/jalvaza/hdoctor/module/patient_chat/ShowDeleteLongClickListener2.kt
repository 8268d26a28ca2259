/*
 * Shows the delete prompt for a long-pressed message through the observer's view, the same as
 * ShowDeleteLongClickListener.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View

import com.jalvaza.hdoctor.bean.patientlist.MsgContent

/**
 * 删除事件
 */
internal class ShowDeleteLongClickListener2(private val observer: InitListObserver, private val model: MsgContent.MsgContentDetails, private val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The position lets the view locate the row in the adapter.
        observer.getView()!!.showDelete(model.id, position,model)
        return true
    }


}
