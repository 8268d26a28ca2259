/*
 * Runs the form for adding a new patient. Each clickable field opens a picker dialog, and the
 * picker writes its choice back into that field's TextView. The address and hospital pickers fill
 * their later wheel columns from DBManager lookups keyed by the row chosen in the column before.
 * Province, city, region and hospital id are kept in fields alongside the visible text. The right
 * toolbar menu reads every field and hands the values to the presenter's detailUpload in one call.
 */
package com.jalvaza.hdoctor.module.patient_add

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientDetailBean
import com.jalvaza.hdoctor.dialog.DateDialog
import com.jalvaza.hdoctor.dialog.InputOneTextDialog
import com.jalvaza.hdoctor.dialog.ProtopathyDialog
import com.jalvaza.hdoctor.dialog.RadioDialog
import com.jalvaza.hdoctor.dialog.RadioDoubleDialog
import com.jalvaza.hdoctor.dialog.RadioThreeDialog
import com.jalvaza.hdoctor.dialog.TitleAndInfoDialog
import com.jalvaza.hdoctor.dialog.WarningDialog
import com.jalvaza.hdoctor.module.patient_detail.PatientAddPresenter
import com.jalvaza.hdoctor.module.patient_detail.PatientAddView

import kotlinx.android.synthetic.main.activity_patient_add.*

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.util.CalendarUtil
import lib.quasar.util.SpannableUtil
import lib.quasar.util.ToastUtil
import lib.quasar.widget.toolbar.TextToolbar
import lib.quasar.widget.watcher.LimitInputTextWatcher

import org.jetbrains.anko.sdk27.coroutines.onClick

class PatientAddActivity : BaseActivity<PatientAddPresenter>(), PatientAddView {
    /**
     * Created on the first tap that turns the no-phone toggle on, then reused for later taps.
     */
    private var noPhoneDialog: TitleAndInfoDialog? = null
    /**
     * Written by the address picker both while its wheels scroll and on final confirmation, then
     * sent with the upload as the province.
     */
    private var selectProvince = ""//省份
    private var selectCity = ""//城市
    private var regation = ""//地区

    /**
     * Set only when a confirmed hospital name matches an entry in the DB list for its province; if
     * nothing matches, it keeps its earlier value, starting from empty.
     */
    private var hospitalId = ""
    /**
     * Kept across openings, so the protopathy dialog's item list, including items the user added,
     * and its selection state carry over between uses.
     */
    private var protopathyDialog: ProtopathyDialog? = null
    companion object {
        const val PATIENT_ID: String = "PATIENT_ID"
    }

    override fun initView(): Int {
        return R.layout.activity_patient_add
    }

