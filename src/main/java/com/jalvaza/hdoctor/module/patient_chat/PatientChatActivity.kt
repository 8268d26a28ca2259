/*
 * Runs the chat screen for one patient: it reads the patient id, name and optional message,
 * position and search flags from the launch intent, passes the list, the input bar and those ids
 * to the presenter, and then mostly reacts to presenter callbacks by opening dialogs, popups, the
 * photo viewer or the camera. The patient id string chatid is used by almost every action and is
 * parsed with toLong, so it must hold a number. The draft text moves between the input bar and the
 * database: onPause stores it, initDataLocal restores it and sending clears it. Results from
 * settings, the album and the camera all arrive in onActivityResult and are told apart by result
 * code.
 */
package com.jalvaza.hdoctor.module.patient_chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.patient.PatientUsefulBean
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.InputDialog
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.module.patient_chat_search.PatientChatSearchActivity
import com.jalvaza.hdoctor.module.patient_chat_setting.PatientChatSettingActivity
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity

import java.io.File
import java.util.LinkedList

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.permission.core.PermissionManager
import lib.quasar.permission.core.listener.OnPermissionChangeListener
import lib.quasar.util.DimenUtil
import lib.quasar.util.InputUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.emoji.EmojiLayout
import lib.quasar.widget.line.LineLinearLayout
import lib.quasar.widget.photo.PhotoLayout
import lib.quasar.widget.photo.PhotoModel
import lib.quasar.widget.toolbar.TextToolbar

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 聊天详情界面
 * */
class PatientChatActivity : BaseActivity<PatientChatPresenter>(), PatientChatView {

    /**
     * Read from FROM_SEARCH in initIntent and only handed on to presenter.initList.
     */
    private var isFromSearch = false
    /**
     * Set by the presenter through changeCanClickSend; while false, onClickSend ignores taps on
     * the send button.
     */
    private var canClickSend = true
    val handler = Handler()
    /**
     * Message to jump to, read from CHAT_ID; -1 means none, and only when it is set does the first
     * input-open skip its scroll.
     */
    private var selectChatID = -1L
    /**
     * One flag shared by onResume and onInputOpen, and it is never set back to true: whichever
     * runs first clears it, so if onInputOpen clears it first, the refresh in onResume is skipped.
     */
    private var firstIn = true
    /**
     * Patient id as a string; many calls parse it with toLong, which throws NumberFormatException
     * for a non-numeric value.
     */
    private lateinit var chatid: String
    /**
     * Starts as the intent's name and is replaced by real_name once getpatientDetail answers;
     * sending and the list menus require it to be non-empty.
     */
    private lateinit var chatName: String
    private var messageid = -1L
    /**
     * Handed unchanged to the settings screen; -1 when the intent has no MESSAGE_POSITION.
     */
    private var messagePosition = -1

    /**
     * Returns the MESSAGE_ID this screen was launched with (-1 if absent) under RESULT_CODE; the
     * result is set before super finishes the activity.
     */
    override fun onBackPressed() {
        val id = intent.getLongExtra(MESSAGE_ID, -1)
        val intentBack = Intent()
        intentBack.putExtra(MESSAGE_ID, id)
        setResult(RESULT_CODE, intentBack)
        super.onBackPressed()
    }

