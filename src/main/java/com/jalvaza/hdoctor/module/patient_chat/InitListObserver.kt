package com.jalvaza.hdoctor.module.patient_chat

class InitListObserver {
    /**
     * The inspection listeners skip navigation while this is null. The long-click listener throws.
     */
    var view: PatientChatView? = null
}
