/*
 * Lists a doctor's pending patients in a RecyclerView and offers per-patient actions through a
 * popup menu: stop or revert follow-up, delete, and move to the diagnosed list. The fragment
 * handles the UI and dialogs, and every data change goes through the presenter methods initList,
 * pendList, searchPatientList, changeFriend, deletePatient and movePatient. The follow-up flow
 * reuses one cached FollowUpDialog. That dialog hands control to an input dialog or a date picker
 * and is shown again when they close. The last search text is kept so getParentSearch can return
 * it.
 */
package com.jalvaza.hdoctor.module.patient

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.DeleteDialog
import com.jalvaza.hdoctor.dialog.FollowUpDialog
import com.jalvaza.hdoctor.dialog.InputRoundDialog

import lib.quasar.base.frame.BaseFragment
import lib.quasar.camera.util.ScreenUtils
import lib.quasar.context.BaseApp
import lib.quasar.db.table.FollowUpInfo
import lib.quasar.util.CalendarUtil
import lib.quasar.util.DimenUtil
import lib.quasar.util.ToastUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientPendFragment: BaseFragment<PatientPendUpdatePresenter>(), PatientPendView {
    override fun initView(): Int {
        return R.layout.fragment_patient_pend
    }

    /**
     * Sets up the list once; the pendList calls below reload it from the presenter.
     */
    override fun initDataLocal() {
        presenter?.initList(this, view!!.findViewById<RecyclerView>(R.id.patient_pend_list))
    }

    /**
     * The pending list is reloaded on every resume, on initial network load and whenever the page
     * becomes visible to the user, so it stays current after actions taken elsewhere.
     */
    override fun onResume() {
        presenter?.pendList(this, view!!.findViewById<RecyclerView>(R.id.patient_pend_list))
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) return
        presenter?.pendList(this, view!!.findViewById<RecyclerView>(R.id.patient_pend_list))
    }

    override fun initDataNet() {
        presenter?.pendList(this, view!!.findViewById<RecyclerView>(R.id.patient_pend_list))
    }

    /**
     * Created on the first stop-follow click and reused afterwards; its listeners are set again on
     * every click.
     */
    var followDialog: FollowUpDialog? = null
    private var searchContent = ""
    /**
     * Stores the query before the presenter filters the list, so getParentSearch returns the
     * latest text.
     */
    override fun searchPatient(str: String) {
        searchContent = str
        presenter?.searchPatientList(this, view!!.findViewById<RecyclerView>(R.id.patient_pend_list), str)
    }

    /**
     * Builds a 140x92 dp popup anchored below the tapped view; realtionType decides whether the
     * first entry stops or reverts follow-up.
     */
    override fun showPopup(view: View, patientId: String, realtionType: Int, patientName: String) {
        val inflater = LayoutInflater.from(BaseApp.getContext())
        val contentView:View = inflater.inflate(R.layout.layout_popup_delete_patient_pend,null,false)
        contentView.layoutParams = ViewGroup.LayoutParams(DimenUtil.dp2px(140),DimenUtil.dp2px(92))
        // The final true makes the popup focusable; with the transparent background and outside
        // touch enabled, a tap outside closes it.
        val window = PopupWindow(contentView, DimenUtil.dp2px(140),DimenUtil.dp2px(92), true)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置触摸外面时消失
        window.setOutsideTouchable(true)
        window.setTouchable(true)
        // 70 dp is half the popup width, which centres the popup on the screen when the anchor
        // starts at the left edge; e.g. a 1080 px wide screen at density 3 gives 540 - 210 = 330
        // px, so the popup spans 330 to 750.
        val offsetX = ScreenUtils.getScreenWidth(BaseApp.getContext()) / 2 - DimenUtil.dp2px(70)
        val offsetY = -20
        window.showAsDropDown(view, offsetX, offsetY)
        if (realtionType == 30) {
            contentView.findViewById<TextView>(R.id.popup_stop).setText(BaseApp.getContext().getString(R.string.revert_follow))
        }else {
            contentView.findViewById<TextView>(R.id.popup_stop).setText(BaseApp.getContext().getString(R.string.stop_follow))
        }
        contentView.findViewById<View>(R.id.popup_stop).onClick {
            window.dismiss()
            // When realtionType is 30, changeFriend is called directly with -1 and an empty
            // payload; otherwise a reason and a date must be chosen first.
            if (realtionType == 30) {
                presenter.changeFriend(this@PatientPendFragment, patientId, -1, "")
            }else {
                if (null == followDialog) followDialog = FollowUpDialog(this@PatientPendFragment.activity)
                followDialog!!.show()
                val nowDate = presenter.getDate()

                // Only the first ten characters of the presenter's date are used, so that string
                // must be at least ten characters long.
                followDialog!!.setSelectDate(nowDate.substring(0,10))
                followDialog!!.setCanceledOnTouchOutside(true)
                followDialog!!.setClickCancelListener(View.OnClickListener {
                    followDialog!!.dismiss()
                })
                followDialog!!.setClickSureListener(View.OnClickListener {
                    val followDatas = followDialog!!.selectInfos
                    // Confirming with no reason selected shows a toast and leaves the dialog open.
                    if (!followDatas.isEmpty()) {
                        followDialog!!.dismiss()
                        // Each selected reason gets the currently chosen stop date before being
                        // serialised to JSON for changeFriend with 1.
                        for (f in followDatas) {
                            f.stop_date = followDialog!!.selectDate
                        }
                        presenter.changeFriend(this@PatientPendFragment, patientId, 1, Gson().toJson(followDatas))
                    }else {
                        ToastUtil.showCenterToast("请选择终止随访理由")
                    }
                })
                // Hides the follow-up dialog while a custom reason is typed; both confirm and
                // cancel show it again, and a non-empty text is added as a new reason.
                followDialog!!.setClickWidgetListener(View.OnClickListener {
                    followDialog!!.dismiss()
                    val inputDialog = InputRoundDialog(this@PatientPendFragment.activity)
                    inputDialog.show()
                    inputDialog.setClickSureListener(View.OnClickListener {
                        val content = inputDialog.getContentText()
                        if (TextUtils.isEmpty(content)) {
                            toast("请输入自定义内容")
                        }else {
                            inputDialog.dismiss()
                            // A custom reason uses the typed text as both its name and
                            // description.
                            val info = FollowUpInfo()
                            info.description = content
                            info.name = content
                            followDialog!!.addDatas(info)
                            followDialog!!.show()
                        }
                    })
                    inputDialog.setClickCancelListener(View.OnClickListener {
                        inputDialog.dismiss()
                        followDialog!!.show()
                    })
                })

                // Hides the follow-up dialog while a stop date is picked; cancelling or choosing a
                // valid date shows it again.
                followDialog!!.setClickDateListener(View.OnClickListener {
                    followDialog!!.dismiss()
                    val dialog2 = DateDialog(this@PatientPendFragment.activity)
                    dialog2.show()
                    dialog2.setTitles("终止随访")
                    dialog2.setCancelListener(View.OnClickListener {
                        dialog2.dismiss()
                        followDialog!!.show()
                    })
                    dialog2.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
                        override fun onDateChange(year: String, month: String, day: String) {
                            // Joins year, month and day into one integer and compares it with
                            // today's date joined the same way. A later pick shows a toast and
                            // keeps the picker open.
                            val sDate = Integer.parseInt(year + month + day)
                            val eDate = Integer.parseInt(CalendarUtil.getYears() + CalendarUtil.getMonths() + CalendarUtil.getDays())
                            if (sDate > eDate) {
                                toast("日期不能大于当前日期")
                                return
                            }
                            dialog2.dismiss()
                            followDialog!!.setSelectDate("$year-$month-$day")
                            followDialog!!.show()
                        }
                    })
                })
            }
        }
        // Delete asks for confirmation; only the agree button calls deletePatient.
        contentView.findViewById<View>(R.id.popup_del).onClick {
            window.dismiss()
            val deleteDialog = DeleteDialog(this@PatientPendFragment.activity!!)
            deleteDialog.show()
            deleteDialog.setCancelText(BaseApp.getContext().getString(R.string.dialog_title_back))
            deleteDialog.setSurelText(BaseApp.getContext().getString(R.string.delete))
            deleteDialog.setDialogContent(BaseApp.getContext().getString(R.string.sure_patient))
            deleteDialog.setClickAgreeListener(View.OnClickListener {
                presenter.deletePatient(this@PatientPendFragment, patientId)
                deleteDialog.dismiss()
            })
            deleteDialog.setClickDisagreeListener(View.OnClickListener {
                deleteDialog.dismiss()
            })
        }
        // Move asks for confirmation naming the patient, then passes the current date from
        // CalendarUtil to movePatient.
        contentView.findViewById<View>(R.id.ltv_move).onClick {
            window.dismiss()
            //弹窗确认是否移动
            val hintDialog = DeleteDialog(this@PatientPendFragment.activity!!)
            hintDialog.show()
            hintDialog.setCancelText("取消")
            hintDialog.setSurelText("确定")
            hintDialog.setDialogContent("您确定将患者${patientName}移至已诊断列表吗？")
            hintDialog.setClickDisagreeListener(View.OnClickListener {
                hintDialog.cancel()
            })
            hintDialog.setClickAgreeListener(View.OnClickListener {
                hintDialog.cancel()
                presenter.movePatient(this@PatientPendFragment, patientId, patientName, CalendarUtil.getDates())
            })
        }
    }

    /**
     * Returns an empty string until searchPatient has been called.
     */
    override fun getParentSearch(): String {
        return searchContent
    }
}
