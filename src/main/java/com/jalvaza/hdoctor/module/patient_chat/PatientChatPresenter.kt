/*
 * Drives the doctor-to-patient chat screen: it pages message history from the server into a
 * multi-type adapter, sends, retries, recalls and deletes messages, uploads and saves pictures,
 * and builds the bottom panels for menus, common phrases and emoji. initList must run first,
 * because it sets the lateinit view, recycler, adapter and chat id that most other methods read.
 * History arrives through refreshMsgData, either as older pages from the adapter's up-fetch or as
 * full reloads, and, when the screen was opened from search, through loadMoreMsgData for newer
 * pages. Both build the same request and differ only in the op and id they send. A successful
 * send, retry or recall ends with refreshMsgData(true, true), so the list is then rebuilt from the
 * server; the receiver from initBroadcast triggers the same reload and is released in recycler().
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.listener.OnUpFetchListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.patient.PatientChatMenuBean
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.liveData.InstantMessenger
import com.jalvaza.hdoctor.module.basic_album.AlbumActivity
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import kotlin.properties.Delegates
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.http.HttpResult
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.base.frame.OnModelChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Chat
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.recycler.manager.CrashPagerGridLayoutManager
import lib.quasar.util.CalendarUtil
import lib.quasar.util.DimenUtil
import lib.quasar.util.GlideUtil
import lib.quasar.util.LogUtil
import lib.quasar.util.ToastUtil
import lib.quasar.util.TransformationUtils
import lib.quasar.widget.emoji.EmojiLayout
import lib.quasar.widget.emoji.FaceFragment
import lib.quasar.widget.photo.PhotoLayout
import lib.quasar.db.manager.SharedPerferenceManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientChatPresenter : BasePresenter {
    /**
     * Milliseconds in 24 hours (24 × 60 × 60 × 1000).
     */
    val ONE_DAY = 86400000L

    /**
     * view, chatRecycleView, emoji, chatAdapter and chatid are lateinit and are set in initList,
     * so any method that reads them before initList runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: PatientChatView
    lateinit var chatRecycleView: RecyclerView
    lateinit var emoji: EmojiLayout
    /**
     * Holds the displayed messages in display order: older pages are inserted at index 0 and newer
     * pages appended at the end, so first() is the oldest loaded row and last() the newest.
     */
    lateinit var chatAdapter: BaseMultiItemQuickAdapter<MsgContent.MsgContentDetails, BaseViewHolder>
    lateinit var chatid: String
    private var count = 0

    /**
     * 属性初始化
     */
    val mMenus: LinkedList<PatientChatMenuBean> by lazy { LinkedList<PatientChatMenuBean>() }
    /**
     * Single manager instances, reattached each time initListMenu shows the menu grid instead of
     * being rebuilt.
     */
    val managerMenu = CrashPagerGridLayoutManager(2, 4, 1)
    val managerEmoji = CrashPagerGridLayoutManager(4, 8, 1)

    /**
     * 10条加载
     */
    private var pageSize = 10

    /**
     * 指定查询的消息ID，-1表示未指定
     */
    var messageid = -1L

    /**
     * Chooses which query ops the two loaders send; a successful send or retry sets it back to
     * false so the reload that follows uses the normal path.
     */
    var isFromSearch:Boolean = false

    /**
     * 接收广播
     */
    var receiverMessage: BroadcastReceiver? = null

    /**
     * The notNull delegate throws IllegalStateException if this is read before initList assigns
     * it.
     */
    var selectChatID: Long by Delegates.notNull<Long>()

    /**
     * Fetches messages newer than the bottom of the list and appends them; it is the load-more
     * handler, which initList registers only in search mode. In search mode it asks for ids
     * greater than messageid while the list is empty, or greater than the last row's id otherwise,
     * e.g. a bottom row with id 250 gives op "gt" and id 250. Outside search mode no op or id is
     * sent.
     */
    internal fun loadMoreMsgData(isScrollToBottom: Boolean) {
        val map = HashMap<String, Any>()
            map["userid"] = getDoctorId()
            map["other"] = chatid
        if(isFromSearch){
            if(chatAdapter.data.isNullOrEmpty()){
                map["op"] = "gt"
                map["id"] = messageid
            }else{
                map["op"] = "gt"
                map["id"] = chatAdapter.data.last().id
            }
        }
            map["user_type"] = "1"
        val params = createParams(map,"00090022")
        val observable = HttpClient.singleHolder.httpService.messageContent(params)

        // Auto load-more is switched off before the request so the adapter does not start another
        // load while this one is pending; only a full page turns it back on.
        chatAdapter.loadMoreModule.isAutoLoadMore = false
        request(observable, object : OnModelAcceptChangeListener<List<MsgContent.MsgContentDetails>>() {
            override fun modelStart() {

            }

            override fun modelComplete() {
            }

            override fun modelFail() {
                ToastUtil.showToast("网络连接失败,请稍后再试")
            }

            override fun modelSucc(result: List<MsgContent.MsgContentDetails>?, resultCode: String?) {


                // A null or empty page ends load-more for good and leaves auto load-more off.
                if (result.isNullOrEmpty()) {
                    chatAdapter.loadMoreModule.isAutoLoadMore = false
                    chatAdapter.loadMoreModule.loadMoreEnd(true)
                    return
                }

                chatAdapter.addData(result)
                // The page is appended before this check, so a short page still shows. E.g. 7
                // results with pageSize 10 are added and end load-more; exactly 10 re-enable it
                // for the next scroll.
                if (result.size < pageSize) {
                    chatAdapter.loadMoreModule.loadMoreEnd(true)
                    chatAdapter.loadMoreModule.isAutoLoadMore = false
                    return
                }

                chatAdapter.loadMoreModule.isAutoLoadMore = true
                chatAdapter.loadMoreModule.loadMoreComplete()
                chatAdapter.loadMoreModule.isEnableLoadMore = true


                // Scans the whole list for the target id and scrolls to the first match. If the
                // target is not loaded yet, messageid stays set and the next page tries again.
                if (messageid != -1L) {
                    for (i in 0 until chatAdapter!!.data!!.count()) {
                        if (messageid == chatAdapter!!.data!![i].id) {
                            chatRecycleView.scrollToPosition(i)
                            messageid = -1L
                            break
                        }
                    }

                } else {
                    // loadMore passes false, so paging down keeps the user's position instead of
                    // jumping to the last row.
                    if (isScrollToBottom) chatRecycleView?.scrollToPosition(chatRecycleView?.adapter?.itemCount!! - 1)
                }
            }
        })
    }

    /**
     * 刷新消息
     * isScrollToBottom：是否需要将RecycleView移动到底部
     */
    internal fun refreshMsgData(isScrollToBottom: Boolean, isReload: Boolean) {
        count++

        val map = HashMap<String, Any>()
            map["userid"] = getDoctorId()
            map["other"] = chatid
        if(isFromSearch){
            if(chatAdapter.data.isNullOrEmpty()){
                map["op"] = "le"
                map["id"] = messageid
            }else{
                map["op"] = "lt"
                map["id"] = chatAdapter.data.first().id
            }
        }else{
            if (chatAdapter.data.isNullOrEmpty() || isReload) {
                map["op"] = "lt"
            } else {
                map["op"] = "le"
                map["id"] = chatAdapter.data.first().id
            }
        }
            map["user_type"] = "1"
        val params = createParams(map,"00090022")
        val observable = HttpClient.singleHolder.httpService.messageContent(params)

        // Marks an up-fetch as running so the adapter does not start another one; modelFail and
        // modelSucc both clear it again.
        chatAdapter.upFetchModule.isUpFetching = true
        request(observable as Observable<HttpResult<MutableList<MsgContent.MsgContentDetails>>>, object : OnModelAcceptChangeListener<MutableList<MsgContent.MsgContentDetails>>() {
            override fun modelStart() {}

            override fun modelComplete() {}

            override fun modelFail() {
                chatAdapter.upFetchModule.isUpFetching = false
            }

            override fun modelSucc(result: MutableList<MsgContent.MsgContentDetails>?, resultCode: String?) {

                chatAdapter.upFetchModule.isUpFetching = false
                // A null or empty result returns without disabling up-fetch, so the next pull at
                // the top retries.
                if (result.isNullOrEmpty()) return
                if (result.isEmpty()) {
                    chatAdapter.upFetchModule.isUpFetchEnable = false
                    return
                }

                // E.g. 4 rows with pageSize 10 means nothing older remains, so up-fetch is turned
                // off; in this class only initList enables it again.
                if (result.size < pageSize) {
                    chatAdapter.upFetchModule.isUpFetchEnable = false
                }
                chatAdapter.upFetchModule.isUpFetching = false

                // A reload reverses the page into display order and replaces everything. Outside
                // search mode it also ends load-more, because then the reload already holds the
                // newest messages.
                if (isReload) {
                    chatAdapter.setList(result.reversed())
                    if(!isFromSearch){
                        chatAdapter.loadMoreModule.loadMoreEnd(true)
                    }
                } else {
                    // Results arrive newest first, since they are reversed before display. With
                    // the "le" query the first element is the message already at the top of the
                    // list, so it is dropped to avoid showing it twice. Other queries keep it.
                    if (!isFromSearch && map["op"] == "le") result?.removeAt(0)
                    // Worked example: the top row has id 120, the "le 120" query returns [120,
                    // 119, …, 111], the removal leaves [119 … 111], and after reversal [111 … 119]
                    // is inserted above the existing 120.
                    chatAdapter.addData(0, result.reversed())
                }

                // The same target scroll as in loadMoreMsgData. Here it returns early when the
                // target is found, so no "modelSucc" notice is posted for that load.
                if (messageid != -1L) {
                    for (i in 0 until chatAdapter!!.data!!.count()) {
                        if (messageid == chatAdapter!!.data!![i].id) {
                            chatRecycleView.scrollToPosition(i)
                            chatAdapter.upFetchModule.isUpFetching = false
                            messageid = -1L
                            return
                        }
                    }

                } else {
                    if (isScrollToBottom) chatRecycleView?.scrollToPosition(chatRecycleView?.adapter?.itemCount!! - 1)
                }

                // Posts "modelSucc" on the "MessagePresent" channel after each successful load
                // that did not return early above.
                InstantMessenger.get()
                    .with("MessagePresent")
                    .postValue("modelSucc")
            }
        })
    }


    /**
     * 网络加载
     */
    internal fun getpatientDetail(patientid: String, callBack: (patient: PatientInfoBean) -> Unit) {
        if (patientid.isEmpty()) return
        val map = HashMap<String, Any>()
            map["userid"] = patientid
            map["user_type"] = "2"
        val params: RequestBody = createParams(map, "00010002")
        val observable = HttpClient.singleHolder.httpService.patientInfo(params)
        request(observable, PatientDetailListener(callBack = callBack))
    }


    /**
     * 数据初始化加载
     */
    internal fun initList(view: PatientChatView, recycler: RecyclerView, emoji: EmojiLayout,chatid: String,selectChatID:Long,messageid:Long,isFromSearch:Boolean) {
        this.view = view
        this.chatRecycleView = recycler
        this.emoji = emoji
        this.chatid = chatid
        this.selectChatID = selectChatID

        this.messageid = messageid

        this.isFromSearch = isFromSearch


        val manager = CrashLinearLayoutManager(BaseApp.getContext(), LinearLayoutManager.VERTICAL, false)
        // The same manager instance is given to the adapter and, through setRecycler, to the
        // recycler.
        this.chatAdapter = PatientChatListAdapter(this,view, manager)

        chatAdapter.upFetchModule.setOnUpFetchListener(object : OnUpFetchListener {
            override fun onUpFetch() {
                // Each up-fetch asks for the older page without scrolling, so the user stays at
                // the rows they were reading.
                refreshMsgData(false,false)
            }
        })
        chatAdapter.upFetchModule.isUpFetchEnable = true
        chatAdapter.setList(null)

        view.setRecycler(recycler, chatAdapter, manager)

        // Load-more for newer pages is attached only in search mode, the one mode whose queries
        // start from a message inside the history.
        if(isFromSearch)initLoadMoreConfig(chatAdapter)
    }

    /**
     * 开启上拉加载更多
     */
    private fun initLoadMoreConfig(baseQuickAdapter: BaseQuickAdapter<*, *>) {
        baseQuickAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadMore()
            }
        })
        baseQuickAdapter.loadMoreModule.isAutoLoadMore = true
    }

    private fun loadMore() {
        loadMoreMsgData(false)
    }


    /**
     * A position of -1 means the last row. A position at or past the item count is clamped to the
     * last row, e.g. count 5 and position 9 scroll to 4; any other value is scrolled to as given.
     */
    fun scrollToItem(view: PatientChatView?, scroPosition: Int, recycler: RecyclerView?) {
        if(scroPosition == -1){
            recycler?.scrollToPosition(recycler?.adapter?.itemCount!! - 1)
        }else{
            if (scroPosition >= recycler?.adapter!!.itemCount) recycler.scrollToPosition(recycler.adapter?.itemCount!! - 1)
            else {
                //滚动到指定位置
                recycler.scrollToPosition(scroPosition)
            }
        }
    }

    /**
     * Returns the adapter index of the first row whose id matches, or -1 if none does; passed to
     * scrollToItem, that -1 scrolls to the bottom.
     */
    fun getScrollMsgPosition(selectChatID: Long):Int {
            for (i in 0 until chatAdapter.data.size){
                if(chatAdapter.data[i].id == selectChatID){
                    return i
                }
            }


        return -1
    }

    internal fun loadMessage(view: PatientChatView, recycler: RecyclerView, otherId: String) {
    }


    /**
     * 初始化广播，用于接收数据，并更新数据
     */
    internal fun initBroadcast() {
        view = view
        chatRecycleView = chatRecycleView
        if (receiverMessage == null)
            receiverMessage = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    refreshMsgData(true, true)
                }
            }

        BaseApp.getContext().registerReceiver(receiverMessage!!, IntentFilter("com.jalvaza.hdoctor/lib.quasar.chat.ChatService"))
    }

    /**
     * Only model.id is sent. The row leaves the adapter only after the server confirms the delete,
     * so a failed delete leaves the list as it was.
     */
    internal fun deleteMessage(view: PatientChatView, recycler: RecyclerView, chatId: Long, position: Int, model: MsgContent.MsgContentDetails) {

        val map = HashMap<String, Any>()
            map["userid"] = getDoctorId()
            map["user_type"] = "1"
            map["id"] = model.id

        val params = createParams(map,"00090025")

        val observable = HttpClient.singleHolder.httpService.deleteSingleItemChatContent(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelStart() {}

            override fun modelComplete() {}

            override fun modelFail() {}

            override fun modelSucc(result: Any?, resultCode: String?) {
                chatAdapter.remove(model)
            }
        })
    }

    /**
     * 判断recycler中数据是否为空，时间发送不为零的数据
     */
    private fun dataIsEmpty(): Boolean {
        if (chatAdapter?.data?.size == 0) return true
        if (chatAdapter?.data?.size == 1) {
            if (chatAdapter?.data!![0].message_type == "datetime") return true
        }

        for (i in 0 until chatAdapter!!.data.size) {
            if (0L != chatAdapter.data!![i].sendid) return false
        }
        return true

    }

    private fun getLastNoTimeMsgId(): Long {
        val msgId = 0L
        for (i in 0 until chatAdapter!!.data.size) {
            chatAdapter.data!![i].sendid
        }
        return msgId
    }


    /**
     * 发送消息
     * chatid：接收Id
     * messageType:消息类型
     */
    internal fun sendMessage(view: PatientChatView?, recycler: RecyclerView?, message: String?, chatid: String?, chatName: String?, messageType: String?) {
        if (view == null || recycler == null) return
        if (message?.trim().isNullOrEmpty()) {
            view.toast("消息不能为空")
            return
        }
        if (chatid.isNullOrEmpty() || chatName.isNullOrEmpty()) {
            view.toast("好友信息初始化失败")
            return
        }

        val map = HashMap<String, Any>()
            map["sendtotype"] = "p"
            map["sendertype"] = "d"
            map["sendto"] = chatid
            // getDoctorId() and getClientId() must not be null here; the !! throws
            // NullPointerException if they are.
            map["sendid"] = getDoctorId()!!
            map["client_id"] = getClientId()!!

        // The outgoing Chat starts with status 0 and send_type 0, and it is the same object that
        // PatientChatSendListener later marks as sending or failed.
        val messageModel = Chat()
            messageModel.message_type = messageType!!

            messageModel.status = 0
            messageModel.send_type = 0

            messageModel.json_message_content = message!!

            messageModel.send_datetime = getSecond()
            messageModel.read_datetime = getSecond()

            messageModel.sendid = getDoctorId()!!.toLong()
            messageModel.send_name = getDoctorName()

            messageModel.receiveid = chatid.toLong()
            messageModel.receive_name = chatName

            messageModel.message = message
            messageModel.send_timestamp = System.currentTimeMillis()

        // send_icon is never left null: it becomes an empty string when the stored user has no
        // icon.
        val user = DBManager.getInstance().syncGetUserModel()
        if (TextUtils.isEmpty(user.icon)) messageModel.send_icon = ""
        else messageModel.send_icon = user.icon

        map["datas"] = messageModel

        val params = createParams(map,"00090002")

        val observable = HttpClient.singleHolder.httpService.sendMsg(params)
        request(observable, PatientChatSendListener(this,messageModel, messageType,view,recycler))
    }


    /**
     * 撤回消息
     */
    internal fun recallMessage(view: PatientChatView?, recycler: RecyclerView?, chatid: String?, chatName: String?, chat: MsgContent.MsgContentDetails?) {
        if (view == null || recycler == null || recycler.adapter == null) return
        if (chat == null) return
        // Status 2 is set before the request so the recall payload below carries it. On success it
        // is set again and the list is reloaded from the server. On failure the old status returns.
        val oldStatus = chat.status
        chat.status = 2

        val datasMap = HashMap<String, Any?>()
            datasMap["receive_name"] = chatName!!
            datasMap["message"] = chat.message
            datasMap["message_type"] = "recall"
            datasMap["receiveid"] = chatid!!.toLong()
            datasMap["read_datetime"] = chat.read_datetime
            datasMap["id"] = chat.id
            datasMap["send_name"] = getDoctorName()
            datasMap["send_status"] = chat.status
            datasMap["sendid"] = getDoctorId()!!
            datasMap["json_message_content"] = chat.json_message_content
            datasMap["send_type"] = chat.send_type
            datasMap["send_datetime"] = chat.send_datetime
            datasMap["send_icon"] = chat.send_icon
            datasMap["status"] = chat.status



        val recallParams = HashMap<String, Any?>()
            recallParams["status"] = chat.status


        val mapParams = HashMap<String, Any?>()
            mapParams["sendid"] = getDoctorId()!!
            mapParams["send_type"] = chat.send_type
            mapParams["sendtotype"] = "p"
            mapParams["sendertype"] = "d"
            mapParams["sendto"] = chatid
            mapParams["receiveid"] = chatid.toLong()
            mapParams["client_id"] = getClientId()!!
            mapParams["doctorid"] = getDoctorId()
            mapParams["doctor_name"] = getDoctorName()
            mapParams["send_datetime"] = chat.send_datetime
            mapParams["recall"] = recallParams
            mapParams["datas"] = datasMap

        val params = createParams(mapParams,"00090008")
        val observable = HttpClient.singleHolder.httpService.recallMessage(params)
        request(observable, object : OnModelChangeListener() {
            override fun modelSucc() {
                // The local row is changed only after the server accepts the recall, and the
                // reload that follows replaces it with the server's version.
                chat.message_type = "message"
                chat.status = 2
                refreshMsgData(true, true)
            }

            override fun modelFail() {
                super.modelFail()
                // Puts back the status saved before the request, so the row no longer shows as
                // recalled; view was null-checked at the top, so the !! cannot fail.
                chat.status = oldStatus
                view!!.toast("消息撤回失败")
            }
        })
    }


    /**
     * 重新发送
     */
    internal fun sendMessageRetry(view: PatientChatView?, recycler: RecyclerView?, messageModel: Chat, msgPosition: Int) {
        if (view == null || recycler == null) return
        DBManager.getInstance().deleteMessage(messageModel.sendid)

        val map = HashMap<String, Any>()
            map["sendtotype"] = "p"
            map["sendertype"] = "d"
            map["sendto"] = messageModel.receiveid!!
            map["sendid"] = getDoctorId()!!
            map["client_id"] = getClientId()!!
            map["datas"] = messageModel

        val params = createParams(map,"00090002")
        request(HttpClient.singleHolder.httpService.sendMsg(params), object : OnModelAcceptChangeListener<Chat>() {
            override fun modelStart() {
                super.modelStart()
                messageModel.setSendInit()
                view?.refreshList(recycler)
                scrollToItem(view, -1, recycler)
            }

            override fun modelComplete() {
                view?.refreshList(recycler)
                scrollToItem(view,-1, recycler)
            }

            override fun modelFail() {
                messageModel.setSendFail()
            }

            // On success the database entry is marked sent, then the local chat row is deleted by
            // id, or by send timestamp when the id is null. After that the adapter row is removed
            // by index.
            override fun modelSucc(result: Chat?, resultCode: String) {
                messageModel.setSendSucc()
                DBManager.getInstance().updateChatSucc(messageModel.sendid, messageModel.receiveid, messageModel.send_timestamp)

                        //id为空时按时间戳删除本地消息
                        if (messageModel.id == null) {
                            DBManager.getInstance().deleteChat(messageModel.send_timestamp)
                        } else {
                            DBManager.getInstance().deleteChat(messageModel.id)
                        }
                        // msgPosition must still be the retried row's index when the reply
                        // arrives, because removeAt uses it without looking it up again.
                        chatAdapter.data.removeAt(msgPosition)

                val messageBean = Chat()
                    // The retried message's send time is moved to now before its fields are
                    // copied.
                    messageModel.send_timestamp = System.currentTimeMillis()
                    messageModel.send_datetime = CalendarUtil.getDates()

                    messageBean.message_type = messageModel.message_type

                    messageBean.status = messageModel.status
                    messageBean.send_type = messageModel.send_type

                    messageBean.json_message_content = messageModel.json_message_content

                    messageBean.send_datetime = messageModel.send_datetime
                    messageBean.read_datetime = messageModel.read_datetime

                    messageBean.sendid = messageModel.sendid
                    messageBean.send_name = messageModel.send_name

                    messageBean.receiveid = messageModel.receiveid
                    messageBean.receive_name = messageModel.receive_name

                    messageBean.message = messageModel.message

                    messageBean.send_timestamp = messageModel.send_timestamp

                messageBean.id = result!!.id

                // The adapter lists the server's messages, so the sent one comes back with a reload,
                // as after a first send.
                isFromSearch = false
                refreshMsgData(true, true)
                view.refreshList(recycler)
                scrollToItem(view, -1, recycler)
            }

        })
    }

    /**
     * 压缩
     */
    internal fun compressImage(view: PatientChatView?, recycler: RecyclerView?, list: ArrayList<AlbumPhotoBean>, chatid: String?, chatName: String?) {
        if (view == null || list.isEmpty()) return

        Observable.create(CompressImageSubscriber<Any>(list))
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<AlbumPhotoBean> {
                override fun accept(it: AlbumPhotoBean?) {
                    PhotoLayout.canClickSave = true
                    uploadPhoto(view, recycler, it!!, chatid, chatName)
                }
            })
    }


    /**
     * Uploads one photo as multipart, then sends each picture the server returns as a "picture"
     * chat message whose content is the returned path.
     */
    private fun uploadPhoto(view: PatientChatView?, recycler: RecyclerView?, model: AlbumPhotoBean, chatid: String?, chatName: String?) {
        if (view == null || recycler == null) return
        val upList = LinkedList<AlbumPhotoBean>()
            upList.add(model)

        val map = HashMap<String, RequestBody>()
        for (model in upList) {
            val position = upList.indexOf(model)
            val file = File(model.picture)
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // With a single-element list the position is always 0. The key carries a filename
            // clause, so a picture at "/x/a.jpg" gives the part key file0"; filename="a.jpg".
            map["file" + position + "\"; filename=\"" + file.name + "\""] = body
        }

        val params2 = HashMap<String, Any>()
        params2["inspectiondate"] = getDate()
        val params = createParams(params2,"00040012")

        request(HttpClient.singleHolder.httpService.uploadPhoto(params, map), object : OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
            override fun modelSucc(list: List<AlbumPhotoBean>, resultCode: String) {
                list.forEach {
                    sendMessage(view, recycler, it.picture, chatid, chatName, "picture")
                }

            }
        })
    }


    /**
     * The property chatAdapter already compiles to a JVM getter named getChatAdapter, so this
     * function is given the JVM name chatAdapter to avoid a signature clash; Kotlin callers still
     * write getChatAdapter().
     */
    @JvmName("chatAdapter")
    fun getChatAdapter() = chatAdapter

    /**
     * 菜单点击：拍照或从相册选图
     */
    internal fun clickMenu(view: PatientChatView, model: PatientChatMenuBean?) {
        if (model?.isMenu()!!) {
            if ("拍照" == model.menu_text)
                view.wantToCamera()
            if ("图片" == model.menu_text)
                view.goNextResult(AlbumActivity::class.java, PatientChatActivity.REQUEST_CODE)
        }
    }

    /**
     * 获取当前聊天List
     */
    internal fun getChatList(): ArrayList<MsgContent.MsgContentDetails> {
        val list = ArrayList<MsgContent.MsgContentDetails>()
        list.addAll(chatAdapter?.data!!)
        return list
    }


    /**
     * 表情
     */
    internal fun initEmojiAdapter(view: PatientChatView, linearLayout: LinearLayout, supportFragmentManager: FragmentManager) {
        val faceFragment = FaceFragment.Instance()
        supportFragmentManager.beginTransaction().replace(linearLayout.id, faceFragment).commit()
    }

    /**
     * 更多
     */
    fun initListMenu(view: PatientChatView, recycler: RecyclerView, longClick: Boolean, chatid: String, chatname: String, chatRecycler: RecyclerView) {
        LogUtil.e("initListMenu","initListMenu ==> longClick = "+longClick)
        // The old fling listener, manager and adapter are cleared before reuse; otherwise
        // attaching the menu's snap helper would throw IllegalStateException, since SnapHelper
        // refuses a recycler that already has an OnFlingListener.
        recycler.onFlingListener = null
        recycler?.layoutManager = null
        recycler?.adapter = null

        // A panel that has not been measured yet (height 0) takes the stored keyboard height, so
        // it opens where the keyboard was.
        if (recycler?.layoutParams != null && recycler?.layoutParams?.height == 0) {
            recycler.layoutParams.height = DBManager.getInstance().keyboardHeight
        }

        if (longClick) {
            val asList = LinkedList<PatientUsefulBean>()

            // Each stored phrase becomes a simple-type row; the list is rebuilt from the database
            // on every open.
            DBManager.getInstance().talkList.forEach {
                val userfulModel = PatientUsefulBean()
                    userfulModel.multType = PatientUsefulBean.TYPE_SIMPLE
                    userfulModel.usefulMessage = it.message
                asList.add(userfulModel)
            }

            val adapterUseful = PatientUsefulMenuAdapter(this,view, asList,recycler,asList)

            var head: View =
                LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.activity_patient_chat_child_type_useful_head, null)
            head.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtil.dp2px(50)
            );
            adapterUseful.addHead(head)

            val edit = head.findViewById<TextView>(R.id.patient_chat_child_useful_edit)

            // Hides the edit button and asks the view to redraw the list.
            edit.onClick {
                edit.visibility = View.GONE
                view.refreshList(recycler)
            }

            val add = head.findViewById<View>(R.id.patient_chat_child_useful_add)
            add.onClick {
                val message = view.getMessage()
                // Blank input is ignored; non-blank text is appended to the phrase list this
                // adapter shows.
                if(message.trim().isNotEmpty()){
                    val userfulUsefulBean = PatientUsefulBean()
                        userfulUsefulBean.multType = PatientUsefulBean.TYPE_SIMPLE
                        userfulUsefulBean.usefulMessage = message

                    asList.add(userfulUsefulBean)
                    recycler.smoothScrollToPosition(asList.size-1)
                }

            }

            val manager = CrashLinearLayoutManager(BaseApp.getContext())
            view.setRecycler(recycler, adapterUseful, manager)
        } else {
            // Cleared before refilling, so opening the menu again still shows exactly two entries.
            mMenus.clear()
            recycler?.layoutManager = managerMenu

            val menu1 = PatientChatMenuBean()
            menu1.menu_icon = R.drawable.ic_chat_menu_camera
            menu1.menu_text = "拍照"
            mMenus.addLast(menu1)

            val menu2 = PatientChatMenuBean()
            menu2.menu_icon = R.drawable.ic_chat_menu_album
            menu2.menu_text = "图片"
            mMenus.addLast(menu2)

            val adapterMenu = PatientChatMenuAdapter(this,view, mMenus)
            val linearSnapHelper = CrashPagerGridLayoutManager.PagerGridSnapHelper()
            view.setRecycler(recycler, adapterMenu, managerMenu, linearSnapHelper)
        }


    }

    /**
     * 保存图片
     */
    internal fun savePhoto(view: PatientChatView, path: String) {
        val tempPath = SharedPerferenceManager.getInstance().fileUrl + path

        Observable.create(ObservableOnSubscribe<File> {
            val future = Glide.with(BaseApp.getContext())
                .load(tempPath)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            // future.get() blocks until Glide finishes the download, which is why the whole block
            // runs on Schedulers.io().
            val cacheFile = future.get()


            val sdPath = getSDPath()
            val instance = Calendar.getInstance()
            val fileName = sdPath + "/" + instance.timeInMillis + ".jpg"
            val file = File(fileName)

            copy(cacheFile, file)
            // copy() prints its own errors and does not throw, so this check is what turns a
            // missing or empty file into an error that reaches the failure consumer.
            if (!file.exists() || file.length() == 0L) throw IOException("image not written")
            it.onNext(file)
        })
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<File> {
                override fun accept(t: File?) {
                    view.toast("图片已保存")
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    view.toast("图片保存失败")
                }
            })

    }

    /**
     * Returns the external storage root as a string when the state is MEDIA_MOUNTED.
     */
    fun getSDPath(): String? {
        var sdDir: File? = null
        val sdCardExist = Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString()
    }


    /**
     * Copies in 1024-byte chunks until read() returns -1 at the end of the stream. Exceptions are
     * printed rather than rethrown, and both streams are closed in finally.
     */
    fun copy(source: File?, target: File?) {
        var fileInputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            fileInputStream = FileInputStream(source)
            fileOutputStream = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var length = fileInputStream.read(buffer)
            while (length > 0) {
                fileOutputStream.write(buffer, 0, length)
                length = fileInputStream.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        } finally {
            try {
                fileInputStream?.close()
                fileOutputStream?.close();
            } catch (e: IOException) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one picture path as a single-element json_inspection_picture array, together with the
     * patient id and a date derived from datetime; PatientChatSaveImageListener toasts the
     * outcome.
     */
    internal fun saveInspectionImage(view: PatientChatView, path: String, patientid: Long, datetime: String) {
        val map = HashMap<String, Any>()
            map["patientid"] = patientid
            map["inspection_date"] = getDate(datetime)

        val picture = AlbumPhotoBean()
            picture.picture = path

        val arrayPic = ArrayList<AlbumPhotoBean>()
            arrayPic.add(picture)

        map["json_inspection_picture"] = arrayPic
        val params = createParams(map,"00040017")

        val observable = HttpClient.singleHolder.httpService.uploadData(params)
        request(observable, PatientChatSaveImageListener(view))
    }

    private fun formatMessage() {

    }

    private fun formatCurrentDayMsg(chatList: List<Chat>): List<Chat> {
        val msgDay = getMsgSendDay(chatList[0].send_datetime)
        val calDay = CalendarUtil.getDay()
        if (msgDay != calDay) {
            return chatList
        } else {
            val currentDateTimes = System.currentTimeMillis()
            if ((currentDateTimes - date2TimeStamp(chatList[0].send_datetime)) > ONE_DAY) {
                return chatList
            } else {
                var tempChats = ArrayList<Chat>()
                for (i in chatList.indices) {
                    if (i == 0 || i == 1) {
                        tempChats.add(chatList[i])
                    } else {
                        val thisDateTimes = date2TimeStamp(chatList[i].send_datetime)
                        if ((thisDateTimes - date2TimeStamp(chatList[i - 1].send_datetime)) > 5 * 60 * 1000) {
                            val messageBean = Chat()
                            messageBean.message_type = "datetime"
                            messageBean.send_datetime = chatList[i].send_datetime
                            tempChats.add(messageBean)
                        }

                        tempChats.add(chatList[i])
                    }

                }

                return tempChats
            }
        }
    }

    private fun getMsgSendDay(data: String): Int {
        val time: Long = date2TimeStamp(data)
        return timeStamp2Date(time, "dd")
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds; any string that does not match the
     * pattern yields 0 instead of an exception.
     */
    fun date2TimeStamp(date_str: String): Long {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(date_str)
            return date.getTime()
        } catch (e: Exception) {
            return 0;
        }

    }

    /**
     * 时间戳转日期
     */
    fun timeStamp2Date(seconds: Long, format: String): Int {
        if (TextUtils.isEmpty(format)) {
            return 0
        }
        val sdf = SimpleDateFormat(format)
        return sdf.format(Date(seconds)).toInt()
    }


    /**
     * Unregisters the broadcast receiver and clears it, so a second call returns at once instead
     * of unregistering twice.
     */
    override fun recycler() {
        if (receiverMessage == null) return
        BaseApp.getContext().unregisterReceiver(receiverMessage!!)
        receiverMessage = null
    }


    private fun PatientChatView.setImage(holder: BaseViewHolder, id: Int, drawableId: Int) {
        Glide.with(holder.itemView.context)
            .load(drawableId)
            .into(holder.getView<ImageView>(id))
    }

    private fun BaseViewHolder.setVisibility(holder: BaseViewHolder, id: Int, gone: Int) {
        holder.getView<View>(id).visibility = gone
    }


}

/**
 * Does nothing when holder is null, url is empty or the view is not found; otherwise loads the
 * image at getUrl(url).
 */
internal fun RecyclerView.ViewHolder.setImageRadius(holder: BaseViewHolder?, patientChatChildImage: Int, url: String) {
    if (holder != null && !TextUtils.isEmpty(url)) {
        val image = holder.getView<ImageView>(patientChatChildImage) ?: return
        TransformationUtils.loadImage(image, getUrl(url))
    }
}

private fun RecyclerView.ViewHolder.setImageRadius(holder: BaseViewHolder?, patientChatChildImage: Int, url: String, dp2px: Float) {
    if (holder != null && !TextUtils.isEmpty(url)) {
        val image = holder.getView<ImageView>(patientChatChildImage) ?: return
        val context = image.context ?: BaseApp.getContext()
        GlideUtil.loadImageRadius(context, image, getUrl(url), dp2px)
    }
}

// Bare image file names are resolved against the image host; anything else is used as is
private fun RecyclerView.ViewHolder.getUrl(picture: String): String {
    // The test looks only at the ending: any value ending in one of these six forms gets fileUrl
    // prepended, while other endings, such as ".gif" or ".Jpg", pass through unchanged.
    return if (!TextUtils.isEmpty(picture) && (picture.endsWith(".jpg")
                    || picture.endsWith(".JPG")
                    || picture.endsWith(".jpeg")
                    || picture.endsWith(".JPEG")
                    || picture.endsWith(".png")
                    || picture.endsWith(".PNG")))
        SharedPerferenceManager.getInstance().fileUrl + picture
    else
        picture
}
