package com.jalvaza.hdoctor.module.patient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.bean.patient.ReviewHint
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.DiagnoseDialog
import com.jalvaza.hdoctor.dialog.InputDoubleDialog
import com.jalvaza.hdoctor.dialog.InputOneTextDialog
import com.jalvaza.hdoctor.dialog.InspectionDialog
import com.jalvaza.hdoctor.dialog.ListDialog
import com.jalvaza.hdoctor.dialog.QualitativeDialog
import com.jalvaza.hdoctor.dialog.ReviewDialog
import com.jalvaza.hdoctor.dialog.ReviewHintListDialog
import com.jalvaza.hdoctor.dialog.SaveInspactionDialog
import com.jalvaza.hdoctor.dialog.SuggestStep1Dialog
import com.jalvaza.hdoctor.dialog.SuggestStep2Dialog
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.module.basic_camera.CameraActivity
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import com.jalvaza.hdoctor.module.patient_list_inspection.PatientInspectionPresenter
import com.jalvaza.hdoctor.module.patient_list_inspection.PatientInspectionView

import java.io.File
import java.util.Calendar

import lib.quasar.base.frame.BaseFragment
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.util.CalendarUtil
import lib.quasar.widget.calendar.CalendarLayout
import lib.quasar.widget.photo.OnPhotoChangeListener
import lib.quasar.widget.photo.PhotoLayout
import lib.quasar.widget.photo.PhotoModel

/**
 * 患者列表页-化验记录：月历(页面状态1)与当天化验单(页面状态2)，化验单照片、诊断、建议、复查提醒
 */
class PatientInspectionFragment : BaseFragment<PatientInspectionPresenter>(), PatientInspectionView {

    companion object {
        const val REQUEST_ALBUM = 1002
        const val REQUEST_CAMERA = 1003
        const val REQUEST_DIAGNOSIS = 1001
    }

    //当前选中的患者信息
    lateinit var patientId: String
    lateinit var patientName: String

    //页面状态：2-列表，1-月历
    var pageStatus: Int = 0

    var calendar: CalendarLayout? = null
    var calendarTitle: TextView? = null

    private var selectYear = CalendarUtil.getYear()
    private var selectMonth = CalendarUtil.getMonth()
    private var selectDay = CalendarUtil.getDay()

    private var curYearStr = selectYear.toString()
    private var curMonthStr = selectMonth.toString()
    private var maxDaysStr = ""
    private var curYear = 0
    private var curMonth = 0

    override fun initView(): Int = R.layout.fragment_patient_list_inspection

    override fun initDataLocal() {
        patientId = activity?.intent?.getStringExtra("PATIENT_ID")!!
        patientName = activity?.intent?.getStringExtra("PATIENT_NAME")!!
        val dateTime = activity?.intent?.getStringExtra("DATE_TIME")!!
        if (activity is PatientListActivity) {
            pageStatus = (activity as PatientListActivity).pageStatus
        }

        presenter?.initList(this, recycler(), patientId, patientName, dateTime)
        getView<LinearLayout>(R.id.hint_layout).visibility = View.VISIBLE
        getView<View>(R.id.hint_dignore1).visibility = View.GONE
        getView<View>(R.id.hint_dignore2).visibility = View.GONE

        getView<TextView>(R.id.patient_list_inspection_save).setOnClickListener {
            if (isIntercept()) showIntercept()
            else presenter?.saveInspection(this, recycler(), it as TextView, patientId, patientName, getDate())
        }

        initCalendarData()
        changeShowView(pageStatus, dateTime)
    }

    private fun recycler(): RecyclerView = getView(R.id.patient_list_inspection_recycler)

    @SuppressLint("SetTextI18n")
    override fun initCalendarData() {
        val year = CalendarUtil.getYear()
        calendar = getView(R.id.dialog_calendar_list)
        //显示近十年到当前月份
        calendar!!.setRange(year - 10, 1, year, CalendarUtil.getMonth())
        calendar!!.setOnCalendarChangeListener(dateChangeListener)
        calendar!!.notifyDataSetChanged(selectYear, selectMonth, selectDay)

        calendarTitle = getView(R.id.dialog_calendar_date)
        calendarTitle!!.text = "$year-$curMonthStr"
        getView<View>(R.id.dialog_calendar_preview).setOnClickListener { calendar!!.scrollTo(curYear, curMonth - 1) }
        getView<View>(R.id.dialog_calendar_next).setOnClickListener { calendar!!.scrollTo(curYear, curMonth + 1) }
    }

