/*
 * Drives the doctor's list of patient conversations. A broadcast receiver triggers refreshMessage,
 * and so do a clear reply and the handler message sent after user images are saved. refreshMessage
 * posts a message-list request and passes the reply to the adapter. initMessageBroadcast must run
 * before refreshMessage does anything, because it sets the recycler that refreshMessage checks and
 * the messageView that row taps use. initList must run before any load or delete succeeds, because
 * replies go through the lateinit adapter. Each row combines a MsgDatasBean with any draft held in
 * DBManager, and recycler() removes the receiver and queued background tasks.
 */
package com.jalvaza.hdoctor.module.patient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.chat.RequestUserImgBean
import com.jalvaza.hdoctor.bean.patientlist.MsgDatasBean
import com.jalvaza.hdoctor.glide.LoadImgUtil
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity
import com.jalvaza.hdoctor.module.patient_health.ThreadManager
import java.io.IOException
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.UserImg
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DateUtil
import lib.quasar.util.SpannableUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.emoji.EmojiUtil
import lib.quasar.widget.image.ChatImageView
import lib.quasar.widget.line.LineLinearLayout
import lib.quasar.db.manager.SharedPerferenceManager

/**
 * Holds list state shared by setup calls, network callbacks and the handler; mDatas is the same
 * list object the adapter is built on.
 */
class MessagePresenter : BasePresenter {

    /**
     * Set only by initMessageBroadcast; while it is null, refreshMessage returns without loading.
     */
    private var recycler: RecyclerView? = null
    /**
     * Created in initList; loadMessage and deleteMessage success callbacks use it, so a reply
     * arriving before initList throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseCommonAdapter<MsgDatasBean>
    /**
     * Row click and long-click handlers read this, not initList's view argument, so taps do
     * nothing until initMessageBroadcast has run.
     */
    private var messageView: MessageView? = null

    /**
     * Non-null once registered; recycler() uses it to tell whether setup ran at all.
     */
    private var reciveMessage: BroadcastReceiver? = null
    private var msgRunnable: Runnable? = null
    /**
     * Last queued image-saving task, kept so a newer reply or recycler() can ask the pool to drop
     * it.
     */
    private var userImgRunnable: Runnable? = null


