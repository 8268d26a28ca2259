package com.jalvaza.hdoctor.module.patient_chat

class PatientChatMenuAdapter {
    /**
     * Must be set before a matching menu entry is clicked.
     */
    var view: PatientChatView? = null
}
