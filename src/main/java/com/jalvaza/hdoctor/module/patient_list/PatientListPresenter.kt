/*
 * Presenter for the patient list screen. It puts a PatientListAdapter on a ViewPager bound to a
 * TextTabLayout, and later calls reach the pages by casting pager.adapter back to that type, so
 * initAdapter must run before changePageState or refreshFragment. It checks picked dates against
 * today before refreshing the visible page. It fetches patient detail over HttpClient and hands
 * the result to PatientListView. The rest sets icons, hint texts and toolbar menus through the
 * view for the chosen tab and page state.
 */
package com.jalvaza.hdoctor.module.patient_list

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.module.patient.PatientInspectionFragment
import com.jalvaza.hdoctor.module.patient.PatientOralFragment
import com.jalvaza.hdoctor.module.patient_list_daily.PatientDailyFragment

import org.jetbrains.anko.sdk27.coroutines.onClick

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.util.CalendarUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.calendar.CalendarLayout
import lib.quasar.widget.tab.TextTabLayout
import lib.quasar.widget.toolbar.TextToolbar

/**
 * 模块：患者列表
 */
class PatientListPresenter : BasePresenter {

    /**
     * Sends the page status and selected date to the fragments at adapter positions 0, 1 and 3,
     * casting each to its own fragment type. A null pager throws at the !!, and a pager with
     * another adapter throws at the cast.
     */
    fun changePageState(view: PatientListView, pageStatus: Int, currentPagePosition: Int, pager: ViewPager?, selectDate: String) {

        val mListAdapter = pager!!.adapter as PatientListAdapter

        val mInspectionF = mListAdapter.getItem(0) as PatientInspectionFragment
        mInspectionF.changeShowView(pageStatus, selectDate)

        val mDailyF = mListAdapter.getItem(1) as PatientDailyFragment
        mDailyF.changeShowView(pageStatus, selectDate)

        val mDialysisF = mListAdapter.getItem(3) as PatientOralFragment
        mDialysisF.changeShowView(pageStatus, selectDate)
    }

    override fun recycler() {
    }

    /**
     * With an empty id no request is made. Otherwise the parsed PatientInfoBean, which may be
     * null, goes to view.refreshPatientInfo.
     */
    fun patientDetail(view: PatientListView, patientid: String) {
        if (patientid.isEmpty()) {
            return
        }

        val datas = HashMap<String, Any>()
        // The request map holds the patient id under "userid" and a fixed "2" under "user_type".
        datas.put("userid", patientid)
        datas.put("user_type", "2")

        // createParams combines the map with the fixed code string to build the request
        // parameters.
        val params = createParams(datas, "00010002")

        val mObservable = HttpClient.getSingleHolder().httpService.patientDetail(params)

        // Only the success callback is overridden here, and that is the only place the view is
        // updated.
        request(mObservable, object : OnModelAcceptChangeListener<PatientInfoBean>() {
            override fun modelSucc(result: PatientInfoBean?, resultCode: String) {
                view.refreshPatientInfo(result)
            }
        })
    }

    /*****************************************************各种点击事件***************************************************************/
    internal fun goDateSelect(view: PatientListView, date: String, patientid: String, patientName: String, position: Int) {
        // Builds an Intent that reopens PatientListActivity with the patient id, name and date,
        // using the context from BaseApp.
        val mIntent = Intent()
        mIntent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
        mIntent.putExtra("PATIENT_ID", patientid)
        mIntent.putExtra("PATIENT_NAME", patientName)
        mIntent.putExtra("DATE_TIME", date)
        // SELECT_POSITION is added only for positions 0 to 3. Any other position leaves the extra
        // out, so the receiver gets its default.
        when (position) {
            0 -> mIntent.putExtra("SELECT_POSITION", 0)
            1 -> mIntent.putExtra("SELECT_POSITION", 1)
            2 -> mIntent.putExtra("SELECT_POSITION", 2)
            3 -> mIntent.putExtra("SELECT_POSITION", 3)
        }
        view.goNext(mIntent)
    }

    /*****************************************************各种点击事件***************************************************************/

    /*****************************************************界面切换事件***************************************************************/
    internal fun schemeList(view: PatientListView, layout: CalendarLayout, year: String, month: String, day: String, patientid: String, patientName: String, position: Int) {
    }


    /**
     * If any argument is null, nothing is set up.
     */
    internal fun initAdapter(manager: FragmentManager?, tab: TextTabLayout?, pager: ViewPager?, selectPosition: Int = 0) {
        if (manager == null || tab == null || pager == null) {
            return
        }
        val mAdapter = PatientListAdapter(manager)
        // 设置adapter
        pager?.offscreenPageLimit = 4
        // The adapter is set before setCurrentItem, so selectPosition points into the new pages
        // and the tab is then moved to match.
        pager?.adapter = mAdapter
        pager?.setCurrentItem(selectPosition)
        // 绑定viewpager
        tab?.setViewPager(pager)
        tab?.setCurrentTab(selectPosition)
    }

    /**
     * An empty datesStr falls back to getDateLittle(). Either way the label is prefixed with
     * "日期：".
     */
    internal fun setDate(view: PatientListView?, dates: TextView?, datesStr: String) {
        if (view == null || dates == null) {
            return
        }
        if (datesStr.isEmpty()) {
            view.setText(dates, "日期：" + getDateLittle())
        } else {
            view.setText(dates, "日期：" + datesStr)
        }
    }

