/*
 * Runs one screen that serves both registration and password reset, chosen by the NAME extra. The
 * user asks for a code and the presenter reports back through sendSucc and pushSucc. The next
 * button has the presenter check the code, and on codeSucc the passwords go to presenter.regist,
 * behind a protocol dialog when registering. callback hands a result code to the caller and closes
 * the screen. A shared timestamp throttles most click handlers, and the Mob setup done in
 * initDataLocal is released in onDestroy.
 */
package com.jalvaza.hdoctor.module.basic_regist

import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.ProtocolDialog

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.widget.edit.ClearEditText
import lib.quasar.widget.radius.RadiusTextView
import lib.quasar.widget.timer.TimerView
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.warning.WarningView

import org.jetbrains.anko.sdk27.coroutines.onClick

class RegistActivity : BaseActivity<RegistPresenter>(), RegistView {

    /**
     * Clicks before this time are ignored. The next button moves it 1000 ms ahead: a tap at t=5000
     * blocks guarded taps until t=6000. Other handlers set it to the current time, which blocks
     * nothing after that.
     */
    var timestamp = 0L
    //注册+忘记密码
    var stringExtra = ""

    /**
     * Locks the account field so the checked number cannot change, and turns the countdown back
     * on. isShow is not read here.
     */
    override fun pushSucc(isShow: Boolean) {
        findViewById<ClearEditText>(R.id.activity_regist_userId).apply {
            //设置禁用
            isEnabled = false
        }
        //失去焦点
        findViewById<ClearEditText>(R.id.activity_regist_code).apply {
            clearFocus()
        }
        //还原状态
        findViewById<TimerView>(R.id.activity_comm_regist_timer).apply {
            isEnabled = true
        }
    }

    /**
     * With isShow true, the code button is hidden and the countdown is shown, and the two swap
     * back when the countdown ends. The listener keeps the isShow passed to this call.
     */
    override fun sendSucc(isShow: Boolean) {
        setVisibility(findViewById<RadiusTextView>(R.id.activity_comm_regist_code), if (isShow) View.GONE else View.VISIBLE)
        setVisibility(findViewById<TimerView>(R.id.activity_comm_regist_timer), if (isShow) View.VISIBLE else View.GONE)
        //失去焦点
        findViewById<ClearEditText>(R.id.activity_regist_userId).apply {
            clearFocus()
        }
        //焦点
        findViewById<ClearEditText>(R.id.activity_regist_code).apply {
            requestFocus()
        }
        findViewById<TimerView>(R.id.activity_comm_regist_timer).apply {
            setOnCountdownChangeListener(object : TimerView.OnTimerChangeListener {
                override fun onTimerEnd() {
                    this@RegistActivity.setVisibility(this@RegistActivity.findViewById<RadiusTextView>(R.id.activity_comm_regist_code), if (isShow) View.VISIBLE else View.GONE)
                    this@RegistActivity.setVisibility(this@RegistActivity.findViewById<TimerView>(R.id.activity_comm_regist_timer), if (isShow) View.GONE else View.VISIBLE)
                }
            })
        }
        //还原状态
        findViewById<TimerView>(R.id.activity_comm_regist_timer).apply {
            // Undoes the isEnabled = false set when the code button was tapped.
            isEnabled = true
        }
    }

    override fun initView(): Int = R.layout.activity_comm_regist

