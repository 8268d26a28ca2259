/*
 * Drives a chat search screen. initList stores the view, the recycler and an optional partner id,
 * then builds a fresh history adapter; serachList sends the doctor's query to the message-search
 * service and gives the returned list to that adapter. Tapping an item works out the other party
 * of the message and reports it back through the view. initList must run before serachList,
 * because the lateinit adapter and searchView are only set there.
 */
package com.jalvaza.hdoctor.module.patient_chat_search

import android.os.Handler
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.chat.ChatSearchModel
import com.jalvaza.hdoctor.bean.patientlist.MsgSearchBean

import java.util.Timer

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Chat
import lib.quasar.recycler.manager.CrashLinearLayoutManager

class PatientChatSearchPresenter : BasePresenter {
    val tmpMsgData : ArrayList<ChatSearchModel> by lazy { ArrayList<ChatSearchModel>()  }
    val allMsgData : ArrayList<ChatSearchModel> by lazy { ArrayList<ChatSearchModel>()  }
    val allUserData : ArrayList<ChatSearchModel> by lazy { ArrayList<ChatSearchModel>()  }
    lateinit var adapter: PatientChatSearchHistoryAdapter
    var fromChatList: Boolean = false
    var searchTimer : Timer? = null
    var recycler: RecyclerView? = null
    lateinit var searchView: PatientChatSearchView
    var otherId : Long = -1L

    /**
     * The what code picks the action and any other code is ignored. What 0 reverses both cached
     * lists and rebuilds the adapter, which needs recycler to have been set by initList or the !!
     * throws. Returning false lets the Handler go on to its own handleMessage.
     */
    val handler = Handler(Handler.Callback { msg ->
        val n = msg?.what
        if (n?.equals(0) ?: false) {
            tmpMsgData.reverse()
            allMsgData.reverse()
            initAdapter(searchView, recycler!!)
        } else if (n?.equals(1) ?: false) {
            searchView.refreshList(recycler)
            searchTimer = null
        }
        false
    })

    internal fun initList(view: PatientChatSearchView, recycler: RecyclerView, otherId: Long) {
        this.searchView = view
        this.recycler = recycler
        this.otherId = otherId
        initAdapter(view, recycler)
    }

    /**
     * Each call creates a new adapter, so any list and searchContent the previous one held are
     * dropped.
     */
    private fun initAdapter(
        view: PatientChatSearchView,
        recycler: RecyclerView
    ) {
        adapter = PatientChatSearchHistoryAdapter()

        view.setRecycler(recycler, adapter, CrashLinearLayoutManager(BaseApp.getContext(), RecyclerView.VERTICAL, false))
        adapter.setItemCallBack {
            data ->
            var messageId = data.id
            // The chat partner is whichever side of the message is not the current doctor
            var messagename = if (data.sendid == doctorId.toLong()) data.receive_name else data.send_name
            // For example, when the doctor sent the message, the partner id is receiveid;
            // otherwise it is sendid. A null or empty name reaches the view as "".
            var callBack = if (data.sendid == doctorId.toLong()) data.receiveid else data.sendid

            searchView.callBack(messageId, if (TextUtils.isEmpty(messagename)) "" else messagename, callBack)

        }
    }

    /**
     * The query is pushed into the view and the adapter before the request goes out. On success
     * the returned list replaces the adapter's contents.
     */
    internal fun serachList(view: PatientChatSearchView, recycler: RecyclerView, searchStr: String) {
        tmpMsgData.clear()
        view.inputCurrentSearchContent(searchStr)

        adapter.searchContent = searchStr

        val params = HashMap<String, Any>()
        params["userid"] = doctorId
        params["user_type"] = "1"

        // -1 is the "no partner" value, so otherid is sent only when initList was given a real id.
        if (otherId != -1L) {
            params["otherid"] = otherId
        }
        params["str"] = searchStr
        val body = createParams(params, "00090024")
        val observable = HttpClient.getSingleHolder().httpService.searchMessageList(body)
        request(
            observable,
            object : OnModelAcceptChangeListener<List<MsgSearchBean>>() {

                override fun modelStart() {
                    //开始请求
                }

                override fun modelComplete() {
                    //请求结束
                }

                override fun modelSucc(
                    result: List<MsgSearchBean>?,
                    resultCode: String
                ) {
                    //请求成功
                    if (null == result) {

                        // A null result leaves the adapter showing its previous list; an empty
                        // one clears it.
                        return
                    }
                    adapter.setList(result)
                }

                override fun modelFail() {
                    //请求失败
                }
            }
        )
    }

    /**
     * Rewrites each Chat's message in place into a display label chosen by message_type. Pictures
     * are replaced outright, four other types get a bracketed prefix, and any remaining type is
     * left as it is.
     */
    private fun formatMsgData(chatList: List<Chat> ) {
        val user = DBManager.getInstance().syncGetUserModel()
        for (index in chatList.indices) {
            val chat: Chat = chatList[index]
            val isMine = chat.isMines(user.doctorid)
            val msgData = chat.message
            if ("picture" == chat.message_type) {
                chat.message = "【图片】"
            } else if ("inspection" == chat.message_type) {
                // When the text starts with the doctor's real_name, the name and the next two
                // characters are cut off and replaced by the label plus 您. For example, a
                // three-character name gives substring(5). The same rule is used for advise,
                // diagnose and prescription.
                if (msgData.startsWith(user.real_name)) {
                    chat.message = (
                            "【化验单】您" + chat.message.substring(
                                user.real_name.length + 2
                            )
                            )
                } else {
                    // Otherwise the inspection text is rebuilt from receive_name or send_name,
                    // depending on whether the doctor sent the message.
                    if (isMine) {
                        chat.message = (
                                "【化验单】您修改了" + chat.receive_name + "的化验单"
                                )
                    } else {
                        chat.message = (
                                "【化验单】" + chat.send_name + "向您提起了化验单申请"
                                )
                    }
                }
            } else if ("advise" == chat.message_type) {
                if (msgData.startsWith(user.real_name)) {
                    chat.message = (
                            "【建议】您" + chat.message.substring(user.real_name.length + 2)
                            )
                } else {
                    chat.message = (
                            "【建议】" + chat.message
                            )
                }
            } else if ("diagnose" == chat.message_type) {
                if (msgData.startsWith(user.real_name)) {
                    chat.message = (
                            "【诊断】您" + chat.message.substring(user.real_name.length + 2)
                            )
                } else {
                    chat.message = (
                            "【诊断】" + chat.message
                            )
                }
            } else if ("prescription" == chat.message_type) {
                if (msgData.startsWith(user.real_name)) {
                    chat.message = (
                            "【药单消息】您" + chat.message.substring(
                                user.real_name.length + 2
                            )
                            )
                } else {
                    chat.message = ("【药单消息】" + chat.message)
                }
            } else {
                chat.message = (chat.message)
            }
        }
    }

    /**
     * Inserts a header row (dataType 2) at position. searchType 0 inserts the contacts heading and
     * 1 the chat-messages heading; any other value adds nothing.
     */
    private fun addMsgTitle(data: ArrayList<ChatSearchModel>, searchType: Int, position: Int) {
        when (searchType) {
            0 -> {
                val titleData = ChatSearchModel(false)
                titleData.dataType = 2
                titleData.titleContent = "联系人"
                data.add(position, titleData)
            }
            1 -> {
                val titleData = ChatSearchModel(false)
                titleData.dataType = 2
                titleData.titleContent = "聊天消息"
                data.add(position, titleData)
            }
        }
    }

    /**
     * The override is empty, so this presenter releases nothing here.
     */
    override fun recycler() {

    }
}