    /**
     * Rejects a picked date later than today, then shows it and refreshes the current page.
     */
    internal fun refreshFragment(view: PatientListView?, pager: ViewPager?, dates: TextView?, year: String, month: String, day: String) {
        if (view == null || pager == null) {
            return
        }
        // 按年、月、日依次比较，选中日期不能晚于今天
        val selected = year.toInt() * 10000 + month.toInt() * 100 + day.toInt()
        // Both dates are packed into a single year*10000+month*100+day number. For example, year
        // 10, month 12, day 31 gives 101231, and year 11, month 1, day 1 gives 110101, so a later
        // year wins even with a smaller month. Text that is not a number makes toInt throw.
        val today = CalendarUtil.getYear() * 10000 + CalendarUtil.getMonth() * 100 + CalendarUtil.getDay()
        if (selected > today) {
            // For a future date only the toast is shown, and the label and pages keep their old
            // values.
            ToastUtil.showCenterToast("选择日期不能大于当前日期")
            return
        }
        // The label shows the parts exactly as passed, so "5" stays "5" even though "5" and "05"
        // compare the same above.
        setDate(view, dates, "${year}-${month}-${day}")
        refreshFragment(view, pager)
    }

    /**
     * Refreshes only the page the pager is showing, by passing pager.currentItem to
     * adapter.refreshList.
     */
    internal fun refreshFragment(view: PatientListView?, pager: ViewPager?) {
        if (view == null || pager == null) {
            return
        }
        val mAdapter = pager?.adapter as PatientListAdapter
        val position = pager.currentItem

        mAdapter.refreshList(position)
    }

    internal fun showDiagnoise(adapter: PagerAdapter?) {
        // Any adapter that is null or not a PatientListAdapter is ignored, so the call has no
        // effect.
        if (adapter == null || adapter !is PatientListAdapter) {
            return
        }

        adapter.showDiagnoise()
    }

    internal fun showSuggest(adapter: PagerAdapter?) {
        if (adapter == null || adapter !is PatientListAdapter) {
            return
        }

        adapter.showSuggest()
    }

    /*****************************************************头部控制事件***************************************************************/
    internal fun refreshTimestap(view: PatientListView, text: ImageView, ok: Boolean) {

    }

    /**
     * Type 1 shows the diagnosis sign, 2 the suggestion sign and 3 the combined sign. Any other
     * value hides the image.
     */
    internal fun refreshTimestap(view: PatientListView, text: ImageView, type: Int) {

        when (type) {
            1 -> {
                view.setVisibility(text, View.VISIBLE)
                view.setImage(text, R.drawable.ic_inspection_dignose_sign)
            }
            2 -> {
                view.setVisibility(text, View.VISIBLE)
                view.setImage(text, R.drawable.ic_inspection_suggest_sign)
            }
            3 -> {
                view.setVisibility(text, View.VISIBLE)
                view.setImage(text, R.drawable.ic_inspection_all_sign)
            }
            else -> {
                view.setVisibility(text, View.GONE)
            }
        }
    }

    internal fun refreshDiagnoseSuggest(view: PatientListView, text: TextView, model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean) {
        // The text is hidden first, so a null model leaves it hidden.
        view.setVisibility(text, View.GONE)

        if (model == null) {
            return
        }
        view.setVisibility(text, View.VISIBLE)

        // The suggest flag is passed to getHints to choose which hint the model returns.
        text.setText(model.getHints(suggest))
    }

    internal fun refreshEvent(view: PatientListView, text: TextView, list: List<PatientInspectionBean.InspectionEventBean>?) {
        // A null or empty list hides the text and sets no click handler.
        if (list === null || list.isEmpty()) {
            view.setVisibility(text, View.GONE)
            return
        }
        view.setVisibility(text, View.VISIBLE)
        // Only the first event's hint is shown. Tapping the text passes the whole list to
        // view.showEvent.
        val model = list?.get(0)
        text.setText(model?.getHints())
        text.onClick {
            view.showEvent(list)
        }
    }

    internal fun switchMenu(view:PatientListView, tollbar: TextToolbar, calendar: View, preview: View, next: View, position: Int, pageState: Int) {
        // Position 2 disables the calendar, hides the previous and next controls and always shows
        // the "诊断"/"建议" menu. Position 3 keeps the calendar on but hides previous and next.
        // Position 1 and any other value show previous and next and call showNextAndAgain. On
        // every position except 2, a pageState of 1 clears both menu texts.
        when (position) {
            1 -> {
                calendar.isEnabled = true
                next.visibility = View.VISIBLE
                preview.visibility = View.VISIBLE
                view.showNextAndAgain(pageState)
                if (pageState == 1) {
                    tollbar.setMenuText("", "")
                } else {
                    tollbar.setMenuText("诊断", "建议")
                }
            }

            2 -> {
                calendar.isEnabled = false
                next.visibility = View.GONE
                preview.visibility = View.GONE
                tollbar.setMenuText("诊断", "建议")

            }

            3 -> {
                calendar.isEnabled = true
                next.visibility = View.GONE
                preview.visibility = View.GONE
                if (pageState == 1) {
                    tollbar.setMenuText("", "")
                } else {
                    tollbar.setMenuText("诊断", "建议")
                }
            }
            else -> {
                calendar.isEnabled = true
                next.visibility = View.VISIBLE
                preview.visibility = View.VISIBLE
                view.showNextAndAgain(pageState)
                if (pageState == 1) {
                    tollbar.setMenuText("", "")
                } else {
                    tollbar.setMenuText("诊断", "建议")
                }

            }
        }
    }
}
