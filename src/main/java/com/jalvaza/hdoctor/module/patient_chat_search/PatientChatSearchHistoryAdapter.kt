/*
 * Binds chat-message search results into list rows, showing the sender's avatar, message text,
 * sender name and send time, with the search keyword highlighted in the text and the name. The
 * caller must assign searchContent and a callback through setItemCallBack before any row binds,
 * because convert reads both. A click on a row hands that row's item to the callback.
 */
package com.jalvaza.hdoctor.module.patient_chat_search

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patientlist.MsgSearchBean
import com.jalvaza.hdoctor.glide.LoadImgUtil
import com.jalvaza.hdoctor.utils.KeywordsUtil

import lib.quasar.db.manager.DBManager
import lib.quasar.util.DateUtil
import lib.quasar.widget.image.ChatImageView
import lib.quasar.db.manager.SharedPerferenceManager

class PatientChatSearchHistoryAdapter() : BaseQuickAdapter<MsgSearchBean, BaseViewHolder>(R.layout.fragment_message_child) {
    var doctorId: Long? = DBManager.getInstance().syncGetUserModel().doctorid
    /**
     * Lateinit, so a row bound before setItemCallBack runs throws on first access.
     */
    lateinit var callback: (MsgSearchBean) -> Unit
    /**
     * Keyword passed to KeywordsUtil for highlighting; it must be set before the first bind.
     */
    lateinit var searchContent: String

    fun setItemCallBack(callback: (MsgSearchBean) -> Unit) {
        this.callback = callback
    }

    override fun convert(holder: BaseViewHolder, item: MsgSearchBean) {
        val icon = holder.getView<View>(R.id.home_message_icon) as ChatImageView
        // The sex is compared as text, so only "0" picks the woman drawable and every other value,
        // null included, picks the man drawable.
        if (item.send_sex.toString() == "0")
            LoadImgUtil.loadUserIcon(icon, SharedPerferenceManager.getInstance().fileUrl + item.send_icon, R.drawable.ic_comm_patient_woman)
        else
            LoadImgUtil.loadUserIcon(icon, SharedPerferenceManager.getInstance().fileUrl + item.send_icon, R.drawable.ic_comm_patient_man)

        // Rows with status 2 skip this block and leave message_text as the view already holds it.
        if (item.status != 2) {
            val contentType = item.message_type
            val contentJson = item.json_message_content
            val content = byType(contentType, contentJson)
            val result = KeywordsUtil.matcherSearchTitle(holder.itemView.context, R.color.color_bg_theme, content, searchContent)
            // An empty highlight result falls back to the message field. Non-text types still show
            // their label: a "picture" row gives "[图片]" either way.
            if (TextUtils.isEmpty(result)) {
                val s = byType(item.message_type, item.message)
                holder.getView<TextView>(R.id.message_text).text = s
            } else holder.getView<TextView>(R.id.message_text).text = result
        }

        holder.getView<TextView>(R.id.message_name).text =
                KeywordsUtil.matcherSearchTitle(holder.itemView.context, R.color.color_bg_theme, item.send_name, searchContent)
        // send_datetime is converted to a timestamp and then to a display string.
        holder.getView<TextView>(R.id.message_time).text = DateUtil.foamatTimestampDisplay(DateUtil.date2TimeStamp(item.send_datetime))
        // The listener is set again on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener {
            callback.invoke(item)
        }
    }

    // Non-text message types are shown as a short bracketed label instead of their content
    private fun byType(contentType: String, contentJson: String): String = when (contentType) {
        "picture" -> "[图片]"
        "diagnose" -> "[诊断]"
        "prescription" -> "[服药单]"
        "inspection" -> "[化验单]"
        "advise" -> "[建议]"
        else -> contentJson
    }

}
