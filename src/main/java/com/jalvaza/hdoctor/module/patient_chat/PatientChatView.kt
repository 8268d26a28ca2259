/*
 * Declares the screen callbacks the chat presenter and its listeners rely on: camera and album
 * entry, photo preview, date display, delete and message popups, common-phrase lists, send-button
 * state and the current input text. In the shown code, clickMenu calls wantToCamera for the camera
 * menu, the phrase header's add button reads getMessage, and PatientChatSendListener toggles
 * changeCanClickSend around text sends.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import com.jalvaza.hdoctor.bean.patientlist.MsgContent

import java.util.LinkedList

import lib.quasar.base.frame.BaseView
import lib.quasar.widget.photo.PhotoModel

interface PatientChatView : BaseView {
    public abstract fun goToCamera()

    public abstract fun wantToCamera()

    public abstract fun showPhoto(position: Int, littleList: List<PhotoModel>, bigList: List<PhotoModel>, imageViews: List<ImageView>)

    public abstract fun showDate(title: String, pathLittle: String)

    public abstract fun showDelete(timestap: Long, position: Int, model: MsgContent.MsgContentDetails)

    public abstract fun showTextMsgPop(anchorView: View, content: String, chat: MsgContent.MsgContentDetails, isRecall: Boolean, sendMsgTime: Long, position: Int, model: MsgContent.MsgContentDetails)

    public abstract fun showImgMsgPop(anchorView: View, imgContent: String, chatId: String, msgOwnerId: String, position: Int, model: MsgContent.MsgContentDetails)

    public abstract fun showTalkNews(list: LinkedList<PatientUsefulBean>, recycler: RecyclerView)

    public abstract fun showTalkEdit(list: LinkedList<PatientUsefulBean>, recycler: RecyclerView, position: Int)

    /**
     * Set to false when a text message starts sending and back to true when its request completes;
     * picture messages leave it unchanged.
     */
    public abstract fun changeCanClickSend(canClick: Boolean)

    public abstract fun clearInputMsg()

    /**
     * 输入框当前的文字
     */
    fun getMessage(): String
}
