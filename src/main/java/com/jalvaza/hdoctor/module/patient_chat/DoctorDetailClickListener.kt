/*
 * Opens the doctor detail screen when the doctor entry in the chat is tapped, navigating through
 * the observer's view.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.Intent
import android.view.View

import com.jalvaza.hdoctor.module.doctor_detail.DoctorDetailActivity

import lib.quasar.context.BaseApp

/**
 * 医生详情-点击事件
 */
internal class DoctorDetailClickListener(private val observer: InitListObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
            // No extras are attached; the intent only names the target activity.
            val intent = Intent()
            intent.setClass(BaseApp.getContext(), DoctorDetailActivity::class.java)
            observer.getView()?.goNext(intent)
        }
}
