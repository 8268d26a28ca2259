/*
 * Holds one patient chat menu item, whose message_type decides its list view type.
 */
package com.jalvaza.hdoctor.bean.patient

import com.jalvaza.hdoctor.R
import lib.quasar.recycler.model.MultModel

data class PatientChatMenuBean(
    var message_type: Int = -1,
    var menu_icon: Int = R.mipmap.ic_launcher,
    var menu_text: String = ""
) : MultModel {
    companion object {
        const val MENU_TAB = -1
        const val MENU_EMOJI = -2
    }

    override fun getMultType(): Int {
        // Only MENU_TAB (-1) gives view type 0; any other value, even MENU_EMOJI, gives 1.
        return if (message_type == -1) 0 else 1

    }

    fun isMenu(): Boolean {
        return message_type == -1
    }

}
