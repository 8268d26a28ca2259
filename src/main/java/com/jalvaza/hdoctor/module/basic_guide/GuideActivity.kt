/*
 * Guide screen whose start button clears the guide flag, then opens login or main depending on the
 * stored user, and closes itself.
 */
package com.jalvaza.hdoctor.module.basic_guide

import android.content.Intent
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.module.basic_login.LoginActivity
import com.jalvaza.hdoctor.module.basic_main.MainActivity
import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager

/**
 * 引导页：看过后不再显示，未登录去登录，已登录进主界面
 */
class GuideActivity : BaseActivity<GuidePresenter>(), GuideView {

    override fun initView(): Int = R.layout.activity_guide

    override fun initDataLocal() {
        findViewById<android.view.View>(R.id.guide_start).setOnClickListener {
            DBManager.getInstance().updataUserGuide(false)
            val user = DBManager.getInstance().syncGetUserModel()
            // needLogin on the stored user model picks the target screen.
            val intent = Intent(BaseApp.getContext(), if (user.needLogin()) LoginActivity::class.java else MainActivity::class.java)
            startActivity(intent)
            // finish removes the guide from the back stack.
            finish()
        }
    }
}
