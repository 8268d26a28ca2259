package com.jalvaza.hdoctor.module.doctor_compile_step1

import lib.quasar.base.frame.BaseView

/**
 * The first page's contract: it reports whether its required choice is still unset.
 */
interface DoctorCompileStep1View : BaseView {
    fun isNull(): Boolean
}