    private val dateChangeListener = object : CalendarLayout.OnCalendarChangeListener {
        @SuppressLint("SetTextI18n")
        override fun onCalendarChange(year: Int, month: Int, day: Int, maxDay: Int, isClick: Boolean, isInflate: Boolean) {
            curYear = year
            curMonth = month
            curYearStr = year.toString()
            curMonthStr = if (month < 10) "0$month" else month.toString()
            val curDayStr = if (day < 10) "0$day" else day.toString()
            maxDaysStr = if (maxDay < 10) "0$maxDay" else maxDay.toString()
            calendarTitle?.text = "$year-$curMonthStr"
            if (isClick) {
                //单击-切换至当天化验单
                (activity as PatientListActivity).changeState(2, curYearStr, curMonthStr, curDayStr)
            } else {
                //翻月-加载当月有化验单的日子
                presenter?.loadData(this@PatientInspectionFragment, patientId, calendar!!, curYearStr, curMonthStr, maxDaysStr)
            }
        }
    }

    /**
     * 月历跳到指定日期("yyyy-MM-dd")并加载当月标记
     */
    private fun refreshCalendarData(dateTime: String) {
        curYearStr = dateTime.substring(0, 4)
        curMonthStr = dateTime.substring(5, 7)
        selectYear = curYearStr.toInt()
        selectMonth = curMonthStr.toInt()
        selectDay = dateTime.substring(8, 10).toInt()
        calendar!!.notifyDataSetChanged(selectYear, selectMonth, selectDay)

        val cal = Calendar.getInstance()
        cal.set(selectYear, selectMonth - 1, 1)
        maxDaysStr = cal.getActualMaximum(Calendar.DAY_OF_MONTH).toString()
        presenter?.loadData(this, patientId, calendar!!, curYearStr, curMonthStr, maxDaysStr)
    }

