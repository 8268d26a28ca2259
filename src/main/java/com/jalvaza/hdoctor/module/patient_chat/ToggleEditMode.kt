/*
 * Switches every saved phrase between simple and editable rows, using the button's own label as
 * the state, then redraws the list.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import java.util.LinkedList

// multType 1 shows the edit layout of an entry, 0 the simple one
fun toggleEditMode(edit: TextView, asList: LinkedList<PatientUsefulBean>?, view: PatientChatView, recycler: RecyclerView) {
    // The label "编辑" switches to edit mode and becomes "取消". Any other label switches back. A null
    // list only swaps the label.
    if ("编辑" == edit.text.toString()) {
        asList?.forEach {
            it.multType = 1
        }
        edit.text = "取消"
    } else {
        asList?.forEach {
            it.multType = 0
        }
        edit.text = "编辑"
    }
    view.refreshList(recycler)
}
