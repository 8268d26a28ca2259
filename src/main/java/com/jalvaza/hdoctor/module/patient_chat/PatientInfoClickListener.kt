/*
 * Opens the patient info screen when a patient entry is tapped. The message's sender id and sender
 * name identify the patient.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.Intent
import android.view.View

import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity

import lib.quasar.context.BaseApp

/**
 * 患者信息-点击事件
 */
internal class PatientInfoClickListener(private val observer: InitListObserver,
                                        private val model: MsgContent.MsgContentDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent()
        intent.setClass(BaseApp.getContext(), PatientInfoActivity::class.java)
        // The sender id is passed as a string, and the sender is taken to be the patient.
        intent.putExtra("PATIENT_ID", model.sendid.toString())
        intent.putExtra("PATIENT_NAME", model.send_name)
        observer.getView()?.goNext(intent)
    }
}
