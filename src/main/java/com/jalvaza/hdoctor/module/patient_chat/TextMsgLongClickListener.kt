/*
 * Opens the text message popup for a long-pressed message, anchored on the row's text view. The
 * popup's boolean flag is true only for the logged-in doctor's own message sent less than five
 * minutes ago. The send time, position and message are passed along.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patientlist.MsgContent

import lib.quasar.db.manager.DBManager
import lib.quasar.util.DateUtil

/**
 * 文字消息长按事件
 */
internal class TextMsgLongClickListener(private val observer: InitListObserver,
                                        private val model: MsgContent.MsgContentDetails,
                                        private val holder: BaseViewHolder,
                                        private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {

            val sendid = model.sendid
            val user = DBManager.getInstance().syncGetUserModel()
            // A stored user model is required; the `!!` throws if the database returns none.
            val doctorid = user!!.doctorid
            if (doctorid != null && sendid == doctorid) {
                // The age in minutes is the elapsed milliseconds divided by 1000 and then by 60. A
                // message sent 180000 ms ago gives 3.
                val sendMsgDiffTime = (System.currentTimeMillis() - DateUtil.date2TimeStamp(model.send_datetime)) / 1000 / 60
                // Below 5 minutes the flag is true. At exactly 300000 ms the age is 5, so the flag
                // is false.
                if (sendMsgDiffTime < 5) {

                    observer.getView()!!.showTextMsgPop(holder.getView(R.id.patient_chat_child_message), model.message, model, true, DateUtil.date2TimeStamp(model.send_datetime), position,model)
                } else
                    observer.getView()!!.showTextMsgPop(holder.getView(R.id.patient_chat_child_message), model.message, model, false, DateUtil.date2TimeStamp(model.send_datetime), position,model)

            } else {
                // Messages from anyone else always get a false flag, whatever their age.
                observer.getView()!!.showTextMsgPop(holder.getView(R.id.patient_chat_child_message), model.message, model, false, DateUtil.date2TimeStamp(model.send_datetime), position,model)
            }

        return true
    }
}
