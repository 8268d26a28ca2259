/*
 * Search screen over one chat's messages. It reads the other party's id from the intent, passes it
 * and the result list to the presenter, and runs presenter.serachList when Enter is pressed on a
 * non-empty input. A clear button is shown only while the search input has text. When callBack
 * receives a chosen message, the screen opens PatientChatActivity at that message with FROM_SEARCH
 * set and closes itself. currentInput keeps the last search text for the presenter through
 * currentSearchContent and inputCurrentSearchContent.
 */
package com.jalvaza.hdoctor.module.patient_chat_search

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.util.InputUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.arrow.ArrowView

import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientChatSearchActivity : BaseActivity<PatientChatSearchPresenter>(), PatientChatSearchView {

    var currentInput: String = ""

    override fun initView(): Int {
        return R.layout.activity_patient_chat_search
    }

    override fun initDataLocal() {
        findViewById<ArrowView>(R.id.patient_chat_search_finish)?.onClick {
            onBackPressed()
        }
        // A missing "otherid" extra gives -1L, which is passed to the presenter unchanged.
        val otherId = intent.getLongExtra("otherid", -1L)
        presenter?.initList(this, findViewById<RecyclerView>(R.id.patient_chat_search_list), otherId)

        // Shows the clear button only while there is input
        findViewById<EditText>(2131296960)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The watcher ignores its argument s and reads patient_chat_search_input directly,
                // then shows or hides clear_input from that text.
                val inputStr = findViewById<EditText>(R.id.patient_chat_search_input).text.toString()
                if (inputStr.isNotEmpty()) {
                    findViewById<ImageView>(R.id.clear_input).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.clear_input).visibility = View.GONE
                }
            }
        })

        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        val inputMethodManager = getSystemService("input_method") as InputMethodManager
        // Enter hides the keyboard and starts the search
        findViewById<EditText>(R.id.patient_chat_search_input).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                if (inputMethodManager.isActive) {
                    inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.patient_chat_search_input).applicationWindowToken, 0)
                }
                val inputStr = findViewById<EditText>(R.id.patient_chat_search_input).text.toString()
                // TextUtils.isEmpty rejects only zero-length text, so input made only of spaces is
                // still searched.
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showToast("\u641c\u7d22\u5185\u5bb9\u4e0d\u53ef\u4e3a\u7a7a")
                    return@setOnKeyListener false
                }
                presenter?.serachList(this, findViewById<RecyclerView>(R.id.patient_chat_search_list), inputStr)
            }
            // Every branch returns false, so the key event is not consumed and the EditText still
            // receives it.
            false
        }

        findViewById<ImageView>(R.id.clear_input).setOnClickListener {
            // Setting empty text fires the TextWatcher registered on the same id, which then
            // updates clear_input's visibility from the search input.
            findViewById<EditText>(2131296960).setText("")
        }
    }

    /**
     * messageId, the name and chatId are forwarded as extras. chatId goes in twice: as a Long
     * under CHAT_ID and as a String under PATIENT_ID.
     */
    override fun callBack(messageId: Long, messagename: String, chatId: Long) {
        InputUtil.toogleKeybord()
        val intent = Intent(BaseApp.getContext(), PatientChatActivity::class.java)
        intent.putExtra(PatientChatActivity.MESSAGE_ID, messageId)
        intent.putExtra(PatientChatActivity.PATIENT_NAME, messagename)
        intent.putExtra(PatientChatActivity.CHAT_ID, chatId)
        intent.putExtra(PatientChatActivity.PATIENT_ID, chatId.toString())
        intent.putExtra(PatientChatActivity.FROM_SEARCH, true)
        Log.d("messageTAG", "callBack  PATIENT_ID " + chatId)
        Log.d("messageTAG", "callBack  PATIENT_NAME " + messagename)
        Log.d("messageTAG", "callBack  MESSAGE_ID " + messageId)
        Log.d("messageTAG", "callBack  CHAT_ID " + chatId)
        goNext(intent)
        // finish() removes the search screen from the back stack, so Back from the chat screen
        // skips it.
        finish()
    }

    override fun currentSearchContent(): String {
        return currentInput
    }

    override fun inputCurrentSearchContent(searchStr: String) {
        currentInput = searchStr
    }

    companion object {
        val ChatList: String = "ChatList"

        val RESULT_CODE: Int = 15423

        val MESSAGE_ID: String = "MESSAGE_ID"

        val MESSAGE_NAME: String = "MESSAGE_NAME"

        val TOTAL: String = "TOTAL"

        val FROM_TYPE: String = "FROM_TYPE"

        val FROM_CHAT: String = "FROM_CHAT"

        val FROM_LIST: String = "FROM_LIST"
    }
}
