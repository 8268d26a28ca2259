/*
 * Shows a patient's oral-medication records either as a month calendar (pageStatus 1) or as a list
 * for one day (pageStatus 2), handing data loading to PatientOralPresenter and passing view
 * callbacks on to the hosting PatientListActivity. initDataLocal reads the patient id, name and
 * date from the activity's intent, sets up the list and hint through the presenter, wires up the
 * calendar, then picks the visible mode. The calendar listener stores the year, month, day and
 * month length in shared fields; previous/next buttons and month reloads read those fields.
 * Clicking a day asks the activity to switch to state 2 for that date.
 */
package com.jalvaza.hdoctor.module.patient

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.dialog.ListDialog
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import com.jalvaza.hdoctor.module.patient_list_oral.PatientOralPresenter
import com.jalvaza.hdoctor.module.patient_list_oral.PatientOralView

import java.util.Calendar

import lib.quasar.base.frame.BaseFragment
import lib.quasar.context.BaseApp
import lib.quasar.util.CalendarUtil
import lib.quasar.widget.calendar.CalendarLayout

/**
 * 口服记录：日历与列表
 */
class PatientOralFragment : BaseFragment<PatientOralPresenter>(), PatientOralView {

    /**
     * Set only by the calendar change listener and read by the previous/next buttons, so both stay
     * 0 until the first change callback.
     */
    private var curYear = 0
    private var curMonth = 0
    /**
     * Default to today's date until refreshCarendalData parses an incoming date.
     */
    private var selectYear = CalendarUtil.getYear()
    private var selectMonth = CalendarUtil.getMonth()
    private var selectDay = CalendarUtil.getDay()
    /**
     * String forms passed to presenter.loadData; initially unpadded (month 3 is "3"), while the
     * listener pads them to two digits ("03").
     */
    private var curYearStr = "" + selectYear
    private var curMonthStr = "" + selectMonth
    private var curDayStr = ""

    /**
     * Last day of the displayed month as text, filled by refreshCarendalData or the listener.
     */
    private var maxDaysStr = ""

    /**
     * 当前选择的日期
     */
    lateinit var currentSelectDate: String

    /**
     * Copied from the host activity in initDataLocal; it stays 0 under any other host, so
     * changeShowView and initDataNet then do nothing.
     */
    var pageStatus = 0// 1日历年月；2列表到天
    lateinit var patientId: String
    lateinit var patientName: String

    var calendarTitle: TextView? = null
    var calendar: CalendarLayout? = null

    override fun initView(): Int {
        return R.layout.fragment_patient_list_oral
    }

    override fun initDataLocal() {
        // The !! throws if any of the three intent extras is missing.
        patientId = activity?.intent?.getStringExtra("PATIENT_ID")!!
        patientName = activity?.intent?.getStringExtra("PATIENT_NAME")!!
        currentSelectDate = activity?.intent?.getStringExtra("DATE_TIME")!!
        if (activity is PatientListActivity) {
            pageStatus = (activity as PatientListActivity).pageStatus
        }

        presenter?.initList(this, view!!.findViewById(R.id.patient_list_oral_recycler))
        presenter?.getInitCalendarHint(this, view!!.findViewById(R.id.hint_layout))

        // The calendar must be set up before changeShowView, because refreshCarendalData
        // dereferences calendar with !!.
        initCalendarData()
        changeShowView(pageStatus, currentSelectDate)
    }

    @SuppressLint("SetTextI18n")
    override fun initCalendarData() {
        val currentYear: Int = CalendarUtil.getYear()
        calendar = view?.findViewById<View>(R.id.dialog_calendar_list) as CalendarLayout
        // Range runs from January ten years back through the current month of the current year.
        setRange(currentYear - 10, currentYear) //显示近十年到当前年份
        calendar!!.setOnCalendarChangeListener(dateChangeListsner)
        setScroll(selectYear, selectMonth, selectDay)
        calendarTitle = view?.findViewById<View>(R.id.dialog_calendar_date) as TextView
        // The title starts with the current year and the unpadded curMonthStr.
        calendarTitle!!.text = currentYear.toString() + "-" + curMonthStr
        view!!.findViewById<View>(R.id.dialog_calendar_preview).setOnClickListener {
            // Scrolls to the month before the one last reported by the listener; the next button
            // does the same with +1.
            calendar!!.scrollTo(curYear, curMonth - 1)
        }
        view!!.findViewById<View>(R.id.dialog_calendar_next).setOnClickListener {
            calendar!!.scrollTo(curYear, curMonth + 1)
        }
    }

