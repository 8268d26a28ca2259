/*
 * Opens the patient list screen on the inspection page when a patient inspection message is
 * tapped. The patient id and inspection date come from the message's JSON body; the name comes
 * from the message's receiver.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.Intent
import android.view.View

import com.google.gson.Gson
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity

import lib.quasar.chat.ChatModel
import lib.quasar.context.BaseApp

/**
 * 患者检验单-点击事件
 */
internal class InspectionPatientClickListener(private val observer: InitListObserver,
                                              private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
            val inspectionJson = model.json_message_content
            // The message content must be JSON that maps to InspectionModel; its patientid and
            // inspection_date become extras.
            val inspectionModel = Gson().fromJson(inspectionJson, ChatModel.InspectionModel::class.java)
            val intent = Intent()
            intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
            intent.putExtra("SELECT_POSITION", 0)
            intent.putExtra("PATIENT_ID", inspectionModel.patientid)
            // This variant takes the patient name from receive_name, while
            // InspectionPatientListClickListener uses send_name.
            intent.putExtra("PATIENT_NAME", model.receive_name)
            // PAGE_STATE 2 and SELECT_POSITION 0 are passed as given to PatientListActivity.
            intent.putExtra("PAGE_STATE", 2)
            intent.putExtra("DATE_TIME", inspectionModel.inspection_date)
            observer.getView()?.goNext(intent)

        }

}
