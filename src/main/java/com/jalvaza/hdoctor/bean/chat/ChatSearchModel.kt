/*
 * Adds search-display fields to a Chat row, always reports list view type 1, and exposes clone
 * publicly.
 */
package com.jalvaza.hdoctor.bean.chat

import lib.quasar.db.table.Chat

class ChatSearchModel(var msg_visable: Boolean = false) : Chat(), Cloneable {


    var dataType: Int = 0
    var titleContent: String = ""
    var sex: String = "1"


    override fun getMultType(): Int {
        return 1
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
