/*
 * Fills the second doctor-profile editing step from the locally stored user record and supplies
 * job names for a picker. initData copies each non-empty profile value into its edit field and
 * reports it to the view through setData with a fixed position number. getJobList keeps job names
 * in a list that lasts as long as the presenter.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step2

import android.text.TextUtils
import android.widget.ImageView

import lib.quasar.base.frame.BasePresenter
import lib.quasar.db.manager.DBManager
import lib.quasar.widget.edit.AlterEditText

class DoctorCompileStep2Presenter : BasePresenter {

    private val mJobData by lazy {
        ArrayList<String>()
    }

    /**
     * Does nothing when no user is stored. Text fields are dereferenced with !! only when their
     * value is non-empty, but both gender views are used whenever a user exists, so they must not
     * be null then.
     */
    fun initData(view: DoctorCompileStep2View, doctor_compile_name: AlterEditText?, gender_man: ImageView?,
                 gender_woman: ImageView?, doctor_compile_idcard: AlterEditText?, doctor_compile_email: AlterEditText?,
                 doctor_compile_phone: AlterEditText?, doctor_compile_hospital: AlterEditText?,
                 doctor_compile_office: AlterEditText?, doctor_compile_work: AlterEditText?) {
        val user = DBManager.getInstance().syncGetUserModel()
        if (user != null) {
            if (!TextUtils.isEmpty(user.real_name)) {
                doctor_compile_name!!.setText(user.real_name)
                view.setData(1, user.real_name)
            }
            if (user.sexs == null) {
                user.sex = 0
            }
            // Only the male label selects gender_man; a null or any other value selects
            // gender_woman and reports 女.
            if ("男" == user.sexs) {
                gender_man!!.isSelected = true
                gender_woman!!.isSelected = false
                view.setData(2, "男")
            } else {
                gender_man!!.isSelected = false
                gender_woman!!.isSelected = true
                view.setData(2, "女")
            }
            if (!TextUtils.isEmpty(user.icard)) {
                doctor_compile_idcard!!.setText(user.icard)
                view.setData(3, user.icard)
            }
            if (!TextUtils.isEmpty(user.email)) {
                doctor_compile_email!!.setText(user.email)
                view.setData(4, user.email)
            }
            if (!TextUtils.isEmpty(user.phone)) {
                doctor_compile_phone!!.setText(user.phone)
                view.setData(5, user.phone)
            }
            if (!TextUtils.isEmpty(user.hospital_name)) {
                doctor_compile_hospital!!.setText(user.hospital_name)
                view.setData(6, user.hospital_name)
            }
            if (!TextUtils.isEmpty(user.office_name)) {
                doctor_compile_office!!.setText(user.office_name)
                view.setData(7, user.office_name)
            }
            if (!TextUtils.isEmpty(user.position_name)) {
                doctor_compile_work!!.setText(user.position_name)
                view.setData(8, user.position_name)
            }
        }
    }

    // Job names are loaded from the database once and cached afterwards
    internal fun getJobList(): List<String> {
        // A null or empty list from the database leaves the cache empty, so the next call queries
        // again.
        if (mJobData.isEmpty()) {
            val list = DBManager.getInstance().jobList
            // Names are appended in the order the list yields them, duplicates included.
            list?.forEach { mJobData.add(it.pname) }
            return mJobData
        }
        return mJobData
    }

    override fun recycler() {

    }

}
