/*
 * Settings screen for one patient conversation. It reads the patient id from the launching intent
 * and asks the presenter for the pinned state, keeping the pin switch hidden and disabled until
 * that answer arrives. Each later switch change goes back through the presenter, and the switch is
 * flipped back if the update fails. The clear action opens a confirmation dialog. After a
 * confirmed, successful clear, the screen posts the patient id on a message channel, sets a result
 * code and closes. All server work happens in presenter callbacks that report a single Boolean.
 */
package com.jalvaza.hdoctor.module.patient_chat_setting

import android.content.Intent
import android.view.View
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.liveData.InstantMessenger
import com.jalvaza.hdoctor.module.patient.MessageFragment
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_patient_chat_setting.*
import lib.quasar.base.frame.BaseActivity
import lib.quasar.widget.button.SlideButton
import lib.quasar.widget.toolbar.TextToolbar
import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientChatSettingActivity : BaseActivity<PatientChatSettingPresenter>(), PatientChatSettingView {

    /**
     * Layout resource for this screen, returned to the base activity.
     */
    override fun initView(): Int {
        return R.layout.activity_patient_chat_setting
    }

    /**
     * Delegates.notNull throws if this is read before initDataLocal assigns it.
     */
    var patientId:Long by Delegates.notNull()
    override fun initDataLocal() {
        patient_chat_setting_clear?.onClick {
            showDelete()
        }
        //返回
        patient_chat_setting_menu?.let {
            it.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener{
                override fun onChange(isClickMenuLeft: Boolean, isClickMenuCenter: Boolean, isClickMenuRight: Boolean) {
                    // Only the left menu item acts, as back; centre and right clicks are ignored.
                    if (!isClickMenuLeft) return
                    onBackPressed()
                }
            })
        }

        // Falls back to -1 when the intent has no PATIENT_ID extra, and that value is then used in
        // every request.
        patientId = intent.getLongExtra(PATIENT_ID,-1)
        // Hidden and disabled until the current top status has been loaded
        patient_chat_setting_top.visibility = View.INVISIBLE
        patient_chat_setting_top.isEnabled=false
        // The callback gets true only when the server reports top_status 1; a failed request also
        // gives false, so the switch appears enabled and off.
        presenter.getChatTopStatus(patientId){
            patient_chat_setting_top.isEnabled=true
            patient_chat_setting_top.isChecked=it
            patient_chat_setting_top.visibility = View.VISIBLE
        }
        intent.getIntExtra(MESSAGE_POSITION,-1)

        patient_chat_setting_top?.let {
            it.setOnCheckedChangeListener(object :SlideButton.OnCheckedChangeListener{
                override fun onCheckedChanged(slideButton: SlideButton, isChecked: Boolean) {
                    // If the update fails, the switch is set back to the opposite of the state the
                    // user just chose.
                    presenter?.updateChatSort(patientId,isChecked){
                        if (!it){
                            patient_chat_setting_top.isChecked=!isChecked
                        }
                    }
                }
            })
        }
    }

    companion object {
        const val PATIENT_ID = "PATIENT_ID"
        const val TOP_VALUE="TOP_VALUE"
        const val MESSAGE_POSITION = "MESSAGE_POSITION"
        /**
         * Passed to setResult after a successful clear, so the caller gets 1113 rather than
         * RESULT_OK.
         */
        const val RESULT_CODE = 1113
    }

    override fun showDelete() {
        val dialog = WarningDialog(this)
        dialog.show()
        dialog.setTitles("清空聊天内容")
        dialog.setButton("取消", "确定")
        dialog.setTextColor(R.color.color_black,R.color.color_black,R.color.color_bg_theme)
        dialog.setOnDialogChangeListener(object :WarningDialog.OnDialogChangeListener{
            override fun onChange(isClickLeft: Boolean, isClickRight: Boolean) {
                // The left button is the cancel ("取消") button; only the right confirm button goes
                // on to clear.
                if (isClickLeft) return
                presenter.clearMsg(patientId){
                    if(it) {
                        // Posts the patient id on the InstantMessenger channel keyed by
                        // MessageFragment.TAG before this screen closes.
                        InstantMessenger.get().with(MessageFragment.TAG).postValue(patientId)
                        val intent = Intent()
                        setResult(RESULT_CODE, intent)
                        onBackPressed()
                    }else{
                        // Any failure from the clear request leaves the screen open and only shows
                        // this toast.
                        toast("清空失败,请检查网络")
                    }
                }
            }
        })
    }

}
