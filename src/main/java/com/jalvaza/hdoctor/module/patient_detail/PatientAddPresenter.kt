/*
 * Validates the add-patient form, turns the chosen province, city and region into area codes from
 * the local area table, and posts a new patient record to the server. detailUpload runs the whole
 * flow. It checks the inputs, then builds a top-level map with patient and doctor fields plus
 * nested patient_info and operation_info maps. It wraps that map with createParams and hands the
 * upload observable to request. The listener reports the result to the PatientAddView.
 */
package com.jalvaza.hdoctor.module.patient_detail

import android.text.TextUtils

import com.jalvaza.hdoctor.api.HttpClient

import java.util.HashMap

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Aerainfo
import lib.quasar.util.PatternUtil
import lib.quasar.util.ToastUtil

class PatientAddPresenter : BasePresenter {

    /**
     * Each failed check shows a toast and returns before any lookup or network call. The phone is
     * only checked when havPhone is true, so with havPhone false any phone value, null included,
     * is sent as given.
     */
    internal fun detailUpload(view: PatientAddView, name: String?, sex: String?, birthday: String?, age: String?, card: String?, blood: String?, date: String?, hospital: String?, hospitalId: String?, bing: String?, phone: String?, address: String?, selectProvince: String?, selectCity: String?, regation: String?, havPhone: Boolean) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showCenterToast("请输入姓名")
            return
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showCenterToast("请选择性别")
            return
        }
        if (havPhone && !PatternUtil.isPhoneNum(phone)) {
            view.toast("请输入正确手机号")
            return
        }

        val province: Aerainfo
        val city: Aerainfo
        val regain: Aerainfo
        // The lookup runs only when all three names are non-empty. Each lookup passes the previous
        // result's aeraInfoID, so the province, city, region order must be kept. If any name is
        // empty, all three codes fall back to "0" but the names are still sent: province "A" with
        // an empty city sends provinceid 0 and province_name "A".
        if (!TextUtils.isEmpty(selectProvince) && !TextUtils.isEmpty(selectCity) && !TextUtils.isEmpty(regation)) {
            province = DBManager.getInstance().getAreaIem(selectProvince!!)
            city = DBManager.getInstance().getAreaIem(selectCity, province.aeraInfoID)
            regain = DBManager.getInstance().getAreaIem(regation, city.aeraInfoID)
        } else {
            province = Aerainfo()
            province.aeraInfoName = ""
            province.aeraInfoCode = "0"

            city = Aerainfo()
            city.aeraInfoName = ""
            city.aeraInfoCode = "0"

            regain = Aerainfo()
            regain.aeraInfoName = ""
            regain.aeraInfoCode = "0"
        }

        val map = HashMap<String, Any?>()
        map["patient_name"] = name
        map["doctorid"] = doctorId
        map["doctor_name"] = doctorName

        val patientInfoMap = HashMap<String, Any?>()
        patientInfoMap["real_name"] = name
        patientInfoMap["sex"] = sex
        // birthday is left out when empty, while idcard, phone and the other fields are put in
        // even when null.
        if (!TextUtils.isEmpty(birthday)) {
            patientInfoMap["birthday"] = birthday
        }

        patientInfoMap["idcard"] = card
        patientInfoMap["phone"] = phone
        patientInfoMap["protopathy"] = bing
        patientInfoMap["address"] = address
        patientInfoMap["blood_type"] = blood
        // Integer.parseInt turns the stored code string into a number; the fallback "0" gives 0.
        patientInfoMap["provinceid"] = Integer.parseInt(province.aeraInfoCode)
        patientInfoMap["province_name"] = selectProvince
        patientInfoMap["cityid"] = Integer.parseInt(city.aeraInfoCode)
        patientInfoMap["city_name"] = selectCity
        patientInfoMap["regionid"] = Integer.parseInt(regain.aeraInfoCode)
        patientInfoMap["region_name"] = regation

        val operationInfoMap = HashMap<String, Any?>()
        if (!TextUtils.isEmpty(date)) {
            operationInfoMap["operation_date"] = date
        }
        operationInfoMap["hospitalid"] = hospitalId
        operationInfoMap["hospital_name"] = hospital

        map["patient_info"] = patientInfoMap
        map["operation_info"] = operationInfoMap

        val params = createParams(map, "00010034")

        val observable = HttpClient.singleHolder.httpService.patientDetailUpload(params)
        request(observable, object : OnModelAcceptChangeListener<Any?>() {
            override fun modelSucc(result: Any?, resultCode: String?) {
                // Any result code other than the duplicate-phone one counts as success and calls
                // finsih on the view.
                when (resultCode) {
                    // the patient's phone number is already registered
                    "00010035" -> ToastUtil.showCenterToast("用户（手机号）已存在")
                    else -> {
                        view.toast("添加患者成功")
                        view.finsih()
                    }
                }
            }

            override fun modelFail() {
                view.toast("添加患者失败")
            }
        })
    }

    override fun recycler() {}
}
