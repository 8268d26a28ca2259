/*
 * Drives a patient's lab-inspection screen: it loads one day's record from the server, fills
 * shared lists of lab items, photos, suggestions and diagnoses, and sends edits, photos, advice
 * and reminders back. `listDatas` and `pictureDatas` are the working lists bound to the adapters
 * built in `initList`. `oldDatas` and `oldPhoto` are snapshots that the comparison methods check
 * against to detect unsaved changes. `pictureDatas` is kept with an add entry at index 0, which is
 * stripped before any photo list is sent. The RecyclerView's tag carries one of the
 * companion-object states as data is loaded, edited or uploaded.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.bean.push.PushDiagnoseBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.base.frame.OnModelChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.recycler.decoration.SpaceDecoration
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.util.LogUtil
import lib.quasar.util.SpannableUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.calendar.CalendarLayout
import lib.quasar.widget.photo.PhotoLayout

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Every request method builds a parameter map, wraps it with `createParams` and a request code,
 * and sends it through `request`. The listener callbacks then mutate the shared lists and call
 * back into `PatientInspectionView`.
 */
class PatientInspectionPresenter : BasePresenter {

    /**
     * Holds the last record returned by `inspectionList`. `changeSignState` reads its today sign
     * flags, so it must be assigned before that method runs.
     */
    var patientInspection: PatientInspectionBean? = null
    /**
     * `pushSuggest` copies its arguments into this field and the three below it; the shown code
     * does not read them back.
     */
    var patientid: String = ""
    var patientName: String = ""
    var adviseName: String = ""
    var datetime: String = ""

    /*是否有诊断和建议标志*/
    private var havDiagnoseSign: Boolean = false
    /**
     * These flags only become true after a successful push from this presenter. `changeSignState`
     * combines them with the server-side today flags of `patientInspection`.
     */
    private var havSuggessSign: Boolean = false

    /**
     * The working item list shown by the main adapter. Its order matches the 1-based `sortids`
     * that `addInspection` rewrites.
     */
    val listDatas: LinkedList<PatientInspectionBean.InspectionItemBean> by lazy{ LinkedList<PatientInspectionBean.InspectionItemBean>() }
    /**
     * Holds clones of `listDatas` taken after a load or a successful save, so
     * `comparisonInspactionData` can detect unsaved item edits.
     */
    val oldDatas: LinkedList<PatientInspectionBean.InspectionItemBean> by lazy{ LinkedList<PatientInspectionBean.InspectionItemBean>() }
    /**
     * Backs the horizontal photo strip in the list header. Index 0 is the add entry, and real
     * photos follow it.
     */
    val pictureDatas : LinkedList<AlbumPhotoBean> by lazy{ LinkedList<AlbumPhotoBean>() }
    /**
     * Holds the same instances as `pictureDatas`, not copies. `comparisonPhoto` can therefore only
     * notice entries that were added, removed or replaced, not changes made inside a shared entry.
     */
    val oldPhoto: LinkedList<AlbumPhotoBean> by lazy{ LinkedList<AlbumPhotoBean>() }
    /**
     * Receives every suggestion of the loaded record, even when only the first one is shown.
     */
    val suggestDatas: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy{ LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }
    /**
     * Receives every diagnosis of the loaded record. After a successful `pushDiagnose` it is
     * replaced with the list that was sent.
     */
    val diagnoseDatas: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean> by lazy{ LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>() }

