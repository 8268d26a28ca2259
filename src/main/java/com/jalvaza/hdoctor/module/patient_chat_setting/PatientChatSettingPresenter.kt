/*
 * Builds and sends three chat-setting requests: pin or unpin a conversation, read its pinned
 * state, and clear its messages. Each request map carries doctorId, user_type "1" and the patient
 * id as a string. The map is wrapped by createParams with a per-call service code and handed to
 * request along with a listener. That listener reduces success or failure to a Boolean callback
 * for the activity. A separate method updates a stored message's trouble flag directly through
 * DBManager, without a network call.
 */
package com.jalvaza.hdoctor.module.patient_chat_setting

import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patientlist.MsgTopStatus
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.manager.DBManager

class PatientChatSettingPresenter : BasePresenter {

    /**
     *医生端将某个聊天会话置顶
     */
    internal fun updateChatSort(patientId: Long, checked: Boolean, callback: (Boolean) -> Unit) {
        // The server receives status "1" to pin the conversation and "0" to unpin it.
        val msgsort=if (checked) "1" else "0"
        val map = HashMap<String, Any>()
        map["userid"] = doctorId
        map["user_type"] = "1"
        // The id is sent as a decimal string, so 42 becomes "42".
        map["otherid"] = "$patientId"
        map["status"] = msgsort
        val params = createParams(map, "00090026")
        request(HttpClient.singleHolder.httpService.updateSetTopList(params), object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String?) {
                // Success is reported only when the response body is non-null.
                result?.run { callback.invoke(true) }
            }

            override fun modelStart() {
            }

            override fun modelComplete() {
            }

            override fun modelFail() {
                // A false here makes the activity revert the switch.
                callback.invoke(false)
            }
        })
    }

    internal fun troubleMessage(messageid: Long,checked:Boolean){
        // Loads the message by id, overwrites message_trouble, then writes the whole message back.
        val message = DBManager.getInstance().getMessage(messageid)
        message.message_trouble=checked
        DBManager.getInstance().updataMessage(message)
    }

    override fun recycler() {

    }

    /**
     *医生端获取某个聊天会话是否置顶状态
     */
    fun getChatTopStatus(patientId: Long, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["userid"] = doctorId
        map["user_type"] = "1"
        map["otherid"] = "$patientId"
        val params = createParams(map, "00090027")
        request(HttpClient.singleHolder.httpService.getTopStatus(params), object : OnModelAcceptChangeListener<MsgTopStatus>() {
            override fun modelSucc(result: MsgTopStatus?, resultCode: String?) {
                // Only top_status 1 maps to pinned; 0 or any other value gives false.
                result?.run { callback.invoke(result.top_status==1)  }
            }

            override fun modelStart() {
            }

            override fun modelComplete() {
            }

            override fun modelFail() {
                // A failure returns false, which the caller cannot tell apart from "not pinned".
                callback.invoke(false)
            }
        })
    }

    /**
     *医生端清空某个聊天的所有聊天信息
     */
    fun clearMsg(patientid: Long,callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["userid"] = doctorId
        map["user_type"] = "1"
        map["otherid"] = "$patientid"
        val params = createParams(map, "00090030")

        request(HttpClient.singleHolder.httpService.deleteMessage(params), object : OnModelAcceptChangeListener<String>() {
            override fun modelSucc(result: String?, resultCode: String) {
                // Any success response counts as cleared, whatever the body contains.
                callback.invoke(true)
            }

            override fun modelStart() {
            }

            override fun modelComplete() {
            }

            override fun modelFail() {
                callback.invoke(false)
            }
        })
    }
}
