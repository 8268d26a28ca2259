/*
 * Decides which screen follows the splash from the stored protocol flag and the local user model,
 * then hands the intent back through SplashView.callback. Without protocol agreement it shows a
 * dialog instead. Agreeing saves the flag and always goes to login, and disagreeing closes the
 * activity.
 */
package com.jalvaza.hdoctor.module.basic_splash

import android.app.Activity
import android.content.Intent
import android.view.View
import com.jalvaza.hdoctor.dialog.ProtocolDialog
import com.jalvaza.hdoctor.module.basic_guide.GuideActivity
import com.jalvaza.hdoctor.module.basic_login.LoginActivity
import com.jalvaza.hdoctor.module.basic_main.MainActivity
import lib.quasar.base.frame.BasePresenter
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.manager.SharedPerferenceManager

class SplashPresenter : BasePresenter {
    fun switchNext(view: SplashView, activity: Activity) {
        // All five flags are read up front but only the else branch uses them.
        val userInfo = DBManager.getInstance().syncGetUserModel()

        val needGuide = userInfo.needGuide()        //是否需要显示引导页
        val needLogin = userInfo.needLogin()        //是否需要登录
        val needPerfe = userInfo.needPerfection()    //是否需要完善资料
        val needAudit = userInfo.needAudit()        //是否需要等待审核
        val needResubmit = userInfo.needReplaySubmit() //是否需要重新提交

        val intent = Intent()

        // The protocol gate comes first, so a user who has not agreed never reaches the flag
        // checks.
        if (!SharedPerferenceManager.getInstance().protocolAgree) {
            var dialog = ProtocolDialog(activity)
            dialog.setClickAgreeListener(View.OnClickListener {
                dialog.dismiss()
                SharedPerferenceManager.getInstance().saveProtocol(true)
                intent.setClass(BaseApp.getContext(), LoginActivity::class.java)
                // The activity is finished here and again inside callback; the intent is still
                // started through view.callback.
                activity.finish()
                view.callback(intent)
            })

            dialog.setClickDisagreeListener(View.OnClickListener {
                dialog.dismiss()
                activity.finish()
            })
            dialog.show()
        } else {
            // First match wins: guide beats everything, any of login, profile completion, audit or
            // resubmit sends to login, and only a user with all five false reaches main. Example:
            // needGuide false, needLogin false, needAudit true ends on LoginActivity.
            if (needGuide) {
                intent.setClass(BaseApp.getContext(), GuideActivity::class.java)
            } else if (needLogin) {
                intent.setClass(BaseApp.getContext(), LoginActivity::class.java)
            } else if (needPerfe) {
                intent.setClass(BaseApp.getContext(), LoginActivity::class.java)
            } else if (needAudit) {
                intent.setClass(BaseApp.getContext(), LoginActivity::class.java)
            } else if (needResubmit) {
                intent.setClass(BaseApp.getContext(), LoginActivity::class.java)
            } else {
                intent.setClass(BaseApp.getContext(), MainActivity::class.java)
            }

            view.callback(intent)
        }
    }

    override fun recycler() {
    }
}