    /**
     * Builds the main adapter with a header that holds the photo strip, a footer with the
     * custom-add button and a loading animation. It must run before `inspectionList`, because the
     * later refreshes assume these adapters exist.
     */
    @SuppressLint("InflateParams")
    internal fun initList(view: PatientInspectionView?, recycler: RecyclerView?, patientid: String?, patientname: String?, datetime: String?) {
        // With no view or list to bind, nothing is set up, and the photo lists stay without their
        // add entry.
        if (view == null || recycler == null) {
            return
        }
        /*添加一个图片添加对象(必须是第一个)*/
        AlbumPhotoBean().apply {
            this.setPicture("2131230962")
            // The add entry goes into both photo lists, so `comparisonPhoto` starts with equal
            // sizes and sees no change.
            pictureDatas.addFirst(this)
            oldPhoto.addFirst(this)
        }
        // The tag starts in the no-data state until a load or an edit advances it.
        recycler.tag = INSPECTION_NULL

        /*初始化列表*/
        val adapter = PatientInspectionAdapter(this, view, recycler, patientid!!,listDatas)
        /*加入头部*/
        val head: RecyclerView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_inspection_head, null) as RecyclerView
        // Header and footer rows have a fixed height of 80dp.
        head.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(80))
        adapter.addHead(head)
        // The header is itself a RecyclerView. It gets a horizontal manager, 10dp spacing and an
        // adapter over `pictureDatas`, so `refreshPhoto` only has to notify it.
        view.setRecycler(head, InspectionHeadAdapter(this, view, pictureDatas, R.layout.fragment_patient_list_inspection_head_child), CrashLinearLayoutManager(BaseApp.getContext() , RecyclerView.HORIZONTAL, false), SpaceDecoration(DimenUtil.dp2px(10), RecyclerView.HORIZONTAL))
        /*加入底部*/
        adapter.addFoot(LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.fragment_patient_list_inspection_foot, null).apply {
            this.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(80))
            // Tapping the footer opens the view's custom-inspection dialog, which leads back into
            // `addInspection` with the new item.
            this.findViewById<View>(R.id.home_inspection_type_foot)?.onClick {
                showCustomInspectionAdd(view)
            }
        })
        /*加载中提示*/
        val nullView = LayoutInflater.from(recycler.context).inflate(R.layout.layout_recycler_loading_anim, null, false).apply {
            // Glide plays the loading drawable inside the null view that the adapter shows while
            // it has no rows.
            Glide.with(recycler.context).load(R.drawable.complete_user_info_loading).into(this.findViewById(R.id.iv_anim) as ImageView)
        }
        adapter.setNullView(nullView)
        // The main list uses a vertical `CrashLinearLayoutManager`.
        view.setRecycler(recycler, adapter, CrashLinearLayoutManager(BaseApp.getContext()))
    }

    /*获取子化验项目的个数*/
    fun inspactionChildNum(model: PatientInspectionBean.InspectionItemBean): Int {
        // A row with no `belongto` group counts as having no children, and the list is not
        // scanned.
        if (TextUtils.isEmpty(model.belongto)) {
            return 0
        }
        var num = 0
        (0 until listDatas.size).forEach {
            // Counts every row in the same group whose attribute is "2", including the given row
            // itself. For example, rows with `belongto` "5" and attributes "2", "0", "2" give 2.
            if (model.belongto == listDatas[it].belongto && "2" == listDatas[it].attribute) {
                num++
            }
        }
        return num
    }


    /*请求*/
    @SuppressLint("SetTextI18n")
    internal fun inspectionList(view: PatientInspectionView?, recycler: RecyclerView?, yearMonthDay: String?, patientid: String?, next: Boolean = false, preview: Boolean = false) {
        // Missing views, date or patient id abort before any request is made. The last two cases
        // show a toast.
        if (view == null || recycler == null) {
            return
        }
        if (yearMonthDay.isNullOrEmpty()) {
            view.toast("时间格式错误")
            return
        }
        if (patientid.isNullOrEmpty()) {
            view.toast("获取患者信息发生错误")
            return
        }
        // The tag is reset first, so a failed load leaves the screen in the no-data state.
        recycler.tag = INSPECTION_NULL
        val params: HashMap<String, Any> = HashMap()
        params["inspection_date"] = getDate(yearMonthDay)
        params["patientid"] = patientid
        // Selects the request code from the flags. Neither flag gives the first code, and
        // `preview` gives the second even if `next` is also set. `next` alone gives the third
        // code.
        val datatype: String =
                if (!next && !preview) "00040008"
                else if(preview) "00040002"
                else "00040003"
        val request: RequestBody = createParams(params, datatype)
        this.request(HttpClient.singleHolder.httpService.patientInspectionList(request),
                object : OnModelAcceptChangeListener<PatientInspectionBean>() {

                    override fun modelSucc(result: PatientInspectionBean?, resultCode: String) {
                        // When stepping to an earlier or later record and the server returns
                        // nothing, only a toast is shown, and the current lists stay as they were.
                        if (preview && !next && result == null){
                            view.toast("没有前一次数据了")
                            return
                        }
                        if (next && !preview && result == null){
                            view.toast("没有后一次数据了")
                            return
                        }
                        patientInspection = result
                        var suggestModel: PatientInspectionBean.InspectionDiagnoseSuggestBean? = null
                        var diagnoseModel: PatientInspectionBean.InspectionDiagnoseSuggestBean? = null
                        val respondTime: String = result?.inspection_date!!
                        val requestTime: String = result.ask_record_date!!
                        // When stepping between records, the view's date moves to the returned
                        // record's date.
                        if (preview || next){
                            view.refreshDate(respondTime, true)
                        }
                        // `equalTime` is true only when the record date and the asked date are
                        // both non-empty and equal. It decides whether the suggestion banner, the
                        // photos and the tag reflect this day.
                        val equalTime: Boolean = !TextUtils.isEmpty(respondTime) && !TextUtils.isEmpty(requestTime) && respondTime == requestTime
                        if (equalTime) {
                            recycler.tag = INSPECTION_EXIST_DATA
                        }
                        /*委托建议列表(时间相同)*/
                        val suggestList: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>? = result.json_inspection_advise
                        // The suggestion banner shows the first suggestion only for a same-day
                        // record. `suggestDatas` still receives the whole list.
                        if (equalTime && !suggestList.isNullOrEmpty()) {
                            suggestModel = suggestList.first
                        }
                        view.refreshSuggestDiagnose(suggestModel, true)
                        this@PatientInspectionPresenter.suggestDatas.clear()
                        suggestList?.apply {
                            this@PatientInspectionPresenter.suggestDatas.addAll(this)
                        }
                        Log.e("suggestListTAG", "suggestList$suggestList")
                        /*事件列表(时间相关)*/
                        val eventList: List<PatientInspectionBean.InspectionEventBean>? = result.json_event
                        // Events are passed through unfiltered, and the list may be null.
                        view.refreshEvent(eventList)

                        /*委托诊断列表*/
                        val diagnoseList: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>? = result.json_inspection_diagnose
                        // Unlike suggestions, the diagnosis banner shows the first diagnosis
                        // whatever the dates are.
                        if (!diagnoseList.isNullOrEmpty()) {
                            diagnoseModel = diagnoseList.first
                        }
                        view.refreshSuggestDiagnose(diagnoseModel, false)
                        this@PatientInspectionPresenter.diagnoseDatas.clear()
                        diagnoseList?.apply {
                            this@PatientInspectionPresenter.diagnoseDatas.addAll(this)
                        }
                        // This has to follow the assignment of `patientInspection` above, because
                        // it reads that record's today flags.
                        changeSignState(view,havDiagnoseSign, havSuggessSign)

                        /*照片列表*/
                        val imageList: List<AlbumPhotoBean>? = result.json_inspection_picture
                        // Both photo lists are cleared and refilled with the same instances, so
                        // the snapshot matches the working list again.
                        this@PatientInspectionPresenter.pictureDatas.clear()
                        this@PatientInspectionPresenter.oldPhoto.clear()
                        if (equalTime && !imageList.isNullOrEmpty()) {
                            imageList.forEach {
                                // Entries that the server marks as add entries are skipped, so the
                                // only add entry is the one inserted below at index 0.
                                if(!it.isAdd){
                                    this@PatientInspectionPresenter.pictureDatas.addLast(it)
                                    this@PatientInspectionPresenter.oldPhoto.addLast(it)
                                }
                            }
                        }
                        /*添加一个图片添加对象(必须是第一个)*/
                        AlbumPhotoBean().apply {
                            this.setPicture(R.drawable.ic_comm_album_add.toString())
                            this@PatientInspectionPresenter.pictureDatas.addFirst(this)
                            this@PatientInspectionPresenter.oldPhoto.addFirst(this)
                        }
                        // Redraws the header strip and scrolls it to its last photo.
                        refreshPhoto(view, recycler)

                        /*化验项目列表*/
                        val inspectionList: List<PatientInspectionBean.InspectionItemBean> = result.json_inspection_data!!
                        // An empty item list leaves the previous `listDatas` and `oldDatas`
                        // untouched.
                        if (!inspectionList.isNullOrEmpty()) {
                            this@PatientInspectionPresenter.listDatas.clear()
                            this@PatientInspectionPresenter.oldDatas.clear()
                            inspectionList.forEach {
                                // On a plain load of a record from a different date, item values
                                // are blanked, so only the item layout is reused. Same-day records
                                // and navigated records keep their values.
                                it.setItemvalues(if (equalTime || preview || next) it.getItemvalues() else "")
                                this@PatientInspectionPresenter.listDatas.add(it)
                                try {
                                    // The snapshot is a clone, so later edits to the working row
                                    // do not change it.
                                    this@PatientInspectionPresenter.oldDatas.add(it.clone() as PatientInspectionBean.InspectionItemBean)
                                } catch (e: CloneNotSupportedException) {
                                }
                            }
                        }
                    }

                    override fun modelComplete() {
                        // The list is redrawn once the request ends, not inside `modelSucc`.
                        view.refreshList(recycler)
                    }

                })
    }

    /*保存:遍历数据*/
    internal fun saveInspection(view: PatientInspectionView, recycler: RecyclerView, button: TextView, patientid: String?, patientname: String?, datetime: String?) {
        LogUtil.e(this::class.java.simpleName, "saveInspection ==> patientid = $patientid, patientname = $patientname, datetime = $datetime")
        // All three patient fields are required, because each one is sent to the server.
        if (patientid.isNullOrEmpty() || patientname.isNullOrEmpty() || datetime.isNullOrEmpty()) {
            view.toast("患者信息不存在")
            return
        }
        //遍历并设置待请求提交的属性值    提交完成后在更新oldDatas数据
        var warnSign = "0"
        // This pass validates rows and prepares them for sending. An invalid sub-item stops the
        // save without a request, but rows already visited may have been changed.
        listDatas.forEach {
            // A sub-item that falls below its minimum has its value cleared and is shown again for
            // correction.
            if (it.isLittle && it.isLessthanMins) {
                view.toast("请输入正确结果：" + it.getItemnames())
                it.setItemvalues("")
                view.refreshList(recycler)
                return
            } else if (it.isSystemLittleGone && !it.isValueNull) {
                // A hidden system sub-item that now has a value is switched to attribute "2", so
                // it is sent as a shown row.
                it.attribute = "2"
            }
            if (it.isTempVisable()) {
                // Rows that are only temporarily visible are hidden again before the list is sent.
                it.setGone()
            }
            // `warnSign` sticks once it is "1". For example, warnings false, true, false give "1".
            if ("1" != warnSign) {
                warnSign = if (it.isWarning) {
                    "1"
                } else {
                    "0"
                }
            }
        }
        val params: HashMap<String, Any> = HashMap()
        params["warn_sign"] = warnSign
        val date = getDate(datetime)
        params["inspection_date"] = date
        params["patientid"] = patientid
        params["patient_name"] = patientname
        params["editor_type"] = "1"
        /*特殊提交*/
        params.put("json_inspection_doctors","")
        /*化验项目*/
        params["json_inspection_data"] = listDatas
        /*图片*/
        val pictureList = LinkedList<AlbumPhotoBean>()
        pictureList.addAll(pictureDatas)
        // Drops the add entry. For example, `[add, A, B]` is sent as `[A, B]`.
        pictureList.remove(pictureList.first)
        params["json_inspection_picture"] = pictureList
        val request: RequestBody = createParams(params, "00040007")
        /*请求*/
        this.request(HttpClient.singleHolder.httpService.uploadData(request), object : OnModelAcceptChangeListener<Any>() {

            // The button stays disabled while the request is pending, so the list cannot be
            // submitted twice.
            override fun modelStart() {
                view.beginLoading()
                button.isEnabled = false
            }

            // After a successful save, oldDatas is re-snapshotted from the list as sent, so the
            // screen no longer reports unsaved item changes.
            override fun modelSucc(result: Any?, resultCode: String) {
                // A successful save marks the screen as holding saved data.
                recycler.tag = INSPECTION_EXIST_DATA
                view.toast("保存化验单成功")
                /*更新数据列表*/
                with(this@PatientInspectionPresenter) {
                    oldDatas.clear()
                    listDatas.forEach {
                        it.setItemvalues(it.getItemvalues())
                        try {
                            oldDatas.add(it.clone() as PatientInspectionBean.InspectionItemBean)
                        } catch (e: CloneNotSupportedException) {
                        }
                    }
                }
            }

            override fun modelFail() {
                view.toast("保存化验单失败")
            }

            // Whatever the server answered, the loading state ends and the button is re-enabled.
            override fun modelComplete() {
                view.closeLoading()
                button.isEnabled = true
            }

        })
    }

    /*添加化验单:遍历数据*/
    @SuppressLint("SetTextI18n")
    internal fun addInspection(view: PatientInspectionView, recycler: RecyclerView, position: Int, groupids: String, inspectionName: String, itemName: String, itemValue: String, minValue: String, maxValue: String, unit: String) {
        // Both names are required, whether a new group or a sub-item is being added.
        if (TextUtils.isEmpty(inspectionName) || TextUtils.isEmpty(itemName)) {
            view.toast("化验单名称不能为空")
            return
        } else {
            try {
                // Only bounds that both parse are compared, so "10" and "5" are rejected. A value
                // that does not parse, such as "a", is logged and the add goes ahead.
                if (!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue) && (minValue.toFloat() >= maxValue.toFloat())) {
                    ToastUtil.showCenterToast("最小参考值不能大于等于最大参考值")
                    return
                }
            } catch (e: Exception) {
                LogUtil.e("addInspection", e.message, e)
            }
            // `position` -1 means a new group plus its first sub-item. Any other value adds a
            // sub-item to the existing group named `inspectionName`, which needs a group id.
            if (position != -1 && TextUtils.isEmpty(groupids)) {
                view.toast("化验单信息错误")
                return
            }
        }

        var groupId: String = groupids
        var itemId: String = "1"
        var position1 = -1

        // `end` is taken before the loop. The list only grows in the final iteration, so the
        // indices read earlier stay valid, and an empty list adds nothing.
        val end = listDatas.size
        //遍历并设置待请求提交的属性值    更新数据列表并计算新的数据
        (0 until end).forEach {
            val model = listDatas[it]
            val bigName = model.getInspectionnames()
            val littleName = model.getItemnames()
            // The duplicate checks compare the new names with both the group name and the item
            // name of every row. For a sub-item only the item name is checked, and for a new group
            // both names are checked.
            if (position != -1 && (itemName == bigName || itemName == littleName)) {
                view.toast(itemName + "项已存在, 不能重复添加")
                return
            } else if (position == -1 && (inspectionName == bigName || inspectionName == littleName)) {
                view.toast(inspectionName + "项已存在, 不能重复添加")
                return
            } else if (position == -1 && (itemName == bigName || itemName == littleName)) {
                view.toast(itemName + "项已存在, 不能重复添加")
                return
            }

            //更新原列表
            model.setSortids((it + 1).toString())
            //获取大项目编号
            if (position == -1 && model.isBig) {
                // The new group id comes from the last group row scanned. For example, if the last
                // group row has `groupids` "7", the new group gets "8".
                groupId = model.getGroupids()
            }
            //获取当前groups的最大编号
            if (position != -1 && inspectionName == model.getInspectionnames()) {
                // Records the id and index of the last row in the target group, so the new
                // sub-item goes right after it.
                itemId = model.getItemIds()
                position1 = it
            }

            // Insertion happens only on the last iteration, after every row has passed the
            // duplicate checks.
            if (it == end - 1) {
                LogUtil.e("addInspection", "position = $position")
                val little = PatientInspectionBean.InspectionItemBean()
                if (position != -1) {
                    little.setInspectionnames(inspectionName)
                    little.setItemnames(itemName)
                    little.setItemvalues(itemValue)
                    // The reference range is stored as "min-max", for example "3.5-5.5", and only
                    // when both bounds are given.
                    little.setStandardvalues(if(!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue)) minValue + "-" + maxValue else "")
                    little.setDosenames(unit)
                    little.setFlags("4")
                    little.setAttributes("2")
                    little.setBelongtos(groupId)
                    if (itemId.isNullOrEmpty()) {
                        little.setItemids("1")
                    }else{
                        // The new sub-item's id is one more than the last one in its group: "3"
                        // gives "4".
                        little.setItemids((itemId.toInt() + 1).toString())
                    }
                    // If no row matched, `position1` stays -1 and the sub-item goes to index 0
                    // with `sortids` "1".
                    little.setSortids((position1 + 2).toString())
                    listDatas.add(position1 + 1, little)
                    val ends = listDatas.size
                    (position1 until ends).forEach {
                        val model1 = listDatas[it]
                        model1.setSortids((it + 1).toString())
                    }
                } else {
                    val big = PatientInspectionBean.InspectionItemBean()
                    // A new group and its first sub-item are appended at the end, and the sub-item
                    // takes `itemids` "1".
                    val newGroupId: String = (groupId.toInt() + 1).toString()
                    val size = listDatas.size
                    /*大项目*/
                    big.setGroupids(newGroupId)
                    big.setAttributes("2")
                    big.setFlags("3")
                    big.setInspectionnames(inspectionName)
                    big.setSortids((size + 1).toString())
                    listDatas.add(big)
                    /*小项目*/
                    little.setInspectionnames(inspectionName)
                    little.setItemnames(itemName)
                    little.setItemvalues(itemValue)
                    little.setStandardvalues(if(!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue)) minValue + "-" + maxValue else "")
                    little.setDosenames(unit)
                    little.setFlags("4")
                    little.setAttributes("2")
                    little.setBelongtos(newGroupId)
                    little.setItemids("1")
                    little.setSortids((size + 2).toString())
                    listDatas.add(little)
                }
            }
        }
        // The addition is local only. It reaches the server with the next `saveInspection`.
        view.refreshList(recycler)
        recycler.tag = INSPECTION_EXIST_DATA
    }

    /*********************************************************************************************/
    /*上传一张照片*/
    fun uploadPhoto(view: PatientInspectionView?, recycler: RecyclerView?, model: AlbumPhotoBean, position: Int, showToast: Boolean) {
        if (view == null || recycler == null) {
            return
        }
        // `upList` holds exactly one photo, so `index` is always 0.
        val upList = LinkedList<AlbumPhotoBean>()
        upList.add(model)
        val picturePart = HashMap<String, RequestBody>()
        upList.forEach {
            val index: Int = upList.indexOf(it)
            val imagePath = it.getPicture()
            val file = File(imagePath)
            val photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The map key puts the filename after the part name, so the multipart header carries
            // `file0` together with the file's name.
            picturePart.put("file$index\"; filename=\"" + file.name + "\"", photoRequestBody)
        }
        val params = HashMap<String, Any>()
        val date = getDate()
        params.put("inspectiondate", date)

        val request = createParams(params, "00040012")
        this.request(HttpClient.singleHolder.httpService.uploadPhoto(request, picturePart), object : OnModelAcceptChangeListener<List<AlbumPhotoBean>>() {
            override fun modelSucc(list: List<AlbumPhotoBean>, resultCode: String) {
                // An empty response changes nothing, and no toast is shown.
                if (list.isEmpty()) {
                    return
                }
                // For -1, the add entry is taken off and put back at index 0, and the returned
                // photos are appended after the existing ones.
                if (position == -1) {
                    val lastModel: AlbumPhotoBean = this@PatientInspectionPresenter.pictureDatas.removeFirst()
                    this@PatientInspectionPresenter.pictureDatas.addFirst(lastModel)
                    this@PatientInspectionPresenter.pictureDatas.addAll(list)
                } else {
                    // Any other position replaces that slot with the first returned photo.
                    this@PatientInspectionPresenter.pictureDatas.set(position, list[0])
                }
                if (showToast) {
                    view.toast("保存成功")
                }
                refreshPhoto(view, recycler)
                // The first photo on an empty screen moves the tag to the photo-only state.
                // Otherwise, the screen counts as holding data.
                recycler.tag = if (INSPECTION_NULL == recycler.tag) INSPECTION_ONLY_PICTURE else INSPECTION_EXIST_DATA
                // After each upload, the full photo list is saved again on the server.
                saveInspectionPic(view)
            }
        })
    }

    /*压缩图片*/
    fun compressImage(view: PatientInspectionView?, recycler: RecyclerView?, list: ArrayList<AlbumPhotoBean>, position: Int, showToast: Boolean) {
        // A null recycler does not stop compression, but `uploadPhoto` then returns without
        // sending.
        if (view == null || list.isEmpty()) {
            return
        }
        //开启压缩任务
        Observable.create<AlbumPhotoBean>(CompressImageSubscriber(list))
                .subscribeOn(Schedulers.io())//在io线程进行压缩操作
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//合并到主线程处理结果
                .subscribe {
                    // Saving is allowed again once a compressed photo arrives.
                    PhotoLayout.canClickSave = true
                    uploadPhoto(view, recycler, it, position, showToast)
                }
    }

    /*刷新图片*/
    private fun refreshPhoto(view: PatientInspectionView?, recycler: RecyclerView?) {
        // Without views there is nothing to redraw.
        if (view == null || recycler == null) {
            return
        }
        (getHead<View>(recycler, R.id.patient_list_inspection_picture) as RecyclerView?)?.apply {
            //刷新
            val adapter = this.adapter!!
            // The header adapter already holds `pictureDatas`, so notifying it is enough to redraw
            // the strip.
            adapter.notifyDataSetChanged()
            //滚动到最后一个显示
            this.smoothScrollToPosition((adapter.itemCount - 1))
        }
    }

    /*删除一张图片*/
    internal fun deletePhoto(view: PatientInspectionView?, recycler: RecyclerView?, position: Int, patientid: String?) {
        // `position` indexes the photos without the add entry. For example, `[add, A, B]` with
        // position 1 deletes B.
        if (view == null || recycler == null || position >= pictureDatas.size) {
            return
        }
        // The view's current date identifies the record, and without it no request is made.
        val time: String? = view.getDate()
        if (time.isNullOrEmpty()) {
            return
        }
        val list = LinkedList<AlbumPhotoBean>()
        list.addAll(pictureDatas)
        // The add entry is removed first, so `position` lines up with the photo list that is sent.
        list.remove(list.first)
        /*获取当前删除的对象*/
        val delete = list.removeAt(position)

        /*请求参数*/
        val params: HashMap<String, Any?> = HashMap()
        params["patientid"] = patientid
        params["inspection_date"] = time
        params["delpicture"] = delete
        // The server receives the removed photo and the remaining list together.
        params["json_inspection_picture"] = list
        val request: RequestBody = createParams(params, "00040014")

        this.request(HttpClient.singleHolder.httpService.deletePhoto(request), object : OnModelChangeListener() {
            override fun modelFail() {
                view.toast("删除照片失败")
            }

            override fun modelSucc() {
                view.toast("删除照片成功")
                // On success, the photo is removed from the working list by equality. `oldPhoto`
                // still holds it, so `comparisonPhoto` reports a change.
                this@PatientInspectionPresenter.pictureDatas.remove(delete)
                refreshPhoto(view, recycler)
                // This uses the same tag rule as `uploadPhoto`.
                recycler.tag = if (INSPECTION_NULL == recycler.tag) INSPECTION_ONLY_PICTURE else INSPECTION_EXIST_DATA
            }

        })
    }

    /*诊断*/
    private fun clearMessgaeNumber(patientId : Long){
        DBManager.getInstance().clearMessageNumber(patientId)
    }
    private fun clearMessage(patientid: String?){
        if(patientid.isNullOrEmpty()){
            return
        }
        // Converts the id to `Long` for the unread-count reset. An empty id is ignored.
        DBManager.getInstance().clearMessageNumber(patientid.toLong())
    }
    /**
     * Marks which diagnosis entries this doctor adds or removes, builds a readable change summary
     * and sends the whole list. On success, the list replaces `diagnoseDatas`.
     */
    internal fun pushDiagnose(view: PatientInspectionView?, list: LinkedList<PatientInspectionBean.InspectionDiagnoseSuggestBean>?, patientid: String?, patientname: String?, datetime: String?) {
        if (view == null || list == null || list.isEmpty()) {
            return
        }
        if (patientid.isNullOrEmpty() || patientname.isNullOrEmpty()) {
            return
        }

        var record_content: String
        /*根据情况判断是删除还是加入共享*/
        list.forEach {
            it.patientid!!
            // The content is read from `patient_name` before that field is overwritten with the
            // real patient name two lines below.
            val diagnose_content: String = it.patient_name!!

            /*重设参数*/
            it.patientid = patientid
            it.patient_name = patientname
            /*判断是不是自己添加的*/
            if (it.isMines(getDoctorName())) {
                /*删除的*/
                if (it.isMinesMinus()){
                    it.status = "0"
                    it.update_doctor_name = getDoctorName()
                    it.update_doctorid = getDoctorId()!!.toString()
                    it.update_datetime = getSecond()
                    SpannableUtil.append("${getDoctorName()}删除了：" + diagnose_content)
                }
                /*新增的*/
                if (it.isMinesPlus()) {
                    it.doctorid = getDoctorId()!!.toString()
                    it.doctor_name = getDoctorName()
                    it.diagnose_type = "2"
                    it.diagnose_content = diagnose_content
                    it.status = "1"
                    it.record_date = getDate(datetime)
                    it.diagnose_datetime = getSecond()
                    SpannableUtil.append("${getDoctorName()}增加了：" + diagnose_content)
                    return@forEach
                }
            } else if(it.isMinesEdit()){
                it.status = "0"
                it.update_datetime = getSecond()
                it.update_doctor_name = getDoctorName()
                it.update_doctorid = getDoctorId()!!.toString()
                SpannableUtil.append("${getDoctorName()}删除了：" + diagnose_content)
            }
        }
        // `record_content` is the text gathered from the appends above.
        record_content = SpannableUtil.build().toString()
        // If nothing was gathered, the doctor's own contents are appended, each followed by a
        // comma. When that build returns text, it replaces the summary.
        if(TextUtils.isEmpty(record_content)){
            list.forEach {
                if (it.isMines(getDoctorName())) {
                    SpannableUtil.append(it.diagnose_content + ",")
                }
            }
        }
        val record_content_update = SpannableUtil.build().toString()
        if(!TextUtils.isEmpty(record_content_update)){
            record_content = record_content_update
        }

        val params = HashMap<String, Any?>()
        params.put("inspection_date", getDate(datetime))
        params.put("patientid", patientid)
        params.put("patient_name", patientname)
        params.put("doctorid", getDoctorId())
        params.put("doctor_name", getDoctorName())
        // The same request code serves suggestions, and "diagnose" here tells them apart.
        params.put("diagnose_type", "diagnose")
        params.put("record_content", record_content)
        params.put("json_inspection_diagnose", list)
        val request = createParams(params, "00040005")
        this.request(HttpClient.singleHolder.httpService.patientDiagnosePush(request), object : OnModelChangeListener() {
            override fun modelFail() {
                ToastUtil.showCenterToast("添加诊断失败")
            }

            override fun modelSucc() {
                // A successful push clears this patient's unread messages and sets the diagnosis
                // flag before the sign state is redrawn.
                clearMessage(patientid)
                havDiagnoseSign = true
                changeSignState(view,havDiagnoseSign, havSuggessSign)
                diagnoseDatas.clear()
                diagnoseDatas.addAll(list)
                ToastUtil.showCenterToast("添加诊断成功")
                // The banner shows the first entry of the list that was just sent.
                view.refreshSuggestDiagnose(this@PatientInspectionPresenter.diagnoseDatas.first,false)
                clearMessgaeNumber(patientid!!.toLong())
            }

        })

    }


    /*建议*/
    internal fun pushSuggest(view: PatientInspectionView?, patientid: String?, patientName: String?, adviseName: String, datetime: String?) {
        // Without a view or patient data, the call returns silently. Empty advice text shows a
        // toast.
        if (view == null || patientid.isNullOrEmpty() || patientName.isNullOrEmpty()) {
            return
        }
        if (adviseName.isEmpty()) {
            /*自定义建议为空*/
            ToastUtil.showCenterToast("自定义建议内容不能为空")
            return
        }
        // The arguments are kept in the public fields before the request is sent.
        this.patientid = patientid
        this.patientName = patientName
        this.adviseName = adviseName
        this.datetime = datetime.toString()
        /*
       适用于诊断建议的参数类型
       */
        val diagnoseList = ArrayList<PushDiagnoseBean>()
        diagnoseList.add(PushDiagnoseBean().apply {
            this.setDoctorid(getDoctorId()!!.toString())
            this.setDoctor_name(getDoctorName())
            this.setPatientid(patientid)
            this.setPatient_name(patientName)
            this.setDiagnose_type("1")
            // The three preset advice texts map to fixed ids, and any other text is custom and
            // gets "-1".
            this.setDiagnoseid(
                    when (adviseName) {
                        "保持方案" -> "2"
                        "来院复诊" -> "4"
                        "调整服药" -> "3"
                        else -> "-1"
                    })
            this.setDiagnose_content(adviseName)
            this.setStatus("1")
            this.setRecord_date(getDate(datetime))
            // The diagnosis time comes from the record date, not from the current clock.
            this.setDiagnose_datetime(getSecondYearMonthDay(datetime))
        })
        /*
         request
         */
        val params = HashMap<String, Any?>()
        params.put("inspection_date", getDate(datetime))
        params.put("patientid", patientid)
        params.put("patient_name", patientName)
        params.put("doctorid", getDoctorId())
        params.put("doctor_name", getDoctorName())
        // "advise" marks this as a suggestion on the shared request code.
        params.put("diagnose_type", "advise")
        params.put("record_content", adviseName)
        params.put("json_inspection_diagnose", diagnoseList)
        val request = createParams(params, "00040005")
        this.request(HttpClient.singleHolder.httpService.patientDiagnosePush(request), object : OnModelChangeListener() {
            override fun modelFail() {
                ToastUtil.showCenterToast("添加建议失败")
            }

            override fun modelSucc() {
                // On success, a local suggestion with the text, the current time and the doctor's
                // name is appended and shown in the banner, with no reload.
                havSuggessSign = true
                changeSignState(view,havDiagnoseSign, havSuggessSign)
                val model: PatientInspectionBean.InspectionDiagnoseSuggestBean = PatientInspectionBean.InspectionDiagnoseSuggestBean()
                model.diagnose_content = adviseName
                model.diagnose_datetime = getSecond()
                model.doctor_name = getDoctorName()
                suggestDatas.add(model)
                view.refreshSuggestDiagnose(model,  true)
                clearMessgaeNumber(patientid.toLong())
            }

        })

    }

    /*更改对象*/
    internal fun modifyModel(view: PatientInspectionView, recycler: RecyclerView, position: Int, input: String, isDialog: Boolean, isDelete: Boolean) {
        // An out-of-range position is ignored.
        if (position >= listDatas.size) {
            return
        }
        val model = listDatas[position]
        // Typed input is range-checked against the row's `inputMins` and `inputMaxs`. For example,
        // with 0 and 100, "150" is rejected, while text that does not parse as a number is stored
        // as typed.
        if (!isDelete && !isDialog) {
            try {
                val value = input.toFloat()
                val maxval = model.inputMaxs
                val minval = model.inputMins
                if (value < minval || value > maxval) {
                    view.toast("填写正确结果")
                    return
                } else {
                    model.setItemvalues(input)
                }
            } catch (e: Exception) {
                model.setItemvalues(input)
            }

        } else {
            model.setItemvalues(input)
            // An inline delete only clears the value. A dialog edit also redraws the row.
            if (!isDialog) {
                return
            }
            recycler.adapter?.apply {
                // The adapter position is shifted by one because the header occupies position 0.
                this.notifyItemChanged(position + 1)
            }
        }
    }

    /*修改化验单*/
    internal fun editInspection(view: PatientInspectionView, recycler: RecyclerView, button: TextView, position: Int, topStr: String?, bottomStr: String?, patientid: String?, patientname: String?, datetime: String) {
        // Both reference bounds are required and must parse as numbers.
        if (topStr.isNullOrEmpty() || bottomStr.isNullOrEmpty()) {
            return
        }
        if (position >= listDatas.size) {
            return
        }
        val top: Float = topStr.toFloat()
        val bottom: Float = bottomStr.toFloat()
        // The minimum must be strictly below the maximum: "5" and "5" are rejected.
        if (top >= bottom) {
            view.toast("最小参考值不能大于等于最大参考值")
            return
        }
        listDatas[position].setStandardvalues(topStr + "-" + bottomStr)
        // The new range is saved at once through `saveInspection`, and its own validation can
        // still stop the request.
        saveInspection(view, recycler, button, patientid, patientname, datetime)
        view.refreshList(recycler)
        recycler.tag = INSPECTION_EXIST_DATA
    }

    /*删除化验单*/
    internal fun deleteInspection(view: PatientInspectionView, recycler: RecyclerView, button: TextView, patientid: String?, patientname: String?, position: Int, datetime: String) {
        val model: PatientInspectionBean.InspectionItemBean = listDatas[position]
        // Visible system rows cannot be deleted. Hidden system rows are reset locally to attribute
        // "0" with an empty value, and no request is made.
        if (model.isSystemVisable) {
            ToastUtil.showCenterToast("系统项目不能删除!")
        } else if (model.isSystemGone) {
            model.setAttributes("0")
            model.setItemvalues("")
            view.refreshList(recycler)
        } else {
            //从原化验单删除
            listDatas.removeAt(position)
            //删除项目后提交服务器
            saveInspection(view, recycler, button, patientid, patientname, datetime)
            view.refreshList(recycler)
        }
        // Whichever branch runs, the screen then counts as holding data.
        recycler.tag = INSPECTION_EXIST_DATA
    }

    /*设置一个闹钟信息*/
    internal fun setAlertMessage(view: PatientInspectionView?, timeStr: String?, alertStr: String?, patientid: String?, patientname: String?) {
        // Empty time or text returns silently. Missing patient data shows a toast.
        if (view == null || timeStr.isNullOrEmpty() || alertStr.isNullOrEmpty()) {
            return
        }
        if (patientid.isNullOrEmpty() || patientname.isNullOrEmpty()) {
            view.toast("患者信息获取失败")
            return
        }
        /*请求参数*/
        val params = HashMap<String, Any?>()
        params["patientid"] = patientid
        params["patient_name"] = patientname
        params["remind_datetime"] = getDate(timeStr)
        params["message_content"] = alertStr
        val request: RequestBody = createParams(params, "00010014")

        // The response is handled by `SetAlertMessageListener`, not here.
        this.request(HttpClient.singleHolder.httpService.uploadData(request), SetAlertMessageListener(view))
    }

    override fun recycler() {
    }

    internal fun getSuggestList(): List<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        // Returns the live list, so callers see later changes to it.
        return suggestDatas
    }
    internal fun getDiagnoseList(): List<PatientInspectionBean.InspectionDiagnoseSuggestBean> {
        return diagnoseDatas
    }

    /*对比照片*/
    fun comparisonPhoto(view: PatientInspectionView): Boolean {
        // Returns true only when both lists have the same size and equal URLs at every index. A
        // different size means changed.
        if (oldPhoto.size != pictureDatas.size) {
            return false
        }
        (0 until pictureDatas.size).forEach {
            val url = pictureDatas[it].getUrl()
            val oldurl = oldPhoto[it].getUrl()
            if ((url != oldurl)) {
                return false
            }
        }
        return true
    }

    /*对比化验单*/
    fun comparisonInspactionData(view: PatientInspectionView): Boolean {
        // Rows are compared by their `toString` output, index by index, so a reordered list counts
        // as changed.
        if (listDatas.size != oldDatas.size) {
            return false
        }
        (0 until listDatas.size).forEach {
            val mItemBean = listDatas[it]
            val oldItemBean = oldDatas[it]
            if (mItemBean.toString() != oldItemBean.toString()) {
                return false
            }
        }
        return true
    }

    /*是否有数据*/
    fun inspactionHaveData(view: PatientInspectionView): Boolean {
        // True as soon as any row has a non-empty value.
        listDatas.forEach {
            if (!TextUtils.isEmpty(it.getItemvalues())) {
                return true
            }
        }
        return false
    }
    fun inspactionHavePhoto(view: PatientInspectionView): Boolean{
        // A size of 1 or less means only the add entry is present.
        if(pictureDatas.size <= 1){
            return false
        }
        return true
    }

    /*加载某一个月中存在数据的日子*/
    fun loadData(view: PatientInspectionView, patientId: String, calendarLayout: CalendarLayout, year: String, month: String, day: String) {
        val params = HashMap<String, Any?>()
        params["patientid"] = patientId
        // The range runs from the 1st of the given month to `day`, and both ends are formatted
        // with the `http_date` string resource.
        val startDate = BaseApp.getResource().getString(R.string.http_date, year + "", month + "", "01")
        params["begin_date"] = startDate
        val endDate = BaseApp.getResource().getString(R.string.http_date, year + "", month + "", day + "")
        params["end_date"] = endDate
        val request: RequestBody = createParams(params, "00040010")
        // `LoadDataListener` applies the result to the calendar.
        this.request(HttpClient.singleHolder.httpService.schemeList(request), LoadDataListener(calendarLayout))
    }

    fun reviewHintList(view: PatientInspectionView, patientId: String) {
        val params = HashMap<String, Any?>()
        params["patientid"] = patientId
        val request: RequestBody = createParams(params, "00010037")
        // The review hint results are delivered to the view through `ReviewHintListener`.
        this.request(HttpClient.singleHolder.httpService.getReviewHintMsgList(request), ReviewHintListener(view))
    }
    /*诊断标识*/
    @SuppressLint("SetTextI18n")
    fun changeSignState(view: PatientInspectionView, havDiagnose: Boolean, havSuggest: Boolean){
        // Sends the view a state code: 3 for both, 1 for diagnosis only, 2 for suggestion only and
        // 0 for neither. Local flags are combined with the record's today flags equal to 1. For
        // example, a local diagnosis plus today advice flag 1 gives 3.
        if(havDiagnose){
            if(havSuggest){
                /*都有了*/
                view.refreshTimestap(3)
                return
            }
            /*没有建议*/
            if(patientInspection != null && patientInspection!!.today_advise_sign == 1){
                /*都有了*/
                view.refreshTimestap(3)
            }else{
                /*只有诊断*/
                view.refreshTimestap(1)
            }
            return
        }
        if(havSuggest){
            if(havDiagnose){
                /*都有了*/
                view.refreshTimestap(3)
                return
            }
            /*没有诊断*/
            if(patientInspection != null && patientInspection!!.today_diagnose_sign == 1){
                /*都有了*/
                view.refreshTimestap(3)
                return
            }else{
                /*只有建议*/
                view.refreshTimestap(2)
            }
            return
        }
        // With no local flags set, only the server's today flags decide the state.
        if(patientInspection != null && patientInspection!!.today_diagnose_sign == 1  && patientInspection != null && patientInspection!!.today_advise_sign == 1){
            /*都有了*/
            view.refreshTimestap(3)
            return
        }
        if(patientInspection != null && patientInspection!!.today_diagnose_sign == 1){
            /*只有诊断*/
            view.refreshTimestap(1)
            return
        }
        if(patientInspection != null && patientInspection!!.today_advise_sign == 1){
            /*只有建议*/
            view.refreshTimestap(2)
            return
        }
        /*都没有*/
        view.refreshTimestap(0)

    }

    /*保存化验照片*/
    fun saveInspectionPic(view: PatientInspectionView){
        val params: HashMap<String, Any?> = HashMap()
        params["patientid"] = view.patientId()
        // The date comes from the view and must be present here.
        params["inspection_date"] = view.getDate()!!
        val pictureList = LinkedList<AlbumPhotoBean>()
        pictureList.addAll(pictureDatas)
        // The add entry is left out, as in `saveInspection`.
        pictureList.remove(pictureList.first)
        params["json_inspection_picture"] = pictureList
        val request: RequestBody = createParams(params, "00040023")
        this.request(HttpClient.singleHolder.httpService.saveInspectionPic(request), SaveInspectionPicListener())
    }

    /**
     * These are the values stored in the main RecyclerView's tag: no data, only photos, or saved
     * or edited data.
     */
    companion object {
        const val INSPECTION_NULL = "INSPECTION_NULL"
        const val INSPECTION_ONLY_PICTURE = "INSPECTION_ONLY_PICTURE"
        const val INSPECTION_EXIST_DATA = "INSPECTION_EXIST_DATA"
    }
}
