/*
 * Clicking a received inspection message opens the patient list screen, naming the patient by the
 * message's receiver. The intent carries the patient id and inspection date from the model,
 * position 0 and page state 2. It goes to the shared view, and a null view drops the click.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.Intent
import android.view.View
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import lib.quasar.chat.ChatModel
import lib.quasar.context.BaseApp

class ReceiveInspectionModelClickListener(
    private val outer: InitListObserver,
    private val inspectionModel: ChatModel.InspectionModel?,
    private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(it: View) {
        val intent = Intent()
        intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
        intent.putExtra("SELECT_POSITION", 0)
        intent.putExtra("PATIENT_ID", inspectionModel?.patientid)
        intent.putExtra("PATIENT_NAME", model.receive_name)
        intent.putExtra("PAGE_STATE", 2)
        intent.putExtra("DATE_TIME", inspectionModel?.inspection_date)
        outer.view?.goNext(intent)
    }
}
