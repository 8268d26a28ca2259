/*
 * A dialog for choosing how many days a medicine is taken, either from a radio group or by typing
 * a custom count into an input that belongs to the box9 option. The toolbar's left item closes the
 * dialog. The right item validates the choice, sends it to the OnDayChangeListener and closes.
 * Focusing or typing in the input checks box9, and checking box9 focuses the input, so the field
 * and the selection stay in step. show() attaches the text watcher, and the confirm path detaches
 * it before it clears the field.
 */
package com.jalvaza.hdoctor.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.jalvaza.hdoctor.R
import lib.quasar.base.dialog.BaseDialog
import lib.quasar.util.InputUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.edit.ClearEditText
import lib.quasar.widget.group.RadioGroup
import lib.quasar.widget.toolbar.TextToolbar

class MedicineDayDialog(activity: Activity) : BaseDialog(activity), TextWatcher {
    /**
     * This stays null until setOnDayChangeListener is called, and while it is null, confirming
     * does nothing and the dialog stays open.
     */
    private var listener: OnDayChangeListener?=null
    override fun initView(): Int {
        return R.layout.layout_dialog_medicine_day
    }

    override fun initData() {
        findViewById<TextToolbar>(R.id.dialog_medicine_day_menu)?.setOnTextToolbarChangeListener(object: TextToolbar.OnTextToolbarChangeListener{
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, noName2: Boolean) {
                if (isClickMenuLeft) {
                    cancel()
                } else if (isClickMenuRight1) {
                    if (listener != null) {
                        // The watcher is detached first so that clearing the field below does not
                        // re-run afterTextChanged; an early return below attaches it again.
                        findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.removeTextChangedListener(this@MedicineDayDialog)
                        // With box9 checked the typed count is used; with any other button
                        // checked, that button's label is sent.
                        val id= findViewById<RadioGroup>(R.id.dialog_medicine_day_group).getCheckedRadioButtonId()
                        if (id ==R.id.dialog_medicine_day_box9){
                            val input=findViewById<EditText>(R.id.dialog_medicine_day_input)?.text?.toString()
                            // Empty, blank or zero input is rejected and the dialog stays open.
                            if (input.toString().isEmpty()||input.toString().trim().isEmpty()||0.0f==input?.toFloat() ){
                                findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.text?.clear()
                                ToastUtil.showCenterToast("请输入有效服用天数")
                                findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.addTextChangedListener(this@MedicineDayDialog)
                                return
                            }
                            // Counts above 1000 are rejected the same way, which gives a range of
                            // 1 to 1000: "1200" clears the field and shows the range toast.
                            if (1000<input?.toInt()!!){
                                findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.text?.clear()
                                ToastUtil.showCenterToast("自定义服用天数为：1-1000天")
                                findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.addTextChangedListener(this@MedicineDayDialog)
                                return
                            }
                            // The trimmed text gets a 天 suffix, so typing "30" sends "30天".
                            listener!!.onDayChange("${findViewById<ClearEditText>(R.id.dialog_medicine_day_input)!!.text.toString().trim()}天")
                            cancel()
                        }else {
                            listener!!.onDayChange(findViewById<RadioGroup>(R.id.dialog_medicine_day_group)?.checkedText!!)
                            cancel()
                        }

                    }
                }
            }

        })
        findViewById<RadioGroup>(R.id.dialog_medicine_day_group)?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(noName0: RadioGroup?, id: Int) {
                // Choosing box9 focuses the input and opens the keyboard; any other choice drops
                // focus and closes the keyboard.
                if (id==R.id.dialog_medicine_day_box9){
                    findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.requestFocus()
                    InputUtil.openKeybord(findViewById<ClearEditText>(R.id.dialog_medicine_day_input)!!)
                }else{
                    findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.clearFocus()
                    InputUtil.closeKeybord(findViewById<ClearEditText>(R.id.dialog_medicine_day_input)!!)
                }
            }

        })
    }

    override fun show() {
        super.show()
        // The watcher is added here, not in initData, because the confirm path removes it before
        // closing.
        findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.addTextChangedListener(this)
        findViewById<ClearEditText>(R.id.dialog_medicine_day_input)?.setOnFocusChangeListener(object :View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Only gaining focus checks box9; losing focus leaves the selection unchanged.
                if (!hasFocus) return
                findViewById<RadioGroup>(R.id.dialog_medicine_day_group)?.check(R.id.dialog_medicine_day_box9)
            }

        })
    }

    override fun cancel() {
        // The keyboard is closed before dismissal, both for the left item and for a successful
        // confirm.
        InputUtil.closeKeybord(findViewById<ClearEditText>(R.id.dialog_medicine_day_input))
        super.cancel()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val value=s.toString()?.trim()
        // Blank text is ignored, which also covers the second callback fired when s.clear()
        // empties the field.
        if (value==null||value.isEmpty()) return
        // A typed 0 is cleared at once and the range toast is shown; any other number checks box9,
        // so typing alone selects the custom option.
        if (0==value.toInt()) {
            s.clear()
            ToastUtil.showCenterToast("自定义服用天数为：1-1000天")
            return
        }
        if (0==value.toInt()) {
            s.clear()
            ToastUtil.showCenterToast("请输入有效服用天数")
            return
        }
        findViewById<RadioGroup>(R.id.dialog_medicine_day_group)?.check(R.id.dialog_medicine_day_box9)
    }

    fun setOnDayChangeListener(mListener:OnDayChangeListener){
        listener=mListener
    }

    interface OnDayChangeListener{
        fun onDayChange(day:String)
    }
}