    override fun initView(): Int = R.layout.activity_patient_chat
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the toolbar, the header buttons and the emoji input bar, and then restores any saved
     * draft; the listeners read chatid and chatName only when they fire, after initIntent has set
     * them.
     */
    override fun initDataLocal() {
        findViewById<TextToolbar>(R.id.patient_chat_name)?.setOnTextToolbarChangeListener(
                object : TextToolbar.OnTextToolbarChangeListener {
                    override fun onChange(isClickMenuLeft: Boolean, isClickMenuCenter: Boolean, isClickMenuRight: Boolean) {
                        // Only the left toolbar menu has an action; center and right taps are
                        // ignored.
                        if (!isClickMenuLeft)
                            return
                        // 左上角建点击 跳出当前 activity
                        onBackPressed()
                    }
                })

        val intent = intent
        // Must run before the title is set below and before the draft lookup, because chatid and
        // chatName are lateinit and reading them earlier throws.
        initIntent(intent)

        // 设置显示用户名称
        findViewById<TextView>(R.id.title_name)?.text = chatName

        // 打开聊天设置
        findViewById<ImageView>(R.id.patient_chat_setting)?.onClick {
            // Settings is started for a result under REQUEST_CODE; a return with its RESULT_CODE
            // takes the delete-and-leave branch in onActivityResult.
            Intent(BaseApp.getContext(), PatientChatSettingActivity::class.java)?.let {
                it.putExtra(PATIENT_ID, if (TextUtils.isEmpty("${chatid.toLong()}")) -1L else chatid.toLong())
                it.putExtra(MESSAGE_POSITION, messagePosition)
                startActivityForResult(it, REQUEST_CODE)
            }
        }

        findViewById<ImageView>(R.id.patient_chat_search)?.onClick {
            Intent(BaseApp.getContext(), PatientChatSearchActivity::class.java)?.let {
                // The search screen receives the numeric id under the plain key "otherid", not
                // under PATIENT_ID.
                it.putExtra("otherid", if (TextUtils.isEmpty("${chatid.toLong()}")) -1L else chatid.toLong())
                startActivity(it)
            }
        }

        findViewById<ImageView>(R.id.patient_chat_info)?.onClick {
            Intent(BaseApp.getContext(), PatientInfoActivity::class.java)?.let {
                it.putExtra(PATIENT_ID, if (TextUtils.isEmpty(chatid)) "" else chatid)
                it.putExtra(PATIENT_NAME, if (TextUtils.isEmpty(chatName)) "" else chatName)
                // The patient info screen also receives the presenter's current chat list.
                it.putExtra(PatientChatSearchActivity.ChatList, presenter?.getChatList())
                goNext(it)
            }
        }

        //表情菜单点击事件
        findViewById<EmojiLayout>(R.id.patient_chat_emoji)?.setOnInputChangeListener(object : EmojiLayout.OnInputChangeListener {

            override fun onEmojiLayout(menuEmojiLayout: LineLinearLayout?) { //点击表情按钮时将调用该方法
                if (menuEmojiLayout == null)
                    return
                // The presenter fills the emoji panel; a null panel leaves it empty.
                presenter.initEmojiAdapter(this@PatientChatActivity, menuEmojiLayout, supportFragmentManager)
            }

            // The long press passes true to initListMenu and the two click paths below pass false;
            // each requires both id and name to be set.
            override fun onLongClick(recycler: RecyclerView) { //长按事件
                if (chatid.isNotEmpty() && chatName.isNotEmpty()) {
                    //传入聊天列表
                    presenter?.initListMenu(this@PatientChatActivity, recycler, true, chatid, chatName, findViewById(R.id.patient_chat_list))
                }
            }

            override fun onClickEmoji(recycler: RecyclerView) {
                if (chatid.isNotEmpty() && chatName.isNotEmpty()) {
                    //传入聊天列表
                    presenter?.initListMenu(this@PatientChatActivity, recycler, false, chatid, chatName, findViewById(R.id.patient_chat_list))
                }
            }

            override fun onClickMenu(recycler: RecyclerView) {
                if (chatid.isNotEmpty() && chatName.isNotEmpty()) {
                    //传入聊天列表
                    presenter?.initListMenu(this@PatientChatActivity, recycler, false, chatid, chatName, findViewById(R.id.patient_chat_list))
                }
            }

            override fun onClickSend(str: String) { //点击发送按钮时调用
                // Drops the tap while the presenter has sending switched off.
                if (!canClickSend)
                    return
                if (chatid.isNotEmpty() && chatName.isNotEmpty()) {
                    // 点击发送 清除草稿
                    val message = DBManager.getInstance().getMessage(chatid.toLong())
                    message?.apply {
                        this.message_draft = ""
                        this.id_ = chatid.toLong()
                        DBManager.getInstance().updateMessageDraft(this)
                    }
                    //发送消息
                    presenter?.sendMessage(this@PatientChatActivity, findViewById<RecyclerView>(R.id.patient_chat_list), str, chatid, chatName, "message")
                }
            }

            // Scrolls the list with position -1 every time the keyboard opens, except the one time
            // flagged by firstIn when a target message was given.
            override fun onInputOpen(maxHeight: Int, minHeight: Int) {
                // 根据传值 刷新 适配 edittext 定位的问题
                if (selectChatID != -1L) {
                    // 第一次进入时不滚动
                    if (firstIn) {
                        firstIn = false
                    } else {
                        presenter.scrollToItem(this@PatientChatActivity, -1, findViewById<RecyclerView>(R.id.patient_chat_list))
                    }
                } else {
                    presenter.scrollToItem(this@PatientChatActivity, -1, findViewById<RecyclerView>(R.id.patient_chat_list))
                }
            }
        })

        // Puts a non-empty saved draft for this patient back into the input bar.
        val dbManager = DBManager.getInstance()
        val message = dbManager.getMessage(chatid.toLong())
        if (!TextUtils.isEmpty(message?.message_draft)) {
            findViewById<EmojiLayout>(R.id.patient_chat_emoji)?.setEditInputMsg(message?.message_draft)
        }
    }

