/*
 * Runs the screen for adding or editing one medicine in a patient's medication list. A
 * RecyclerView's header holds the name, dose, start date, frequency, duration and remark fields,
 * and its rows are the per-dose entries held in mDatas. Index 0 of mDatas is a placeholder that
 * the other methods skip or keep. initList must run before setList, because setList finds the head
 * and foot through the adapter that initList attaches. Throughout, positions == -1 means a new
 * entry. saveMedicine validates the form, turns its differences from the stored entry into a
 * change text built with SpannableUtil, and hands the whole updated list to exetcuteSaveOrUpdate
 * for upload; deleteMedicine uploads the list without the chosen entry.
 */
package com.jalvaza.hdoctor.module.patient_list_medicine_edit

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import com.jalvaza.hdoctor.bean.patient.PatientRecoedBean

import java.util.Arrays
import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelChangeListener
import lib.quasar.base.loading.LoadingManager
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Medicine
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.DimenUtil
import lib.quasar.util.InputUtil
import lib.quasar.util.LogUtil
import lib.quasar.util.SpannableUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.filter.FilterArrayAdapter
import lib.quasar.widget.toolbar.TextToolbar

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

class PatientMedicineEditPresenter : BasePresenter {

    /**
     * Medicine table cache for getStep; it is filled from DBManager on first use and then reused.
     */
    var list1: List<Medicine>? = null
    /**
     * Remark field from the inflated header, assigned in initList.
     */
    private var remark: TextView? = null
    internal var mHandler: Handler = Handler()
    /**
     * Dose rows shown by the adapter. Index 0 is a placeholder whose use_order is
     * Integer.MIN_VALUE, and every real dose entry follows it, so mDatas.size is one more than the
     * number of doses.
     */
    internal val mDatas: LinkedList<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean> =
            LinkedList<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean>()
    /**
     * Daily dose limit read from the database by the add button; -1 means no limit.
     */
    private var maxOrder: Int = 0
    /**
     * Key shared by saveMedicine and exetcuteSaveOrUpdate for the change text in the parameter
     * map.
     */
    private val EDITCONTENT = "editcontent"

