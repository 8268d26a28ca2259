/*
 * Each click parses the message's JSON content into an inspection model with Gson. It then opens
 * the patient list screen for that patient and date under the receiver's name. Unlike the other
 * inspection listeners, it sets no PAGE_STATE extra.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import lib.quasar.chat.ChatModel
import lib.quasar.context.BaseApp

class ReceiveNameInspectionClickListener(
    private val outer: InitListObserver,
    private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(it: View) {
        // A null json_message_content throws here.
        val json_message_content: String = model.json_message_content!!
        // Malformed JSON makes Gson throw out of the click handler.
        val inspectionModel: ChatModel.InspectionModel = Gson().fromJson(
            json_message_content,
            ChatModel.InspectionModel::class.java
        )
        val intent = Intent()
        intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
        intent.putExtra("SELECT_POSITION", 0)
        intent.putExtra("PATIENT_ID", inspectionModel?.patientid)
        intent.putExtra("PATIENT_NAME", model.receive_name)
        intent.putExtra("DATE_TIME", inspectionModel?.inspection_date)
        outer.view?.goNext(intent)
    }
}
