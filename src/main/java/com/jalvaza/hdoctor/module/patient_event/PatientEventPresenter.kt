/*
 * Runs the patient event screen: it loads, adds, edits and deletes a patient's daily events on the
 * server, and keeps the adapter list and the symptom menus in step with what was saved. The list
 * mDatas feeds the RecyclerView adapter set up in initList. When it has rows, index 0 holds an
 * empty placeholder bean, and every save request sends only the rows after it. Each save or load
 * response refreshes the list and then calls setMenu, which disables the menu boxes for symptoms
 * already recorded. The oldDates baseline from the first load is compared by dataChange to detect
 * unsaved differences.
 */
package com.jalvaza.hdoctor.module.patient_event

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean

import java.util.LinkedList

import kotlin.jvm.internal.Ref

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.recycler.BaseCommonMultAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.SpannableUtil
import lib.quasar.widget.box.TextBox
import lib.quasar.widget.button.SlideButton
import lib.quasar.widget.group.RadioGroup

class PatientEventPresenter : BasePresenter {

    /**
     * Live backing list of the adapter; when non-empty its first element is a placeholder bean, so
     * rows from the server start at index 1 and positions from the adapter index this list
     * directly.
     */
    private val mDatas = LinkedList<PatientInspectionBean.InspectionEventBean>()
    /**
     * Snapshot of the first non-empty server list, compared against mDatas by dataChange.
     */
    val oldDates: ArrayList<PatientInspectionBean.InspectionEventBean> by lazy { arrayListOf<PatientInspectionBean.InspectionEventBean>() }

    /**
     * Cleared after the first non-empty load, so oldDates is filled once per presenter.
     */
    var firstLoad = true

    /**
     * 初始化菜单
     */
    internal fun initMenu(view: PatientEventView, symptom: TextView, length: TextView, description: TextView) {
        // Each header is two appended segments in different colours followed by build(); the
        // appends for one label must all come before its build() and before the next label's
        // appends.
        SpannableUtil.append("不适症状", BaseApp.getColors(R.color.color_black))
        SpannableUtil.append(" (可多选)", BaseApp.getColors(R.color.color_bg_theme))
        view.setText(symptom, SpannableUtil.build())

        SpannableUtil.append("持续时间", BaseApp.getColors(R.color.color_black))
        SpannableUtil.append(" (单选)", BaseApp.getColors(R.color.color_bg_theme))
        view.setText(length, SpannableUtil.build())

        SpannableUtil.append("症状描述", BaseApp.getColors(R.color.color_black))
        SpannableUtil.append(" (选填)", BaseApp.getColors(R.color.color_bg_theme))
        view.setText(description, SpannableUtil.build())
    }

    /**
     * 初始化列表
     */
    internal fun initList(view: PatientEventView, recycler: RecyclerView) {
        // Binds the rows of mDatas; view type 0 uses the title layout and type 1 the child layout.
        val adapter = object : BaseCommonMultAdapter<PatientInspectionBean.InspectionEventBean>(mDatas) {
            override fun onMult() {
                addMult(0, R.layout.activity_patient_event_type_title)
                addMult(1, R.layout.activity_patient_event_type_child)
            }

            override fun onNext(holder: RecyclerHolder, model: PatientInspectionBean.InspectionEventBean, position: Int) {
                if (model.isTitles()) {//空布局
                    return
                }

                // The click and long-click handlers below capture this bind's position, which the
                // view passes back to editEvent or deleteEvent as an index into mDatas.
                view.setText(holder, R.id.home_event_time, model.getsTimes())
                view.setText(holder, R.id.home_event_message, model.getNames())
                view.setText(holder, R.id.home_event_length, model.getLengths())
                view.setTextColor(holder, R.id.home_event_detail, model.getColors())

                holder.setOnClickListener(R.id.home_event_detail, View.OnClickListener {
                    view.showDetail(position, model.description, model.getDates())
                })

                holder.setOnClickListener(R.id.home_event_length, View.OnClickListener {
                    view.showTime(position)
                })

                holder.setOnLongClickListener(View.OnLongClickListener {
                    view.showDelete(position, model.event_name)
                    true
                }, R.id.home_event_time, R.id.home_event_message, R.id.home_event_length, R.id.home_event_detail)
            }
        }

        val manager = CrashLinearLayoutManager(BaseApp.getContext())
        view.setRecycler(recycler, adapter, manager)
    }

