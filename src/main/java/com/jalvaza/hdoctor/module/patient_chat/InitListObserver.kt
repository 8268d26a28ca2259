/*
 * Listeners share one instance and read its mutable view only when clicked, so reassigning the
 * view here affects them all.
 */
package com.jalvaza.hdoctor.module.patient_chat

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 聊天列表的气泡监听器共用的上下文：presenter、列表的布局管理器和界面
 */
class InitListObserver(val presenter: PatientChatPresenter, val manager: LinearLayoutManager?, view: PatientChatView?) {
    var view: PatientChatView? = view

    /**
     * Renamed on the JVM so it does not clash with the getView getter the view property already
     * generates.
     */
    @JvmName("view")
    fun getView(): PatientChatView? = view
}
