/*
 * Handles the send request that sendMessage makes for a new Chat. modelStart marks the message as
 * sending and, for text, disables the send button. modelComplete refreshes, scrolls to the bottom
 * and re-enables the button. Success reloads the list from the server, and failure marks the
 * message as failed.
 */
package com.jalvaza.hdoctor.module.patient_chat

import androidx.recyclerview.widget.RecyclerView

import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.table.Chat

class PatientChatSendListener internal constructor(private val presenter: PatientChatPresenter, private val messageModel: Chat, private val messageType: String, private val view: PatientChatView?, private val recycler: RecyclerView) : OnModelAcceptChangeListener<Chat>() {

    override fun modelSucc(result: Chat?, resultCode: String) {
        // Clearing search mode first makes refreshMsgData take the plain "lt" reload, which brings
        // back the newest messages, including the one just sent.
        presenter.isFromSearch = false
        presenter.refreshMsgData(true, true)
    }

    override fun modelFail() {
        messageModel.setSendFail()
    }

    override fun modelStart() {
        super.modelStart()
        messageModel.setSendInit()
        if ("message" == messageType) {
            view?.changeCanClickSend(false)
        }
    }

    override fun modelComplete() {
        view?.refreshList(recycler)
        presenter.scrollToItem(view, -1, recycler)
        if ("message" == messageType) {
            view?.changeCanClickSend(true)
        }
    }
}