    /**
     * Wires every interactive field to its handler, builds the required-field labels and puts the
     * phone field into its default state where a phone is required.
     */
    override fun initDataLocal() {
        patient_detail_surgery_hoapital?.onClick {
            showHospital(patient_detail_surgery_hoapital)
        }

        patient_detail_address?.onClick {
            showAdderss(patient_detail_address)
        }

        patient_detail_birthday?.onClick {
            showDate(patient_detail_birthday, "选择出生日期")
        }

        patient_detail_surgery_time?.onClick {
            showDate(patient_detail_surgery_time, "手术时间")
        }

        patient_detail_sex?.onClick {
            // Whichever label is picked is written into the sex field as shown.
            val list = listOf("男", "女")
            showRadio("选择性别", list, patient_detail_sex)
        }

        patient_detail_blood?.onClick {
            // The picker uses the order shown; choosing any of the last four negative types makes
            // showRadio ask for confirmation first.
            val list = listOf("A型，Rh阳性", "B型，Rh阳性", "AB型，Rh阳性", "O型，Rh阳性", "A型，Rh阴性", "B型，Rh阴性", "AB型，Rh阴性", "O型，Rh阴性")
            showRadio("选择血型", list, patient_detail_blood)
        }

        patient_detail_protopathy?.onClick {
            // An empty addItem opens the list without adding a custom entry.
            showProtopathyDialog(patient_detail_protopathy, "")
        }

        patient_detail_menu?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, isClickMenuRight: Boolean, b: Boolean) {
                // The left menu only navigates back; the right menu submits with no checks in this
                // class.
                if (isClickMenuLeft) {
                    onBackPressed()
                } else if (isClickMenuRight) {
                    val name = patient_detail_name.text.toString()
                    val sex = patient_detail_sex.text.toString()
                    val birthday = patient_detail_birthday.text.toString()
                    val age = patient_detail_age.text.toString()
                    val indetity = patient_detail_card.text.toString()
                    val blood = patient_detail_blood.text.toString()
                    val surgeryTime = patient_detail_surgery_time.text.toString()
                    val hospitalName = patient_detail_surgery_hoapital.text.toString()
                    val hospitalIdValue = hospitalId
                    val protopathyStr = patient_detail_protopathy.text.toString()
                    val tel = patient_detail_phone.text.toString()
                    val address = patient_detail_address.text.toString()
                    val province = selectProvince
                    val city = selectCity
                    val region = regation
                    // True when the no-phone toggle is off, meaning a phone number is expected.
                    val telNum = !patient_detail_hav_phone.isSelected

                    // Every value goes as the displayed text, so age carries the "岁" suffix
                    // written by showDate, for example "29岁".
                    presenter?.detailUpload(this@PatientAddActivity, name, sex, birthday, age, indetity, blood, surgeryTime, hospitalName, hospitalIdValue, protopathyStr, tel, address, province, city, region, telNum)
                }
            }
        })
        patient_detail_name.addTextChangedListener(LimitInputTextWatcher(patient_detail_name))
        // Turning the toggle off takes effect at once. Turning it on waits until the user agrees
        // in noPhoneDialog, whose agree listener sets the state and closes the dialog.
        patient_detail_hav_phone.onClick {
            if (patient_detail_hav_phone.isSelected) {
                patient_detail_hav_phone.isSelected = false
                changePhoneState(patient_detail_hav_phone.isSelected)
            } else {
                if (null == noPhoneDialog) {
                    noPhoneDialog = TitleAndInfoDialog(this@PatientAddActivity)
                    noPhoneDialog?.setClickAgreeListener(View.OnClickListener {
                        patient_detail_hav_phone.isSelected = true
                        changePhoneState(patient_detail_hav_phone.isSelected)
                        noPhoneDialog?.cancel()
                    })
                }
                noPhoneDialog?.show()
            }
        }
        // Each label is built from a black title followed by a red asterisk, which marks the field
        // as required.
        SpannableUtil.append("姓名", BaseApp.getColors(R.color.color_black))
        SpannableUtil.append("*", BaseApp.getColors(R.color.red_100))
        patient_detail_title.text = SpannableUtil.build()
        SpannableUtil.append("性别", BaseApp.getColors(R.color.color_black))
        SpannableUtil.append("*", BaseApp.getColors(R.color.red_100))
        patient_detail_sex_title.text = SpannableUtil.build()
        // Starts in the has-phone state, so the phone label shows the asterisk and the field
        // accepts phone input.
        changePhoneState(false)
    }

    /**
     * isSelect true means the patient has no phone. The number and hint are cleared, the label
     * turns gray without an asterisk, and TYPE_NULL stops keyboard input. False restores the black
     * label with the asterisk, the hint and phone input.
     */
    private fun changePhoneState(isSelect: Boolean) {
        if (isSelect) {// 暂无电话的状态，不显示，文本颜色暗，不可编辑
            patient_detail_hav_phone.text = "输入手机号"
            patient_detail_phone.setText("")
            patient_detail_phone.hint = ""
            SpannableUtil.append("联系电话", BaseApp.getColors(R.color.color_font_gray60))
            patient_detail_phone_title.text = SpannableUtil.build()
            patient_detail_phone.inputType = InputType.TYPE_NULL
        } else {// 有电话的状态  显示红色*文本颜色黑 可编辑
            patient_detail_hav_phone.text = "暂无手机号"
            SpannableUtil.append("联系电话", BaseApp.getColors(R.color.color_black))
            SpannableUtil.append("*", BaseApp.getColors(R.color.red_100))
            patient_detail_phone_title.text = SpannableUtil.build()
            patient_detail_phone.hint = "请输入联系电话"
            patient_detail_phone.inputType = InputType.TYPE_CLASS_PHONE
        }
    }

    /**
     * Shows nothing when the title or the list is empty. The title string also chooses the
     * behaviour, so it has to match the literals used by the callers.
     */
    override fun showRadio(title: String, list: List<String>, view: TextView) {
        if (!title.isEmpty() && !list.isEmpty()) {
            val dialog = RadioDialog(this)
            dialog.show()
            dialog.setLoop(false)
            dialog.setList(list)
            dialog.setTitles(title)
            dialog.setOnDialogChangeListener(object : RadioDialog.OnDialogChangeListener {
                override fun onChange(resultStr: String) {
                    // This literal must stay identical to the blood-type title passed at the call
                    // site, or negative types would be written without confirmation.
                    if (title == "选择血型") {
                        if (resultStr.contains("阴性")) {
                            val warningDialog = WarningDialog(this@PatientAddActivity)
                            warningDialog.show()
                            warningDialog.setTitles("是否确定血型为阴性")
                            warningDialog.setButton("取消", "确定")
                            warningDialog.setTitleColor(ContextCompat.getColor(this@PatientAddActivity, R.color.color_black))
                            warningDialog.setOnDialogChangeListener(object : WarningDialog.OnDialogChangeListener {
                                override fun onChange(left: Boolean, right: Boolean) {
                                    // Pressing the left cancel button leaves the field unchanged;
                                    // only the right button writes the negative blood type.
                                    if (left) {

                                    } else {
                                        setText(view, resultStr)
                                    }
                                }
                            })
                        } else {
                            setText(view, resultStr)
                        }
                    } else {
                        view.setText(resultStr)
                    }
                }
            })

        }
    }

    /**
     * Shared by the birthday and surgery-time fields; the title tells them apart, and only the
     * birthday title also fills the age field.
     */
    override fun showDate(view: TextView, title: String) {
        val dateDialog = DateDialog(this)
        dateDialog.show()
        dateDialog.setTitles(title)
        dateDialog.setOnDateChangeListener(object : DateDialog.OnDateChangeListener {
            override fun onDateChange(years: String, months: String, days: String) {
                // Dates are compared as yyyyMMdd integers made by joining strings, so 2020 + 06 +
                // 01 gives 20200601. The comparison only holds if months and days arrive as
                // two-digit strings, both from the dialog and from CalendarUtil.
                val curData = (years + months + days).toInt()
                val getYears = CalendarUtil.getYears()
                val getMonths = CalendarUtil.getMonths()
                val getDays = CalendarUtil.getDays()
                val newData = (getYears + getMonths + getDays).toInt()
                // A future date is rejected with a toast and the field keeps its previous value.
                if (curData > newData) {
                    toast("日期不能大于当前日期")
                    return
                }
                // Age counts whole years, one fewer before this year's birthday. For example,
                // 1990-12-01 on 2020-06-01 gives "29岁".
                if ("选择出生日期" == title) {
                    var nowYear = getYears.toInt()
                    var age = nowYear - years.toInt()
                    // The month and day are joined and compared as a number, so 1201 against 0601
                    // means the birthday has not come yet this year.
                    if ((months + days).toInt() > (getMonths + getDays).toInt()) age--
                    patient_detail_age.text = age.toString() + "岁"
                }
                // Stored as year-month-day separated by dashes, in whatever digit form the dialog
                // supplied.
                setText(view, years + "-" + months + "-" + days)
            }
        })
    }

    /**
     * Three-column cascade. Scroll events with iswheel true reload the next column, and a final
     * event with iswheel false commits all three values. The city branch is tested before the
     * province branch, so an event carrying a city refreshes the regions.
     */
    override fun showAdderss(view: TextView) {
        val provinceList = ArrayList<String>()
        val cityList = ArrayList<String>()
        val prefectureList = ArrayList<String>()

        val dialog = RadioThreeDialog(this)
        dialog.setOnDialogChangeListener(object : RadioThreeDialog.OnDialogChangeListener {
            override fun onChange(province: String?, city: String?, region: String?, iswheel: Boolean) {
                if (!iswheel) {
                    // The commit path uses !!, so the dialog must pass non-null province, city and
                    // region when iswheel is false.
                    selectProvince = province!!
                    selectCity = city!!
                    regation = region!!
                    setText(view, province + city + region)
                } else if (!TextUtils.isEmpty(city)) {
                    selectCity = city!!
                    // Provinces are looked up under parent code "1". A city's code is then looked
                    // up under its province's code, so selectProvince must already hold the
                    // province chosen on the wheel.
                    val provincesId: String = DBManager.getInstance().getAreaCode(selectProvince, "1")
                    val cityId = DBManager.getInstance().getAreaCode(city, provincesId)
                    val list = DBManager.getInstance().getAreaList(cityId)
                    prefectureList.clear()
                    for (model in list) {
                        prefectureList.add(model.aeraInfoName)
                    }
                    dialog.setList(null, null, prefectureList)
                } else if (!TextUtils.isEmpty(province)) {
                    selectProvince = province!!
                    val provincesId = DBManager.getInstance().getAreaCode(province, "1")
                    val list = DBManager.getInstance().getAreaList(provincesId)
                    cityList.clear()
                    for (model in list) {
                        cityList.add(model.aeraInfoName)
                    }
                    dialog.setList(null, cityList, null)
                }
            }
        })
        // The dialog is shown before its first column is filled; the province list is loaded from
        // the database afterwards.
        dialog.show()
        dialog.setTitle("选择地址")
        val list = DBManager.getInstance().provinceList
        for (model in list) {
            provinceList.add(model.aeraInfoName)
        }
        dialog.setList(provinceList, null, null)
    }

    /**
     * Two-column picker. Scrolling the province column reloads that province's hospitals, and
     * confirming writes the hospital name and resolves its id.
     */
    override fun showHospital(view: TextView) {
        val provinceList = ArrayList<String>()
        val hospitalList = ArrayList<String>()

        val dialog = RadioDoubleDialog(this)
        dialog.setOnDialogChangeListener(object : RadioDoubleDialog.OnDialogChangeListener {
            override fun onChange(select1: String?, select2: String?, iswheel: Boolean) {
                if (!iswheel) {
                    setText(view, select2)
                    // Hospitals are matched by exact name within the confirmed province, and the
                    // first match wins.
                    val provinceid = DBManager.getInstance().getAreaCode(select1, "1")
                    val hosList = DBManager.getInstance().getHospitalList(provinceid)
                    for (hoapitalModel in hosList) {
                        if (hoapitalModel.name == select2) {
                            hospitalId = hoapitalModel.id
                            break
                        }
                    }
                } else if (!TextUtils.isEmpty(select1)) {
                    // Uses the one-argument getAreaCode, unlike the confirm path, which passes the
                    // parent code "1".
                    val provinceid = DBManager.getInstance().getAreaCode(select1)
                    val hosList = DBManager.getInstance().getHospitalList(provinceid)
                    hospitalList.clear()
                    for (hoapitalModel in hosList) {
                        hospitalList.add(hoapitalModel.name)
                    }
                    dialog.setList(null, hospitalList)
                }
            }
        })
        dialog.show()
        dialog.setLoop(false, false)
        val list = DBManager.getInstance().provinceList
        for (model in list) {
            provinceList.add(model.aeraInfoName)
        }
        dialog.setList(provinceList, null)
        dialog.setTitle("选择医院")
    }

    override fun refreshInfo(result: PatientDetailBean?) {

    }

    /**
     * Called through PatientAddView; closes the screen by the same back navigation as the left
     * menu.
     */
    override fun finsih() {
        onBackPressed()
    }

    /**
     * Reuses one dialog and adds addItem to its list when it is not empty. Listeners are set again
     * on every call and capture the current textView.
     */
    override fun showProtopathyDialog(textView: TextView, addItem: String) {
        if (protopathyDialog == null) {
            protopathyDialog = ProtopathyDialog(this)
        }
        protopathyDialog?.show()
        if (!TextUtils.isEmpty(addItem)) {
            protopathyDialog?.addItemData(addItem)
        }
        protopathyDialog?.setClickAgreeListener(View.OnClickListener {
            val list = protopathyDialog?.datas
            var size = list!!.size
            // Each selected item's content is added followed by "、", so picking "X" and "Y" builds
            // "X、Y、".
            for (i in 0 until size) {
                if (list[i].isSelected) {
                    SpannableUtil.append(list[i].content)
                    SpannableUtil.append("、")
                }
            }
            val str = SpannableUtil.build()
            // With nothing selected, a toast asks for a choice and the dialog stays open.
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showCenterToast("请选择原发病")
            } else {
                // Drops the trailing "、", leaving "X、Y" in the field.
                textView.text = str.subSequence(0, str.length - 1)
                protopathyDialog?.dismiss()
            }
        })

        protopathyDialog?.setClickDisagreeListener(View.OnClickListener {
            protopathyDialog?.dismiss()
        })
        // Adding a custom item closes the list and opens a text input. Confirming with text
        // reopens the list with that text added; cancelling reopens it unchanged. Either way the
        // user comes back to the same reused dialog.
        protopathyDialog?.setClickWidgetListener(View.OnClickListener {
            protopathyDialog?.dismiss()
            val inputDialog = InputOneTextDialog(this@PatientAddActivity)
            inputDialog.show()
            inputDialog.setClickAgreeListener(View.OnClickListener {
                val inputStr = inputDialog.getInputText()
                // Empty input keeps the input dialog open with a toast rather than adding a blank
                // item.
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showCenterToast("请输入内容")
                } else {
                    inputDialog.dismiss()
                    showProtopathyDialog(textView, inputStr)
                }
            })
            inputDialog.setClickDisagreeListener(View.OnClickListener {
                inputDialog.dismiss()
                showProtopathyDialog(textView, "")
            })
        })
    }
}