    /**
     * Loads all screen state from an intent; called at creation and again from onNewIntent, so
     * each call overwrites every field with that intent's extras or their defaults.
     */
    private fun initIntent(intent: Intent) {
        chatid = intent.getStringExtra(PATIENT_ID)
        chatName = intent.getStringExtra(PATIENT_NAME)
        messageid = intent.getLongExtra(MESSAGE_ID, -1)
        messagePosition = intent.getIntExtra(MESSAGE_POSITION, -1)
        selectChatID = intent.getLongExtra(CHAT_ID, -1)
        isFromSearch = intent.getBooleanExtra(FROM_SEARCH, false)
        // The presenter receives the list, the input bar and every id and flag read above in one
        // call.
        presenter?.initList(this@PatientChatActivity, findViewById(R.id.patient_chat_list), findViewById<EmojiLayout>(R.id.patient_chat_emoji), chatid, selectChatID, messageid, isFromSearch)
        // 获取患者详情 更新标题
        presenter.getpatientDetail(chatid) {
            findViewById<TextView>(R.id.title_name)?.text = it.real_name
            chatName = it.real_name
        }
    }

    /**
     * A new intent for the running screen reloads all extras and then forces a refresh with the
     * same flags as the first onResume.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntent(intent)
        presenter.refreshMsgData(true, true)
    }

    override fun initDataNet() {
        presenter?.initBroadcast()
    }

    override fun onResume() {
        super.onResume()
        // The first refresh happens here, not in initDataNet, and only while firstIn is still
        // true.
        if (firstIn) {
            // 初次进入 刷新数据
            presenter.refreshMsgData(true, true)
            firstIn = false
        }
    }

    override fun showPhoto(position: Int, littleList: List<PhotoModel>, bigList: List<PhotoModel>, imageViews: List<ImageView>) {
        // Nothing is shown unless all three lists are non-empty; position selects the photo the
        // viewer opens on.
        if (littleList.isNotEmpty() && bigList.isNotEmpty() && imageViews.isNotEmpty())
            PhotoLayout.Builder(this@PatientChatActivity)
                    .setPhotoDefaultPosition(position)
                    .setPhotoLongPressSave(false)
                    .setPhotoOpenTransAnim(true)
                    .setShowSave(false).setShowRote(false).setShowDelete(false).setShowDown(true)
                    .setPhotoBackgroundColor(Color.BLACK)
                    .setPhotoDefaultResource(R.mipmap.ic_launcher)
                    .setPhotoViewList(imageViews)
                    .setPhotoUrlList(bigList)
                    .setPhotoLittleUrlList(littleList)
                    .show()
    }

    /**
     * Collects a new quick reply: the entered text is added as a simple item to the shown list,
     * the list is redrawn, and the text is stored in the database.
     */
    override fun showTalkNews(list: LinkedList<PatientUsefulBean>, recycler: RecyclerView) {
        //设置emoji为不点击 对话框返回后会回到弹出菜单的样式
        findViewById<EmojiLayout>(R.id.patient_chat_emoji)?.setClearMenu(false)
        // The dialog is shown before its title, check state and listener are set on it.
        InputDialog(this).apply {
            show()
            setCheck(false)
            setTities("增加常用语")
            setOnDialogChangeListener(object : InputDialog.OnDialogChangeListener {
                override fun onDialogChange(text: String) {
                    val userfulModel = PatientUsefulBean()
                    userfulModel.multType = PatientUsefulBean.TYPE_SIMPLE
                    userfulModel.usefulMessage = text
                    list.add(userfulModel)
                    refreshList(recycler)
                    // 添加到数据库
                    DBManager.getInstance().insertTalk(text)
                }
            })
        }
    }