    override fun initDataLocal() {
        presenter.initMob(this)
        // A missing extra becomes empty and gives the registration title. codeSucc still counts
        // only an exact NAME_REGIST match as registration, so an empty extra follows the reset
        // path there.
        stringExtra = intent.getStringExtra(NAME) ?: ""
        findViewById<TextToolbar>(R.id.regist_title).setTitle(if (TextUtils.isEmpty(stringExtra)) NAME_REGIST else stringExtra)
        //获取验证码
        findViewById<RadiusTextView>(R.id.activity_comm_regist_code)?.onClick {
            // Checks the throttle but does not move timestamp, so this button never blocks other
            // clicks.
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            // The countdown starts and is disabled before the request. sendSucc or pushSucc turns
            // it back on.
            findViewById<TimerView>(R.id.activity_comm_regist_timer).startTimer()
            findViewById<TimerView>(R.id.activity_comm_regist_timer).apply { isEnabled = false }
            // Clears any earlier code so that only the newly requested one is entered.
            findViewById<ClearEditText>(R.id.activity_regist_code)?.text?.clear()
            presenter.sendCode(this@RegistActivity,
                    findViewById(R.id.activity_regist_userId),
                    findViewById(R.id.activity_regist_code),
                    findViewById(R.id.activity_comm_regist_timer),
                    findViewById(R.id.activity_comm_regist_code))
        }
        //下一步
        findViewById<RadiusTextView>(R.id.regist_push)?.onClick {
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            timestamp = System.currentTimeMillis() + 1000L
            presenter.pushCode(this@RegistActivity,
                    findViewById(R.id.activity_regist_userId),
                    findViewById(R.id.activity_regist_code))
        }
        //已有账户
        findViewById<TextView>(R.id.activity_comm_regist_login)?.onClick {
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            timestamp = System.currentTimeMillis()
            onBackPressed()
        }
        //标题栏
        findViewById<TextToolbar>(R.id.regist_title)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, noName1: Boolean, noName2: Boolean) {
                // Only the left menu item closes the screen. Other toolbar events are ignored.
                if (!isClickMenuLeft) return
                onBackPressed()
            }
        })
        //显示密码
        findViewById<ImageView>(R.id.activity_comm_regist_eye)?.onClick {
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            timestamp = System.currentTimeMillis()
            // True while the text is masked. A tap then shows plain text and
            // ic_comm_regist_password_on; otherwise it masks the text and shows
            // ic_comm_regist_password_off.
            val found = findViewById<ClearEditText>(R.id.activity_regist_password1)?.transformationMethod === PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.activity_comm_regist_eye)?.setImageDrawable(
                    resources.getDrawable(if (found) R.drawable.ic_comm_regist_password_on else R.drawable.ic_comm_regist_password_off))
            findViewById<ClearEditText>(R.id.activity_regist_password1)?.transformationMethod = if (found)
                HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            // Moves the cursor after the last character once the transformation has changed.
            findViewById<ClearEditText>(R.id.activity_regist_password1)?.setSelection(findViewById<ClearEditText>(R.id.activity_regist_password1)?.text?.length!!)
        }
        //显示密码
        findViewById<ImageView>(R.id.activity_comm_regist_eye_twice)?.onClick {
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            timestamp = System.currentTimeMillis()
            // Same toggle as above, for the confirmation password field and its own icon.
            val found = findViewById<ClearEditText>(R.id.activity_regist_password2)?.transformationMethod === PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.activity_comm_regist_eye_twice)?.setImageDrawable(
                    resources.getDrawable(if (found) R.drawable.ic_comm_regist_password_on else R.drawable.ic_comm_regist_password_off))
            findViewById<ClearEditText>(R.id.activity_regist_password2)?.transformationMethod = if (found)
                HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            findViewById<ClearEditText>(R.id.activity_regist_password2)?.setSelection(findViewById<ClearEditText>(R.id.activity_regist_password2)?.text?.length!!)
        }
    }

    override fun codeSucc() {
        // Decides both whether the protocol dialog appears and the flag that presenter.regist and
        // later callback receive.
        val regist = NAME_REGIST == stringExtra
        if (regist) {
            ProtocolDialog(this).apply {
                show()
                // Registration goes ahead only when the user agrees. The dialog is dismissed after
                // the request is handed to the presenter.
                setClickAgreeListener(View.OnClickListener {
                    presenter.regist(this@RegistActivity,
                            this@RegistActivity.findViewById(R.id.activity_regist_userId),
                            this@RegistActivity.findViewById(R.id.activity_regist_password1),
                            this@RegistActivity.findViewById(R.id.activity_regist_password2),
                            regist)
                    dismiss()
                })
            }
        } else {
            // Password reset skips the dialog and submits at once.
            presenter.regist(this,
                    findViewById(R.id.activity_regist_userId),
                    findViewById(R.id.activity_regist_password1),
                    findViewById(R.id.activity_regist_password2),
                    regist)
        }
    }

    override fun warning(text: String) {
        // Does nothing if the layout has no warning view.
        findViewById<WarningView>(R.id.activity_regist_warning)?.apply {
            setWarning(text)
        }
    }

    /**
     * Registration returns RESULT_CODE and reset returns FORGET_CODE, each with an empty Intent,
     * before the screen closes.
     */
    override fun callback(regist: Boolean, dociorid: Long?) {
        if (regist) {
            val recoverIntent = Intent()
            setResult(RESULT_CODE, recoverIntent)
        } else {
            val recoverIntent = Intent()
            setResult(FORGET_CODE, recoverIntent)
        }
        onBackPressed()
    }

    override fun onDestroy() {
        // Releases what presenter.initMob set up, before the base class tears down.
        presenter.unRegisterMobEvent()
        super.onDestroy()
    }

    companion object {
        /**
         * Key of the intent extra that picks the screen's title and mode.
         */
        var NAME = "NAME"
            private set
        var RESULT_CODE = 11005
            private set
        var FORGET_CODE = 11006
            private set
        /**
         * Read from app resources on first use of the companion, so BaseApp must already supply
         * its resources by then.
         */
        val NAME_REGIST = BaseApp.getResource().getString(R.string.regist_title1)
        val NAME_FORGET = BaseApp.getResource().getString(R.string.regist_title2)
    }

}
