/*
 * Loads an existing patient's details for the detail screen and saves edits back to the server.
 * patientDetail requests the record by userid and passes the result to refreshInfo. detailUpload
 * checks the name and resolves province, city and region codes from the local area table. It then
 * posts one flat map through patientDetailUpload with its own createParams code. Both methods
 * return silently when patientid is null or empty.
 */
package com.jalvaza.hdoctor.module.patient_detail

import android.text.TextUtils

import com.jalvaza.hdoctor.api.HttpClient

import java.util.HashMap

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.Aerainfo
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.util.ToastUtil

class PatientDetailPresenter : BasePresenter {

    internal fun patientDetail(view: PatientDetailView, patientid: String?) {
        if (patientid.isNullOrEmpty()) return
        val map = HashMap<String, Any?>()
        map["userid"] = patientid
        map.put("user_type", "2")

        val params = createParams(map, "00010002")

        val observable = HttpClient.singleHolder.httpService.patientInfo(params)

        request(observable, object : OnModelAcceptChangeListener<PatientInfoBean?>() {
            // This listener has no modelFail override, so a failed load never reaches the view
            // through it.
            override fun modelSucc(result: PatientInfoBean?, resultCode: String) {
                view.refreshInfo(result)
            }
        })
    }

    internal fun detailUpload(view: PatientDetailView, patientid: String?, name: String?, sex: String?, birthday: String?, phone: String?, address: String?, doctor: String?, blood: String?, source: String?, same: String?, time: String?, hospital: String?, protopathy: String?, selectProvince: String?, selectCity: String?, regation: String?) {
        if (patientid.isNullOrEmpty()) return

        if (name.isNullOrEmpty()) {
            ToastUtil.showCenterToast("请输入姓名")
            return
        }

        val province: Aerainfo
        val city: Aerainfo
        val regain: Aerainfo
        // Nothing is looked up unless all three names are non-empty. Each lookup passes the
        // previous result's aeraInfoID, so the order matters. Otherwise every id is sent as 0
        // while the raw names are still sent.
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
        map["patientid"] = patientid
        map["real_name"] = name
        // Only the exact string "男" maps to "1"; any other value, null included, becomes "0".
        map["sex"] = if ("男" == sex) "1" else "0"
        // An empty birthday is sent as an empty string rather than left out; a non-empty one goes
        // through getDate first.
        if (TextUtils.isEmpty(birthday))
            map["birthday"] = ""
        else
            map["birthday"] = getDate(birthday)
        map["phone"] = phone
        map["address"] = address
        map["doctor_name"] = doctor
        map["blood_type"] = blood
        map["source_type"] = source
        map["common_name"] = same
        map["operation_date"] = time
        map["hospital_name"] = hospital
        map["protopathy"] = protopathy

        map["provinceid"] = Integer.parseInt(province.aeraInfoCode)
        map["province_name"] = selectProvince
        map["cityid"] = Integer.parseInt(city.aeraInfoCode)
        map["city_name"] = selectCity
        map["regionid"] = Integer.parseInt(regain.aeraInfoCode)
        map["region_name"] = regation

        val params = createParams(map, "00010013")

        val observable = HttpClient.singleHolder.httpService.patientDetailUpload(params)

        request(observable, object : OnModelAcceptChangeListener<Any?>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                view.toast("保存成功")
            }

            override fun modelFail() {
                view.toast("保存失败")
            }
        })
    }

    override fun recycler() {}
}
