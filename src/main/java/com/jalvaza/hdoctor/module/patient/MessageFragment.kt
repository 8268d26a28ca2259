package com.jalvaza.hdoctor.module.patient

import android.content.Intent
import androidx.lifecycle.Observer
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.liveData.InstantMessenger
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity
import com.jalvaza.hdoctor.module.patient_chat_search.PatientChatSearchActivity
import kotlinx.android.synthetic.main.fragment_message.*
import lib.quasar.base.frame.BaseFragment
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.util.SpannableUtil

class MessageFragment : BaseFragment<MessagePresenter>(), MessageView {

    companion object {

        val TAG = "MessageFragment"

        /**
         * Search and chat are both started with this one code, so onActivityResult tells them
         * apart by result code.
         */
        val REQUEST_CODE = 1001
    }

    var dialog: WarningDialog? = null

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the list reflects changes made in the chat or search screens
        // opened from here.
        presenter?.refreshMessage()
    }

    override fun initView(): Int = R.layout.fragment_message

    override fun initDataLocal() {
        presenter?.initList(this, fragment_message_list)
        presenter?.initMessageBroadcast(this, fragment_message_list)
        // 聊天页刷新了消息(已读)、或清空了某个会话的聊天记录后，会话列表跟着刷新
        InstantMessenger.get().with("MessagePresent").observe(this, Observer { presenter?.refreshMessage() })
        InstantMessenger.get().with(TAG).observe(this, Observer { presenter?.refreshMessage() })
        back_view.setOnClickListener {
            activity!!.onBackPressed()
        }

        search_view.setOnClickListener {
            val searchIntent = Intent(BaseApp.getContext(), PatientChatSearchActivity::class.java)
            searchIntent.putExtra(PatientChatSearchActivity.TOTAL, true)
            startActivityForResult(searchIntent, REQUEST_CODE)
        }

        search_title.setOnClickListener {
            val searchIntent = Intent(BaseApp.getContext(), PatientChatSearchActivity::class.java)
            searchIntent.putExtra(PatientChatSearchActivity.TOTAL, true)
            startActivityForResult(searchIntent, REQUEST_CODE)
        }

        all_read.setOnClickListener {
            presenter?.clearMessage()
        }
    }

    override fun goChat(intent: Intent, messageid: Long) {
        // The result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun showDelete(patientid: Long, position: Int) {
        // One dialog is created lazily and reused for every row.
        if (dialog == null) {
            dialog = WarningDialog(activity!!)
        }

        dialog?.run {
            // Show only if not already visible, so a second long-press doesn't show it twice.
            // Title, buttons and listener are still reset below.
            if (!isShowing) {
                show()
            }

            SpannableUtil.append("删除后", BaseApp.getColors(R.color.color_black))
            SpannableUtil.newline()
            SpannableUtil.append("将清空该聊天所有消息记录", BaseApp.getColors(R.color.color_black))
            val titleSpan = SpannableUtil.build()
            setTitles(titleSpan)
            setButton("取消", "确定")
            setTextColor(R.color.color_black, R.color.color_black, R.color.color_bg_theme)
            // The listener is replaced on each call, so a confirm acts on the latest patientid and
            // position.
            setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
                override fun onChange(isLeft: Boolean, isRight: Boolean) {
                    // Left button cancels; only the right one deletes
                    if (isLeft) return

                    presenter?.deleteMessage(this@MessageFragment, this@MessageFragment.fragment_message_list, patientid, position)
                }
            })
        }
    }

    override fun autoBadgeNumber() {
    }

    override fun minusBadgeNumber(badgeNumber: Int) {
    }

    override fun setBadgeNumber(badgeNumber: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A search hit opens that chat. The same messageid fills both PATIENT_ID and MESSAGE_ID,
        // as strings. A missing extra gives -1.
        if (requestCode == REQUEST_CODE && resultCode == PatientChatSearchActivity.RESULT_CODE && data != null) {
            val messageid = data.getLongExtra(PatientChatSearchActivity.MESSAGE_ID, -1)
            val messagename = data.getStringExtra(PatientChatSearchActivity.MESSAGE_NAME)

            val intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
            intent.putExtra(PatientChatActivity.PATIENT_ID, messageid.toString())
            intent.putExtra(PatientChatActivity.PATIENT_NAME, messagename)
            intent.putExtra(PatientChatActivity.MESSAGE_ID, messageid.toString())
            goNext(intent)
        } else if (requestCode == REQUEST_CODE && resultCode == PatientChatActivity.RESULT_CODE && data != null) {
            // Returning from a chat clears the unread count for that messageid. If the extra is
            // missing this is -1.
            val messageid = data.getLongExtra(PatientChatActivity.MESSAGE_ID, -1)

            DBManager.getInstance().clearMessageNumber(messageid)
        }
    }
}
