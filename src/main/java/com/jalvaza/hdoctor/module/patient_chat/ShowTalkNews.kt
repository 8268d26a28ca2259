package com.jalvaza.hdoctor.module.patient_chat

import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import java.util.LinkedList

/**
 * The list and recycler are passed through unchanged; a null list throws.
 */
fun showTalkNews(view: PatientChatView, asList: LinkedList<PatientUsefulBean>?, recycler: RecyclerView) {
    view.showTalkNews(asList!!, recycler)
}
