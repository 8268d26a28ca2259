/*
 * A single-column picker dialog: a WheelView shows the list given through setList, and the
 * toolbar's right item sends the wheel's current text to the OnDialogChangeListener before
 * closing. The left item closes the dialog with no callback.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import com.jalvaza.hdoctor.R
import lib.quasar.base.dialog.BaseDialog
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.wheel.WheelView

class RadioDialog(activity: Activity) : BaseDialog(activity) {
    private var mOnDialogChangeListener: OnDialogChangeListener?=null
    override fun initView(): Int {
        return R.layout.layout_dialog_radio
    }

    override fun initData() {
        val wheel=findViewById<WheelView>(R.id.dialog_radio_wheel)
        // Looping is off by default, and setLoop can turn it on later.
        wheel.setLoop(false)
        findViewById<TextToolbar>(R.id.dialog_radio_menu)?.setOnTextToolbarChangeListener(object: TextToolbar.OnTextToolbarChangeListener{
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, noName2: Boolean) {
                if (isClickMenuLeft){
                    cancel()
                }else if (isClickMenuRight1){
                    // Confirming always closes the dialog, but the listener is called only for a
                    // non-empty selection, and only if one is registered.
                    if (mOnDialogChangeListener!=null){
                        val result=  wheel.curText
                        if (!result.isNullOrEmpty()){
                            mOnDialogChangeListener!!.onChange(result)
                        }

                    }
                    cancel()
                }
            }

        })
    }

    fun setTitles(str:String?){
        if (str.isNullOrEmpty()) return
        findViewById<TextToolbar>(R.id.dialog_radio_menu)?.setTitle(str)
    }

    /**
     * position selects the initial row, which defaults to the first.
     */
    fun setList(list:List<String>?,position:Int=0){
        findViewById<WheelView>(R.id.dialog_radio_wheel)?.setList(list,position)
    }

    fun setLoop(loop:Boolean){
        findViewById<WheelView>(R.id.dialog_radio_wheel).setLoop(loop)
    }

    fun setDefault(str:String){
        findViewById<WheelView>(R.id.dialog_radio_wheel).setDefault(str)
    }

    fun setOnDialogChangeListener(mOnDialogChangeListener: OnDialogChangeListener){
        this.mOnDialogChangeListener=mOnDialogChangeListener
    }

    interface OnDialogChangeListener{
        fun onChange(result:String)
    }
}
