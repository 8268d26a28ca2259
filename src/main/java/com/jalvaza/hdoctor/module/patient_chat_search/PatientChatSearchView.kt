/*
 * Callbacks the search presenter uses to report a tapped result and to set or read the query.
 */
package com.jalvaza.hdoctor.module.patient_chat_search

import lib.quasar.base.frame.BaseView

interface PatientChatSearchView : BaseView {
    fun callBack(messageId: Long, messagename: String, callBack: Long)

    fun inputCurrentSearchContent(searchStr: String)

    fun currentSearchContent(): String
}
