/*
 * Collects a review text plus a time shown in a separate view. show focuses the input and opens
 * the keyboard, and cancel closes the keyboard before dismissing. The toolbar's right button
 * reports the trimmed time and text only when both are non-empty, and it always closes the dialog.
 * Tapping the time view reports a time request and closes the dialog. The caller can restore state
 * with setTime and setContentText.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.jalvaza.hdoctor.R

import lib.quasar.base.dialog.BaseDialog
import lib.quasar.util.InputUtil
import lib.quasar.widget.edit.AlterEditText
import lib.quasar.widget.toolbar.TextToolbar

import org.jetbrains.anko.sdk27.coroutines.onClick

class ReviewDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * When set, this replaces the default cancel on the left toolbar button; the dialog then stays
     * open unless this listener closes it.
     */
    var clickListener: View.OnClickListener? = null

    private var mOnDialogChangeListener: OnDialogChangeListener? = null

    override fun show() {
        // Focus and keyboard are requested after super.show() so they act on a dialog that is
        // already showing.
        super.show()
        findViewById<AlterEditText>(R.id.dialog_review_input)?.requestFocus()
        InputUtil.openKeybord(findViewById<AlterEditText>(R.id.dialog_review_input))
    }

    override fun cancel() {
        // The keyboard is closed before super.cancel(), while the input view still belongs to a
        // showing window.
        InputUtil.closeKeybord(findViewById<AlterEditText>(R.id.dialog_review_input))
        super.cancel()
    }

    override fun initView(): Int {
        return R.layout.layout_dialog_review
    }

    override fun initData() {
        val toolbar = findViewById<TextToolbar>(R.id.dialog_review_menu)
        if (toolbar != null) {
            toolbar.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener{
                override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, isClickMenuRight2: Boolean) {
                    if (isClickMenuLeft) {
                        if (clickListener != null) {
                            clickListener?.onClick(findViewById<TextToolbar>(R.id.dialog_review_menu))
                        } else {
                            cancel()
                        }
                    }
                    if (isClickMenuRight1) {
                        // Both the time and the input must be non-empty, or the dialog closes with
                        // no callback and the typed text is not reported. The emptiness check runs
                        // before trimming, so whitespace-only input passes and is delivered as "".
                        if (mOnDialogChangeListener != null && !findViewById<TextView>(R.id.dialog_review_time)?.text.isNullOrEmpty() && !findViewById<AlterEditText>(R.id.dialog_review_input)?.text.isNullOrEmpty()) {
                            mOnDialogChangeListener?.onChange(false, true, findViewById<TextView>(R.id.dialog_review_time)?.text?.trim().toString(),  findViewById<AlterEditText>(R.id.dialog_review_input)?.text?.trim().toString())
                        }
                        cancel()
                    }
                }
            })
        }
        // A tap reports time=true, ok=false and null strings, then closes the dialog. The input
        // text can still be read with getContentText.
        findViewById<TextView>(R.id.dialog_review_time)?.onClick {
            if (mOnDialogChangeListener != null) {
                mOnDialogChangeListener?.onChange(true, false, null, null)
            }
            cancel()
        }
    }

    fun setTime(time : String?) {
        // A null or empty time leaves the time view's current text unchanged.
        if (time.isNullOrEmpty()) {
            return
        }
        val textTime = findViewById<TextView>(R.id.dialog_review_time)
        if (textTime != null) {
            textTime.setText(time)
        }
    }
    fun getContentText() : String {
        val content = findViewById<AlterEditText>(R.id.dialog_review_input)
        return content.text.toString()
    }
    fun setContentText(text : String?) {
        // Null or empty clears the field. The cursor is then moved to the end, so "abc" puts the
        // selection at 3.
        if (text.isNullOrEmpty()) {
            findViewById<AlterEditText>(R.id.dialog_review_input).setText("")
        } else {
            findViewById<AlterEditText>(R.id.dialog_review_input).setText(text)
        }
        findViewById<AlterEditText>(R.id.dialog_review_input).setSelection(findViewById<AlterEditText>(R.id.dialog_review_input).text.length)
    }

    /**
     * time true means the time view was tapped. ok true means confirmation, with both strings
     * non-null and trimmed.
     */
    interface OnDialogChangeListener {
        fun onChange(time : Boolean, ok : Boolean, timeStr: String?, warningStr : String?)
    }

    fun setOnDialogChangeListener(mOnDialogChangeListener: OnDialogChangeListener) {
        this.mOnDialogChangeListener = mOnDialogChangeListener
    }

}
