package com.jalvaza.hdoctor.module.basic_regist

import lib.quasar.base.frame.BaseView

/**
 * 注册View
 */
interface RegistView : BaseView {

    /**
     * 发送验证码成功结果
     */
    fun sendSucc(isShow:Boolean)

    /**
     * 验证验证码成功
     */
    fun pushSucc(isShow:Boolean)

    /**
     * 成功
     */
     fun callback(regist: Boolean, dociorid: Long?)

    /**
     * 验证码校验通过
     */
    fun codeSucc()

    /**
     * 警告
     */
    fun warning(text: String)
}
