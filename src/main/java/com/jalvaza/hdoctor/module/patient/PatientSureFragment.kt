/*
 * Shows the patient list in a RecyclerView and gives each row a small popup for stopping or
 * restoring follow-up, or for deleting the patient. The fragment keeps no list data of its own.
 * Every load, reload and search is handed to the presenter together with the list view, and the
 * list is requested again on network init, on resume and whenever the fragment becomes visible.
 * Stopping follow-up chains dialogs: the follow-up dialog collects reasons, and can hand off to a
 * free-text dialog or a date picker, each of which shows it again when closed.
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

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientSureFragment : BaseFragment<PatientSureUpdatePresenter>(), PatientSureView {
    /**
     * Created on the first stop-follow action and reused afterwards. The nested dialogs dismiss
     * this same instance and call show() on it again.
     */
    internal var followDialog: FollowUpDialog? = null
    /**
     * Last string passed to searchPatient. It starts empty and is returned by getParentSearch.
     */
    private var searchContent = ""

    override fun initView(): Int {
        return R.layout.fragment_patient_sure
    }

    override fun initDataLocal() {
        presenter?.initList(this, view!!.find<RecyclerView>(R.id.patient_sure_list))
    }

    override fun onResume() {
        // The list is requested again before the base class resumes.
        presenter?.sureList(this, view!!.find<RecyclerView>(R.id.patient_sure_list))
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a change to visible triggers a reload. Hiding the fragment does nothing beyond the
        // base call.
        if (!isVisibleToUser) return
        presenter?.sureList(this, view!!.find<RecyclerView>(R.id.patient_sure_list))
    }

    override fun initDataNet() {
        presenter?.sureList(this, view!!.find<RecyclerView>(R.id.patient_sure_list))
    }

    override fun searchPatient(str: String) {
        // The term is stored before the query is sent, so getParentSearch reports it while the
        // search runs.
        searchContent = str
        presenter?.searchPatientList(this, view!!.find<RecyclerView>(R.id.patient_sure_list), str)
    }

    override fun showPopup(view: View, patientId: String, realtionType: Int) {
        val pView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_popup_delete_patient, null, false)
        // The same 140x61 dp size is set both on the content and on the window.
        pView.layoutParams = ViewGroup.LayoutParams(DimenUtil.dp2px(140), DimenUtil.dp2px(61))

        val window = PopupWindow(pView, DimenUtil.dp2px(140), DimenUtil.dp2px(61), true)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        window.isTouchable = true
        // The x offset, counted from the anchor's left edge, is half the screen width minus half
        // the popup width. With a 1080px screen and 70dp = 210px, the offset is 330px, which
        // centres the popup when the anchor starts at the screen's left edge. The y offset of -20
        // raises the popup 20px.
        window.showAsDropDown(view, ScreenUtils.getScreenWidth(BaseApp.getContext()) / 2 - DimenUtil.dp2px(70), -20)

        // Relation type 30 gets the revert label; every other type gets the stop label.
        if (realtionType == 30) {
            pView.find<TextView>(R.id.popup_stop).text = BaseApp.getContext().getString(R.string.revert_follow)
        } else {
            pView.find<TextView>(R.id.popup_stop).text = BaseApp.getContext().getString(R.string.stop_follow)
        }

        pView.find<View>(R.id.popup_stop).onClick {
            window.dismiss()
            if (realtionType==30) {
                // For type 30 no dialog is shown: changeFriend gets -1 and an empty payload.
                presenter.changeFriend(this@PatientSureFragment, patientId, -1, "")
            } else {
                if (null == followDialog) followDialog = FollowUpDialog(activity)
                followDialog!!.show()
                // The default date is the first 10 characters of presenter.getDate(). substring
                // throws if that string is shorter than 10.
                followDialog!!.setSelectDate(presenter.getDate().substring(0, 10))
                followDialog!!.setCanceledOnTouchOutside(true)
                followDialog!!.setClickCancelListener(View.OnClickListener {
                    followDialog!!.dismiss()
                })
                followDialog!!.setClickSureListener(View.OnClickListener {
                    val followList = followDialog!!.selectInfos
                    // With no reason selected, a toast asks for one and the dialog stays open.
                    if (followList.isNotEmpty()) {
                        this@PatientSureFragment.followDialog!!.dismiss()
                        // Each selected reason gets the dialog's current date as stop_date before
                        // the list is serialised to JSON and sent with type 1.
                        followList.forEach { f -> f.stop_date = this@PatientSureFragment.followDialog!!.selectDate }
                        presenter.changeFriend(this@PatientSureFragment, patientId, 1, Gson().toJson(followList))
                    } else ToastUtil.showCenterToast("请选择终止随访理由")
                })
                followDialog!!.setClickWidgetListener(View.OnClickListener {
                    // The follow-up dialog is hidden while text is typed. Both a non-empty confirm
                    // and a cancel show it again.
                    followDialog!!.dismiss()
                    val inputRoundDialog = InputRoundDialog(activity)
                    inputRoundDialog.show()
                    inputRoundDialog.setClickSureListener(View.OnClickListener {
                        val text = inputRoundDialog.getContentText()
                        if (TextUtils.isEmpty(text)) {
                            toast("请输入自定义内容")
                        } else {
                            inputRoundDialog.dismiss()
                            val info = FollowUpInfo()
                            // The custom text is used as both the name and the description of the
                            // new reason.
                            info.description = text
                            info.name = text
                            followDialog!!.addDatas(info)
                            followDialog!!.show()
                        }
                    })
                    inputRoundDialog.setClickCancelListener(View.OnClickListener {
                        inputRoundDialog.dismiss()
                        followDialog!!.show()
                    })
                })
                followDialog!!.setClickDateListener(View.OnClickListener {
                    followDialog!!.dismiss()
                    val dateDialog = DateDialog(activity)
                    dateDialog.show()
                    dateDialog.setTitles("终止随访")
                    dateDialog.setCancelListener(View.OnClickListener {
                        dateDialog.dismiss()
                        followDialog!!.show()
                    })
                    dateDialog.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
                        override fun onDateChange(year: String, month: String, day: String) {
                            // The strings are joined and compared as integers. This ordering
                            // matches calendar order only when month and day each have two digits.
                            val date = (year + month + day).toInt()
                            val currentDate = (CalendarUtil.getYears() + CalendarUtil.getMonths() + CalendarUtil.getDays()).toInt()
                            // A future date shows a toast and keeps the date dialog open, so
                            // another day can be picked.
                            if (date > currentDate) {
                                toast("日期不能大于当前日期")
                                return
                            }
                            dateDialog.dismiss()
                            // Stored as year-month-day joined by hyphens, the same form as the
                            // 10-character default.
                            followDialog!!.setSelectDate(year + "-" + month + "-" + day)
                            followDialog!!.show()
                        }
                    })
                })
            }
        }
        pView.find<View>(R.id.popup_del).onClick {
            window.dismiss()
            // Confirming calls deletePatient and then closes the dialog; declining only closes it.
            val deleteDialog = DeleteDialog(activity!!)
            deleteDialog.show()
            deleteDialog.setCancelText(BaseApp.getContext().getString(R.string.dialog_title_back))
            deleteDialog.setSurelText(BaseApp.getContext().getString(R.string.delete))
            deleteDialog.setDialogContent(BaseApp.getContext().getString(R.string.sure_patient))
            deleteDialog.setClickAgreeListener(View.OnClickListener {
                presenter.deletePatient(this@PatientSureFragment, patientId)
                deleteDialog.dismiss()
            })
            deleteDialog.setClickDisagreeListener(View.OnClickListener { deleteDialog.dismiss() })
        }
    }

    override fun getParentSearch(): String {
        return searchContent
    }
}