    /**
     * 切换-月历/化验单
     */
    override fun changeShowView(pageStatus: Int, selectDate: String) {
        this.pageStatus = pageStatus
        when (pageStatus) {
            1 -> {
                getView<View>(R.id.patient_list_inspection_container).visibility = View.GONE
                getView<View>(R.id.calendar_container).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(selectDate)) {
                    refreshCalendarData(selectDate)
                }
            }
            2 -> {
                getView<View>(R.id.patient_list_inspection_container).visibility = View.VISIBLE
                getView<View>(R.id.calendar_container).visibility = View.GONE
                initDetailData()
            }
        }
    }

    override fun initDetailData() {
        presenter?.inspectionList(this, recycler(), getDate(), patientId)
    }

    /**
     * 上一次/下一次/重新加载：当天化验单或照片有未保存的修改时先询问是否保存
     */
    override fun refreshList(preview: Boolean, next: Boolean) {
        val load = { presenter?.inspectionList(this, recycler(), getDate(), patientId, next, preview) }
        if (pageStatus != 2 || (presenter.comparisonInspactionData(this) && presenter.comparisonPhoto(this))) {
            load()
            return
        }
        val dialog = SaveInspactionDialog(activity!!)
        dialog.setOnClickListener {
            presenter?.saveInspection(this, recycler(), getView(R.id.patient_list_inspection_save), patientId, patientName, getDate())
            dialog.dismiss()
        }
        dialog.setOnDismissListener { load() }
        dialog.show()
    }

    override fun refreshDate(datetime: String, changeData: Boolean) {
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

    override fun getDate(): String? {
        return if (activity is PatientListActivity) (activity as PatientListActivity).getDate() else null
    }

    override fun patientId(): String = patientId

    /**
     * 诊断/建议历史，可跳转诊疗历史选择日期
     */
    override fun showHistory(suggest: Boolean) {
        val dialog = ListDialog(activity)
        dialog.show()
        dialog.setList(if (suggest) presenter.getSuggestList() else presenter.getDiagnoseList())
        dialog.setTitles(suggest)
        dialog.setOnDialogChangeListener(object : ListDialog.OnDialogChangeListener {
            override fun onNext() {
                val intent = Intent(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                intent.putExtra(PatientDiagnosisActivity.PATIENTID, patientId)
                intent.putExtra(PatientDiagnosisActivity.PatientName, patientName)
                intent.putExtra(PatientDiagnosisActivity.CallBack, true)
                startActivityForResult(intent, REQUEST_DIAGNOSIS)
            }
        })
    }

    /**
     * 诊断：当天没有化验结果时先确认
     */
    override fun showDiagnoise(must: Boolean) {
        if (!must && !presenter.inspactionHaveData(this)) {
            showWarning("当天没有化验结果，确定要诊断吗？", diagnose = true)
            return
        }
        val dialog = DiagnoseDialog(activity!!)
        dialog.show()
        dialog.setDoctorName(presenter.getDoctorName())
        dialog.setList(DBManager.getInstance().getDiagnoseList(2))
        dialog.setHistory(presenter.diagnoseDatas)
        dialog.setOnDialogChangeListener { results ->
            presenter?.pushDiagnose(this, results, patientId, patientName, getDate())
        }
    }

    /**
     * 建议：当天没有化验结果时先确认；先列出已有建议，再选择新建议或查看记录
     */
    override fun showSuggest(must: Boolean) {
        if (!must && !presenter.inspactionHaveData(this)) {
            showWarning("当天没有化验结果，确定要建议吗？", suggest = true)
            return
        }
        val dialog = SuggestStep1Dialog(activity!!)
        dialog.show()
        dialog.setList(presenter.suggestDatas)
        dialog.setOnDialogChangeListener(object : SuggestStep1Dialog.OnDialogChangeListener {
            override fun onChange(record: Boolean, suggest: Boolean) {
                if (record) showSuggestHistory(presenter.suggestDatas)
                if (suggest) showSuggestList()
            }
        })
    }

    /**
     * 建议选项：保持方案、调整服药、来院复诊、自定义建议、复查提醒
     */
    override fun showSuggestList() {
        val dialog = SuggestStep2Dialog(activity!!)
        dialog.show()
        dialog.setOnDialogChangeListener(object : SuggestStep2Dialog.OnDialogChangeListener {
            override fun onChange(position: Int) {
                when (position) {
                    1 -> presenter?.pushSuggest(this@PatientInspectionFragment, patientId, patientName, "保持方案", getDate())
                    2 -> presenter?.pushSuggest(this@PatientInspectionFragment, patientId, patientName, "调整服药", getDate())
                    3 -> presenter?.pushSuggest(this@PatientInspectionFragment, patientId, patientName, "来院复诊", getDate())
                    4 -> showCustom()
                    5 -> reviewHintList()
                }
            }
        })
    }

    override fun showSuggestHistory(list: List<PatientInspectionBean.InspectionDiagnoseSuggestBean>) {
        showHistory(true)
    }

    /**
     * 自定义建议
     */
    override fun showCustom() {
        val dialog = InputOneTextDialog(activity!!)
        dialog.show()
        dialog.findViewById<TextView>(R.id.dialog_content).hint = "自定义建议"
        dialog.setClickAgreeListener {
            presenter?.pushSuggest(this, patientId, patientName, dialog.getInputText(), getDate())
            dialog.dismiss()
        }
    }

    override fun reviewHintList() {
        presenter?.reviewHintList(this, patientId)
    }

    /**
     * 已发送的复查提醒；同意后填写新的提醒
     */
    override fun showReviewListDialog(result: List<ReviewHint>) {
        val dialog = ReviewHintListDialog(activity!!)
        dialog.show()
        dialog.setListData(result)
        dialog.setClickAgreeListener {
            dialog.dismiss()
            showReview()
        }
    }

    override fun showReview(time: String?) {
        val dialog = ReviewDialog(activity!!)
        dialog.show()
        dialog.setTime(time)
        dialog.setOnDialogChangeListener(object : ReviewDialog.OnDialogChangeListener {
            override fun onChange(time: Boolean, ok: Boolean, timeStr: String?, warningStr: String?) {
                if (time) {
                    showTime()
                } else if (ok) {
                    presenter?.setAlertMessage(this@PatientInspectionFragment, timeStr, warningStr, patientId, patientName)
                }
            }
        })
    }

    override fun showTime() {
        val dialog = DateDialog(activity!!)
        dialog.setOnDateChangeListener { year, month, day -> showReview("$year-$month-$day") }
        dialog.show()
    }

    /**
     * 未来日期的化验单不能填写
     */
    override fun isIntercept(): Boolean {
        val date = getDate()
        return TextUtils.isEmpty(date) || !isRightOldDate(date)
    }

    override fun showIntercept() {
        toast("不能填写未来日期的化验单")
    }

    /**
     * 相册/相机选择化验单照片，或查看已上传的照片(可删除)
     */
    override fun showPhoto(album: Boolean, intent: Intent?, position: Int, littleList: MutableList<out PhotoModel>?,
                           bigList: MutableList<out PhotoModel>?, imageViews: MutableList<out ImageView>?) {
        if (album) {
            startActivityForResult(intent, REQUEST_ALBUM)
            return
        }
        if (littleList.isNullOrEmpty() || bigList.isNullOrEmpty() || imageViews.isNullOrEmpty()) return
        val builder = PhotoLayout.Builder(activity)
        builder.setPhotoLongPressSave(false)
        builder.setPhotoOpenTransAnim(false)
        builder.setPhotoDefaultPosition(position)
        builder.setPhotoBackgroundColor(Color.BLACK)
        builder.setPhotoDefaultResource(R.mipmap.ic_launcher)
        builder.setPhotoViewList(imageViews.toMutableList())
        builder.setPhotoUrlList(bigList)
        builder.setPhotoLittleUrlList(littleList)
        builder.setOnPhotoChangeListener(object : OnPhotoChangeListener() {
            override fun onDelete(position: Int) {
                //第一张为添加按钮
                showWarning("确定删除照片", photo = true, position = position - 1)
            }
        })
        builder.show()
    }

    /**
     * 系统相机拍照，照片写入外部缓存目录的 img.jpg(每次覆盖)
     */
    override fun goToCamera() {
        val file = File(activity!!.externalCacheDir, "img.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity!!, "com.jalvaza.hdoctor.provider", file))
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val list = ArrayList<AlbumPhotoBean>()
        if (requestCode == REQUEST_DIAGNOSIS) {
            //诊疗历史选择的日期
            if (resultCode == PatientDiagnosisActivity.RESULT_CODE && data != null) {
                refreshDate(data.getStringExtra("DATE_TIME")!!, true)
            }
            return
        }
        if (resultCode == 1003) {
            goToCamera()
        } else if (resultCode == 1002 && data != null) {
            list.addAll(data.getParcelableArrayListExtra<AlbumPhotoBean>("LIST") ?: return)
        } else if (resultCode == CameraActivity.RESULT_CODE && data != null) {
            val path = data.getStringExtra("PATH")
            if (TextUtils.isEmpty(path)) return
            list.add(AlbumPhotoBean().apply {
                picture = path
                width = data.getIntExtra("WIDTH", -1)
                height = data.getIntExtra("HEIGHT", -1)
                setSize(data.getLongExtra("SIZESIZE", -1))
            })
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            //相机拍的照片
            val file = File(activity!!.externalCacheDir, "img.jpg")
            list.add(AlbumPhotoBean().apply {
                picture = file.path
                width = 1080
                height = 1920
                setSize(file.length())
            })
        }
        if (list.isNotEmpty()) {
            presenter?.compressImage(this, recycler(), list, -1, true)
        }
    }

    /**
     * 定性结果(尿常规)
     */
    override fun showQualitative(position: Int) {
        val dialog = QualitativeDialog(activity!!)
        dialog.show()
        dialog.setTitle(presenter.listDatas[position].getItemnames())
        dialog.setOnDialogChangeListener { value ->
            presenter?.modifyModel(this, recycler(), position, value, true, false)
        }
    }

    /**
     * 参考范围
     */
    override fun showSimple(position: Int, minStr: String, maxStr: String) {
        if (isIntercept()) {
            showIntercept()
            return
        }
        val dialog = InputDoubleDialog(activity!!)
        dialog.show()
        dialog.setTitles("参考范围")
        dialog.setInput(minStr, maxStr)
        dialog.setOnDialogChangeListener { top, bottom ->
            presenter?.editInspection(this, recycler(), getView(R.id.patient_list_inspection_save), position, top, bottom, patientId, patientName, getDate()!!)
        }
    }

    override fun showWarning(str: String, inspection: Boolean, diagnose: Boolean, suggest: Boolean, photo: Boolean, position: Int, inspectionName: String?) {
        val dialog = WarningDialog(activity!!)
        dialog.show()
        dialog.setTitles(str)
        dialog.setButton("取消", "确定")
        dialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
            override fun onChange(left: Boolean, right: Boolean) {
                if (!right) return
                when {
                    inspection -> presenter?.deleteInspection(this@PatientInspectionFragment, recycler(), getView(R.id.patient_list_inspection_save),
                            patientId, patientName, position, getDate()!!)
                    photo -> presenter?.deletePhoto(this@PatientInspectionFragment, recycler(), position, patientId)
                    diagnose -> showDiagnoise(true)
                    suggest -> showSuggest(true)
                }
            }
        })
    }

    /**
     * 添加化验项目：position -1 为新的自定义化验单，否则加在该化验单下
     */
    override fun showAdd(position: Int, inspectionname: String, groupid: String, titleName: String) {
        val dialog = InspectionDialog(activity!!)
        dialog.show()
        dialog.setTitles(titleName)
        dialog.setInspectionName(inspectionname)
        dialog.setOnDialogChangeListener { name, item, result, maxResult, minResult, unit ->
            presenter?.addInspection(this, recycler(), position, groupid, name, item, result, minResult, maxResult, unit)
        }
    }
}