    /**
     * Edits the quick reply at position, both in the shown list and in the database.
     */
    override fun showTalkEdit(list: LinkedList<PatientUsefulBean>, recycler: RecyclerView, position: Int) {
        //设置emoji为不点击 对话框返回后会回到弹出菜单的样式
        findViewById<EmojiLayout>(R.id.patient_chat_emoji)?.setClearMenu(false)
        InputDialog(this).apply {
            show()
            setCheck(false)
            // The old text is kept before editing because updateTalk looks the stored row up by
            // the old text and replaces it with the new one.
            val usefulMessage = list[position].usefulMessage
            setInput(usefulMessage)
            setTities("修改常用语")
            setOnDialogChangeListener(object : InputDialog.OnDialogChangeListener {
                override fun onDialogChange(text: String) {
                    val bean = list[position]
                    bean.usefulMessage = text
                    refreshList(recycler)
                    // 更新数据库
                    DBManager.getInstance().updateTalk(usefulMessage, text)
                }
            })
        }
    }

    /**
     * Asks for confirmation and then lets the presenter delete the message at position from the
     * chat list.
     */
    override fun showDelete(chatID: Long, position: Int, model: MsgContent.MsgContentDetails) {
        WarningDialog(this).apply {
            show()
            setTitles("删除聊天内容")
            setButton("取消", "确定")
            setTextColor(R.color.color_bg_theme, R.color.color_black, R.color.color_bg_theme)
            setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
                override fun onChange(left: Boolean, right: Boolean) {
                    // The left button is the cancel button, so only the right one deletes.
                    if (left)
                        return
                    presenter?.deleteMessage(this@PatientChatActivity, this@PatientChatActivity.findViewById<RecyclerView>(R.id.patient_chat_list), chatID, position, model)
                }
            })
        }
    }

    /**
     * Lets the user pick a date and saves the image at pathLittle as a lab report for this
     * patient, with the date joined as year-month-day from the dialog's strings.
     */
    override fun showDate(title: String, pathLittle: String) {
        DateDialog(this).apply {
            show()
            setTitles(title)
            setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
                override fun onDateChange(year: String, month: String, day: String) {
                    presenter?.saveInspectionImage(this@PatientChatActivity, pathLittle, chatid.toLong(), "$year-$month-$day")
                }
            })
        }
    }

    override fun wantToCamera() {
        requestPermission()
    }

    /**
     * Every photo goes to the same fixed file, img.jpg in the external cache, which
     * onActivityResult reads back after RESULT_OK.
     */
    override fun goToCamera() {
        // 拍照的 intent
        val outputImage = File(BaseApp.getContext().externalCacheDir, "img.jpg")
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From Android N on, a file: URI passed to another app throws, so the FileProvider
        // authority is used; older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(BaseApp.getContext(), "com.jalvaza.hdoctor.provider", outputImage))
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage))
        }
        startActivityForResult(cameraIntent, REQUEST_CODE)
    }

    /**
     * Results are told apart by their result codes: 1002 carries album picks,
     * PatientChatSettingActivity.RESULT_CODE means the conversation was deleted, and any RESULT_OK
     * is taken as a finished camera shot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 相册返回选中的图片列表 压缩后发送
        if (requestCode == REQUEST_CODE && resultCode == 1002 && data != null) {
            // The album returns its picks under "LIST", and they are compressed and sent to the
            // open chat.
            val list = data.getParcelableArrayListExtra<AlbumPhotoBean>("LIST")
            presenter.compressImage(this, findViewById<RecyclerView>(R.id.patient_chat_list), list, chatid, chatName)
        }
        else if (requestCode == REQUEST_CODE && resultCode == PatientChatSettingActivity.RESULT_CODE && data != null) {    // 删除会话并清空聊天记录后返回
            // The id comes from the launch intent, not from the returned data; the message row is
            // removed and the doctor's chat records for it are cleared before leaving.
            val msgID = intent.getLongExtra(MESSAGE_ID, -1)
            DBManager.getInstance().deleteMessage(msgID)
            DBManager.getInstance().clearChat(presenter.doctorId.toLong(), msgID)
            onBackPressed()
        }
        // 拍照返回 用拍照的图片拼装一个 AlbumPhotoBean 然后调用发送方法
        else if (resultCode == Activity.RESULT_OK) {
            val takePhotoBitmap = File("${externalCacheDir!!}/img.jpg")
            val bean = AlbumPhotoBean()
            // The bean is given fixed dimensions of 1920 by 1080 whatever the real photo size;
            // only the path and file length come from the file.
            bean.height = 1920
            bean.width = 1080
            bean.picture = takePhotoBitmap.path
            bean.setSize(takePhotoBitmap.length())
            val list = ArrayList<AlbumPhotoBean>()
            list.add(bean)
            presenter.compressImage(this, findViewById<RecyclerView>(R.id.patient_chat_list), list, chatid, chatName)
        }
    }

    /**
     * Asks for the camera permission and opens the camera only on success; failure and denial just
     * show a toast.
     */
    private fun requestPermission() {
        PermissionManager.get(this@PatientChatActivity)
                .setPermissionName(Manifest.permission.CAMERA)
                .setRequestCode(1002)
                .setPageType(0)
                .setOnPermissionChangeListener(object : OnPermissionChangeListener {
                    override fun onSucc(requestCode: Int, permissionNames: List<String>) {
                        ToastUtil.showCenterToast("获取相机权限成功")
                        goToCamera()
                    }

                    override fun onFail(requestCode: Int, permissionNames: List<String>) {
                        ToastUtil.showCenterToast("获取相机权限失败")
                    }

                    override fun onDenied(requestCode: Int, permissionNames: List<String>, settingIntent: Intent) {
                        ToastUtil.showCenterToast("获取相机权限, 用户已拒绝")
                    }
                })
                .request()
    }

    /**
     * Intent extra keys shared with the screens that start this one; REQUEST_CODE is used for both
     * the settings screen and the camera, and RESULT_CODE is what onBackPressed returns.
     */
    companion object {
        val MESSAGE_ID = "MESSAGE_ID"
        val MESSAGE_NUM = "MESSAGE_NUM"
        val PATIENT_ID = "PATIENT_ID"
        val FROM_SEARCH = "FROM_SEARCH"
        val PATIENT_NAME = "PATIENT_NAME"
        val MESSAGE_POSITION = "MESSAGE_POSITION"
        val CHAT_ID = "CHAT_ID"
        val REQUEST_CODE = 1001
        val RESULT_CODE = 10034
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The permission library gets the result before super so that its listener runs on this
        // callback.
        PermissionManager.onRequestPermissionsResult(this, requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     *@description 消息气泡点击后的弹出框
     *@param content 消息内容
     */
    override fun showTextMsgPop(anchorView: View, content: String, chat: MsgContent.MsgContentDetails, isRecall: Boolean, sendMsgTime: Long
                                , position: Int, model: MsgContent.MsgContentDetails) {
        // Builds a copy/delete popup for a text bubble; when isRecall is true, the popup is 150dp
        // tall and also shows a recall button, otherwise it is 100dp tall with recall hidden.
        var inflate: View = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_popup_textmsg, null, false)
        var popupWindow: PopupWindow
        if (isRecall) {
            inflate.layoutParams = ViewGroup.LayoutParams(DimenUtil.dp2px(140), DimenUtil.dp2px(150))
            popupWindow = PopupWindow(inflate, DimenUtil.dp2px(140), DimenUtil.dp2px(150), true)
            inflate.findViewById<View>(R.id.popup_recall).visibility = View.VISIBLE
            inflate.findViewById<View>(R.id.popup_recall).setOnClickListener {
                // Elapsed whole minutes since sending; for example 299,999 ms gives 4, so the
                // recall is allowed, while 300,000 ms gives 5 and is refused.
                val time = (System.currentTimeMillis() - sendMsgTime) / 1000 / 60
                if (time < 5) {
                    this@PatientChatActivity.presenter?.recallMessage(this@PatientChatActivity, findViewById<RecyclerView>(R.id.patient_chat_list), chatid, chatName, chat)
                } else {
                    toast("发送时间超过五分钟的消息不能被撤回")
                }
                popupWindow.dismiss()
            }
        } else {
            inflate.layoutParams = ViewGroup.LayoutParams(DimenUtil.dp2px(140), DimenUtil.dp2px(100))
            popupWindow = PopupWindow(inflate, DimenUtil.dp2px(140), DimenUtil.dp2px(100), true)
            inflate.findViewById<View>(R.id.popup_recall).visibility = View.GONE
        }
        // A background must be set for outside touches to dismiss the popup on older platforms.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup closes on outside taps and is itself touchable.
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // The showAsDropDown overload with gravity needs API 19, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.CENTER_HORIZONTAL)
        }
        inflate.findViewById<View>(R.id.popup_copy).setOnClickListener {
            popupWindow.dismiss()
            // The copied content is put on the clipboard as plain text with the label "Label".
            val cm = { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }.invoke()
            val mClipData = ClipData.newPlainText("Label", content)
            cm.setPrimaryClip(mClipData)
            ToastUtil.showCenterToast("复制成功")
        }
        inflate.findViewById<View>(R.id.popup_del).setOnClickListener {
            popupWindow.dismiss()
            // The delete uses the chat record's own id together with the position and model that
            // were passed in.
            showDelete(chat.id, position, model)
        }
    }

    /**
     *@description 化验单点击后的弹出框
     */
    override fun showImgMsgPop(anchorView: View, imgContent: String, chatId: String, msgOwnerId: String, position: Int, model: MsgContent.MsgContentDetails) {
        // Builds the 140 by 150 dp popup for an image message, with save, mark-as-lab-report and
        // delete actions; each action closes the popup after it is started.
        var inflate = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_popup_inspection, null, false)
        inflate.layoutParams = ViewGroup.LayoutParams(DimenUtil.dp2px(140), DimenUtil.dp2px(150))
        var popupWindow = PopupWindow(inflate, DimenUtil.dp2px(140), DimenUtil.dp2px(150), true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.showAsDropDown(anchorView)
        inflate?.find<View>(R.id.popup_save)?.onClick {
            presenter?.savePhoto(this@PatientChatActivity, imgContent)
            popupWindow.dismiss()
        }
        inflate?.find<View>(R.id.popup_inspection)?.onClick {
            // Marking as a lab report first asks for a date through showDate, which then saves the
            // image.
            showDate("选择化验单日期", imgContent)
            popupWindow.dismiss()
        }
        inflate?.find<View>(R.id.popup_del)?.onClick {
            // chatId arrives as a string and is parsed here, so it must be numeric.
            showDelete(chatId.toLong(), position, model)
            popupWindow.dismiss()
        }
    }

    /**
     * Hides the keyboard and stores the current input text as this patient's draft; nothing is
     * saved if no message row exists for the patient.
     */
    override fun onPause() {
        // 保存草稿
        InputUtil.closeKeybord(this@PatientChatActivity.currentFocus)
        super.onPause()
        val message = DBManager.getInstance().getMessage(chatid.toLong())
        if (message != null) {
            message.message_draft = findViewById<EmojiLayout>(R.id.patient_chat_emoji).getEditInputMsg()
            // A row without id_ gets message_id set to the patient id before the draft is written.
            if (message.id_ == null) {
                message.message_id = chatid.toLong()
            }
            DBManager.getInstance().updateMessageDraft(message)
        }
    }

    override fun changeCanClickSend(canClick: Boolean) {
        // Called by the presenter to switch sending on or off for onClickSend.
        canClickSend = canClick
    }

    //清空发送框

    override fun getMessage(): String = findViewById<EmojiLayout>(R.id.patient_chat_emoji).getEditInputMsg()

    /**
     * Empties the input bar; the draft in the database is left as it is until the next onPause.
     */
    override fun clearInputMsg() {
        findViewById<EmojiLayout>(R.id.patient_chat_emoji)?.setEditInputMsg("")
    }
}
