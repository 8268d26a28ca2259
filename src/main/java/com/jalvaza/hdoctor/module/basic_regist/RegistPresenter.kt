/*
 * Drives phone registration and password change: SMS codes are requested and checked through
 * SMSSDK, and the account request goes out through HttpClient. sendCode and pushCode validate the
 * input, set the shared isSend flag, then call SMSSDK. The one event handler that initMob
 * registers reads that flag to tell a send result from a check result, and posts the outcome to
 * the view. initMob must run before either call, and unRegisterMobEvent releases the handler.
 * regist then validates the number and both passwords, posts them, and stores the new doctor id
 * locally after a registration.
 */
package com.jalvaza.hdoctor.module.basic_regist

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.regist.RegistBean
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.User
import lib.quasar.util.PatternUtil
import lib.quasar.widget.timer.TimerView
import okhttp3.RequestBody

/**
 * 注册Presenter
 */
class RegistPresenter : BasePresenter {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter; the SMS callbacks need that to be the main thread.
     */
    val handler = Handler()

    /**
     * 判断手机号是以发送还是已收 true发送 false：已收
     */
    var isSend = true

    /**
     * 初始化短信验证
     */
    fun initMob(view: RegistView?) {
        refisterPushMobEvent(view)
    }

    /**
     * 注册短信EVENT
     */
    fun refisterPushMobEvent(view: RegistView?) {
        SMSSDK.registerEventHandler(object : EventHandler() {
            // The event argument is not read; the branch depends on isSend as it stands when the
            // callback fires, as set by the latest sendCode or pushCode call.
            override fun  afterEvent( event: Int, result: Int,data: Any?) {

                // afterEvent会在子线程被调用，因此要用handler到主线程去更新UI
                if (isSend) {
                    //发送中
                    Log.d("resultTAG","SMSSDK.RESULT_COMPLETE-1")
                    Log.d("resultTAG","result" + result)
                    // Any result other than RESULT_COMPLETE counts as a failed send.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        handler.post {
                            view?.toast("发送验证码成功")
                            // The argument is always true here, since this branch only runs on
                            // RESULT_COMPLETE.
                            view?.sendSucc(result == SMSSDK.RESULT_COMPLETE)
                        }
                    }else{
                        handler.post {
                            view?.toast("发送验证码失败")
                        }
                    }
                }else{
                    if (result == SMSSDK.RESULT_COMPLETE) { // 提交验证码成功
                        handler.post {
                            // pushSucc likewise always gets true, and codeSucc follows so the view
                            // can move on once the code passes.
                            view?.pushSucc(result == SMSSDK.RESULT_COMPLETE)
                            view?.codeSucc()
                        }
                    }else{
                        handler.post {
                            view?.toast("验证码错误，请重新输入")
                        }
                    }
                }
            }
        })
    }

    /**
     * 销毁短信事件
     */
    fun unRegisterMobEvent() {
        // Removes every SMSSDK event handler, not only the one added by initMob.
        SMSSDK.unregisterAllEventHandler()
    }

    /**
     * 发送短信
     */
    internal fun sendCode(view: RegistView?, phone: TextView?, code: TextView?, timer: TimerView?, button: View?) {
        // A missing widget ends the call silently, with no warning shown.
        if (view == null || phone == null || code == null || timer == null || button == null) {
            return
        }
        // The trim drops every character up to and including space, so tabs and newlines around
        // the number go too.
        val phoneNum = phone.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phoneNum)) {
            view.warning("手机号码为空")
            return
        }
        if (!PatternUtil.isPhoneNum(phoneNum)) {
            view.warning("请输入正确手机号")
            return
        }

        //发送验证码
        isSend = true
        // The country code is fixed at 86; the outcome arrives later in the send branch of the
        // event handler.
        SMSSDK.getVerificationCode("86", phoneNum)
    }

    /**
     * 验证验证码
     */
    internal fun pushCode(view: RegistView?, phone: TextView?, code: TextView?) {
        if (view == null || phone == null || code == null) {
            return
        }
        val phoneNum = phone.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phoneNum)) {
            view.warning("手机号码为空")
            return
        }
        // A disabled phone field skips submission: codeSucc is called directly and no code is
        // checked.
        if (!phone.isEnabled) {
            //已发送
            view.codeSucc()
            return
        }
        val codeNum = code.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(codeNum)) {
            view.warning("验证码为空")
            return
        }

        //验证验证码
        isSend = false
        // The outcome comes back asynchronously through the check branch, which calls pushSucc and
        // codeSucc on success.
        SMSSDK.submitVerificationCode("86", phoneNum, codeNum)

    }

    /**
     * 注册/修改密码
     */
    internal fun regist(view: RegistView?, userId: TextView?, password1: TextView?, password2: TextView?, regist: Boolean) {
        if (view == null || userId == null || password1 == null || password2 == null) {
            return
        }
        // Checks run in order and stop at the first failure, so only one warning shows at a time.
        val phoneNum = userId.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(phoneNum)) {
            view.warning("手机号不能为空")
            return
        }
        if (!PatternUtil.isPhoneNum(phoneNum)) {
            view.warning("请输入正确手机号")
            return
        }
        val psd1 = password1.text.toString().trim { it <= ' ' }
        val psd2 = password2.text.toString().trim { it <= ' ' }
        //判断
        if (TextUtils.isEmpty(psd1)) {
            view.warning("新密码不能为空")
            return
        }
        // Only psd1 is matched against PatternUtil.isPsdNum; psd2 passes once it equals psd1.
        if (!PatternUtil.isPsdNum(psd1)) {
            view.warning("新密码由6-25位字母, 数字组成")
            return
        }
        if (TextUtils.isEmpty(psd2)) {
            view.warning("二次验证密码不能为空")
            return
        }
        if (TextUtils.isEmpty(psd1)) {
            view.warning("请输入密码")
            return
        }
        if (TextUtils.isEmpty(psd2)) {
            view.warning("请输入确认密码")
            return
        }
        // Both values were trimmed, so passwords that differ only in surrounding blanks count as
        // equal.
        if (psd1 != psd2) {
            view.warning("2次输入密码不一致，请重新输入")
            return
        }
        //执行注册
        val map = HashMap<String, Any>()
        // psd2 is sent, which equals psd1 after the check above.
        map.put("passwd", psd2)
        map.put("phone", phoneNum)
        map.put("user_type","1")

        // 注册与修改密码使用不同的数据类型
        val registParam: RequestBody = createParams(map, if (regist) "00010001" else "00010012")
        val httpResultObservable = HttpClient.getSingleHolder().httpService.regist(registParam)
        // The listener frames the call: modelStart shows loading, and modelComplete hides it.
        request(httpResultObservable, object : OnModelAcceptChangeListener<RegistBean>() {
            override fun modelStart() {
                view.beginLoading()
            }

            override fun modelComplete() {
                view.closeLoading()
            }

            override fun modelSucc(model: RegistBean?, resultCode: String) {
                // A null body still counts as success: resultCode 00010014 adds a toast, then
                // callback receives a null id.
                if (model == null) {
                    if ("00010014".equals(resultCode)) {
                        view.toast("修改密码成功")
                    }
                    view.callback(regist, null)
                    return
                }
                if (regist) {
                    //注册
                    view.toast("注册成功")
                    //保存存储用户信息
                    val user = User()
                    user.setDoctorid(model.userid.toLong())
                    user.setPhone(phoneNum)
                    Log.e("DB_USER_TEST", "PATH_2------------------")
                    // Only a registration writes the user row, holding the returned id and the
                    // phone number; a password change leaves local storage untouched.
                    DBManager.getInstance().updataUserModel(user)
                    view.callback(regist, model.userid.toLong())
                } else {
                    view.toast("修改密码成功")
                    view.callback(regist, model.userid.toLong())
                }
            }


        })
    }

    /**
     * Nothing is released here; the SMS handlers are removed only through unRegisterMobEvent.
     */
    override fun recycler() {

    }
}
