/*
 * Shows the result of the inspection-image save request made by saveInspectionImage as a toast on
 * the view, one text for success and one for failure.
 */
package com.jalvaza.hdoctor.module.patient_chat

import lib.quasar.base.frame.OnModelChangeListener

class PatientChatSaveImageListener internal constructor(private val view: PatientChatView) : OnModelChangeListener() {

    override fun modelSucc() {
        view.toast("\u4fdd\u5b58\u5316\u9a8c\u5355\u56fe\u7247\u6210\u529f")
    }

    override fun modelFail() {
        view.toast("\u4fdd\u5b58\u5316\u9a8c\u5355\u56fe\u7247\u5931\u8d25")
    }
}
