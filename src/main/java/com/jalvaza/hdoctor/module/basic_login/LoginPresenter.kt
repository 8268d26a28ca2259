/*
 * Handles the login screen's logic: it checks the typed account and password, sends the login
 * request through the shared HTTP service, stores the returned user and passes that user's three
 * status flags to the view. It also asks the server for the newest version number and compares it
 * with the installed version code. After registerProgressReceiver has stored a view and registered
 * a receiver, it passes each "download_apk_progress" broadcast's value to that view. So
 * registerProgressReceiver must run before such broadcasts arrive, because the receiver reads the
 * stored view.
 */
package com.jalvaza.hdoctor.module.basic_login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import android.widget.EditText

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.setting.VersionBean
import com.jalvaza.hdoctor.module.mine_version.UpdateUtil

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.manager.SharedPerferenceManager
import lib.quasar.db.table.User

class LoginPresenter : BasePresenter {
    /**
     * Set only by registerProgressReceiver, and read by the progress receiver.
     */
    private var versionView: LoginView? = null

    private var receiver: DownApkProgressReceiver? = null

    /**  登录  */
    internal fun loginAccount(view: LoginView?, user: EditText?, pass: EditText?) {
        if (view == null || user == null || pass == null)
            return

        user.clearFocus()
        pass.clearFocus()

        // The trim removes spaces and control characters at both ends, so "  ab  " becomes "ab",
        // which then fails the length check below.
        val account = user.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(account)) {
            view.warning(BaseApp.getResource().getString(R.string.login_warning_account_inexistence))
            return
        }
        // "ab" (length 2) is rejected and "abc" passes; the password has no length rule, only a
        // non-empty check.
        if (account.length < 3) {
            view.warning(BaseApp.getResource().getString(R.string.login_warning_msg_account_lengh))
            return
        }
        val password = pass.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(password)) {
            view.warning(BaseApp.getResource().getString(R.string.login_warning_msg_password))
            return
        }

        val params = HashMap<String, Any>()
        params["passwd"] = password
        params["userid"] = account
        params["user_type"] = "1"
        // The login call is sent the value createParams builds from this map and a fixed request
        // code, not the raw map.
        val params1 = createParams(params, "00010003")


        val service = HttpClient.getSingleHolder().httpService

        val observable = service.login(params1)

        request(observable, object : OnModelAcceptChangeListener<User>() {
            override fun modelStart() {
                view.beginLoading()
            }

            override fun modelSucc(model: User?, resultCode: String) {
                // A null user means the login gave no account. The result code picks the
                // account-not-found or wrong-password toast, and any other code returns with no
                // message.
                if (model == null) {
                    if ("00010003".equals(resultCode))
                        view.toast("账号不存在")
                    else if ("00010004".equals(resultCode))
                        view.toast("密码错误")
                    return
                }
                val doctorid = model.doctorid
                val dbm = DBManager.getInstance()
                val codeUser = dbm.syncGetUserModel()
                // This check must run before updataUserModel replaces the stored user. Otherwise
                // it would compare the new doctor with itself and the saved new-message time would
                // not be reset when a different doctor logs in.
                if (doctorid != codeUser.doctorid) {   //不同医生登录
                    val sharedPerferenceManager = SharedPerferenceManager.getInstance()
                    sharedPerferenceManager.saveNewMsgTime("")
                }
                Log.e("DB_USER_TEST", "PATH_1------------------")
                dbm.updataUserModel(model)
                // The view gets the user's needPerfection, needAudit and needReplaySubmit flags in
                // that order.
                view.callback(model.needPerfection(), model.needAudit(), model.needReplaySubmit())
            }

            override fun modelComplete() {
                view.closeLoading()
            }
        })
    }

    override fun recycler() {
    }

    /**  注册下载进度接收器  */
    fun registerProgressReceiver(view: LoginView) {
        this.versionView = view

        receiver = DownApkProgressReceiver()
        val filter = IntentFilter()
        filter.addAction("download_apk_progress")
        // The receiver is registered on the application context, not on the view.
        BaseApp.getContext().registerReceiver(receiver, filter)
    }

    /**  解注册下载进度接收器  */
    fun unregisterProgressReceiver(view: LoginView) {
        if (receiver != null)
            // Unregisters only if a receiver was created by registerProgressReceiver.
            BaseApp.getContext().unregisterReceiver(receiver)
    }

    /**  接收服务下载apk进度  */
    private inner class DownApkProgressReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a "progress" extra reports 0.
            val progress = intent.getIntExtra("progress", 0)

            versionView!!.updateLoadProgress(progress)
        }
    }

    /**  更新版本  */
    fun updateVersion(view: LoginView, versionBean: VersionBean) {
        // Hands the apk_url to UpdateUtil with the application context.
        UpdateUtil.downloadFile(
            BaseApp.getContext(),
            versionBean.apk_url
        )
    }

    /**  检查版本更新  */
    fun serviceSysVersion(versionView: LoginView) {
        val params = HashMap<String, Any>()
        // app_type is sent as the number 1, while login sends user_type as the string "1".
        params["app_type"] = 1
        val params1 = createParams(params, "00090010")


        val service = HttpClient.getSingleHolder().httpService
        val observable = service.serviceSysVersion(params1)

        request(observable, object : OnModelAcceptChangeListener<VersionBean>() {

            override fun modelSucc(result: VersionBean, resultCode: String) {
                compareVersion(versionView, result)
            }
        })
    }

    /**  比较版本  */
    private fun compareVersion(versionView: LoginView, versionBean: VersionBean) {
        try {
            val pm = BaseApp.getContext().packageManager
            val packageInfo = pm.getPackageInfo(BaseApp.getContext().packageName, 0)
            val versionCode = packageInfo.versionCode// int 当前版本号
            // For example, an installed code of 12 with "13" from the server prompts an update,
            // while "12" returns with no prompt. A non-numeric version_number throws, the catch
            // below ignores it, and no prompt is shown.
            val serverNewestVersion = Integer.parseInt(versionBean.version_number)// int 服务器端最新版本号

            if (versionCode >= serverNewestVersion)
                return
            versionView.needUpdateVersion(versionBean)
        } catch (e: Exception) {
        }

    }
}
