/*
 * Shows the first form page, where the user picks one of two certification types. Each button
 * reports position 0 with "1" or "2" to the host activity. isNull counts the page as empty while
 * neither button is checked.
 */
package com.jalvaza.hdoctor.module.doctor_compile_step1

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.module.doctor_compile.DoctorCompileActivity

import lib.quasar.base.frame.BaseFragment
import lib.quasar.widget.button.TextButton

import org.jetbrains.anko.sdk27.coroutines.onClick

class DoctorCompileStep1Fragment : BaseFragment<DoctorCompileStep1Presenter>(), DoctorCompileStep1View {

    override fun initView(): Int {
        return R.layout.fragment_doctor_compile_step1
    }

    override fun initDataLocal() {
        // 认证类型
        view!!.findViewById<TextButton>(R.id.doctor_compile_type1)?.onClick {
            (activity as DoctorCompileActivity).setData(0, "1")
        }
        view!!.findViewById<TextButton>(R.id.doctor_compile_type2)?.onClick {
            (activity as DoctorCompileActivity).setData(0, "2")
        }
    }

    override fun isNull(): Boolean {
        return !view!!.findViewById<TextButton>(R.id.doctor_compile_type1).isChecked
                && !view!!.findViewById<TextButton>(R.id.doctor_compile_type2).isChecked
    }
}