    /**
     * 事件列表
     */
    internal fun eventList(view: PatientEventView?, recycler: RecyclerView?, menu1: LinearLayout?, menu2: LinearLayout?,
                  menu3: EditText?, dateStr: String, patientid: String, patientname: String) {
        // Missing views end the call silently with no request sent.
        if (view == null || recycler == null || menu1 == null || menu2 == null || menu3 == null) {
            return
        }
        val map = HashMap<String, Any>()
        // An empty date string falls back to the no-argument getDate(); otherwise the given date
        // is converted by getDate(dateStr).
        val date = if (TextUtils.isEmpty(dateStr)) {
            getDate()
        } else {
            getDate(dateStr)
        }
        map["patientid"] = patientid
        map["patient_name"] = patientname
        map["record_date"] = date
        map["daily_itemname"] = "json_event"

        val params = createParams(map, "00030002")
        val observable = HttpClient.singleHolder.httpService.patientEventList(params)
        request(observable, object : OnModelAcceptChangeListener<List<PatientInspectionBean.InspectionEventBean>>() {
            override fun modelSucc(list: List<PatientInspectionBean.InspectionEventBean>?, resultCode: String) {
                // An empty or null response leaves mDatas, the list and the menus exactly as they
                // were.
                if (list == null || list.isEmpty()) {
                    return
                }

                // Rebuilds the list as placeholder plus server rows; for 3 returned events mDatas
                // ends with size 4.
                mDatas.clear()
                val nullModel = PatientInspectionBean.InspectionEventBean()
                mDatas.add(nullModel)// 添加余值
                mDatas.addAll(list)

                // Only the first non-empty response becomes the baseline, so later reloads do not
                // hide unsaved changes. It holds copies, since edits change the listed beans in place.
                if(this@PatientEventPresenter.firstLoad){
                    this@PatientEventPresenter.oldDates.addAll(list.map { it.copy() })
                    this@PatientEventPresenter.firstLoad = false
                }

                view.refreshList(recycler)

                //设置菜单状态
                setMenu(menu1, menu2, menu3)
            }
        })
    }

    /**
     * 编辑事件
     */
    internal fun editEvent(view: PatientEventView?, recycler: RecyclerView?, menu1: LinearLayout, menu2: LinearLayout, menu3: EditText,
                  length: String, message: String, description: String, position: Int, dateStr: String, patientid: String, patientname: String) {
        // The position is only checked against the upper bound; it indexes mDatas, including the
        // placeholder at 0.
        if (view == null || recycler == null || position >= mDatas.size) {
            return
        }

        // Nothing to change when all three inputs are empty, so no request is made.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(length) && TextUtils.isEmpty(description)) {
            return
        }
        val model = mDatas[position]
        // Old values are kept so modelFail can roll the in-place edit back.
        val oldName = model.event_name
        val oldDescription = model.description
        val oldLength = model.duration_length
        // Only non-empty inputs overwrite a field; empty ones keep the current value.
        if (!TextUtils.isEmpty(message)) {
            model.event_name = message
        }
        if (!TextUtils.isEmpty(description)) {
            model.description = description
        }
        if (!TextUtils.isEmpty(length)) {
            // Maps the chosen label to a day count as text, for example "3天" becomes "3"; any
            // other non-empty label stores "0".
            when (length) {
                "1天" -> model.duration_length = 1.toString()
                "2天" -> model.duration_length = 2.toString()
                "3天" -> model.duration_length = 3.toString()
                "4天" -> model.duration_length = 4.toString()
                "5天" -> model.duration_length = 5.toString()
                else -> model.duration_length = 0.toString()
            }
        }

