/*
 * Opens the patient's medicine record screen from a tapped message and passes on the patient id
 * parsed from its JSON content.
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
internal class MedicineRecordClickListener2(private val observer: InitListObserver,
                                            private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inspectionJson = model.json_message_content
        // The JSON is parsed as InspectionModel, and only its patientid field is read.
        val inspectionModel = Gson().fromJson(inspectionJson, ChatModel.InspectionModel::class.java)
        val intent = Intent(BaseApp.getContext(), PatientMedicineRecordActivity::class.java)
        // The extra key PATIENTID has no underscore, matching MedicineRecordClickListener rather
        // than the inspection listeners.
        intent.putExtra("PATIENTID", inspectionModel.patientid)
        observer.getView()!!.goNext(intent)

    }

}
