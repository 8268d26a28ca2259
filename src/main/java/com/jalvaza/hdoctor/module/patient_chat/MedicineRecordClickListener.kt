/*
 * Opens the patient's medicine record screen when a medicine record message is tapped. The patient
 * id is read from the message's JSON.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.Intent
import android.view.View

import com.google.gson.Gson
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.module.patient_list_medicine_record.PatientMedicineRecordActivity

import lib.quasar.chat.ChatModel
import lib.quasar.context.BaseApp

/**
 * 患者用药记录-点击事件
 */
internal class MedicineRecordClickListener(private val observer: InitListObserver,
                                           private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inspectionJson = model.json_message_content
        // The JSON is parsed as InspectionModel, and only its patientid field is used.
        val inspectionModel = Gson().fromJson(inspectionJson, ChatModel.InspectionModel::class.java)
        val intent = Intent(BaseApp.getContext(), PatientMedicineRecordActivity::class.java)
        // The extra key is PATIENTID without an underscore, unlike the inspection listeners'
        // PATIENT_ID.
        intent.putExtra("PATIENTID", inspectionModel.patientid)
        observer.getView()!!.goNext(intent)

    }
}
