/*
 * Shows and edits one patient's record. initDataNet asks the presenter to load the patient whose
 * id came in the launching intent, and the presenter's callback refreshInfo fills the views,
 * patientInfo and the province, city and region fields. initDataLocal wires click handlers that
 * open radio, date, address, hospital and primary-disease pickers, and each picker writes its
 * choice back into a TextView. Address and hospital choices come from DBManager area tables,
 * narrowed by parent codes as the wheels scroll. The right toolbar menu gathers every field's text
 * plus the three location fields and passes them to presenter.detailUpload.
 */
package com.jalvaza.hdoctor.module.patient_detail

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.ProtopathyItemBean
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.InputOneTextDialog
import com.jalvaza.hdoctor.dialog.ProtopathyDialog
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.RadioDoubleDialog
import com.jalvaza.hdoctor.dialog.RadioThreeDialog
import com.jalvaza.hdoctor.dialog.WarningDialog
import java.util.Arrays
import kotlinx.android.synthetic.main.activity_patient_detail.*
import lib.quasar.base.frame.BaseActivity
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.util.CalendarUtil
import lib.quasar.util.SpannableUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.watcher.LimitInputTextWatcher

class PatientDetailActivity : BaseActivity<PatientDetailPresenter>(), PatientDetailView {

    override fun initView(): Int {
        return R.layout.activity_patient_detail
    }