    fun setRange(minYear: Int, maxYear: Int) {
        view!!.findViewById<CalendarLayout>(R.id.dialog_calendar_list).setRange(minYear, 1, maxYear, CalendarUtil.getMonth())
    }

    fun setScroll(year: Int, month: Int, day: Int) {
        view!!.findViewById<CalendarLayout>(R.id.dialog_calendar_list).notifyDataSetChanged(year, month, day)
    }

    /**
     * Expects dateTime in yyyy-MM-dd form: chars 0–4 are the year, 5–7 the month, 8–10 the day. A
     * shorter or non-numeric string throws.
     */
    fun refreshCarendalData(patientId: String, patientName: String, dateTime: String) {
        this.patientId = patientId
        this.patientName = patientName
        curYearStr = dateTime.substring(0, 4)
        curMonthStr = dateTime.substring(5, 7)
        selectDay = (dateTime.substring(8, 10)).toInt()
        selectYear = (curYearStr).toInt()
        selectMonth = (curMonthStr).toInt()

        setScroll(selectYear, selectMonth, selectDay)

        val ca = Calendar.getInstance()
        // These are the selectYear and selectMonth just parsed from dateTime.
        ca.set(Calendar.YEAR, selectYear)
        // selectMonth is 1-based, as parsed from dateTime, while Calendar.MONTH is 0-based.
        ca.set(Calendar.MONTH, selectMonth - 1)
        // Setting day 1 and then rolling DAY_OF_MONTH by -1 wraps around inside the month to its
        // last day. For month 4, day 1 rolls to 30, so maxDaysStr becomes "30".
        ca.set(Calendar.DAY_OF_MONTH, 1)
        ca.roll(Calendar.DAY_OF_MONTH, -1)
        maxDaysStr = "" + ca.get(Calendar.DAY_OF_MONTH)

        // Loads the month just scrolled to, using the month text exactly as cut from dateTime.
        presenter.loadData(this, patientId, calendar!!, curYearStr, curMonthStr, maxDaysStr)
    }

    private var dateChangeListsner: CalendarLayout.OnCalendarChangeListener = @SuppressLint("SetTextI18n")
    object : CalendarLayout.OnCalendarChangeListener {
        override fun onCalendarChange(year: Int, month: Int, day: Int, maxDay: Int, isClick: Boolean, isInflate: Boolean) {
            curYear = year
            curMonth = month
            curYearStr = "" + year
            // Pads to two digits: month 3 gives "03", month 11 stays "11"; the day and maxDay are
            // padded the same way.
            curMonthStr = if (month < 10) "0$month" else "" + month
            curDayStr = if (day < 10) "0$day" else "" + day
            maxDaysStr = if (maxDay < 10) "0$maxDay" else "" + maxDay
            calendarTitle!!.text = "$year-$curMonthStr"
            // A day click hands the chosen date to the activity as state 2 (single day). Other
            // changes, such as scrolling, reload the newly shown month.
            if (isClick) {
                (activity as PatientListActivity).changeState(2, "" + curYear, curMonthStr, curDayStr)//点击为单天
            } else if (!TextUtils.isEmpty(curYearStr) && !TextUtils.isEmpty(curMonthStr)) {
                presenter.loadData(this@PatientOralFragment, patientId, calendar!!, curYearStr, curMonthStr, maxDaysStr)
            }
        }
    }

    /**
     * selectDate is used only in calendar mode; list mode takes its date from the activity
     * instead.
     */
    override fun changeShowView(pageStatus: Int, selectDate: String) {
        if (pageStatus == 1) {
            view!!.findViewById<RecyclerView>(R.id.patient_list_oral_recycler).visibility = View.GONE
            view!!.findViewById<ScrollView>(R.id.calendar_container).visibility = View.VISIBLE
            // With an empty date the calendar keeps its default position and nothing loads here;
            // initDataNet covers the load.
            if (!TextUtils.isEmpty(selectDate)) {
                refreshCarendalData(patientId, patientName, selectDate)
            }
        } else if (pageStatus == 2) {
            view!!.findViewById<RecyclerView>(R.id.patient_list_oral_recycler).visibility = View.VISIBLE
            view!!.findViewById<ScrollView>(R.id.calendar_container).visibility = View.GONE
            if (activity !is PatientListActivity) {
                return
            }
            // Shadows the selectDate parameter with the activity's current date.
            val selectDate = (activity as PatientListActivity).getDate()
            presenter?.oralList(this, view!!.findViewById(R.id.patient_list_oral_recycler), patientId, selectDate)
        }
    }

