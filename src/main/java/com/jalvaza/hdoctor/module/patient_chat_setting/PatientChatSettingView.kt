/*
 * View contract; showDelete opens the clear-chat confirmation dialog.
 */
package com.jalvaza.hdoctor.module.patient_chat_setting

import lib.quasar.base.frame.BaseView

interface PatientChatSettingView : BaseView {

    fun showDelete()

}
