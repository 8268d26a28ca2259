/*
 * Function object that returns a new, empty LinkedList of chat menu beans on every call.
 */
package com.jalvaza.hdoctor.module.patient_chat

import com.jalvaza.hdoctor.bean.patient.PatientChatMenuBean

import java.util.LinkedList

internal object PatientChatMenusProvider : () -> LinkedList<PatientChatMenuBean> {
    override fun invoke(): LinkedList<PatientChatMenuBean> = LinkedList()
}
