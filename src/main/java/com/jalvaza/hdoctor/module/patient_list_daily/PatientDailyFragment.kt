/*
 * Shows one patient's daily records either as a list or as a month calendar, and switches between
 * the two by a page status copied from the host PatientListActivity. initDataLocal reads the
 * patient id, name and date from the activity's intent, builds the list and calendar hint through
 * the presenter, wires up the calendar and then shows the view for the current status. Every
 * calendar scroll and tap goes through one listener: a scroll loads that month's data through
 * presenter.loadData, and a tap asks the activity to switch to the list at that day. The
 * presenter's refresh callbacks are passed on to the host activity, which also supplies the
 * current date.
 */
package com.jalvaza.hdoctor.module.patient_list_daily

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.dialog.ListDialog
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_patient_list_daily.*
import lib.quasar.base.frame.BaseFragment
import lib.quasar.context.BaseApp
import lib.quasar.util.CalendarUtil
import lib.quasar.widget.calendar.CalendarLayout

/**
 * 患者列表页-日期管理
 */
class PatientDailyFragment : BaseFragment<PatientDailyPresenter>(), PatientDailyView {

    //当前选中的患者信息
    lateinit var patientId: String
    lateinit var patientName: String

    //当前选中的日期
    lateinit var currentSelectDate: String

    //页面状态：2-列表，1-月历
    var pageStatus: Int = 0

    override fun initView(): Int {
        return R.layout.fragment_patient_list_daily
    }

    /**
     * Order matters: initArguments must run first because patientId and currentSelectDate are
     * lateinit and used by initList and changeShowView, and initCalendarData must come before
     * changeShowView so that calendar is set before refreshCarendalData dereferences it.
     */
    override fun initDataLocal() {
        initArguments()

        // When the host is any other activity, pageStatus stays 0 and changeShowView matches
        // neither branch, so neither view's visibility is changed.
        if (activity is PatientListActivity) {
            this.pageStatus = (activity as PatientListActivity).pageStatus
        }

        presenter?.initList(
                this@PatientDailyFragment,
                patient_list_daily_recycler,
                patientId
        )

        presenter?.getInitCalendarHint(this@PatientDailyFragment, hint_layout)

        initCalendarData()
        changeShowView(pageStatus, currentSelectDate)
    }

    private fun initArguments() {
        // Each extra is asserted with !!, so a missing PATIENT_ID, PATIENT_NAME or DATE_TIME
        // extra, or a null activity, throws NullPointerException here.
        patientId = activity?.intent?.getStringExtra("PATIENT_ID")!!
        patientName = activity?.intent?.getStringExtra("PATIENT_NAME")!!
        currentSelectDate = activity?.intent?.getStringExtra("DATE_TIME")!!
    }

    /**
     *  CalendarLayout    -   日历
     *  TextView          -   标题
     */
    var calendar: CalendarLayout? = null
    var calendarTitle: TextView? = null

    /**
     * The selection starts at today's date as CalendarUtil reports it, and refreshCarendalData
     * overwrites it with a parsed date string.
     */
    private var selectYear = CalendarUtil.getYear()
    private var selectMonth = CalendarUtil.getMonth()
    private var selectDay = CalendarUtil.getDay()

    private var curYearStr = selectYear.toString() + ""
    private var curMonthStr = selectMonth.toString() + ""
    /**
     * maxDaysStr is filled only by the listener or by refreshCarendalData, and initDataNet checks
     * only the year and month strings before passing it on.
     */
    private var curDayStr = ""
    private var maxDaysStr = ""
    /**
     * curYear and curMonth stay 0 until the first onCalendarChange, and the previous and next
     * buttons scroll relative to them.
     */
    private var curYear = 0
    private var curMonth = 0

    @SuppressLint("SetTextI18n")
    override fun initCalendarData() {
        val year = CalendarUtil.getYear()

        calendar = getView<CalendarLayout>(R.id.dialog_calendar_list)
        // For current year Y, the range runs from January of Y-10 to the current month of Y.
        setRange(year - 10, year)
        // The listener is attached before setScroll, so any change callback that the scroll
        // triggers is handled.
        calendar!!.setOnCalendarChangeListener(dateChangeListsner)
        setScroll(selectYear, selectMonth, selectDay)

        calendarTitle = getView<TextView>(R.id.dialog_calendar_date)
        // curMonthStr is still the unpadded month from initialization here, such as "3", until the
        // listener rewrites it as "03".
        calendarTitle!!.text = "$year-$curMonthStr"

        // The button handlers do not wrap the month themselves: month 1 gives 0 and month 12 gives
        // 13.
        view!!.findViewById<View>(R.id.dialog_calendar_preview).setOnClickListener { calendar!!.scrollTo(curYear, curMonth - 1) }

        view!!.findViewById<View>(R.id.dialog_calendar_next).setOnClickListener { calendar!!.scrollTo(curYear, curMonth + 1) }
    }

