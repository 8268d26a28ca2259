/*
 * Shows the audit screen from activity_doctor_audit. Both the toolbar's left menu and the system
 * back action go through onBackPressed, which opens LoginActivity and then finishes this screen.
 */
package com.jalvaza.hdoctor.module.doctor_audit

import android.content.Intent

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.module.basic_login.LoginActivity

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.widget.toolbar.TextToolbar

class DoctorAuditActivity : BaseActivity<DoctorAuditPresenter>(), DoctorAuditView {

    override fun initView() = R.layout.activity_doctor_audit

    override fun initDataLocal() {
        findViewById<TextToolbar>(R.id.doctor_detail_audit)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, noName1: Boolean, noName2: Boolean) {
                if (isClickMenuLeft) {
                    onBackPressed()
                }
            }
        })

    }

    /**
     * LoginActivity is started before super.onBackPressed() closes this activity, so going back
     * always lands on login, not on whatever screen was below.
     */
    override fun onBackPressed() {
        val intent = Intent(BaseApp.getContext(), LoginActivity::class.java)
        startActivity(intent)
        super.onBackPressed()
    }
}
