/*
 * Shows a menu dialog in which options 1 to 5 each pass their own number to an optional listener
 * and then cancel the dialog, while option 7 cancels it without any callback.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import com.jalvaza.hdoctor.R
import kotlinx.android.synthetic.main.layout_dialog_suggest_step2.*
import lib.quasar.base.dialog.BaseDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class SuggestStep2Dialog(activity: Activity) : BaseDialog(activity, R.style.widgetDialogStyle) {

    /**
     * Stays null until setOnDialogChangeListener is called; until then the menu options still
     * close the dialog but report nothing.
     */
    private var listener: OnDialogChangeListener? = null

    override fun initView(): Int =  R.layout.layout_dialog_suggest_step2

    override fun initData() {

        // Closes the dialog without calling the listener, so the caller sees no choice.
        dialog_suggest_menu7?.onClick {
            cancel()
        }

        dialog_suggest_menu1?.onClick {
            // Calls the listener before cancel, so the choice is delivered while the dialog is
            // still open.
            listener?.onChange(1)
            cancel()
        }

        dialog_suggest_menu2?.onClick {
            listener?.onChange(2)
            cancel()
        }

        dialog_suggest_menu3?.onClick {
            listener?.onChange(3)
            cancel()
        }

        dialog_suggest_menu4?.onClick {
            listener?.onChange(4)
            cancel()
        }

        dialog_suggest_menu5?.onClick {
            listener?.onChange(5)
            cancel()
        }

    }

    interface OnDialogChangeListener {
        fun onChange(position: Int)
    }

    fun setOnDialogChangeListener(mListener: OnDialogChangeListener) {
        this.listener = mListener
    }

}
