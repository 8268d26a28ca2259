/*
 * A two-column picker dialog built on two WheelViews. Scrolling either wheel reports that wheel's
 * text at once, with the other value null and iswheel true. The toolbar's right item reports both
 * current texts with iswheel false and then closes. The left item closes the dialog with no
 * callback, and all callbacks go to the single listener set through setOnDialogChangeListener.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import android.text.TextUtils
import com.jalvaza.hdoctor.R
import lib.quasar.base.dialog.BaseDialog
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.wheel.WheelView

class RadioDoubleDialog(activity: Activity) : BaseDialog(activity) {
    private var mOnDialogChangeListener: OnDialogChangeListener?=null
    override fun initView(): Int {
        return R.layout.layout_dialog_radio_double
    }

    override fun initData() {
        val wheel_left=findViewById<WheelView>(R.id.dialog_radio_double_left)
        val wheel_right=findViewById<WheelView>(R.id.dialog_radio_double_right)
        wheel_left.setOnWheelChangeListener(object :WheelView.OnWheelChangeListener{
            // Only the left value is filled in; the second argument is always null here.
            override fun onWheelChange(index: Int, str: String) {
                if (mOnDialogChangeListener!=null){
                    mOnDialogChangeListener!!.onChange(str,null,true)
                }
            }

        })
        wheel_right.setOnWheelChangeListener(object :WheelView.OnWheelChangeListener{
            // This mirrors the left wheel: the first argument is null and the right wheel's text
            // is the second.
            override fun onWheelChange(index: Int, str: String) {
                if (mOnDialogChangeListener!=null){
                    mOnDialogChangeListener!!.onChange(null,str,true)
                }
            }

        })
        findViewById<TextToolbar>(R.id.dialog_radio_double_menu)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener{
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, noName2: Boolean) {
                if (isClickMenuLeft){
                    cancel()
                }else if (isClickMenuRight1){
                    if (mOnDialogChangeListener!=null){
                        // Unlike RadioDialog, these texts are passed without an emptiness check.
                        val result1=  wheel_left.curText
                        val result2=  wheel_right.curText
                        mOnDialogChangeListener!!.onChange(result1,result2,false)
                    }
                    cancel()
                }
            }

        })
    }

    fun setList(list1:List<String>?,list2:List<String>?){
        // A null or empty list leaves that wheel's current items in place, so one side can be
        // updated on its own.
        if (!list1.isNullOrEmpty()) {
            findViewById<WheelView>(R.id.dialog_radio_double_left).setList(list1)
        }
        if (!list2.isNullOrEmpty()) {
            findViewById<WheelView>(R.id.dialog_radio_double_right).setList(list2)
        }
    }

    fun setTitles(str:String){
        if (TextUtils.isEmpty(str)) return
        findViewById<TextToolbar>(R.id.dialog_radio_double_menu)?.setTitle(str)
    }

    /**
     * Each wheel's looping is set separately.
     */
    fun setLoop(loop1:Boolean,loop2:Boolean){
        findViewById<WheelView>(R.id.dialog_radio_double_left).setLoop(loop1)
        findViewById<WheelView>(R.id.dialog_radio_double_right).setLoop(loop2)
    }

    fun setOnDialogChangeListener(mOnDialogChangeListener: OnDialogChangeListener){
        this.mOnDialogChangeListener=mOnDialogChangeListener
    }

    interface OnDialogChangeListener{
        //iswheel:标记是否为滑轮触发，true滑轮触发，false确认触发
        fun onChange(str1:String?,str2:String?,iswheel:Boolean)
    }
}