    /**
     * In calendar mode, reloads the month held in the shared string fields; in list mode, reloads
     * the list for the activity's date.
     */
    override fun initDataNet() {
        if (pageStatus == 1) {
            if (!TextUtils.isEmpty(curYearStr) && !TextUtils.isEmpty(curMonthStr)) {
                presenter.loadData(this, patientId, calendar!!, curYearStr, curMonthStr, maxDaysStr)
            }
        } else if (pageStatus == 2) {
            if (activity !is PatientListActivity) {
                return
            }
            val selectDate = (activity as PatientListActivity).getDate()
            presenter?.oralList(this, view!!.findViewById(R.id.patient_list_oral_recycler), patientId, selectDate)
        }
    }

    /**
     * The preview/next flags are not used; it always reloads the list for the activity's current
     * date.
     */
    override fun refreshList(preview: Boolean, next: Boolean) {
        val patientid = activity?.intent?.getStringExtra("PATIENT_ID")
        val selectDate = (activity as PatientListActivity).getDate()
        presenter?.oralList(this, view!!.findViewById(R.id.patient_list_oral_recycler), patientid, selectDate)
    }

    /**
     * Passes the presenter's date update to the host activity; it is ignored under any other host.
     */
    override fun refreshDate(datetime: String, changeData: Boolean) {
        if (activity !is PatientListActivity) {
            return
        }
        (activity as PatientListActivity).refreshDate(datetime, changeData)
    }

    /**
     * Passes the presenter's result code on to the host activity unchanged.
     */
    override fun refreshTimestap(ok: Int) {
        if (activity !is PatientListActivity) {
            return
        }
        (activity as PatientListActivity).refreshTimestap(ok)
    }

    /**
     * Passes the suggested diagnosis and the suggest flag on to the host activity.
     */
    override fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean) {
        if (activity !is PatientListActivity) {
            return
        }
        (activity as PatientListActivity).refreshSuggestDiagnose(model, suggest)
    }

    /**
     * Passes the event list, possibly null, on to the host activity.
     */
    override fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshEvent(list)
        }
    }

    /**
     * Returns null when the host is not PatientListActivity.
     */
    override fun getDate(): String? {
        return if (activity is PatientListActivity) {
            (activity as PatientListActivity).getDate()
        } else null
    }

    /**
     * suggest chooses which presenter list fills the dialog and sets its titles; the dialog is
     * shown before its list is set.
     */
    override fun showHistory(suggest: Boolean) {
        val dialog = ListDialog(activity)
        dialog.show()
        if (suggest) {
            dialog.setList((presenter as PatientOralPresenter).getSuggestList())
        } else {
            dialog.setList((presenter as PatientOralPresenter).getDiagnoseList())
        }
        dialog.setTitles(suggest)
        dialog.setOnDialogChangeListener(object : ListDialog.OnDialogChangeListener {
            // Opens PatientDiagnosisActivity for this patient with PAGE_STATE 1 and CallBack true.
            override fun onNext() {
                val intent = Intent()
                intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                val patientId = activity?.intent?.getStringExtra("PATIENT_ID")
                intent.putExtra("PATIENTID", patientId)
                intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                val patientName = activity?.intent?.getStringExtra("PATIENT_NAME")
                intent.putExtra("PAGE_STATE", 1)
                intent.putExtra("PatientName", patientName)
                intent.putExtra("CallBack", true)
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResult(intent, 1001)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1004 with non-null data reloads the oral list for the activity's
        // current date.
        if (requestCode == 1001 && resultCode == 1004) {
            if (data != null) {
                val patientId = activity?.intent?.getStringExtra("PATIENT_ID")
                val selectDate = (activity as PatientListActivity).getDate()
                presenter?.oralList(this, view!!.findViewById(R.id.patient_list_oral_recycler), patientId, selectDate)
            }
        }
    }

}
