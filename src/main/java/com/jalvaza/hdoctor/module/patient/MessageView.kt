package com.jalvaza.hdoctor.module.patient

import android.content.Intent
import lib.quasar.base.frame.BaseView

interface MessageView : BaseView {

    fun autoBadgeNumber()
    fun setBadgeNumber(badgeNumber: Int)
    fun minusBadgeNumber(badgeNumber: Int)

    fun goChat(intent: Intent, messageid: Long)

    /**
     * position is the list row. It goes back to deleteMessage together with patientid.
     */
    fun showDelete(patientid: Long, position: Int)
}