    /**
     * 切换-日历/列表
     */
    override fun changeShowView(pageStatus: Int, selectDate: String) {
        // Status 1 reloads calendar data only when selectDate is non-empty, and status 2 asks the
        // presenter for the list at the activity's date with both stepping flags false.
        when (pageStatus) {
            1 -> {
                //展示-日历
                patient_list_daily_recycler.visibility = View.GONE
                calendar_container.visibility = View.VISIBLE

                // A non-empty selectDate must be in yyyy-MM-dd form, because refreshCarendalData
                // slices it by fixed offsets.
                if (!TextUtils.isEmpty(selectDate)) {
                    refreshCarendalData(patientId, patientName, selectDate)
                }
            }
            2 -> {
                //展示-列表
                patient_list_daily_recycler.visibility = View.VISIBLE
                calendar_container.visibility = View.GONE

                // Under another host, the list becomes visible but is not loaded.
                if (activity !is PatientListActivity) {
                    return
                }
                val date = (activity as PatientListActivity).getDate()

                presenter?.let {
                    it.dailyList(
                            this@PatientDailyFragment,
                            patient_list_daily_recycler,
                            date,
                            patientId,
                            false,
                            false
                    )
                }
            }
        }
    }

    /**
     * Looks the calendar up by id instead of using the calendar field, so it works before that
     * field is assigned, but view must be non-null.
     */
    fun setRange(minYear: Int, maxYear: Int) {
        view!!.findViewById<CalendarLayout>(R.id.dialog_calendar_list)
                .setRange(minYear, 1, maxYear, CalendarUtil.getMonth())
    }

    fun setScroll(year: Int, month: Int, day: Int) {
        view!!.findViewById<CalendarLayout>(R.id.dialog_calendar_list).notifyDataSetChanged(year, month, day)
    }

    /**
     * On every change, month, day and the month's day count are zero-padded into the string
     * fields, so month 3 becomes "03", and then the listener either navigates or loads.
     */
    private val dateChangeListsner: CalendarLayout.OnCalendarChangeListener = object : CalendarLayout.OnCalendarChangeListener {
        @SuppressLint("SetTextI18n")
        override fun onCalendarChange(year: Int, month: Int, day: Int, maxDay: Int, isClick: Boolean, isInflate: Boolean) {
            curYear = year
            curMonth = month
            curYearStr = year.toString() + ""
            curMonthStr = if (month < 10) "0$month"
            else month.toString() + ""
            curDayStr = if (day < 10) "0$day"
            else day.toString() + ""
            maxDaysStr = if (maxDay < 10) "0$maxDay"
            else maxDay.toString() + ""
            calendarTitle!!.text = "$year-$curMonthStr"

            // A tap hands the year, padded month and padded day to the activity with state 2, the
            // list status used by changeShowView; the cast is unchecked here.
            if (isClick) {
                //单击-跳转至日期元素
                (activity as PatientListActivity).changeState(
                        2,
                        curYear.toString() + "",
                        curMonthStr,
                        curDayStr
                )
            } else {
                // The year and month strings were just set above, so this check always passes on
                // this path.
                if (!TextUtils.isEmpty(curYearStr) && !TextUtils.isEmpty(curMonthStr)) {
                    presenter.loadData(
                            this@PatientDailyFragment,
                            patientId,
                            calendar!!,
                            curYearStr,
                            curMonthStr,
                            maxDaysStr
                    )
                }
            }
        }
    }

