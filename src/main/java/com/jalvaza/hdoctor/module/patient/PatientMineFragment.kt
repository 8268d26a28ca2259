/*
 * Shows the doctor's own patient list and handles its screen work, while the presenter builds,
 * scrolls, searches and changes the list. initDataLocal links the contact bar to the list, and the
 * list reloads through mineList when the fragment becomes visible and on every resume after the
 * first. Chat and info screens are started with REQUEST_CODE, and a result of 1119 opens a chat
 * for the patient sent back. Each row's popup leads to a revert or stop follow-up flow, or to a
 * delete confirmation. The follow-up dialog is kept in followDialog and reused; the date and
 * custom-reason dialogs hide it and show it again when they close.
 */
package com.jalvaza.hdoctor.module.patient

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.google.gson.Gson
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.DeleteDialog
import com.jalvaza.hdoctor.dialog.FollowUpDialog
import com.jalvaza.hdoctor.dialog.InputRoundDialog
import com.jalvaza.hdoctor.module.basic_main.MainActivity
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity
import lib.quasar.base.frame.BaseFragment
import lib.quasar.camera.util.ScreenUtils
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.manager.SharedPerferenceManager
import lib.quasar.db.table.FollowUpInfo
import lib.quasar.util.CalendarUtil
import lib.quasar.util.DimenUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.bar.ContactBar
import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientMineFragment : BaseFragment<PatientMinePresenter>(), PatientMineView {

    /**
     * Lets onResume skip its reload the first time it runs; later resumes, such as coming back
     * from chat, reload the list.
     */
    private var firstIn = true
    /**
     * Holds the last string given to searchPatient, returned by getParentSearch; it stays empty
     * until a search is made.
     */
    private var searchContent = ""
    /**
     * Created on the first stop action and reused after that; showPopup sets its listeners again
     * on each stop click.
     */
    var followDialog : FollowUpDialog?= null

    override fun initView(): Int {
        return R.layout.fragment_patient_mine
    }

    override fun initDataLocal() {
        // getView()!! throws if the fragment's view does not exist, so this must run after the
        // layout from initView is inflated.
        this.getView()!!.findViewById<ContactBar>(R.id.patient_mine_bar).setOnBarChangeListener(
                object : ContactBar.OnBarChangeListener {
                    override fun onBarChange(it: String) {
                        // Each letter the bar reports is passed to the presenter, which scrolls
                        // the list to it.
                        presenter?.mineScroll(getView()!!.findViewById(R.id.patient_mine_list), it)
                    }
                }
        )
        presenter?.initList(this, getView()!!.findViewById(R.id.patient_mine_list),
                getView()!!.findViewById(R.id.patient_mine_bar))
    }

    /**
     * Reloads the list each time the fragment becomes visible; becoming hidden does nothing after
     * the super call.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            return
        }
        presenter?.mineList()
    }

    override fun onResume() {
        super.onResume()
        if (firstIn) {
            firstIn = false
        } else {
            presenter?.mineList()
        }
    }

    override fun updataTitle(str: String) {
        // Looks for the first PatientFragment in the same fragment manager and passes it tab index
        // 2, the title text and the pending count from shared preferences. If none is found,
        // nothing is updated.
        this.fragmentManager?.let {
            for (temp in it.fragments) {
                if (temp is PatientFragment) {
                    val num = SharedPerferenceManager.getInstance().checkPendingNum()
                    temp.updataTitle(2, str, num)
                    (this.activity as? MainActivity)?.setPatientBageNum(num) ?: return
                    return
                }
            }
        }
    }

    override fun searchPatient(str: String) {
        // Stored before the presenter runs, so getParentSearch returns the new text during the
        // search.
        searchContent = str
        presenter?.searchPatientList(this, this.getView()!!.findViewById(R.id.patient_mine_list),
                this.getView()!!.findViewById(R.id.patient_mine_bar), str)
    }

    override fun goChat(intent: Intent, messageid: Long) {
        // The unread count is cleared only when a message record exists for this id.
        if (DBManager.getInstance().getMessage(messageid) != null) {
            DBManager.getInstance().clearMessageNumber(messageid)
        }
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun goInfo(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for REQUEST_CODE are handled; of those, only result code 1119 does
        // anything, and a null data intent is ignored.
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                1119 -> {
                    data?.let {
                        val patientid = it.getStringExtra(PATIENT_ID)
                        val patientName = it.getStringExtra(PATIENT_NAME)
                        val intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
                        intent.putExtra(PatientChatActivity.PATIENT_ID, patientid)
                        // The message id is the patient id parsed as a Long, so the returned id
                        // has to be numeric or toLong throws.
                        intent.putExtra(PatientChatActivity.MESSAGE_ID, patientid.toLong())
                        intent.putExtra(PatientChatActivity.PATIENT_NAME, patientName)
                        // Started with the same request code, so a later 1119 result from this
                        // chat opens a chat again.
                        startActivityForResult(intent, REQUEST_CODE)
                    }
                }
            }
        }
    }

    override fun showPopup(view: View, patientId: String, realtionType : Int) {
        val popContentView = LayoutInflater.from(BaseApp.getContext()).inflate(
                R.layout.layout_popup_delete_patient, null, false)
        popContentView.layoutParams = ViewGroup.LayoutParams(
                DimenUtil.dp2px(140),
                DimenUtil.dp2px(61))
        val popView = PopupWindow(
                popContentView,
                DimenUtil.dp2px(140),
                DimenUtil.dp2px(61), true)
        popView.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popView.isOutsideTouchable = true
        popView.isTouchable = true
        // The x offset is measured from the anchor's left edge: half the screen width minus half
        // the 140dp popup. With a 1080px screen and 3x density that is 540 - 210 = 330px, which
        // centres the popup when the anchor starts at x 0. The y offset of -20 raises it by 20px.
        popView.showAsDropDown(view, ScreenUtils.getScreenWidth(BaseApp.getContext()) / 2 - DimenUtil.dp2px(140/2) , -20)
        // A relation type of 30 labels the button as revert, and its click calls changeFriend with
        // -1 and no reasons. Any other value labels it as stop, and its click opens the follow-up
        // dialog.
        if (realtionType == 30) {
            popContentView.findViewById<TextView>(R.id.popup_stop).text = BaseApp.getContext().getString(R.string.revert_follow)
        } else {
            popContentView.findViewById<TextView>(R.id.popup_stop).text = BaseApp.getContext().getString(R.string.stop_follow)
        }

        popContentView.findViewById<View>(R.id.popup_stop)?.onClick {
            popView.dismiss()
            if (realtionType == 30) {
                presenter.changeFriend(this@PatientMineFragment, patientId, -1, "")
            } else {
                if (followDialog == null) {
                    followDialog = FollowUpDialog(activity)
                }
                followDialog!!.show()
                // The default stop date is the first ten characters of presenter.getDate();
                // substring throws if that string is shorter.
                followDialog!!.setSelectDate(presenter.getDate().substring(0, 10))
                followDialog!!.setCanceledOnTouchOutside(true)
                followDialog!!.setClickCancelListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        followDialog!!.dismiss()
                    }
                })
                followDialog!!.setClickSureListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        // Each selected reason gets the dialog's current stop date. The reasons
                        // are then sent as Gson JSON with status 1. With no reason selected, a
                        // toast asks for one and the dialog stays open.
                        val followDatas  = followDialog!!.selectInfos
                        if (followDatas.isNotEmpty()) {
                            followDialog!!.dismiss()
                            for(f in followDatas) {
                                f.stop_date = followDialog!!.selectDate
                            }
                            presenter.changeFriend(this@PatientMineFragment, patientId, 1, Gson().toJson(followDatas))
                        } else {
                            ToastUtil.showCenterToast("请选择终止随访理由")
                        }

                    }
                })
                // Hides the follow-up dialog while a free-text reason is typed. Non-empty text
                // becomes a FollowUpInfo whose name and description are both that text, and it is
                // added to the choices before the dialog shows again. Empty text only shows a
                // toast and leaves the input open.
                followDialog!!.setClickWidgetListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        followDialog!!.dismiss()
                        var inputDialog = InputRoundDialog(activity)
                        inputDialog.show()
                        inputDialog.setClickSureListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                val content = inputDialog.contentText
                                if (TextUtils.isEmpty(content)) {
                                    toast("请输入自定义内容")
                                } else {
                                    inputDialog.dismiss()
                                    var info = FollowUpInfo()
                                    info.description = content
                                    info.name = content
                                    followDialog!!.addDatas(info)
                                    followDialog!!.show()
                                }
                            }
                        })

                        inputDialog.setClickCancelListener(object : View.OnClickListener {
                            override fun onClick(it: View) {
                                inputDialog.dismiss()
                                // Cancelling the custom reason brings the follow-up dialog back
                                // unchanged.
                                followDialog!!.show()
                            }
                        })

                    }
                })
                // Swaps the follow-up dialog for a date picker. Every exit from the picker, cancel
                // or a valid date, shows the follow-up dialog again.
                followDialog!!.setClickDateListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        followDialog!!.dismiss()
                        var dateDialog = DateDialog(activity)
                        dateDialog.show()
                        dateDialog.setTitles("终止随访")
                        dateDialog.setCancelListener(object: View.OnClickListener {
                            override fun onClick (it: View) {
                                dateDialog.dismiss()
                                followDialog!!.show()
                            }
                        })
                        dateDialog.setOnDateChangeListener(object : DateDialog.OnDateChangeListener{
                            override fun onDateChange(year: String, month: String, day: String) {
                                // Compare the picked date with today as yyyyMMdd numbers
                                val date1: Int = (year + month + day).toInt()
                                // The number comparison only holds if month and day are two-digit
                                // strings on both sides; a one-digit month would shorten the
                                // number and break the ordering.
                                val date2: Int = (CalendarUtil.getYears() + CalendarUtil.getMonths() + CalendarUtil.getDays()).toInt()
                                // A date later than today shows a toast and keeps the picker open.
                                // Otherwise the date is stored as year-month-day on the follow-up
                                // dialog.
                                if (date1 > date2) {
                                    toast("日期不能大于当前日期")
                                } else {
                                    dateDialog.dismiss()
                                    followDialog!!.setSelectDate(year + "-" + month + "-" + day);
                                    followDialog!!.show()
                                }
                            }
                        })
                    }
                })
            }
        }
        popContentView.findViewById<View>(R.id.popup_del)?.onClick {
            popView.dismiss()
            // activity!! throws if the fragment is detached when the delete option is tapped.
            val deleteDialog = DeleteDialog(activity!!)
            deleteDialog.show()
            deleteDialog.setCancelText(BaseApp.getContext().getString(R.string.dialog_title_back))
            deleteDialog.setSurelText(BaseApp.getContext().getString(R.string.delete))
            deleteDialog.setDialogContent( BaseApp.getContext().getString(R.string.sure_patient))
            deleteDialog.setClickAgreeListener(
                    object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            // The delete request goes to the presenter before the confirmation
                            // closes; cancelling only closes it.
                            presenter.deletePatient(this@PatientMineFragment, patientId)
                            deleteDialog.dismiss()
                        }
                    })
            deleteDialog.setClickDisagreeListener(
                    object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            deleteDialog.dismiss()
                        }
                    })
        }
    }

    /**
     * Asks for a refusal reason; confirming closes the dialog and sends whatever text was entered,
     * which may be empty.
     */
    override fun showRefuseInputDialog(patientId: String) {
        val inputRoundDialog = InputRoundDialog(activity)
        inputRoundDialog.show()
        inputRoundDialog.setDialogTitleText(BaseApp.getContext().getString(R.string.refuse_reason))
        inputRoundDialog.setClickCancelListener(
                object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        inputRoundDialog.dismiss()
                    }
                })
        inputRoundDialog.setClickSureListener(
                object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        inputRoundDialog.dismiss()
                        presenter.refusePatient(this@PatientMineFragment, patientId, inputRoundDialog.contentText)
                    }
                })
    }

    companion object {
        /**
         * Extra keys read from the intent that comes back with result code 1119.
         */
        const val PATIENT_ID = "PATIENT_ID"
        const val PATIENT_NAME = "PATIENT_NAME"
        /**
         * Request code used for every activity this fragment starts; onActivityResult ignores all
         * other codes.
         */
        const val REQUEST_CODE = 1002
    }

    override fun getParentSearch(): String {
        return searchContent
    }
}
