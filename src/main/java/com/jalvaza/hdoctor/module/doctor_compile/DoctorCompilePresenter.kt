/*
 * Collects a doctor's profile into one upload model and drives the pages of a ViewPager form.
 * Field values arrive through setData, keyed by a position code. It fills upJsonModel and looks up
 * hospital, department and title ids in the local database. sorllNext stops on an empty current
 * page, or else moves forward and relabels the step button. After the last page it checks the
 * model and posts it through HttpClient. sorllPreview steps one page back.
 */
package com.jalvaza.hdoctor.module.doctor_compile

import android.text.TextUtils
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.doctor.DoctorCompileBean
import com.jalvaza.hdoctor.bean.patient.PatientDetailBean

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.User
import lib.quasar.util.LogUtil
import lib.quasar.util.PatternUtil
import lib.quasar.util.PinyinUtil

class DoctorCompilePresenter : BasePresenter {

    // 上传的对象
    val upJsonModel = DoctorCompileBean()

    /**
     * 初始化适配器
     */
    internal fun initAdapter(view: DoctorCompileView,
                             manager: FragmentManager,
                             pager: ViewPager,
                             step2: TextView) {
        val adapter = DoctorCompileAdapter(manager)
        // Keeps up to two pages on each side of the current one alive, so the fragments of nearby
        // pages are not torn down while the user moves through the form.
        pager.offscreenPageLimit = 2
        pager.adapter = adapter
    }

    /**
     * 下一页
     */
    internal fun sorllNext(view: DoctorCompileView,
                           pager: ViewPager,
                           step2: TextView,
                           doctorId: Long) {
        val currentItem = pager.currentItem
        // 空判断
        if ((pager.adapter as DoctorCompileAdapter).isNull(currentItem)) {
            val nullText = (pager.adapter as DoctorCompileAdapter).nullText(currentItem)
            view.toast(nullText)
            return
        }
        val position = currentItem + 1
        // 次页不存在
        if (position >= pager.adapter!!.count) {
            // 提交
            pushInfo(view, doctorId)
            return
        }
        // 下一页
        pager.currentItem = position
        // With 3 pages, moving to page 2 gives 3 == 3 and the label becomes "提交"; moving to page 1
        // gives "下一步".
        if (position + 1 == pager.adapter!!.count) {
            view.setText(step2, "提交")
        } else {
            view.setText(step2, "下一步")
        }
    }

    /**
     * 上一页
     */
    internal fun sorllPreview(view: DoctorCompileView,
                              pager: ViewPager,
                              step2: TextView) {
        // Moving back always resets the button label to "下一步".
        pager.currentItem = pager.currentItem - 1
        val currentItem = pager.currentItem
        if (currentItem < 0) return
        pager.currentItem = currentItem
        view.setText(step2, "下一步")
    }

    /**
     * 提交资料
     */
    private fun pushInfo(view: DoctorCompileView, doctorId: Long) {

        LogUtil.e("DoctorCompilePresenter", "pushInfo ==> ${upJsonModel}")

        // 拿到最新的 doctor
        val newDoctor = DBManager.getInstance().syncGetUserModel()
        val userDoctorId = newDoctor.doctorid
        upJsonModel.doctorid = userDoctorId.toString()

        LogUtil.e("DoctorCompilePresenter", "doctorId ==> ${userDoctorId}")

        // 身份证号, 格式不正确
        if (!TextUtils.isEmpty(upJsonModel.idcard) && !PatternUtil.isIdCard(upJsonModel.idcard)) {
            view.toast("身份证号, 格式不正确")
            return
        }
        // 邮箱, 格式不正确
        if (!TextUtils.isEmpty(upJsonModel.email) && !PatternUtil.isEmail(upJsonModel.email)) {
            view.toast("邮箱, 格式不正确")
            return
        }
        // 手机号码
        if (upJsonModel.phone.length != 11) {
            view.toast("手机, 信息不全")
            return
        }
        // 手机号码, 格式不正确
        if (!PatternUtil.isPhoneNum(upJsonModel.phone)) {
            view.toast("请输入正确手机号")
            return
        }
        // 用户id无效
        if (userDoctorId.toString().isEmpty()) {
            view.toast("用户信息无效")
            return
        } else {
            // 医生id
            upJsonModel.doctorid = userDoctorId.toString()
        }

        // 接口请求
        val params = createParams(upJsonModel, "00010016")
        val request = HttpClient.getSingleHolder()
                .httpService
                .doctorDetail(params)
        request(request, object : OnModelAcceptChangeListener<User>() {
            override fun modelSucc(result: User?, resultCode: String) {
                view.toast("上传成功")
                // The as? cast passes null to the view when the result is not a PatientDetailBean.
                view.callback(result as? PatientDetailBean)
            }

            override fun modelFail() {
                view.toast("上传失败")
            }
        })
    }

    /**
     * 回调数据信息
     *
     * @param position 1 姓名 2 性别 3 身份证
     */
    internal fun setData(position: Int, str: String) {
        LogUtil.e("DoctorCompilePresenter", "setData ==> position = $position, str = $str")
        // Codes outside 1–14 match no branch and leave the model unchanged.
        when (position) {
            1 -> {
                upJsonModel.real_name = str
                // 拼音首字母
                val letter = PinyinUtil.getLetter(str)
                LogUtil.e("DoctorCompilePresenter", "setData ==> letter = $letter")
            } // 姓名
            // Only "男" maps to "1"; any other string, empty included, maps to "0".
            2 -> upJsonModel.sex = if ("男" == str) "1" else "0" // 性别
            3 -> upJsonModel.idcard = str // 身份证
            4 -> upJsonModel.email = str // 邮箱
            5 -> upJsonModel.phone = str // 手机
            6 -> {
                upJsonModel.hospital_name = str // 医院
                // Hospital, department (7) and title (8) each store the chosen name together with
                // an id looked up by that name in the local database.
                val hospitalId = DBManager.getInstance().getHospitalId(str)
                upJsonModel.hospitalid = hospitalId
            }
            7 -> {
                val departmentId = DBManager.getInstance().getDepartmentId(str)
                upJsonModel.officeid = departmentId.toString() // 科室
                upJsonModel.office_name = str // 科室名字
            }
            8 -> {
                val jobId = DBManager.getInstance().getJobId(str)
                upJsonModel.positionid = jobId.toString() // 职称
                upJsonModel.position_name = str // 职称名字
            }
            9 -> upJsonModel.careercert_num = str // 执业证编号
            10 -> upJsonModel.careercert_cover = str // 执业证封面
            11 -> upJsonModel.qualify = str // 资格证
            12 -> upJsonModel.qualify_cover = str // 资格证封面
            13 -> upJsonModel.workcard = str // 工作证
            14 -> upJsonModel.workcard_cover = str // 工作证封面
        }
    }

    override fun recycler() {

    }
}