        val map = HashMap<String, Any>()

        map["patientid"] = patientid
        map["patient_name"] = patientname
        map["daily_itemname"] = "json_event"
        // The save sends the whole event list after the placeholder, with this row already edited,
        // rather than only the changed row.
        map["datas"] = mDatas.subList(1, mDatas.size)

        val date = if (TextUtils.isEmpty(dateStr)) {
            getDate()
        } else {
            getDate(dateStr)
        }
        map["record_date"] = date
        map["warn_sign"] = "0"

        val params = createParams(map, "00030001")
        val observable = HttpClient.singleHolder.httpService.patientEventSave(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                view.refreshList(recycler)
                view.toast("修改成功")
            }

            // Restores the three fields taken before the edit and redraws so the row shows them
            // again.
            override fun modelFail() {
                model.event_name = oldName
                model.description = oldDescription
                model.duration_length = oldLength
                view.refreshList(recycler)
            }

            // Runs after success or failure, so the menus are reset either way.
            override fun modelComplete() {
                //设置菜单状态
                setMenu(menu1, menu2, menu3)
            }
        })
    }

    /**
     * 删除事件
     */
    internal fun deleteEvent(view: PatientEventView?, recycler: RecyclerView?, position: Int, menu1: LinearLayout?,
                    menu2: LinearLayout?, menu3: EditText?, dateStr: String, patientid: String, patientname: String) {
        if (view == null || recycler == null || menu1 == null || menu2 == null || menu3 == null) {
            return
        }

        if (position >= mDatas.size) {
            return
        }

        // The row is removed before the request, so the list sent is the one without it; old is
        // kept for reinsertion on failure.
        val old = mDatas[position]
        mDatas.removeAt(position)

        val map = HashMap<String, Any>()
        map["daily_itemname"] = "json_event"

        val date = if (TextUtils.isEmpty(dateStr)) {
            getDate()
        } else {
            getDate(dateStr)
        }
        map["patientid"] = patientid
        map["patient_name"] = patientname
        map["record_date"] = date
        // Excludes the placeholder at index 0.
        map["datas"] = mDatas.subList(1, mDatas.size)
        map["warn_sign"] = "0"

        val params = createParams(map, "00030001")
        val observable = HttpClient.singleHolder.httpService.patientEventSave(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {

            override fun modelSucc(result: Any?, resultCode: String) {
                // Size 1 means only the placeholder remains, so the list is emptied entirely;
                // saveEvent adds a fresh placeholder when it finds the list empty.
                if (mDatas.size == 1) {
                    mDatas.clear()
                }
                view.refreshList(recycler)

                setMenu(menu1, menu2, menu3)
                view.toast("删除成功")
            }

            override fun modelFail() {
                // Puts the removed bean back at its old index.
                mDatas.add(position, old)
                view.toast("删除失败")
            }
        })
    }

    /**
     * 保存事件
     */
    internal fun saveEvent(view: PatientEventView?, recycler: RecyclerView?, menu1: LinearLayout?, menu2: LinearLayout?, menu3: EditText?, group: RadioGroup?,
                  custom: EditText?, date: String, patientid: String, patientname: String, specital: SlideButton, visable: SlideButton) {
        if (view == null || recycler == null || group == null || menu1 == null || menu2 == null || menu3 == null) {
            return
        }

        // An empty date string stops the save with a message.
        when (date.length) {
            0 -> {
                view.toast("时间错误")
                return
            }
        }

        // The duration is the checked radio's text; with none checked the save stops.
        val eventLength = group.getCheckedText()
        if (TextUtils.isEmpty(eventLength)) {
            view.toast("未选择持续时间")
            return
        }

        // Copy of mDatas taken before the placeholder or any new rows are added, so modelFail can
        // restore the list exactly as it was.
        val tempAddList = Ref.ObjectRef<LinkedList<PatientInspectionBean.InspectionEventBean>>()
        tempAddList.element = LinkedList(mDatas)

        // A placeholder is added only when the list is empty, keeping it the single element at
        // index 0.
        if (mDatas.isEmpty()) {
            val nullModel = PatientInspectionBean.InspectionEventBean()
            mDatas.add(nullModel)// 只在第一条添加 余值
        }

        var ok = false

        var description: String? = null
        if (custom != null) {
            description = custom.getText().toString().trim()
        }

        // Every child of menu1 is cast to TextBox, so any other child type throws here.
        val childCount = menu1.childCount
        for (i in 0 until childCount) {
            val box = menu1.getChildAt(i) as TextBox
            // A checked box sets ok even when its trimmed text is empty, though no row is added
            // for it.
            if (box.isChecked()) {
                ok = true
                val name = box.getText().toString().trim()
                if (!TextUtils.isEmpty(name)) {
                    val model = PatientInspectionBean.InspectionEventBean()
                    model.event_name = name
                    when (eventLength) {
                        "1天" -> model.duration_length = 1.toString()
                        "2天" -> model.duration_length = 2.toString()
                        "3天" -> model.duration_length = 3.toString()
                        "4天" -> model.duration_length = 4.toString()
                        "5天" -> model.duration_length = 5.toString()
                        else -> model.duration_length = 0.toString()
                    }

                    // The description comes from custom; when custom is null it stays null and
                    // this assertion throws.
                    model.description = description!!

                    val minute3 = getMinute3(date)
                    model.event_datetime = minute3

                    // A checked specital switch gives event_type "1", otherwise "2"; a checked
                    // visable switch gives status "2", otherwise "1".
                    model.event_type = if (specital.isChecked()) "1" else "2"
                    model.status = if (visable.isChecked()) "2" else "1"

                    // Each new row is inserted right after the placeholder, so later rows land
                    // above earlier ones: boxes A then B in menu1 and custom text C end up as
                    // placeholder, C, B, A.
                    mDatas.add(1, model)
                }
            }
        }

        // Same handling as menu1, for the second group of symptom boxes.
        val childCount1 = menu2.childCount
        for (i in 0 until childCount1) {
            val box = menu2.getChildAt(i) as TextBox
            if (box.isChecked()) {
                ok = true
                val name = box.getText().toString().trim()
                if (!TextUtils.isEmpty(name)) {
                    val model = PatientInspectionBean.InspectionEventBean()
                    model.event_name = name
                    when (eventLength) {
                        "1天" -> model.duration_length = 1.toString()
                        "2天" -> model.duration_length = 2.toString()
                        "3天" -> model.duration_length = 3.toString()
                        "4天" -> model.duration_length = 4.toString()
                        "5天" -> model.duration_length = 5.toString()
                        else -> model.duration_length = 0.toString()
                    }
                    model.description = description!!

                    val minute3 = getMinute3(date)
                    model.event_datetime = minute3

                    model.event_type = if (specital.isChecked()) "1" else "2"
                    model.status = if (visable.isChecked()) "2" else "1"

                    mDatas.add(1, model)
                }
            }
        }

        // Free text from menu3 becomes one more event when it is not blank.
        val name = menu3.getText().toString().trim()
        if (!TextUtils.isEmpty(name)) {
            ok = true
            val model = PatientInspectionBean.InspectionEventBean()
            model.event_name = name
            when (eventLength) {
                "1天" -> model.duration_length = 1.toString()
                "2天" -> model.duration_length = 2.toString()
                "3天" -> model.duration_length = 3.toString()
                "4天" -> model.duration_length = 4.toString()
                "5天" -> model.duration_length = 5.toString()
                else -> model.duration_length = 0.toString()
            }
            model.description = description!!

            val minute3 = getMinute3(date)
            model.event_datetime = minute3

            model.event_type = if (specital.isChecked()) "1" else "2"
            model.status = if (visable.isChecked()) "2" else "1"

            mDatas.add(1, model)
        }

        // With no checked box and no text, no request is sent, though a placeholder added above
        // stays in mDatas.
        if (!ok) {
            view.toast("未选择不适症状")
            return
        }

        val map = HashMap<String, Any>()
        map["patientid"] = patientid
        map["patient_name"] = patientname
        map["daily_itemname"] = "json_event"
        map["datas"] = mDatas.subList(1, mDatas.size)
        // Unlike edit and delete, the record date here always comes from getDate(date), since an
        // empty date was rejected above.
        map["record_date"] = getDate(date)
        map["editor_type"] = "1"
        map["warn_sign"] = "0"
        // New saves also send the doctor and hospital details and editor_type "1", which edits and
        // deletes do not.
        map["doctorid"] = getDoctorId()
        map["doctor_name"] = getDoctorName()
        map["hospital_name"] = getHospital()

        val params = createParams(map, "00030001")
        val observable = HttpClient.singleHolder.httpService.patientEventSave(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelStart() {
                // The custom text box is cleared as soon as the request starts, before the result
                // is known.
                menu3.setText("")

                super.modelStart()
                view.beginLoading()
            }

            override fun modelSucc(result: Any?, resultCode: String) {
                view.refreshList(recycler)
                setMenu(menu1, menu2, menu3)

                view.toast("保存成功")
            }

            // Closes the loading state opened in modelStart whatever the outcome.
            override fun modelComplete() {
                super.modelComplete()
                view.closeLoading()
            }

            override fun modelFail() {
                // Replaces the list with the snapshot taken before this save, removing the new
                // rows and any placeholder added by it.
                mDatas.clear()
                mDatas.addAll(tempAddList.element)
            }
        })
    }

    override fun recycler() {}

    /**
     * 设置菜单
     */
    private fun setMenu(menu1: LinearLayout?, menu2: LinearLayout?, menu3: EditText?) {
        // The text box is cleared first, even when the menu groups are null.
        if (menu3 != null) {
            val edit = menu3.getText()
            edit?.clear()
        }

        if (menu1 == null || menu2 == null) {
            return
        }

        // All boxes in both groups are made clickable again before the recorded events disable
        // some of them.
        val childCount = menu1.childCount
        for (i in 0 until childCount) {
            val box = menu1.getChildAt(i) as TextBox
            box.isClickable = true
        }

        val childCount1 = menu2.childCount
        for (i in 0 until childCount1) {
            val box = menu2.getChildAt(i) as TextBox
            box.isClickable = true
        }

        // Each event's getIndexs() picks a menu box: 8 means no box; 0 to 3 are children of menu1;
        // larger values are children of menu2 offset by 4, so 5 disables menu2 child 1.
        for (model in mDatas) {
            val indexs = model.getIndexs()
            if (indexs == 8) {
                continue
            }

            if (indexs <= 3) {
                // Disabled boxes are also unchecked, so a symptom that is already recorded cannot
                // be selected again.
                val box = menu1.getChildAt(indexs) as TextBox //设置不可用
                box.isClickable = false
                box.isChecked = false
            } else {
                val box = menu2.getChildAt(indexs - 4) as TextBox//设置不可用
                box.isClickable = false
                box.isChecked = false
            }
        }
    }

    /**
     * Returns a new list holding the events without the placeholder at index 0; changing it does
     * not change mDatas.
     */
    internal val eventList: ArrayList<PatientInspectionBean.InspectionEventBean>
        get() {
            val list = arrayListOf<PatientInspectionBean.InspectionEventBean>()
            list.addAll(mDatas)

            if(list.isNotEmpty()){
                list.removeAt(0)
            }

            return list
        }

    fun dataChange(): Boolean {
        // Removes the placeholder from the live list when isTitles() reports it, so after this
        // call mDatas no longer starts with one.
        if(mDatas.size > 0 && mDatas[0].isTitles()){
            mDatas.removeAt(0)
        }
        // Compares by toString, so the result is true when the order, the count or any field shown
        // in the bean's text differs from the first-load baseline.
        return this.oldDates.toString() != mDatas.toString()
    }

}
