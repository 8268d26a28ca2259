/*
 * Declares the calls the login presenter makes on its view: input warnings, the three status flags
 * after login, the update prompt with server version data, and download progress.
 */
package com.jalvaza.hdoctor.module.basic_login

import com.jalvaza.hdoctor.bean.setting.VersionBean

import lib.quasar.base.frame.BaseView

interface LoginView : BaseView {
    /**  更新下载进度  */
    fun updateLoadProgress(progress: Int)
    /**  显示更新弹窗  */
    fun showUpdateDialog()

    /**  当有最新版本时  */
    fun needUpdateVersion(versionBean: VersionBean)

    fun callback(needPerfection: Boolean, needAudit: Boolean, needReplaySubmit: Boolean)

    /**  提示  */
    fun warning(text: String)
}
