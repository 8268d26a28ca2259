/*
 * Opens the popup for a long-pressed image message, anchored on the row's image view. It picks
 * which party id to pass by comparing the sender with the logged-in doctor.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patientlist.MsgContent

import lib.quasar.db.manager.DBManager

/**
 * 图片消息长按事件
 */
internal class ImageMsgLongClickListener(private val observer: InitListObserver,
                                         private val model: MsgContent.MsgContentDetails,
                                         private val holder: BaseViewHolder,
                                         private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {

            // The current user comes from the local database; the `!!` requires a stored user
            // model and throws if none is found.
            val sendid = model.sendid
            val user = DBManager.getInstance().syncGetUserModel()
            val doctorid = user!!.doctorid
            // A message counts as the doctor's own only when doctorid is non-null and equals
            // sendid. Own messages pass sendid; all others pass receiveid.
            if (doctorid != null && sendid == doctorid) {
                observer.getView()!!.showImgMsgPop(holder.getView(R.id.patient_chat_child_image),
                    model.json_message_content,model.id.toString(),model.sendid.toString(), position,model)
            } else {
                observer.getView()!!.showImgMsgPop(holder.getView(R.id.patient_chat_child_image),
                    model.json_message_content,model.id.toString(),model.receiveid.toString(), position,model)
            }

        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true
    }
}
