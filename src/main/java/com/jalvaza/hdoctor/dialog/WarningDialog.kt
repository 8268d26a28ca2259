/*
 * Shows a two-button warning dialog in which a tap on either button reports which side was chosen
 * to an optional listener and then cancels the dialog. The setters change the title text,
 * alignment and colours and the button labels on the inflated views. Callers can apply them after
 * creating the dialog, and they take effect whenever it is shown.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import com.jalvaza.hdoctor.R
import kotlinx.android.synthetic.main.layout_dialog_warning.*
import lib.quasar.base.dialog.BaseDialog
import lib.quasar.context.BaseApp
import org.jetbrains.anko.sdk27.coroutines.onClick

class WarningDialog(activity: Activity) : BaseDialog(activity, R.style.widgetDialogStyle) {

    private var listener: OnDialogChangeListener? = null

    override fun initView(): Int =  R.layout.layout_dialog_warning

    override fun initData() {

        dialog_delete_single_left?.onClick {
            // Exactly one flag is true: left is true here, and right is true for the other button.
            this@WarningDialog.listener?.onChange(left = true, right = false)
            this@WarningDialog.cancel()
        }

        dialog_delete_single_right?.onClick {
            this@WarningDialog.listener?.onChange(left = false, right = true)
            this@WarningDialog.cancel()
        }

    }

    interface OnDialogChangeListener {
        fun onChange(left: Boolean, right: Boolean)
    }

    fun setTitles(str: CharSequence) {
        dialog_delete_single_title?.text = str
    }

    fun setTitleGravity(gravity: Int) {
        dialog_delete_single_title?.gravity = gravity
    }

    fun setButton(left: String, right: String) {
        dialog_delete_single_left?.text = left
        dialog_delete_single_right?.text = right
    }

    fun setTitleColor(color: Int) {
        dialog_delete_single_title_info.setTextColor(color)
    }

    /**
     * Each argument is a colour resource id, which BaseApp.getColors resolves. setTitleColor
     * instead passes its argument straight to setTextColor.
     */
    fun setTextColor(titleColor: Int,leftButtonColor: Int,rightButtonColor: Int) {
        dialog_delete_single_title?.setTextColor(BaseApp.getColors(titleColor))
        dialog_delete_single_left?.setTextColor(BaseApp.getColors(leftButtonColor))
        dialog_delete_single_right?.setTextColor(BaseApp.getColors(rightButtonColor))
    }

    fun setOnDialogChangeListener(mListener: OnDialogChangeListener) {
        this.listener = mListener
    }

}
