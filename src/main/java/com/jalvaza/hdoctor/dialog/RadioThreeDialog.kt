/*
 * Shows three side-by-side wheel pickers under a toolbar and reports choices through one listener.
 * Scrolling a wheel sends only that column's string with iswheel true, so the caller can react
 * live. The toolbar's right button sends all three current texts with iswheel false and closes the
 * dialog, while the left button just closes it. setList fills any of the wheels, and setTitle
 * changes the toolbar title.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import android.text.TextUtils

import com.jalvaza.hdoctor.R

import lib.quasar.base.dialog.BaseDialog
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.wheel.WheelView

class RadioThreeDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Stays null until setOnDialogChangeListener is called; while null, wheel scrolls and
     * confirmations notify no one, but the dialog still closes.
     */
    private var mOnDialogChangeListener: OnDialogChangeListener? = null

    override fun initView(): Int {
        return R.layout.layout_dialog_radio_three
    }

    override fun initData() {
        val wheel1 = findViewById<WheelView>(R.id.dialog_radio_three_wheel1)
        val wheel2 = findViewById<WheelView>(R.id.dialog_radio_three_wheel2)
        val wheel3 = findViewById<WheelView>(R.id.dialog_radio_three_wheel3)
        // Only the first argument is filled here; the other two are null. A caller must not read
        // them as "cleared" columns.
        wheel1.setOnWheelChangeListener(object : WheelView.OnWheelChangeListener{
            override fun onWheelChange(index: Int, str: String?) {
                if (mOnDialogChangeListener != null) {
                    mOnDialogChangeListener?.onChange(str, null, null, true)
                }
            }
        })
        wheel1.setLoop(false)
        wheel2.setOnWheelChangeListener(object : WheelView.OnWheelChangeListener{
            override fun onWheelChange(index: Int, str: String?) {
                if (mOnDialogChangeListener != null) {
                    mOnDialogChangeListener?.onChange(null, str, null, true)
                }
            }
        })
        wheel2.setLoop(false)
        wheel3.setOnWheelChangeListener(object : WheelView.OnWheelChangeListener{
            override fun onWheelChange(index: Int, str: String?) {
                if (mOnDialogChangeListener != null) {
                    mOnDialogChangeListener?.onChange(null, null, str, true)
                }
            }
        })
        wheel3.setLoop(false)
        val menu = findViewById<TextToolbar>(R.id.dialog_radio_three_menu)
        if (menu != null) {
            menu.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener{
                override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, isClickMenuRight2: Boolean) {
                    // The left button closes without any callback, so the caller learns nothing
                    // about a cancelled choice.
                    if (isClickMenuLeft) {
                        cancel()
                    } else if (isClickMenuRight1) {
                        // Reads each wheel's getCurText at the moment of the click and reports all
                        // three with iswheel false; cancel() runs whether or not a listener is
                        // set.
                        if (mOnDialogChangeListener != null) {
                            val text1 = wheel1.getCurText()
                            val text2 = wheel2.getCurText()
                            val text3 = wheel3.getCurText()
                            mOnDialogChangeListener?.onChange(text1, text2, text3, false)
                        }
                        cancel()
                    }
                }
            })
        }
    }

    /**
     * A null or empty list leaves that wheel's existing content unchanged. For example, setList(a,
     * null, c) refills wheels 1 and 3 and keeps wheel 2 as it was.
     */
    fun setList(list1: MutableList<String>?, list2: MutableList<String>?, list3: MutableList<String>?) {
        if (list1 != null && !list1.isEmpty()) {
            val wheel1 = findViewById<WheelView>(R.id.dialog_radio_three_wheel1)
            wheel1.setList(list1)
        }
        if (list2 != null && !list2.isEmpty()) {
            val wheel2 = findViewById<WheelView>(R.id.dialog_radio_three_wheel2)
            wheel2.setList(list2)
        }
        if (list3 != null && !list3.isEmpty()) {
            val wheel3 = findViewById<WheelView>(R.id.dialog_radio_three_wheel3)
            wheel3.setList(list3)
        }
    }

    fun setTitle(str : String) {
        // An empty title is ignored, so the toolbar keeps whatever title it already shows.
        if (TextUtils.isEmpty(str)) {
            return
        }
        val text = findViewById<TextToolbar>(R.id.dialog_radio_three_menu)
        if (text != null) {
            text.setTitle(str)
        }
    }

    /**
     * When iswheel is true, exactly one of the three strings comes from a scrolled wheel and the
     * others are null. When it is false, all three carry the confirmed selection.
     */
    interface OnDialogChangeListener {
        fun onChange(str1: String?, str2: String?, str3: String?, iswheel : Boolean)
    }

    fun setOnDialogChangeListener(mOnDialogChangeListener: OnDialogChangeListener) {
        this.mOnDialogChangeListener = mOnDialogChangeListener
    }

}
