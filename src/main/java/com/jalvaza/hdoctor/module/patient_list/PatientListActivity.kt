/*
 * Drives a patient's record screen: a tabbed pager whose pages switch between a calendar state and
 * a per-day detail state. Launch extras supply the patient, starting tab, state and date, and the
 * presenter builds the pager, toolbar and date label. The date label's text is the shared date:
 * refreshDate writes it with a three-character prefix and getDate strips that prefix back off.
 * Each change of state or date hides the sign, suggest, diagnose and event views before the
 * presenter refreshes fragments, page state and menu, in that order. The presenter reports back
 * through the PatientListView callbacks, which update those views.
 */
package com.jalvaza.hdoctor.module.patient_list

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.dialog.CalendarDialog
import com.jalvaza.hdoctor.dialog.EventDialog
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity
import lib.quasar.base.frame.BaseActivity
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.widget.line.LineTextTabLayout
import lib.quasar.widget.radius.RadiusTextView
import lib.quasar.widget.text.MultPlusTextView
import lib.quasar.widget.toolbar.TextToolbar
import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientListActivity : BaseActivity<PatientListPresenter>(), PatientListView {

    /**
     * Intent extra keys used both to launch this screen and to return a date from the diagnosis
     * screen, plus the two page-state values and the request code checked in onActivityResult.
     */
    companion object {
        const val PATIENT_NAME: String = "PATIENT_NAME"
        const val PATIENT_ID: String = "PATIENT_ID"
        const val SELECT_POSITION: String = "SELECT_POSITION"
        const val PAGE_STATE: String = "PAGE_STATE"
        const val DATE_TIME: String = "DATE_TIME"

        const val PAGE_STATE_CALENDAR = 1
        const val PAGE_STATE_DETAIL = 2
        const val REQUEST_CODE = 1001
    }

    /**
     * Starting tab index, taken from the launch intent and defaulting to 0.
     */
    private var selectPosition = 0
    /**
     * Current page state. Click handlers read it, and the date click, changeState and the launch
     * intent set it.
     */
    var pageStatus = PAGE_STATE_CALENDAR

    private var patientName = ""
    private var patientId = ""

    override fun initView() = R.layout.activity_patient_list

    override fun initDataLocal() {
        patientName = intent.getStringExtra(PATIENT_NAME)
        patientId = intent.getStringExtra(PATIENT_ID)
        selectPosition = intent.getIntExtra(SELECT_POSITION, 0)
        pageStatus = intent.getIntExtra(PAGE_STATE, PAGE_STATE_CALENDAR)

        val pager = findViewById<ViewPager>(R.id.patient_list_pager)
        pager.currentItem = selectPosition

        // Shows the name from the intent right away. refreshPatientInfo later overwrites it with
        // the name loaded by patientDetail.
        findViewById<TextView>(R.id.patient_name).text = "患者姓名：$patientName"

        presenter?.switchMenu(
            this,
            findViewById(R.id.patient_list_menu),
            findViewById(R.id.patient_list_date),
            findViewById(R.id.patient_list_preview),
            findViewById(R.id.patient_list_next),
            selectPosition,
            pageStatus)

        presenter?.initAdapter(
            supportFragmentManager,
            findViewById<LineTextTabLayout>(R.id.patient_list_tab),
            findViewById<ViewPager>(R.id.patient_list_pager),
            selectPosition
        )

        // Seeds the date label from the launch extra, so getDate has a value before any user
        // action.
        presenter?.setDate(
            this,
            findViewById(R.id.patient_list_date),
            intent.getStringExtra(DATE_TIME)
        )

        // Hides the previous and next buttons in calendar state and shows them in detail state.
        showNextAndAgain(pageStatus)

        // Tapping the date label returns a detail page to calendar state. It does nothing on tab 2
        // or when the page is already in calendar state.
        findViewById<MultPlusTextView>(R.id.patient_list_date)?.onClick {
            val position = findViewById<ViewPager>(R.id.patient_list_pager).currentItem
            // The third page does not switch back to the calendar state
            if (position == 2) {
                return@onClick
            }
            if (pageStatus == PAGE_STATE_CALENDAR) {
                return@onClick
            }

            // The state is set first, so the button visibility, changePageState and switchMenu
            // below all see the calendar state.
            pageStatus = PAGE_STATE_CALENDAR
            showNextAndAgain(pageStatus)
            presenter.changePageState(this@PatientListActivity, pageStatus, position,
                                        findViewById<ViewPager>(R.id.patient_list_pager), getDate())
            presenter?.switchMenu(
                this@PatientListActivity,
                findViewById(R.id.patient_list_menu),
                findViewById(R.id.patient_list_date),
                findViewById(R.id.patient_list_preview),
                findViewById(R.id.patient_list_next),
                position,
                pageStatus)
        }

        // Opens the history for the current tab. The false flag selects diagnoses, while the
        // suggest view below passes true for suggestions.
        findViewById<MultPlusTextView>(R.id.patient_list_diagnose)?.onClick {
            val curPosition = findViewById<ViewPager?>(R.id.patient_list_pager)?.currentItem!!

            val pagerAdapter = findViewById<ViewPager>(R.id.patient_list_pager).adapter
            (pagerAdapter as PatientListAdapter).showHistory(curPosition, false)
        }

        findViewById<MultPlusTextView>(R.id.patient_list_suggest)?.onClick {
            val curPosition = findViewById<ViewPager?>(R.id.patient_list_pager)?.currentItem!!

            val pagerAdapter = findViewById<ViewPager>(R.id.patient_list_pager).adapter
            (pagerAdapter as PatientListAdapter).showHistory(curPosition, true)
        }

        // Handles only the first flag that is true, in the order back, diagnosis, suggestion.
        findViewById<TextToolbar>(R.id.patient_list_menu)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, isClickMenuRight2: Boolean) {
                if (isClickMenuLeft) {
                    onBackPressed()
                    return
                }

                if (isClickMenuRight1) {
                    presenter?.showDiagnoise(findViewById<ViewPager>(R.id.patient_list_pager).adapter)
                    return
                }

                if (isClickMenuRight2) {
                    presenter?.showSuggest(findViewById<ViewPager>(R.id.patient_list_pager).adapter)
                    return
                }
            }
        })

        // The buttons are hidden in calendar state, so this guard only matters if a click still
        // arrives there. Otherwise the adapter reloads the current tab's list.
        findViewById<RadiusTextView>(R.id.patient_list_preview)?.onClick {
            if (pageStatus == PAGE_STATE_CALENDAR) {
                return@onClick
            }
            val curPosition = findViewById<ViewPager?>(R.id.patient_list_pager)?.currentItem!!
            (findViewById<ViewPager>(R.id.patient_list_pager)?.adapter as PatientListAdapter).refreshList(curPosition, true)
        }

        findViewById<RadiusTextView>(R.id.patient_list_next)?.onClick {
            if (pageStatus == PAGE_STATE_CALENDAR) {
                return@onClick
            }
            val curPosition = findViewById<ViewPager?>(R.id.patient_list_pager)?.currentItem!!
            (findViewById<ViewPager>(R.id.patient_list_pager)?.adapter as PatientListAdapter).refreshList(curPosition, next = true)
        }

        // Only onPageSelected matters here. It rebuilds the menu for the newly selected tab while
        // keeping the current page state.
        findViewById<ViewPager>(R.id.patient_list_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                presenter?.switchMenu(
                    this@PatientListActivity,
                    findViewById(R.id.patient_list_menu),
                    findViewById(R.id.patient_list_date),
                    findViewById(R.id.patient_list_preview),
                    findViewById(R.id.patient_list_next),
                    position,
                    pageStatus)
            }

        })

    }

    /**
     * Loads the patient's details by the id from the intent. The result comes back through
     * refreshPatientInfo.
     */
    override fun initDataNet() {
        super.initDataNet()
        presenter?.patientDetail(this, patientId)
    }

    /**
     * The calendar opens scrolled to the date currently shown in the label. A tap on a day
     * switches the pager to that day, while other changes such as moving to another month fetch
     * that month's schedule into the calendar view.
     */
    override fun showCalendar() {
        val dialog = CalendarDialog(this)
        dialog.setScroll(getDate())
        dialog.show()

        dialog.setOnCalendarChangeListener(object : CalendarDialog.OnCalendarChangeListener {
            override fun onCalendarChange(years: String, month: String, day: String, maxDay: String, isClick: Boolean) {
                // A day was picked, so the badges for the old date are hidden before
                // refreshFragment reloads pages for years, month and day.
                if (isClick) {
                    setVisibility(findViewById<ImageView>(R.id.patient_list_sign), View.GONE)
                    setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_suggest), View.GONE)
                    setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_diagnose), View.GONE)
                    setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_event), View.GONE)

                    presenter?.refreshFragment(this@PatientListActivity, findViewById<ViewPager>(R.id.patient_list_pager),
                                findViewById<MultPlusTextView>(R.id.patient_list_date), years, month, day)
                    return
                }

                val curPosition = findViewById<ViewPager>(R.id.patient_list_pager).currentItem
                // Passes maxDay so the presenter can cover the whole month being shown, for the
                // tab that is currently open.
                presenter?.schemeList(
                    this@PatientListActivity,
                    dialog.getCalendarView(),
                    years,
                    month,
                    maxDay,
                    patientId,
                    patientName,
                    curPosition
                )
            }

        })
    }

    override fun showEvent(list: List<PatientInspectionBean.InspectionEventBean>) {
        val dialog = EventDialog(this)
        dialog.show()
        dialog.setTitle("事件详情")

        dialog.setList(list)
    }

    /**
     * Jumps the pager to tab index 2.
     */
    override fun scrollMedicine() {
        findViewById<ViewPager?>(R.id.patient_list_pager)?.setCurrentItem(2)
    }

    /**
     * Boolean overload required by the view interface. The Int overload below serves callers
     * holding a type code, and both forward the sign image to the presenter.
     */
    override fun refreshTimestap(ok: Boolean) {
        presenter?.refreshTimestap(this, findViewById(R.id.patient_list_sign), ok)
    }

    fun refreshTimestap(type: Int) {
        presenter?.refreshTimestap(this, findViewById(R.id.patient_list_sign), type)
    }

    /**
     * The suggest flag picks which view the presenter fills: the suggestion view when true, the
     * diagnosis view when false.
     */
    override fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean) {
        if (suggest) {
            presenter?.refreshDiagnoseSuggest(this, findViewById<MultPlusTextView>(R.id.patient_list_suggest),
                model, true)
        } else {
            presenter?.refreshDiagnoseSuggest(this, findViewById<MultPlusTextView>(R.id.patient_list_diagnose),
                model, false)
        }
    }

    override fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?) {
        presenter?.refreshEvent(this, findViewById<MultPlusTextView>(R.id.patient_list_event), list)
    }

    /**
     * Writes the date label. When changeData is true, it also parses the text by fixed offsets and
     * switches to detail state for that day.
     */
    override fun refreshDate(datetime: String, changeData: Boolean) {
        setText(findViewById<MultPlusTextView>(R.id.patient_list_date), "日期：$datetime")

        if (changeData) {
            // Assumes a yyyy-MM-dd prefix: characters 0-3 are the year, 5-6 the month and 8-9 the
            // day. A string shorter than 10 characters throws here.
            val year = datetime.substring(0, 4)
            val month = datetime.substring(5, 7)
            val day = datetime.substring(8, 10)
            changeState(PAGE_STATE_DETAIL, year,month, day)
        }
    }

    /**
     * Reacts only to a result from the diagnosis screen under REQUEST_CODE with data present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE && resultCode == PatientDiagnosisActivity.RESULT_CODE && data != null) {
            val datetime = data.getStringExtra(DATE_TIME)

            // Passing false updates the label without calling changeState, so the current page
            // state is kept while the pages reload.
            refreshDate(datetime, false)
            setVisibility(findViewById<ImageView>(R.id.patient_list_sign), View.GONE)
            setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_suggest), View.GONE)
            setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_diagnose), View.GONE)
            setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_event), View.GONE)

            presenter?.refreshFragment(this, findViewById<ViewPager>(R.id.patient_list_pager))
        }
    }

    /**
     * Called from refreshDate after the label has been rewritten, so getDate below already returns
     * the new date.
     */
    override fun changeState(tempState: Int, year: String, month: String, day: String) {
        pageStatus = tempState

        val curPosition = findViewById<ViewPager>(R.id.patient_list_pager).currentItem
        // The badges belong to the previously shown date, so they are hidden until the presenter
        // reloads them.
        setVisibility(findViewById<ImageView>(R.id.patient_list_sign), View.GONE)
        setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_suggest), View.GONE)
        setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_diagnose), View.GONE)
        setVisibility(findViewById<MultPlusTextView>(R.id.patient_list_event), View.GONE)

        presenter?.refreshFragment(this, findViewById<ViewPager>(R.id.patient_list_pager),
                    findViewById<MultPlusTextView>(R.id.patient_list_date), year, month, day)
        presenter.changePageState(this, pageStatus, curPosition,
            findViewById<ViewPager>(R.id.patient_list_pager), getDate())
        presenter?.switchMenu(
            this,
            findViewById(R.id.patient_list_menu),
            findViewById(R.id.patient_list_date),
            findViewById(R.id.patient_list_preview),
            findViewById(R.id.patient_list_next),
            curPosition,
            pageStatus)
    }

    override fun refreshPatientInfo(result: PatientInfoBean?) {
        findViewById<TextView>(R.id.patient_name).text = "患者姓名：${result!!.real_name}"

        // An empty operation date, or the all-zero timestamp, counts as no operation. Any other
        // value shows the stored operation length.
        if (TextUtils.isEmpty(result?.operation_date) || "0000-00-00 00:00:00" == result.operation_date) {
            findViewById<TextView>(R.id.operation_length).text = "未手术"
        } else {
            findViewById<TextView>(R.id.operation_length).text = "已手术：${result.operation_length}"
        }
    }

    /**
     * Drops the first three characters of the label text, which are the prefix written by
     * refreshDate, leaving only the date.
     */
    override fun getDate(): String {
        val date = findViewById<MultPlusTextView?>(R.id.patient_list_date)?.text.toString().trim()
        return date.substring(3, date.length)
    }

    /**
     * Previous and next buttons page through days, so they appear only in detail state.
     */
    override fun showNextAndAgain(state: Int) {
        if (state == PAGE_STATE_CALENDAR) {
            findViewById<RadiusTextView>(R.id.patient_list_preview).visibility = View.GONE
            findViewById<RadiusTextView>(R.id.patient_list_next).visibility = View.GONE
        } else {
            findViewById<RadiusTextView>(R.id.patient_list_preview).visibility = View.VISIBLE
            findViewById<RadiusTextView>(R.id.patient_list_next).visibility = View.VISIBLE
        }
    }
}