    /**
     * Only wires listeners and reads no data, so the views stay empty until refreshInfo runs after
     * the network load.
     */
    override fun initDataLocal() {
        patient_detail_surgery_hoapital?.setOnClickListener { showHospital(patient_detail_surgery_hoapital) }
        patient_detail_address?.setOnClickListener {
            showAdderss(patient_detail_address)
        }
        patient_detail_birthday?.setOnClickListener { showDate(patient_detail_birthday, "出生日期") }
        patient_detail_surgery_time?.setOnClickListener {
            showDate(patient_detail_surgery_time, "手术日期")
        }
        patient_detail_name.addTextChangedListener(LimitInputTextWatcher(patient_detail_name))
        patient_detail_doctor.addTextChangedListener(LimitInputTextWatcher(patient_detail_doctor))
        patient_detail_sex?.setOnClickListener {
            val list = Arrays.asList("男", "女")
            showRadio("性别", list, patient_detail_sex)
        }
        patient_detail_blood?.setOnClickListener {
            val list = Arrays.asList("A型，Rh阳性", "B型，Rh阳性", "AB型，Rh阳性", "O型，Rh阳性", "A型，Rh阴性", "B型，Rh阴性", "AB型，Rh阴性", "O型，Rh阴性")
            showRadio("血型", list, patient_detail_blood)
        }
        patient_detail_organs?.setOnClickListener {
            val list = Arrays.asList("亲属活体肾移植", "公民逝世后器官捐献(DD)")
            showRadio("器官来源", list, patient_detail_organs)
        }
        patient_detail_protopathy?.setOnClickListener {
            showProtopathyDialog(patient_detail_protopathy, "")
        }
        patient_detail_phone?.setOnClickListener {
            // TextUtils.isEmpty is true for null, so a patient that has not loaded yet, or one
            // with no phone, stops here. That is what makes the !! on the next line hold.
            if (TextUtils.isEmpty(patientInfo?.phone)) {
                ToastUtil.showCenterToast("该患者未录入手机号，暂不能通话")
                return@setOnClickListener
            }
            val uri = Uri.parse("tel:" + patientInfo!!.phone)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            // The dial intent only opens the dialer with the number filled in; it does not place
            // the call.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        patient_detail_menu?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight1: Boolean, isClickMenuRight2: Boolean) {
                when {
                    isClickMenuLeft -> onBackPressed()
                    isClickMenuRight1 -> {
                        // The same PATIENT_ID extra read in initDataNet, so the upload targets the
                        // patient that was loaded. It is null if the launcher did not set the
                        // extra.
                        val id = intent.getStringExtra(PATIENT_ID)
                        presenter?.detailUpload(
                            this@PatientDetailActivity,
                            id,
                            patient_detail_name.text.toString(),
                            patient_detail_sex.text.toString(),
                            patient_detail_birthday.text.toString(),
                            patient_detail_phone.text.toString(),
                            patient_detail_address.text.toString(),
                            patient_detail_doctor.text.toString(),
                            patient_detail_blood.text.toString(),
                            patient_detail_organs.text.toString(),
                            patient_detail_donor_same.text.toString(),
                            patient_detail_surgery_time.text.toString(),
                            patient_detail_surgery_hoapital.text.toString(),
                            patient_detail_protopathy.text.toString(),
                            selectProvince,
                            selectCity,
                            regation)
                    }
                }
            }
        })
    }

    override fun initDataNet() {
        // Passes this activity to the presenter, which is expected to report back through
        // refreshInfo.
        val id = intent.getStringExtra(PATIENT_ID)
        presenter?.patientDetail(this, id)
    }

    override fun showRadio(title: String, list: List<String>, view: TextView) {
        // An empty title or list opens no dialog at all.
        if (title.isEmpty() || list.isEmpty()) return
        val dialog = RadioDialog(this)
        dialog.show()
        dialog.setList(list)
        dialog.setTitles(title)
        dialog.setLoop(false)
        dialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
            override fun onChange(result: String) {
                // Only the blood-type picker, whose title is checked here, asks again before
                // accepting a Rh-negative choice. Cancel leaves the view unchanged, and any other
                // button writes the result.
                if ("血型" == title) {
                    if (result.contains("阴性")) {
                        val hintDialog = WarningDialog(this@PatientDetailActivity)
                        hintDialog.show()
                        hintDialog.setTitles("是否确定血型为阴性")
                        hintDialog.setButton("取消", "确定")
                        hintDialog.setTitleColor(ContextCompat.getColor(this@PatientDetailActivity, R.color.color_black))
                        hintDialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
                            override fun onChange(isClickCancel: Boolean, isClickSure: Boolean) {
                                when {
                                    isClickCancel -> {
                                    }
                                    else -> setText(view, result)
                                }
                            }
                        })
                    } else {
                        setText(view, result)
                    }
                } else {
                    // Other pickers assign the text directly instead of going through setText.
                    view.text = result
                }
            }
        })
    }

    /**
     * 选择日期
     */
    override fun showDate(view: TextView, title: String) {
        val dialog = DateDialog(this)
        dialog.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
            // Each early return leaves onDateChange before the final setText, so a rejected date
            // never reaches the view.
            override fun onDateChange(year: String, month: String, day: String) {
                when {
                    "出生日期" == title -> {
                        if (!isRightOldDate("$year-$month-$day")) {
                            ToastUtil.showCenterToast("请选择正确出生日期")
                            return
                        }
                        val nowYear = CalendarUtil.getYear()
                        // Age counts whole years only. If the chosen year is five below
                        // CalendarUtil.getYear(), the age shows 5; if it is the current year or
                        // later, it shows 0. Month and day are ignored.
                        if (nowYear - year.toInt() <= 0) {
                            patient_detail_age.setText("0岁")
                        } else {
                            patient_detail_age.setText((CalendarUtil.getYear() - year.toInt()).toString() + "岁")
                        }
                    }
                    "手术日期" == title -> {
                        if (!isRightOldDate("$year-$month-$day")) {
                            ToastUtil.showCenterToast("请选择正确手术日期")
                            return
                        }
                        val birthday = patient_detail_birthday.text.toString()

                        // Compares the surgery date with the birthday text as it is shown, spaces
                        // removed. If no birthday has been set, the outcome depends on how
                        // compareIsBig treats an empty string.
                        if (!compareIsBig("$year-$month-$day", birthday.replace(" ", ""))) {
                            ToastUtil.showCenterToast("手术日期必须大于出生日期")
                            return
                        }
                    }
                }
                // Reached for both titles once their checks pass, and directly for any other
                // title.
                setText(view, "$year-$month-$day")
            }
        })
        dialog.show()
        dialog.setTitles(title)
    }

    /**
     * 选择地址
     */
    override fun showAdderss(view: TextView) {
        // These lists are captured by the listener and cleared before each refill, so one dialog
        // keeps reusing the same lists while the user scrolls.
        val provinceList = ArrayList<String>()
        val cityList = ArrayList<String>()
        val prefectureList = ArrayList<String>()
        val dialog = RadioThreeDialog(this)
        dialog.setOnDialogChangeListener(object : RadioThreeDialog.OnDialogChangeListener {
            override fun onChange(str1: String?, str2: String?, str3: String?, isWheel: Boolean) {
                when {
                    // isWheel false means the user confirmed a choice. The three parts are stored
                    // for upload and joined with no separator for display.
                    !isWheel -> {
                        selectProvince = str1!!
                        selectCity = str2!!
                        regation = str3!!
                        setText(view, str1 + str2 + str3)
                    }
                    // A callback that carries a city is handled before the province case. A city
                    // scroll refills only the third wheel and a province scroll refills only the
                    // second, so branch order matters.
                    !TextUtils.isEmpty(str2) -> {
                        selectCity = str2!!
                        // The city code is looked up under the province code, and that code comes
                        // from selectProvince. A city scroll therefore relies on a province scroll
                        // or refreshInfo having set it first.
                        val provinceCode = DBManager.getInstance().getAreaCode(selectProvince, "1")
                        val cityCode = DBManager.getInstance().getAreaCode(str2, provinceCode)
                        val aerainfos = DBManager.getInstance().getAreaList(cityCode)
                        prefectureList.clear()
                        aerainfos.map { prefectureList.add(it.aeraInfoName) }
                        dialog.setList(null, null, prefectureList)
                    }
                    !TextUtils.isEmpty(str1) -> {
                        selectProvince = str1!!
                        // Provinces are looked up with the parent code "1", the same root used in
                        // the city branch and in showHospital.
                        val provinceCode = DBManager.getInstance().getAreaCode(str1, "1")
                        val aerainfos = DBManager.getInstance().getAreaList(provinceCode)
                        cityList.clear()
                        aerainfos.map { cityList.add(it.aeraInfoName) }
                        dialog.setList(null, cityList, null)
                    }
                }
            }
        })
        dialog.show()
        dialog.setTitle("选择地址")
        // The province wheel is filled after show(), and only once per opening. The later wheels
        // are filled as scroll callbacks arrive.
        DBManager.getInstance().provinceList.map { provinceList.add(it.aeraInfoName) }
        dialog.setList(provinceList, null, null)
    }

    /**
     * 选择医院
     */
    override fun showHospital(view: TextView) {
        // In spite of its name, cityList holds province names for the first wheel, and the second
        // wheel lists hospitals for the chosen province.
        val cityList = ArrayList<String>()
        val hospitalList = ArrayList<String>()
        val dialog = RadioDoubleDialog(this)
        dialog.setOnDialogChangeListener(object : RadioDoubleDialog.OnDialogChangeListener {
            override fun onChange(str1: String?, str2: String?, isWheel: Boolean) {
                when {
                    !isWheel -> { //选中
                        // Only the hospital name, str2, is written; the province is not stored
                        // anywhere.
                        setText(view, str2)
                    }
                    !TextUtils.isEmpty(str1) -> { //滚动
                        val provinceCode = DBManager.getInstance().getAreaCode(str1, "1")
                        val hosiptals = DBManager.getInstance().getHospitalList(provinceCode)
                        hospitalList.clear()
                        hosiptals.map { hospitalList.add(it.name) }
                        dialog.setList(null, hospitalList)
                    }
                }
            }
        })
        dialog.show()
        DBManager.getInstance().provinceList.map { cityList.add(it.aeraInfoName) }
        dialog.setList(cityList, null)
        dialog.setTitles("选择医院")
        dialog.setLoop(false, false)
    }

    override fun refreshInfo(result: PatientInfoBean?) {
        patientInfo = result
        // The !! means a null result throws here instead of leaving the views empty.
        selectProvince = result!!.province_name
        selectCity = result.city_name
        regation = result.region_name
        setText(patient_detail_name, result.real_name)
        setText(patient_detail_sex, result.getSexs())
        // A birthday that is missing, shorter than 10 characters or containing an all-zero time
        // part is shown blank. Otherwise only the first 10 characters are kept, so a "YYYY-MM-DD
        // hh:mm:ss" value shows as its date part.
        if (result.birthday.isNullOrEmpty() || result.birthday!!.length < 10 || result.birthday!!.contains("00-00-00")) {
            setText(patient_detail_birthday, "")
        } else {
            val time = result.birthday?.substring(0, 10)
            setText(patient_detail_birthday, time)
        }
        setText(patient_detail_age, result.getAges())
        setText(patient_detail_phone, result.phone)
        // Any address containing the text "null" is blanked as a whole, not just the null part.
        if (result.address.contains("null")) {
            setText(patient_detail_address, "")
        } else {
            setText(patient_detail_address, result.address)
        }
        setText(patient_detail_doctor, result.doctor_name)
        setText(patient_detail_super_doctor, result.supervisor_doctor)
        setText(patient_detail_blood, result.blood_type)
        setText(patient_detail_organs, result.source_type)
        setText(patient_detail_donor_same, result.common_name)
        if (result.operation_date.isNullOrEmpty() || result.operation_date!!.length < 10 || result.operation_date!!.contains("00-00-00")) {
            setText(patient_detail_surgery_time, "")
        } else {
            val time = result.operation_date?.substring(0, 10)
            setText(patient_detail_surgery_time, time)
        }
        setText(patient_detail_surgery_hoapital, result.hospital_name)
        // The label test differs from the date test above. Only an empty value or the exact
        // all-zero timestamp counts as not operated. A date hidden above for another reason, such
        // as being short, still gets the survival label and operation_length.
        if (TextUtils.isEmpty(result.operation_date) || "0000-00-00 00:00:00" == result.operation_date) {
            setText(this.length_title, "未手术")
            setText(patient_detail_alive_time, "")
        } else {
            setText(this.length_title, "存活时间")
            setText(patient_detail_alive_time, result.operation_length)
        }
        setText(patient_detail_protopathy, result.protopathy)
    }


    /**
     * 原发病
     */
    private var protopathyDialog: ProtopathyDialog? = null

    override fun showProtopathyDialog(textView: TextView, addItem: String) {
        if (protopathyDialog == null) {
            protopathyDialog = ProtopathyDialog(this)
        }
        // Each call sets the three listeners again, replacing the ones from an earlier call, so
        // they always write into the TextView passed most recently.
        protopathyDialog!!.show()
        if (!TextUtils.isEmpty(addItem)) {
            protopathyDialog!!.addItemData(addItem)
        }
        protopathyDialog!!.setClickAgreeListener(View.OnClickListener {
            val datas: List<ProtopathyItemBean> = protopathyDialog!!.datas
            // Each selected item is appended with a trailing separator. For items A and C
            // selected, the built text is "A、C、", and the cut below removes the last character to
            // give "A、C".
            for (i in 0 until datas.size) {
                if (datas[i].isSelected) {
                    SpannableUtil.append(datas[i].content)
                    SpannableUtil.append("、")
                }
            }
            val str = SpannableUtil.build()
            // If nothing is selected, the dialog stays open and the text view is not changed.
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showCenterToast("请选择原发病")
                return@OnClickListener
            }
            textView.text = str.subSequence(0, str.length - 1)
            protopathyDialog!!.dismiss()
        })
        protopathyDialog!!.setClickDisagreeListener(View.OnClickListener {
            protopathyDialog!!.dismiss()
        })
        // The list dialog is closed while the free-text dialog is open. Both of that dialog's
        // buttons reopen it through a fresh call, and a confirmed entry is passed in as addItem so
        // it joins the list.
        protopathyDialog!!.setClickWidgetListener(View.OnClickListener {
            protopathyDialog!!.dismiss()
            val inputDialog = InputOneTextDialog(this@PatientDetailActivity)
            inputDialog.show()
            inputDialog.setClickAgreeListener(View.OnClickListener {
                val inputStr = inputDialog.inputText
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showCenterToast("请输入内容")
                    return@OnClickListener
                }
                inputDialog.dismiss()
                // The recursive call reapplies all listeners to the same shared protopathyDialog.
                showProtopathyDialog(textView, inputStr)
            })
            inputDialog.setClickDisagreeListener(View.OnClickListener {
                inputDialog.dismiss()
                showProtopathyDialog(textView, "")
            })
        })
    }

    //选择的省份
    private var selectProvince = ""
    //选择的城市
    private var selectCity = ""
    //选择的地区
    private var regation = ""
    //当前的患者信息
    var patientInfo: PatientInfoBean? = null

    companion object {
        /**
         * Intent extra key for the patient id, read in both initDataNet and the upload action.
         */
        const val PATIENT_ID = "PATIENT_ID" //key
    }
}