    /**
     * Attaches the adapter, header, footer and loading view to the recycler, and seeds mDatas with
     * the placeholder. Call it only once per screen, because each call adds another placeholder in
     * front of the list.
     */
    internal fun initList(view: PatientMedicineEditView, recycler: RecyclerView) {
        // 首项为列表头占位
        val news = PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean()
        // MIN_VALUE marks this entry as the list-head placeholder, not as a real dose.
        news.use_order = Integer.MIN_VALUE
        mDatas.addFirst(news)
        recycler.tag = "1"
        val adapter = MedicineListAdapter(this, view, recycler, mDatas)
        // The header is fixed at 382dp tall and holds every per-medicine input; setList and
        // saveMedicine look up its child views by id.
        val medicineHead = LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.activity_patient_medicine_edit_head, null)
        medicineHead.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(382))
        adapter.addHead(medicineHead)
        remark = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_remark) as TextView
        // The footer gets 20dp margins on three sides and 50dp at the bottom; setList shows it
        // only when an existing entry is being edited.
        val medicineFoot = LayoutInflater.from(BaseApp.getContext())
                .inflate(R.layout.activity_patient_medicine_edit_foot, null)
        val footParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(50))
        footParams.topMargin = DimenUtil.dp2px(20)
        footParams.leftMargin = DimenUtil.dp2px(20)
        footParams.rightMargin = DimenUtil.dp2px(20)
        footParams.bottomMargin = DimenUtil.dp2px(50)
        medicineFoot.layoutParams = footParams
        adapter.addFoot(medicineFoot)
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
        val mLinearLayoutManager = CrashLinearLayoutManager(BaseApp.getContext())
        view.setRecycler(recycler, adapter, mLinearLayoutManager)
    }

    /**
     * Fills the header from list[positions], or with defaults when positions is -1, and wires
     * every field's listeners. Dose rows are copied field by field into new beans, so editing them
     * leaves the caller's list untouched.
     */
    internal fun setList(view: PatientMedicineEditView, recycler: RecyclerView,
                         list: List<PatientMedicineBean.MedicineItemBean>, positions: Int) {
        // An out-of-range position adds no rows, but the later list[positions] reads still run
        // whenever positions is not -1.
        if (positions != -1 && !list.isEmpty() && positions < list.size) {

            val news = list[positions]
            val fromList = news.use_detail

            if (fromList != null) {
                for (detail in fromList) {
                    val news1 = PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean()
                    news1.use_order = detail.use_order
                    news1.use_number = detail.use_number
                    news1.use_time = detail.use_time
                    mDatas.addLast(news1)
                }
            }
        }

        val medicineFoot = getFoot<View>(recycler, R.id.patient_medicine_edit_foot)
        // The footer is hidden for a new entry; when visible, its click handler receives the
        // position being edited.
        medicineFoot.visibility = if (positions == -1) View.INVISIBLE else View.VISIBLE
        medicineFoot.setOnClickListener(footClickListener(view, positions))

        val medicineHead = getHead<View>(recycler, R.id.patient_medicine_edit_head)
        val name = medicineHead.findViewById<View>(R.id.activity_home_medicine_edit_head_names) as AutoCompleteTextView
        view.setText(name, if (positions == -1) "" else list[positions].mname)
        val unit = medicineHead.findViewById<View>(R.id.activity_home_medicine_edit_head_units) as AutoCompleteTextView
        view.setText(unit, if (positions == -1) "" else list[positions].dose_name)

        if (positions != -1) {
            // A dose such as "a/b" has exactly one slash; the part after it is shown in the
            // package field, which saveMedicine later stores as packages. Any other shape leaves
            // that field as it is.
            val doseName = list[positions].dose_name.split("/")
            if (doseName.isNotEmpty() && doseName.size == 2) {
                (medicineHead.findViewById<View>(R.id.patient_medicine_edit_head_value) as TextView).text = doseName[1]
            }

            // When an existing entry is edited, its name and dose are locked and greyed out; only
            // timing, dosage and remark can change.
            name.isEnabled = false
            name.setTextColor(BaseApp.getColors(R.color.color_font_gray60))
            unit.isEnabled = false
            unit.setTextColor(BaseApp.getColors(R.color.color_font_gray60))
        }

        val time = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_time) as TextView
        // A new entry starts at getDateLittle(), taking "every day" (每天服用) and "long-term" (长期) as
        // its frequency and duration defaults.
        time.text = if (positions == -1) getDateLittle() else list[positions].getTimes()
        time.setOnClickListener(timeClickListener(view, time))

        val method = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_method) as TextView
        method.text = if (positions == -1) "每天服用" else list[positions].getMethods()
        // The five frequency choices passed to the picker; calcuMethod turns the picked text back
        // into an interval number.
        val methodList = Arrays.asList("每天服用", "隔天服用", "隔三天服用", "每周服用", "每月服用")
        method.setOnClickListener(methodClickListener(view, method, methodList))

        val day = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_day) as TextView
        // calcuDay turns the stored period_length back into its label, for example 7 into "1周".
        day.text = if (positions == -1) "长期" else calcuDay(list[positions].period_length)
        day.setOnClickListener(dayClickListener(view, day))

        val remark = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_remark) as TextView
        val clear = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_clear) as ImageView
        // remarkTextWatcher is given the clear icon, and clearClickListener is given the remark
        // field, so the two work as a pair.
        remark.addTextChangedListener(remarkTextWatcher(clear))
        view.setText(remark, if (positions == -1) "" else list[positions].remark)
        clear.setOnClickListener(clearClickListener(remark))

        val add = medicineHead.findViewById<View>(R.id.activity_home_medicine_edit_menu_add) as TextView
        // Adds one dose row. Name and dose must both be non-empty. If the database gives a dose
        // limit, at most that many rows are allowed. The new row takes the medicine's
        // default_number when the medicine is known. calcuTime then assigns times and re-sorts the
        // rows.
        add.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it0: View?) {
                val name1 = name.text.toString().trim()
                val unit1 = unit.text.toString().trim()

                if (name1.isEmpty()) {
                    view.toast("请完善药品名称")
                    return
                }

                if (unit1.isEmpty()) {
                    view.toast("请完善药品规格")
                    return
                }

                maxOrder = DBManager.getInstance().getMedicineMaxOrdel(name1, unit1)

                if (maxOrder != -1) {
                    // mDatas.size counts the placeholder. With maxOrder 3, a size of 3 (two doses)
                    // still allows a third dose, and a size of 4 blocks any more.
                    if (mDatas.size > maxOrder) {
                        view.toast(name1 + "最多每天" + maxOrder + "次")
                        return
                    }
                }

                val tMedicine = DBManager.getInstance().getMedicine(name1, unit1)
                if (tMedicine == null) {
                    mDatas.add(PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean())
                } else {
                    val tDetail = PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean()
                    tDetail.use_number = tMedicine.default_number
                    mDatas.add(tDetail)
                }

                // Passes whether an existing entry is being edited; calcuTime reassigns times by
                // row position and then sorts with CalcuTimeComparator.
                calcuTime(positions != -1)

                view.refreshList(recycler)
                view.scrollRecycler(recycler, mDatas.size)
            }
        })

        // Name suggestions come from the whole medicine table, with duplicate names removed so
        // each name appears once.
        var list1 = ArrayList<String>()
        val medicineList = DBManager.getInstance().medicineList
        list1 = filterMedicineName(medicineList)
        val adapter1 = FilterArrayAdapter<String>(BaseApp.getContext(), R.layout.simple_list_item_1, list1)
        name.setAdapter(adapter1)

        // Dose suggestions start empty; the name and unit handlers below refill list2 in place,
        // which the adapter2 built on it shows.
        val list2 = ArrayList<String>()
        val adapter2 = FilterArrayAdapter<String>(BaseApp.getContext(), R.layout.simple_list_item_1, list2)
        unit.setAdapter(adapter2)

        name.onClick(handler = nameClickHandler(name))
        name.onFocusChange(handler = nameFocusHandler(name))
        // Picking a name reloads the dose choices for it. If there is only one dose, that dose and
        // its usage text are filled in and the stored or default rows are loaded; otherwise the
        // dose drop-down opens so the user can choose.
        name.setOnItemClickListener { _, _, position, _ ->
            val name1 = list1[position]

            view.setText(name, name1)
            view.setSelection(name, name1.length)
            view.clearFocus(name)

            list2.clear()
            val medicineList = DBManager.getInstance().getMedicineList(name1)
            if (medicineList != null) {
                for (it in medicineList) {
                    list2.add(it.dose)
                }
            }

            // The remark is set after the unit text on purpose, because the unit watcher below
            // clears the remark whenever the unit text changes.
            if (list2.size == 1) {
                view.setText(unit, list2[0])

                val tDose = list2[0]
                val tDoseName = tDose.split("/")

                if (tDoseName.isNotEmpty() && tDoseName.size == 2) {
                    (medicineHead.findViewById<View>(R.id.patient_medicine_edit_head_value) as TextView).text = tDoseName[1]
                }

                remark.text = medicineList[0].usedesc
                searchMedicine(view, recycler, list, name, unit, time, method, day, remark)
            } else {
                unit.showDropDown()
            }
        }

        // Any change to the dose text resets start date, frequency, duration and remark to their
        // defaults, refreshes the dose choices for the current name, and cuts mDatas back to a new
        // placeholder when it holds any dose rows.
        unit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (time != null) {
                    time.text = getDateLittle()
                }
                if (method != null) {
                    method.text = "每天服用"
                }
                if (day != null) {
                    day.text = "长期"
                }
                if (remark != null) {
                    remark.text = ""
                }

                // Without a name there are no doses to look up, so the watcher stops after
                // resetting the fields.
                val name1 = name.text.toString()

                if (name1.isEmpty()) {
                    return
                }

                list2.clear()
                val list = DBManager.getInstance().getMedicineList(name1)

                if (list != null) {
                    for (it in list) {
                        list2.add(it.dose)
                    }
                }

                unit.showDropDown()

                // A size of 1 means only the placeholder is present, so there is nothing to clear
                // and no refresh is needed.
                if (mDatas.size == 1) {
                    return
                }

                // The placeholder is rebuilt instead of kept, so the list again starts with a
                // fresh MIN_VALUE entry.
                mDatas.clear()
                val news = PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean()
                news.use_order = Integer.MIN_VALUE
                mDatas.addFirst(news)

                view.refreshList(recycler)
            }
        })

        unit.onClick(handler = unitClickHandler(unit))
        unit.onFocusChange(handler = unitFocusHandler(unit, name, list2))
        // Picking a dose sets the package field and the remark from the matching medicine record,
        // then loads rows through searchMedicine and closes the keyboard.
        unit.setOnItemClickListener { _, _, position, _ ->
            val name0 = list2[position]
            if (name0.isEmpty()) {
                return@setOnItemClickListener
            }

            // Same "a/b" split as in the header setup: only a dose with exactly two parts updates
            // the package field.
            val data = name0.split("/")
            if (data.isNotEmpty() && data.size == 2) {
                (medicineHead.findViewById<View>(R.id.patient_medicine_edit_head_value) as TextView).text = data[1]
            }

            val name1 = name?.getText()?.toString()
            if (name1 == null || name1.isEmpty()) {
                return@setOnItemClickListener
            }

            // The medicine's usedesc is stored both as the recycler's tag and as the remark text.
            val medicine1 = DBManager.getInstance().getMedicine(name1, name0)
            if (medicine1 != null) {
                recycler.tag = medicine1.usedesc
                remark.text = medicine1.usedesc
            }

            unit.setSelection(name0.length)
            unit.clearFocus()

            searchMedicine(view, recycler, list, name, unit, time, method, day, remark)
            InputUtil.closeKeybord()
        }
    }

    /**
     * Removes repeated names and keeps the first one of each, in order. For names [A, B, A, C, B],
     * i = 0 removes the second A, i = 1 removes the last B, and the result is [A, B, C]. An empty
     * or single-item list is returned unchanged.
     */
    private fun filterMedicineName(list1: List<Medicine>): ArrayList<String> {
        val list2 = ArrayList<Medicine>()
        list2.addAll(list1)

        // The inner loop runs from the end down to i + 1, so removing index j never shifts an
        // index it still has to check.
        for (i in 0 until list2.size - 1) {
            for (j in list2.size - 1 downTo i + 1) {
                if (list2[j].name == list2[i].name) {
                    list2.removeAt(j)
                }
            }
        }

        val list3 = ArrayList<String>()
        for (temp in list2) {
            list3.add(temp.name)
        }
        return list3
    }

    /**
     * Refills mDatas for the current name and dose. If the patient's list already has a matching
     * entry, its timing fields and copies of its dose rows are used. Otherwise, or when that entry
     * has no rows, searchDb adds the database defaults.
     */
    private fun searchMedicine(view: PatientMedicineEditView, recycler: RecyclerView,
                               list: List<PatientMedicineBean.MedicineItemBean>?,
                               name: TextView, unit: TextView, time: TextView, method: TextView, day: TextView,
                               remark: TextView) {
        // Drops every dose row and keeps the placeholder at index 0.
        while (mDatas.size > 1) {
            mDatas.removeLast()
        }

        val mName = name.text.toString().trim()
        val mUnit = unit.text.toString().trim()

        if (list == null || list.isEmpty()) {
            searchDb(mName, mUnit)
            view.refreshList(recycler)
            return
        }

        // Only an entry whose mname and dose_name both equal the trimmed text is taken, and only
        // the first such match is used.
        for (temp in list) {
            if (mName != temp.mname || mUnit != temp.dose_name) {
                continue
            }

            time.text = temp.getTimes()
            method.text = temp.getMethods()
            day.text = calcuDay(temp.period_length)
            remark.text = temp.remark

            while (mDatas.size > 1) {
                mDatas.removeLast()
            }

            // Rows are added as copy() results, so later edits in the editor do not change the
            // entries of the caller's list.
            val useDetail = temp.use_detail
            if (useDetail != null && !useDetail.isEmpty()) {
                mDatas.addAll(useDetail.map { it.copy() })
            }
            break
        }

        // searchDb adds defaults only when no rows were loaded above, so a matched entry that has
        // rows keeps them.
        searchDb(mName, mUnit)

        view.refreshList(recycler)
    }

    /**
     * Loads the medicine's json_default_detail rows into mDatas, but only when mDatas holds just
     * the placeholder.
     */
    private fun searchDb(mName: String, mUnit: String) {
        // 仅有占位项时，按数据库默认明细填充
        if (mDatas.isEmpty() || mDatas.size != 1) {
            return
        }

        val type = object : TypeToken<ArrayList<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean>>() {

        }.type

        val medicineDB = DBManager.getInstance().getMedicine(mName, mUnit)
        val json = medicineDB.json_default_detail
        // A blank or empty default adds nothing, which leaves only the placeholder.
        if (!json.isEmpty() && !json.isBlank()) {
            // Backslashes are removed from the stored text before Gson parses it as a list of
            // detail beans.
            val json_default_detail = Gson().fromJson<List<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean>>(medicineDB.json_default_detail.replace("\\", ""), type)
            if (!json_default_detail.isEmpty()) {
                mDatas.addAll(json_default_detail)
            }
        }
    }

    /**
     * Validates the form, builds the updated medicine entry, records each change in the shared
     * SpannableUtil text, and passes everything to exetcuteSaveOrUpdate. Each validation failure
     * shows a toast and re-enables the toolbar menu, so the user can correct the input and save
     * again.
     */
    internal fun saveMedicine(view: PatientMedicineEditView, recycler: RecyclerView, button: TextToolbar,
                              list: List<PatientMedicineBean.MedicineItemBean>, positions: Int,
                              patientid: String?, patientname: String?) {

        if (patientid.isNullOrEmpty() || patientname.isNullOrEmpty()) {
            view.toast("患者信息不存在")
            button.setEnableMenu(true)
            return
        }

        // Any row, the placeholder included, that fails isNullNumber stops the save; getOrders()
        // names that row in the message.
        for (temp in mDatas) {
            if (temp.isNullNumber()) {
                view.toast("${temp.getOrders()}: 请输入正确单次服用剂量")
                button.setEnableMenu(true)
                return
            }
        }

        val adapter = recycler.adapter
        if (adapter == null || adapter !is BaseCommonAdapter<*>) {
            return
        }
        // Every header field is read back by id from the adapter's head view that initList
        // attached.
        val medicineHead = adapter.head ?: return

        val name = medicineHead.findViewById<View>(R.id.activity_home_medicine_edit_head_names) as TextView
        val name1 = name.text.toString().trim()
        if (name1.isEmpty()) {
            view.toast("药品名称不能为空")
            button.setEnableMenu(true)
            return
        }

        val unit = medicineHead.findViewById<View>(R.id.activity_home_medicine_edit_head_units) as TextView
        val unit1 = unit.text.toString().trim()
        if (unit1.isEmpty()) {
            view.toast("药品规格不能为空")
            button.setEnableMenu(true)
            return
        }

        val time = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_time) as TextView
        val time1 = time.text.toString().trim()
        if (time1.isEmpty()) {
            view.toast("开始时间不能为空")
            button.setEnableMenu(true)
            return
        }

        val method = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_method) as TextView
        val method1 = method.text.toString().trim()
        if (method1.isEmpty()) {
            view.toast("服药方法不能为空")
            button.setEnableMenu(true)
            return
        }

        val day = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_day) as TextView
        val day1 = day.text.toString().trim()
        if (day1.isEmpty()) {
            view.toast("时间不能为空")
            button.setEnableMenu(true)
            return
        }

        val remark = medicineHead.findViewById<View>(R.id.home_medicine_edit_head_remark) as TextView

        // A copy without the placeholder holds the rows that are saved; mDatas itself is left
        // unchanged.
        val mDatas0 = LinkedList<PatientMedicineBean.MedicineItemBean.MedicineItemDetailBean>()
        mDatas0.addAll(mDatas)
        mDatas0.removeFirst()

        if (mDatas0.isEmpty()) {
            view.toast("请添加药品详情")
            button.setEnableMenu(true)
            return
        }

        if (mDatas0.size > 1) {
            mDatas0.sortWith(CalcuTimeComparator())
        }

        // Rows are numbered 1..n in their sorted order before the empty-amount check.
        for (temp in mDatas0) {
            temp.use_order = mDatas0.indexOf(temp) + 1
            if (temp.isNull()) {
                view.toast("单次量不能为空")
                button.setEnableMenu(true)
                return
            }
        }

        // For a new entry only, three pairs of name keywords are checked against the patient's
        // current list. If the new name contains one keyword of a pair and an existing entry's
        // name contains the other, saving is refused with a centred toast.
        if (positions == -1) {
            val name0 = name.text.toString().trim()

            if (name0.contains("他克莫司") || name0.contains("环孢素") || name0.contains("吗替麦考酚酯") || name0.contains("麦考酚钠肠溶片") || name0.contains("甲泼尼龙") || name0.contains("强的松")) {

                for (temp in list) {

                    val mname = temp.mname

                    if (name0.contains("他克莫司")) {
                        if (mname.contains("环孢素")) {
                            ToastUtil.showCenterToast(name0 + " 与 " + mname + "不可同时使用")
                            button.setEnableMenu(true)
                            return
                        }
                    } else if (name0.contains("环孢素")) {
                        if (mname.contains("他克莫司")) {
                            ToastUtil.showCenterToast(name0 + " 与 " + mname + "不可同时使用")
                            button.setEnableMenu(true)
                            return
                        }
                    } else if (name0.contains("吗替麦考酚酯")) {
                        if (mname.contains("麦考酚钠肠溶片")) {
                            ToastUtil.showCenterToast(name0 + " 与 " + mname + "不可同时使用")
                            button.setEnableMenu(true)
                            return
                        }
                    } else if (name0.contains("麦考酚钠肠溶片")) {
                        if (mname.contains("吗替麦考酚酯")) {
                            ToastUtil.showCenterToast(name0 + " 与 " + mname + "不可同时使用")
                            button.setEnableMenu(true)
                            return
                        }
                    } else if (name0.contains("甲泼尼龙")) {
                        if (mname.contains("强的松")) {
                            ToastUtil.showCenterToast(name0 + " 与 " + mname + "不可同时使用")
                            button.setEnableMenu(true)
                            return
                        }
                    } else if (name0.contains("强的松")) {
                        if (mname.contains("甲泼尼龙")) {
                            ToastUtil.showCenterToast(name0 + " 与 " + mname + "不可同时使用")
                            button.setEnableMenu(true)
                            return
                        }
                    }
                }
            }
        }

        val upList = ArrayList<PatientMedicineBean.MedicineItemBean>()
        upList.addAll(list)

        var newPosition = positions

        // A new entry whose name and dose both match an existing entry is treated as an edit of
        // that entry, so the list does not get a duplicate.
        if (positions == -1) {
            for (temp in upList) {
                val mname = temp.mname
                val dosename = temp.dose_name

                if (name.text.toString().trim() == mname.trim()) {
                    if (unit.text.toString().trim() == dosename.trim()) {
                        newPosition = upList.indexOf(temp)
                        break
                    }
                }
            }
        }

        var oldModel: PatientMedicineBean.MedicineItemBean? = null
        val newModel: PatientMedicineBean.MedicineItemBean
        // This branch appends a new entry to upList and records a single "added" line that gives
        // the name, the frequency and the number of doses.
        if (positions == -1 && newPosition == -1) {

            newModel = PatientMedicineBean.MedicineItemBean()

            newModel.mname = name.text.toString().trim()
            newModel.dose_name = unit.text.toString().trim()

            newModel.period_begindate = getDate(time.text.toString().trim())
            newModel.use_interval = calcuMethod(method.text.toString().trim())
            newModel.period_length = calcuLength(day.text.toString().trim())

            val remarkString = remark.text.toString().trim()
            newModel.remark = if (remarkString.isEmpty()) "" else remarkString
            newModel.use_detail = mDatas0

            newModel.packages = (medicineHead.findViewById<View>(R.id.patient_medicine_edit_head_value) as TextView).text.toString().trim()

            upList.add(newModel)

            SpannableUtil.append(BaseApp.getResource().getString(R.string.home_medicine_edit_record_add,
                    name.text.toString().trim(), method.text.toString().trim(), mDatas0.size))
            SpannableUtil.newline()
        } else {

            // Editing replaces the entry at newPosition. Each field that differs from oldModel
            // adds one line to the change text.
            oldModel = if (positions == -1) list[newPosition] else list[positions]

            newModel = PatientMedicineBean.MedicineItemBean()

            newModel.mname = name.text.toString().trim()
            newModel.dose_name = unit.text.toString().trim()

            newModel.period_begindate = getDate(time.text.toString().trim())
            newModel.use_interval = calcuMethod(method.text.toString().trim())
            newModel.period_length = calcuLength(day.text.toString().trim())

            val remarkString = remark.text.toString().trim()
            newModel.remark = if (remarkString.isEmpty()) "" else remarkString
            newModel.use_detail = mDatas0
            newModel.packages = (medicineHead.findViewById<View>(R.id.patient_medicine_edit_head_value) as TextView).text.toString().trim()

            upList[newPosition] = newModel

            // Old values are turned back into labels with the same helpers used for display, so a
            // plain text comparison finds real changes.
            val oldTime = oldModel.getTimes().trim()
            if (oldTime != time.text.toString().trim()) {

                SpannableUtil.append(BaseApp.getStrings(R.string.home_medicine_edit_record_date,
                        name.text.toString().trim(), oldTime,
                        time.text.toString().trim()))
                SpannableUtil.newline()
            }

            val oldMethod = oldModel.getMethods().trim()
            if (oldMethod != method.text.toString().trim()) {

                SpannableUtil.append(BaseApp.getStrings(R.string.home_medicine_edit_record_method,
                        name.text.toString().trim(), oldMethod,
                        method.text.toString().trim()))
                SpannableUtil.newline()
            }

            val oldDay = calcuDay(oldModel.period_length).trim()
            if (oldDay != day.text.toString().trim()) {

                SpannableUtil.append(BaseApp.getStrings(R.string.home_medicine_edit_record_day,
                        name.text.toString().trim(), oldDay,
                        day.text.toString().trim()))
                SpannableUtil.newline()
            }

            val oldRemark = oldModel.remark.trim()
            if (oldRemark != remark.text.toString().trim()) {

                SpannableUtil.append(BaseApp.getStrings(R.string.home_medicine_edit_record_remark,
                        name.text.toString().trim(), oldRemark,
                        remark.text.toString().trim()))
                SpannableUtil.newline()
            }

            // Dose changes are compared only when the old entry had rows.
            val oldList = oldModel.use_detail
            if (oldList != null && !oldList.isEmpty()) {

                var isEdit = false

                if (!mDatas0.isEmpty()) {
                    val oldSize = oldList.size
                    val newSize = mDatas0.size

                    // A change in the number of doses adds one line and sets isEdit. isEdit
                    // suppresses the per-time lines below, while amount changes are still listed.
                    if (oldSize != newSize) {
                        SpannableUtil.append(BaseApp.getResource().getString(R.string.home_medicine_edit_record_number,
                                name.text.toString().trim(), oldSize, newSize))
                        SpannableUtil.newline()

                        isEdit = true
                    }
                }

                // Rows are compared pairwise by index over the shorter list. For example, with 3
                // old and 2 new rows, only indexes 0 and 1 are checked.
                for (i in 0..(Math.min(mDatas0.size, oldList.size) - 1)) {
                    val old = oldList[i]
                    val news = mDatas0[i]

                    if (news.use_number != old.use_number) {
                        SpannableUtil.append(BaseApp.getStrings(R.string.home_medicine_edit_record_value,
                                name.text.toString().trim(), news.getOrders(), old.getNumbers(), news.getNumbers()))
                        SpannableUtil.newline()
                    }
                }

                if (!isEdit) {
                    for (i in 0..(Math.min(mDatas0.size, oldList.size) - 1)) {
                        val old = oldList[i]
                        if (i >= mDatas0.size) {
                            break
                        }

                        val news = mDatas0[i]
                        if (news.use_time != old.use_time) {
                            // Only the first five characters of each time, the "HH:mm" part,
                            // appear in the record line.
                            SpannableUtil.append(BaseApp.getStrings(R.string.home_medicine_edit_record_time,
                                    name.text.toString().trim(),
                                    old.use_time.substring(0, 5), news.use_time.substring(0, 5)))
                            SpannableUtil.newline()
                        }
                    }
                }
            }
        }

        // Empty text means no line was added anywhere, which is reported as "no change" (药单无变化)
        // and nothing is uploaded.
        val editcontent = SpannableUtil.build().toString()

        if (editcontent.isEmpty()) {
            view.toast("药单无变化")
            button.setEnableMenu(true)
            return
        }

        // These keys, some with a leading space, must match exactly the keys that
        // exetcuteSaveOrUpdate reads back.
        val mapParam = HashMap<String, Any?>()
        mapParam[" positions"] = positions
        if (oldModel != null) mapParam["old_data"] = oldModel
        mapParam["new_data"] = newModel
        mapParam[EDITCONTENT] = editcontent
        mapParam[" patientid"] = patientid
        mapParam[" patientname"] = patientname
        mapParam[" upList"] = upList
        mapParam[" button"] = button

        exetcuteSaveOrUpdate(mapParam, list, view)
    }

    /**
     * Uploads the patient's list without the entry at positions, together with a record naming the
     * removed medicine. On success the updated list is returned to the caller under "LIST_MODEL",
     * and the patient's local message count is cleared.
     */
    internal fun deleteMedicine(view: PatientMedicineEditView?, list: List<PatientMedicineBean.MedicineItemBean>?,
                                positions: Int, patientid: String?, patientname: String?) {

        // A null view, an empty or null list, or a position past the end fails at once with a
        // "delete failed" toast.
        if (view == null || list == null || list.isEmpty() || positions >= list.size) {
            view?.toast("删除失败")
            return
        }

        if (patientid.isNullOrEmpty() || patientname.isNullOrEmpty()) {
            view.toast("患者信息不存在")
            return
        }

        val upList = ArrayList<PatientMedicineBean.MedicineItemBean>()
        upList.addAll(list)

        // Removing from the copy leaves the caller's list unchanged until the request succeeds.
        val oldModel = upList.removeAt(positions)

        val mapParam = HashMap<String, Any>()
        mapParam["prescription_date"] = getDate()
        mapParam["json_content"] = upList

        mapParam["old_data"] = oldModel
        mapParam["new_data"] = ""

        // The edit record takes the editor id from the stored user model, and marks editor type 1.
        val upJsonRecord = PatientRecoedBean.MedicineRecoedItemBean.MedicineRecoedContentBean()
        val user = DBManager.getInstance().syncGetUserModel()
        upJsonRecord.editorid = user.doctorid
        upJsonRecord.edittime = getMinute()
        upJsonRecord.editname = getDoctorName()
        upJsonRecord.editortype = 1
        upJsonRecord.hospital = getHospital()

        upJsonRecord.editcontent = BaseApp.getStrings(R.string.home_medicine_edit_record_delete, oldModel.mname)

        mapParam["json_record"] = upJsonRecord

        mapParam["patientid"] = patientid!!
        mapParam["patient_name"] = patientname!!
        mapParam["editor_type"] = 1

        LoadingManager.showAutoDismissDialog(view as PatientMedicineEditActivity)

        // Uses the same request code as exetcuteSaveOrUpdate; the server receives the full
        // remaining list as json_content.
        val params = createParams(mapParam, "00050001")
        val observable = HttpClient.getSingleHolder().httpService.uploadData(params)
        request(observable, object : OnModelChangeListener() {
            override fun modelComplete() {
                LoadingManager.calcelLoading()
            }

            override fun modelSucc() {
                view.toast("删除成功")

                val intent = Intent()
                intent.putParcelableArrayListExtra("LIST_MODEL", upList)
                view.goBack(intent)

                // patientid has been checked as non-empty above, but parseLong throws on text that
                // is not numeric.
                clearMessgaeNumber(java.lang.Long.parseLong(patientid))
            }

            override fun modelFail() {
                view.toast("删除失败")
            }
        })

    }

    internal fun clearMessgaeNumber(patientId: Long) {
        DBManager.getInstance().clearMessageNumber(patientId)
    }

    /**
     * Unpacks the map built by saveMedicine, adds an edit record, and uploads the full updated
     * list. saveOrUpdateListener receives the toolbar, the positions, the start time and the list
     * to handle the result.
     */
    private fun exetcuteSaveOrUpdate(mapParam: Map<String, Any?>,
                                     list: List<PatientMedicineBean.MedicineItemBean>,
                                     view: PatientMedicineEditView) {

        val positions = mapParam[" positions"] as Int
        val oldModel = mapParam["old_data"]
        val newModel = mapParam["new_data"] as PatientMedicineBean.MedicineItemBean
        val upList = mapParam[" upList"] as ArrayList<PatientMedicineBean.MedicineItemBean>
        var editcontent = mapParam[EDITCONTENT] as String

        val patientid = mapParam[" patientid"] as String
        val patientname = mapParam[" patientname"] as String
        val button = mapParam[" button"] as TextToolbar

        // The time before the request starts is passed to the result listener.
        val startTime = System.currentTimeMillis()

        LoadingManager.showAutoDismissDialog(view as PatientMedicineEditActivity)

        val mapParam1 = HashMap<String, Any>()
        mapParam1["prescription_date"] = getDate()
        mapParam1["json_content"] = upList

        if (oldModel != null) {
            mapParam1["old_data"] = oldModel
        }
        mapParam1["new_data"] = newModel

        val upJsonRecord = PatientRecoedBean.MedicineRecoedItemBean.MedicineRecoedContentBean()
        val user = DBManager.getInstance().syncGetUserModel()
        upJsonRecord.editorid = user.doctorid
        upJsonRecord.edittime = getMinute()
        upJsonRecord.editname = getDoctorName()
        upJsonRecord.editortype = 1
        // If getHospital() returns null or empty, a fixed placeholder text ("医生没有医院信息") is sent
        // instead.
        upJsonRecord.hospital = if (getHospital().isNullOrEmpty()) "医生没有医院信息" else getHospital()

        // Removes only one trailing newline. For example, "a\nb\n" becomes "a\nb", and an earlier
        // newline inside the text stays.
        if (editcontent.endsWith("\n")) {
            editcontent = editcontent.substring(0, editcontent.length - 1)
        }
        upJsonRecord.editcontent = editcontent

        mapParam1["json_record"] = upJsonRecord

        mapParam1["patientid"] = patientid
        mapParam1["patient_name"] = patientname

        val params = createParams(mapParam1, "00050001")

        val observable = HttpClient.getSingleHolder().httpService.uploadData(params)
        request(observable, saveOrUpdateListener(this, button, view, positions, startTime, upList, patientid))
    }

    /**
     * Sets the "hours:minures" time of row position and re-sorts the rows. An index past the end
     * is ignored.
     */
    internal fun editMedicineTime(view: PatientMedicineEditView, recycler: RecyclerView?, hours: String, minures: String,
                                  position: Int) {

        if (position >= mDatas.size) {
            return
        }
        // The newline is added to the same SpannableUtil text that saveMedicine later builds and
        // checks for emptiness.
        SpannableUtil.append("\n")
        mDatas[position].use_time = "$hours:$minures"

        if (mDatas.size > 1) {
            mDatas.sortWith(EditMedicineTimeComparator())
        }

        view.refreshList(recycler)
    }

    /**
     * Turns a period length in days into its label. It is the inverse of calcuLength for 0, 1, 2,
     * 3, 5, 7, 30 and 183. Any other value n becomes "n天"; for example, 10 becomes "10天".
     */
    private fun calcuDay(length: Int): String {

        var day: String

        when (length) {
            0 -> day = "长期"

            1 -> day = "1天"

            2 -> day = "2天"

            3 -> day = "3天"

            5 -> day = "5天"

            7 -> day = "1周"

            30 -> day = "1月"

            183 -> day = "半年"

            else -> day = "" + length + "天"
        }

        return day
    }

    /**
     * Turns a duration label back into days. Known labels map to fixed values. Any other text
     * drops its last character and is parsed, so "10天" gives 10. Text that cannot be parsed gives
     * 1 and is logged.
     */
    private fun calcuLength(length: String): Int {

        var day: Int

        if ("长期".equals(length, ignoreCase = true)) {
            day = 0
        } else if ("1天".equals(length, ignoreCase = true)) {
            day = 1
        } else if ("2天".equals(length, ignoreCase = true)) {
            day = 2
        } else if ("3天".equals(length, ignoreCase = true)) {
            day = 3
        } else if ("5天".equals(length, ignoreCase = true)) {
            day = 5
        } else if ("1周".equals(length, ignoreCase = true)) {
            day = 7
        } else if ("1月".equals(length, ignoreCase = true)) {
            day = 30
        } else if ("半年".equals(length, ignoreCase = true)) {
            day = 183
        } else {
            try {
                day = Integer.parseInt(length.substring(0, length.length - 1))
            } catch (e: Exception) {
                day = 1
                LogUtil.e("", e.message, e)
            }

        }

        return day
    }

    /**
     * Turns a frequency label into use_interval: 每周服用 gives 8, 每月服用 gives 31, 每天服用 gives 1, 隔天服用
     * gives 2. Any other text, 隔三天服用 included, gives 4.
     */
    private fun calcuMethod(method: CharSequence): Int {

        var day: Int

        if (method == "每周服用") {
            day = 8
        } else if (method == "每月服用") {
            day = 31
        } else if (method == "每天服用") {
            day = 1
        } else if (method == "隔天服用") {
            day = 2
        } else {
            day = 4
        }

        return day
    }

    /**
     * Assigns default times by each row's index in mDatas, where the total size includes the
     * placeholder. Two doses (size 3) get 09:00 and 21:00. Three doses get 08:00, 16:00 and 22:00.
     * Four doses get 08:00, 12:00, 18:00 and 22:00. Any further index gets 23:00. The rows are
     * then sorted.
     */
    internal fun calcuTime(edit: Boolean) {
        for (temp in mDatas) {
            // Rows whose multType is 0 keep their current time.
            if (temp.multType == 0) {
                continue
            }

            // The position comes from indexOf, so the time depends on where the row currently sits
            // in mDatas.
            when (mDatas.indexOf(temp)) {
                1 -> {
                    if (mDatas.size == 3) {
                        temp.use_time = getHms("09:00")
                    } else {
                        temp.use_time = getHms("08:00")
                    }
                }

                2 -> {
                    if (mDatas.size == 3) {
                        temp.use_time = getHms("21:00")
                    } else if (mDatas.size == 4) {
                        temp.use_time = getHms("16:00")
                    } else {
                        temp.use_time = getHms("12:00")
                    }
                }

                3 -> {
                    if (mDatas.size == 4) {
                        temp.use_time = getHms("22:00")
                    } else {
                        temp.use_time = getHms("18:00")
                    }
                }

                4 -> temp.use_time = getHms("22:00")

                else -> temp.use_time = getHms("23:00")
            }
        }

        if (mDatas.size > 1) {
            mDatas.sortWith(CalcuTimeComparator())
        }
    }

    /**
     * 药品单次数量 步长 修改
     */
    internal fun getStep(CurNum: Float, isMinus: Boolean, medicineName: String, medicineUnit: String): Float {
        // A count of 0 cannot be decremented, so the step returned is 0.
        if (CurNum == 0f && (isMinus == true)) {
            return 0f
        }
        var mId = -1

        // The medicine table is loaded once and kept in list1 for later calls.
        if (list1 == null) {
            list1 = DBManager.getInstance().medicineList
        }

        if (list1 != null && !list1!!.isEmpty()) {
            for (temp in list1!!) {
                if (medicineName != temp.name) {
                    continue
                }
                // With an empty dose, the first record with the same name decides the id;
                // otherwise both name and dose must match.
                if ("" == medicineUnit) {
                    mId = temp.medicineid!!.toInt()
                    break
                } else if (medicineUnit == temp.dose) {
                    mId = temp.medicineid!!.toInt()
                    break
                }
            }

            // The step depends on which group the medicine id falls into. Ids not found, or not
            // listed, step by 1.
            when (mId) {
                -1 -> return 1f

                // Steps of 0.25 below 0.5 and 0.5 from there up. Going up from 0.25 adds 0.25 to
                // reach 0.5, and going down from 0.5 also uses 0.25, so the two directions retrace
                // the same values.
                10 ->
                    return if (isMinus) (if (CurNum <= .5) .25f else .5f) else if (CurNum < .5) .25f else .5f

                11,
                12,
                29,
                31,
                33,
                43,
                44,
                45,
                46,
                48,
                49,
                50,
                51,
                52,
                56,
                58,
                73,
                102,
                137,
                145,
                179,
                180,
                184,
                185,
                191,
                205,
                208
                -> return .5f

                // Steps of 0.5 below 1 and 1 from there up. Decrementing uses <= and incrementing
                // uses <, so at exactly 1 both directions step by 0.5 down and 1 up.
                72,
                118,
                119,
                174,
                206
                -> return if (isMinus) (if (CurNum <= 1) .5f else 1f) else if (CurNum < 1) .5f else 1f

                // Steps of 0.25 below 1 and 0.5 from there up. For example, decrementing from 1
                // uses 0.25, while incrementing from 1 uses 0.5.
                74,
                189,
                440,
                441
                -> return if (isMinus) (if (CurNum <= 1) .25f else .5f) else if (CurNum < 1) .25f else .5f

                193,
                194,
                195
                -> return .25f

                else -> return 1f
            }
        }

        // Reached only when the medicine table is empty or null.
        return 1f
    }

    override fun recycler() {
    }
}