    /**
     * Characters 0–3, 5–6 and 8–9 of dateTime are parsed as year, month and day, so a shorter
     * string throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    fun refreshCarendalData(patientId: String, patientName: String, dateTime: String) {
        this.patientId = patientId
        this.patientName = patientName

        this.curYearStr = dateTime.substring(0, 4)
        this.curMonthStr = dateTime.substring(5, 7)
        val dayStr = dateTime.substring(8, 10)
        this.selectDay = dayStr.toInt()
        this.selectYear = curYearStr.toInt()
        this.selectMonth = curMonthStr.toInt()

        this.setScroll(selectYear, selectMonth, selectDay)

        // Finds the month's last day from the year and month just parsed from dateTime.
        // Setting day 1 and then rolling -1 wraps within the same month, e.g. 31 for month 1. The
        // result is always 28–31, so it is already two digits.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, selectYear)
        // Calendar.MONTH is zero-based, so the parsed 1–12 month is shifted down by one.
        cal.set(Calendar.MONTH, selectMonth - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.roll(Calendar.DAY_OF_MONTH, -1)
        maxDaysStr = "" + cal.get(Calendar.DAY_OF_MONTH)

        // calendar must already be assigned by initCalendarData, or the !! throws.
        presenter.loadData(
                this@PatientDailyFragment,
                patientId,
                calendar!!,
                curYearStr,
                curMonthStr,
                maxDaysStr
        )
    }

    /**
     * Reloads according to pageStatus: month data for the calendar in status 1, or the list at the
     * host's date in status 2; status 0 does nothing.
     */
    override fun initDataNet() {
        if (pageStatus == 1) {
            if (!TextUtils.isEmpty(curYearStr) && !TextUtils.isEmpty(curMonthStr)) {
                presenter.loadData(
                        this@PatientDailyFragment,
                        patientId,
                        calendar!!,
                        curYearStr,
                        curMonthStr,
                        maxDaysStr
                )
            }
        } else if (pageStatus == 2) {
            //列表状态-刷新列表-切换至日期所在项
            if (activity !is PatientListActivity) {
                return
            }
            val date = (activity as PatientListActivity).getDate()

            presenter?.let {
                it.dailyList(
                        this@PatientDailyFragment,
                        patient_list_daily_recycler,
                        date,
                        patientId,
                        false,
                        false
                )
            }
        }
    }

    /**
     * 刷新-列表
     */
    override fun refreshList(preview: Boolean, next: Boolean) {
        // The host is cast without an is check, so this must only be called under
        // PatientListActivity; preview and next go to the presenter unchanged.
        val date = (activity as PatientListActivity).getDate()

        presenter?.let {
            it.dailyList(
                    this@PatientDailyFragment,
                    patient_list_daily_recycler,
                    date,
                    patientId,
                    preview,
                    next
            )
        }
    }

    /**
     * 刷新-日期
     */
    override fun refreshDate(datetime: String, changeData: Boolean) {
        // This and the following callbacks are forwarded only under PatientListActivity and are
        // dropped under any other host.
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshDate(datetime, changeData)
        }
    }

    override fun refreshTimestap(type: Int) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshTimestap(type)
        }
    }


    override fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshSuggestDiagnose(model, suggest)
        }
    }

    override fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?) {
        if (activity is PatientListActivity) {
            (activity as PatientListActivity).refreshEvent(list)
        }
    }

    /**
     * Returns null when the host is not a PatientListActivity.
     */
    override fun getDate(): String? {
        var date: String? = null
        if (activity is PatientListActivity) {
            date = (activity as PatientListActivity).getDate()
        }
        return date
    }

    override fun showHistory(suggest: Boolean) {
        // suggest chooses between the presenter's suggestion list and its diagnosis list, and
        // setTitles receives the same flag.
        val listDlg = ListDialog(activity)
        listDlg.show()
        if (suggest) {
            listDlg.setList(this.presenter.getSuggestList())
        } else {
            listDlg.setList(this.presenter.getDiagnoseList())
        }
        listDlg.setTitles(suggest)
        listDlg.setOnDialogChangeListener(object : ListDialog.OnDialogChangeListener {
            // Opens PatientDiagnosisActivity with the patient id, the patient name and CallBack
            // true, and request code 1001 returns to this fragment's onActivityResult.
            override fun onNext() {
                //跳转至诊断页面
                var intent = Intent()

                // These extra keys are PATIENTID and PatientName, not the PATIENT_ID and
                // PATIENT_NAME keys this fragment reads.
                intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                intent.putExtra(
                        "PATIENTID",
                        patientId
                )
                intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                intent.putExtra(
                        "PatientName",
                        patientName
                )
                intent.putExtra(
                        "CallBack",
                        true
                )
                startActivityForResult(intent, 1001)
            }
        })
    }
}