    /**
     * Backing list handed to the adapter in initList; loadMessage clears it before passing a reply
     * to the adapter.
     */
    val mDatas: ArrayList<MsgDatasBean> by lazy {
        ArrayList<MsgDatasBean>()
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the presenter, so what == 1
     * from the background save task runs refreshMessage there; returning false lets Handler's own
     * handleMessage run as well.
     */
    private val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {

            if (msg.what == 1) {
                refreshMessage()
            }

            return false
        }
    })


    //初始化监听广播
    fun initMessageBroadcast(view: MessageView, recycler: RecyclerView) {
        this.recycler = recycler
        this.messageView = view
        // Any broadcast with the action below triggers a full reload; the intent's extras are not
        // read.
        reciveMessage = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshMessage()
            }
        }
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction("com.jalvaza.hdoctor/lib.quasar.chat.ChatService")
        // Registered on the application context, so it stays active until recycler() unregisters
        // it.
        BaseApp.getContext().registerReceiver(reciveMessage, myIntentFilter)
    }


    //关闭广播
    private fun unRegisterBroadcase() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must run once per registration.
        if (null != reciveMessage) {
            BaseApp.getContext().unregisterReceiver(reciveMessage)
        }
    }


    //刷新消息列表
    @Synchronized
    fun refreshMessage() {
        // Broadcasts, handler messages and clear replies that arrive before initMessageBroadcast
        // are dropped here.
        if (null == recycler) {
            return
        }
        loadMessage()
    }


    //加载消息列表
    internal fun loadMessage() {
        // Request body is userid from doctorId plus user_type "1"; createParams wraps it with the
        // service code.
        val map= HashMap<String,Any>()
        map["userid"]=doctorId
        map["user_type"]="1"

        val params=createParams(map,"00090023")

        val observable= HttpClient.singleHolder.httpService.getMessageList(params)

        request(observable,object :OnModelAcceptChangeListener<List<MsgDatasBean>>(){
            override fun modelSucc(result: List<MsgDatasBean>?, resultCode: String) {
                // A null reply leaves the shown list and the load timestamp as they are; an empty
                // list clears the screen.
                if(result==null){
                    return
                }
                // Stamps the load time that loadUnknowMessage reads to throttle reloads.
                BaseApp.refreshMsgTime()
                mDatas.clear()

                if(mDatas.size>1){
                    mDatas.sortBy { it.send_datetime }
                }

                // The adapter receives the server list in the order it arrived.
                adapter.clearInsertData(result)
            }

            override fun modelFail() {
                // A failure only shows a toast; the list and the load timestamp stay unchanged.
                ToastUtil.showToast("网络连接失败,请稍后再试")
            }

            override fun modelStart() {}
            override fun modelComplete() {}
        })


    }



    //置顶消息排在前面
    private fun  topNewsCalculator(messageList: List<MsgDatasBean>): List<MsgDatasBean> {
        // Two passes form a stable partition: entries with message_sort == 1 come first, then all
        // others, each group keeping input order; [A:0, B:1, C:0, D:1] gives [B, D, A, C].
        val tempList= ArrayList<MsgDatasBean>()
        for(i in messageList.indices){
            if (messageList[i].message_sort==1){
                tempList.add(messageList[i])
            }
        }
        for(i in messageList.indices){
            if (messageList[i].message_sort!=1){
                tempList.add(messageList[i])
            }
        }
        return tempList
    }



    fun initList(view: MessageView?, recycler: RecyclerView?) {
        // With either argument null, no adapter is built and later replies that touch it throw.
        if (view == null || recycler == null) {
            return
        }

        adapter = object : BaseCommonAdapter<MsgDatasBean>(mDatas, R.layout.fragment_message_child) {
            override fun onNext(holder: RecyclerHolder?, model: MsgDatasBean?, position: Int) {
                // The !! calls throw on a missing holder, icon view or unread_num; unread_num
                // becomes the badge count through toInt().
                val imageView=holder?.getView<ChatImageView>(R.id.home_message_icon)!!
                imageView.setBadgeNumber(model?.unread_num!!.toInt())
                // Sex is compared as text: "0" picks the female placeholder and any other value
                // the male one; the URL is the stored file URL prefix plus model.icon.
                if("0"==(model.sex.toString())){
                    LoadImgUtil.loadUserIcon(imageView,SharedPerferenceManager.getInstance().fileUrl+model.icon,R.drawable.ic_comm_patient_woman)
                }else{
                    LoadImgUtil.loadUserIcon(imageView,SharedPerferenceManager.getInstance().fileUrl+model.icon,R.drawable.ic_comm_patient_man)
                }
                val root:LineLinearLayout =holder.itemView.findViewById(R.id.message_child_root)
                root.setTopStatus(model.top_status)

                // The draft is looked up by the patient id in receive; a non-empty draft replaces
                // the last-message preview.
                val message = DBManager.getInstance().getMessage(model.receive)
                val messageDraft = message.message_draft

                if (!TextUtils.isEmpty(messageDraft)) {
                    // The red tag and the draft are appended and then combined by build(), so
                    // these three calls must stay together and in this order.
                    SpannableUtil.append("[草稿]  ", BaseApp.getColors(R.color.color_red))
                    SpannableUtil.append(messageDraft)
                    view.setText(holder, R.id.message_text, SpannableUtil.build())
                } else {
                    // Status 2 shows json_message_content as is, without the byType preview or
                    // emoji parsing.
                    if (model.status == 2) {
                        view.setText(holder, R.id.message_text, model.json_message_content)
                    } else {
                        var sbString: SpannableStringBuilder? = null
                        try {
                            // The byType preview is parsed for emoji; on IOException the plain
                            // preview is shown and sbString stays null, so the later setText is
                            // skipped.
                            sbString = EmojiUtil.handlerEmojiText(byType(model), BaseApp.getContext())
                        } catch (e: IOException) {
                            view.setText(holder, R.id.message_text, byType(model))
                            e.printStackTrace()
                        }

                        if (null != sbString) {
                            view.setText(holder, R.id.message_text, sbString)
                        }
                    }


                }

                view.setText(holder, R.id.message_name, model.real_name)

                try {
                    val tvTime =holder.getView<TextView>(R.id.message_time)
                    // An empty send_datetime leaves the view's existing text; any exception from
                    // lookup or formatting is ignored.
                    if (!TextUtils.isEmpty(model.send_datetime)) {
                        tvTime.text = DateUtil.getListTime(model.send_datetime)
                    }
                } catch (e: Exception) {
                }

                // The listener captures this bind's position and passes it to showDelete;
                // deleteMessage later removes the row at the position it is given.
                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener{
                    override fun onLongClick(v: View?): Boolean {
                        messageView?.showDelete(model.receive,position)
                        return true
                    }

                })
                holder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Opens the chat with the patient id as a string, the name and the row
                        // position; messageView decides how to launch it.
                        val intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
                        intent.putExtra(PatientChatActivity.PATIENT_ID, model.receive.toString())
                        intent.putExtra(PatientChatActivity.PATIENT_NAME, model.real_name)
                        intent.putExtra(PatientChatActivity.MESSAGE_POSITION, position)
                        messageView?.goChat(intent,model.receive)
                    }

                })
            }
        }

        val manager = CrashLinearLayoutManager(BaseApp.getContext())
        view.setRecycler(recycler, adapter, manager)
    }


    /**
     * Turns message_type into a list preview. For advise, diagnose, prescription and inspection, a
     * message that starts with doctorName becomes the tag plus "您" and the text after the name and
     * two more characters. With a three-character name, the name plus two characters plus "text"
     * gives substring(5), which is "text". picture always shows a fixed tag, and unlisted types
     * show message unchanged.
     */
    private fun byType(model: MsgDatasBean): String {
        when (model.message_type) {
            "advise" -> if (model.message.startsWith(doctorName)) {
                return "[建议]您" + model.message.substring(getDoctorName().length + 2)
            } else {
                return "[建议]" + model.message
            }
            "picture" -> return "[图片]"
            "diagnose" -> if (model.message.startsWith(doctorName)) {
                return "[诊断]您" + model.message.substring(getDoctorName().length + 2)
            } else {
                return "[诊断]" + model.message
            }
            "prescription" ->{
                Log.e("dasdsadsa",model.message)
                if (model.message.startsWith(doctorName)) {
                    return "[服药单]您" + model.message.substring(getDoctorName().length + 2)
                } else {
                    return "[服药单]" + model.message
                }
            }
            "inspection" -> if (model.message.startsWith(doctorName)) {
                return "[化验单]您" + model.message.substring(getDoctorName().length + 2)
            } else {
                // send_type "1" reads as a lab-sheet request from real_name; any other send_type
                // reads as the doctor having changed that patient's sheet.
                if (model.send_type=="1") {
                    return "[化验单]" + model.real_name + "向您提起了化验单申请"
                } else {
                    return "[化验单]您修改了" + model.real_name + "的化验单"
                }
            }

            else -> {
                return model.message
            }

        }
    }



    internal fun loadUnknowMessage(view: MessageView, recycler: RecyclerView?) {

        // Loads only if at least 10 seconds (10000 ms) have passed since BaseApp.lastLoadMsgTime;
        // that timestamp is refreshed only by a successful, non-null load in loadMessage.
        if (System.currentTimeMillis() - BaseApp.lastLoadMsgTime < 10000) {
            return
        }

        // Calls loadMessage directly, skipping refreshMessage's recycler check and lock; the view
        // and recycler arguments are not used.
        loadMessage()
    }


    /**
     * Sends each id as RequestUserImgBean(id, "2") inside json_data; null or empty ids, or a call
     * within 60000 ms of the last successful image load, send nothing.
     */
    private fun requestUserImgs(view: MessageView?, user_ids: List<String>?) {

        if (user_ids == null || user_ids.isEmpty()) {
            return
        }

        if (System.currentTimeMillis() - BaseApp.lastLoadImgTime < 60000) {
            return
        }

        val json= ArrayList<RequestUserImgBean>()

        for (i in user_ids.indices) {
            json.add(RequestUserImgBean(user_ids[i], "2"))
        }

        val map=HashMap<String,Any?>()
        map["json_data"] = json

        val params=createParams(map,"00010035")

        val httpService=HttpClient.singleHolder.httpService
        val observable=httpService.getUsersImg(params)

        request(observable,object :OnModelAcceptChangeListener<List<UserImg>>(){
            override fun modelSucc(result: List<UserImg>, resultCode: String) {

                // Only a successful reply stamps the time, so after a failure the next call is not
                // throttled.
                BaseApp.refreshImgTime()

                // Asks the pool to drop the previous save task if it is still queued, so an older
                // reply does not overwrite a newer one later.
                if (null != userImgRunnable) {
                    ThreadManager.getThreadlPool().remove(userImgRunnable)
                }

                // Saves off the calling thread, then sends what = 1 so refreshMessage runs on the
                // handler's looper once the images are in the database.
                userImgRunnable = Runnable {
                    DBManager.getInstance().saveUserImg(result)

                    val mess = Message.obtain()
                    mess.what = 1
                    handler.sendMessage(mess)//返回完成 加载一遍消息

                }

                ThreadManager.getThreadlPool().execute(userImgRunnable)
            }
        })
    }




    /**
     * 删除消息
     * */
    fun deleteMessage(view: MessageView, recycler: RecyclerView, patientid: Long, position: Int){

        getDoctorId()
        val map=HashMap<String,Any>()
        map.put("userid",doctorId)
        map.put("user_type","1")
        // otherid is the patient whose conversation is deleted, sent as text.
        map.put("otherid",patientid.toString())
        val params=createParams(map,"00090030")


        val observable=HttpClient.singleHolder.httpService.deleteMessage(params)
        request(observable,object :OnModelAcceptChangeListener<String>(){

            override fun modelSucc(result: String?, resultCode: String) {
                // The row at the captured position is removed on any success reply, whatever
                // result holds.
                adapter.remove(position)
                if(result.isNullOrEmpty()){
                    return
                }
            }

            // A failed delete leaves the row in place and shows nothing.
            override fun modelFail() {

            }

            override fun modelStart() {
            }
            override fun modelComplete() {
            }


        })

    }


    /**
     * 清空消息
     * */
    fun clearMessage(){
        val map=HashMap<String,Any>()
        map["userid"]= doctorId
        map.put("user_type","1")

        val params=createParams(map,"00090029")

        val observable=HttpClient.singleHolder.httpService.clearMessage(params)
        request(observable,object: OnModelAcceptChangeListener<String>(){

            override fun modelSucc(result: String?, resultCode: String) {
                // After the server clears the list, the presenter reloads instead of emptying the
                // list itself, so the screen shows whatever the server still returns.
                refreshMessage()
            }

            override fun modelFail() {
            }

            override fun modelStart() {
            }
            override fun modelComplete() {
            }

        })

    }



    override fun recycler() {
        // Without a registered receiver it returns early, so queued tasks are only dropped when
        // setup has run.
        if (reciveMessage == null) {
            return
        }

        if (null != msgRunnable) {
            ThreadManager.getThreadlPool().remove(msgRunnable)
        }

        if (null != userImgRunnable) {
            ThreadManager.getThreadlPool().remove(userImgRunnable)
        }

        unRegisterBroadcase()
    }


    /**
     * Expects the model in tag patient_list_item_tag_0 and the position in tag
     * patient_list_item_tag_1; a missing tag makes the cast throw. It opens the chat the same way
     * as the row click in initList.
     */
    private val clickListener=object : View.OnClickListener{
        override fun onClick(v: View?) {
            val model = v!!.getTag(R.id.patient_list_item_tag_0) as MsgDatasBean
            val position = v.getTag(R.id.patient_list_item_tag_1) as Int

            val intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
            intent.putExtra(PatientChatActivity.PATIENT_ID, model.receive.toString())
            intent.putExtra(PatientChatActivity.PATIENT_NAME, model.real_name)
            intent.putExtra(PatientChatActivity.MESSAGE_POSITION, position)
            messageView?.goChat(intent,model.receive)
        }

    }


    /**
     * Same tag layout, but tag 0 must hold a database Message, and its message_id is what
     * showDelete receives.
     */
    private val longClickListener= object : View.OnLongClickListener{
        override fun onLongClick(v: View?): Boolean {
            val model = v!!.getTag(R.id.patient_list_item_tag_0) as lib.quasar.db.table.Message
            val position = v.getTag(R.id.patient_list_item_tag_1) as Int
            messageView?.showDelete(model.message_id,position)
            return true
        }

    }

}
