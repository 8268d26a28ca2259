package com.jalvaza.hdoctor.module.doctor_compile_step1

import lib.quasar.base.frame.BasePresenter

/**
 * The first page's presenter holds no state, so recycler has nothing to do.
 */
class DoctorCompileStep1Presenter : BasePresenter {
    override fun recycler() {

    }
}
