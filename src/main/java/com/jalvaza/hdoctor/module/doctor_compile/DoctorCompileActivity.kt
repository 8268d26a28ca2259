/*
 * Runs a two-page pager where the doctor fills in details, driven by DoctorCompilePresenter.
 * initDataLocal first has the presenter build the adapter from this activity's fragment manager,
 * pager and step2 button, and only then wires the controls. The step1 and step2 buttons call
 * sorllPreview and sorllNext, and the pager's page-change listener updates the hint texts and step
 * indicator colors. Values passed to setData are forwarded to the presenter. callback finishes the
 * flow by returning RESULT_CODE to the caller.
 */
package com.jalvaza.hdoctor.module.doctor_compile

import androidx.viewpager.widget.ViewPager

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.patient.PatientDetailBean

import org.jetbrains.anko.sdk27.coroutines.onClick

import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.widget.bold.TextBoldView
import lib.quasar.widget.pager.SwitchViewPager
import lib.quasar.widget.radius.RadiusTextView
import lib.quasar.widget.text.CircleTextView
import lib.quasar.widget.toolbar.TextToolbar

class DoctorCompileActivity : BaseActivity<DoctorCompilePresenter>(), DoctorCompileView {

    /**
     * Holds the time of the last step-button click, written by both click handlers.
     */
    var timestamp: Long = 0

    companion object {
        /**
         * Result code set in callback; the setter is private, so other classes can only read it.
         */
        var RESULT_CODE = 11712
            private set
    }

    override fun initView(): Int {
        return R.layout.activity_doctor_compile
    }

    override fun initDataLocal() {
        // initAdapter must run before the click handlers, because sorllPreview and sorllNext act
        // on the same pager and button.
        presenter.initAdapter(this, supportFragmentManager, findViewById(R.id.doctor_compile_pager), findViewById(R.id.doctor_compile_step2))
        findViewById<RadiusTextView>(R.id.doctor_compile_step1)?.onClick {
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            timestamp = System.currentTimeMillis()
            presenter?.sorllPreview(this@DoctorCompileActivity, findViewById(R.id.doctor_compile_pager), findViewById(R.id.doctor_compile_step2))
        }
        findViewById<RadiusTextView>(R.id.doctor_compile_step2)?.onClick {
            if (System.currentTimeMillis() - timestamp < 0) return@onClick
            timestamp = System.currentTimeMillis()
            // The doctor id is read from the stored user model at click time, so it reflects
            // whoever is logged in when Next is pressed.
            val doctorId: Long = DBManager.getInstance().syncGetUserModel().doctorid
            presenter?.sorllNext(this@DoctorCompileActivity, findViewById(R.id.doctor_compile_pager), findViewById(R.id.doctor_compile_step2), doctorId)
        }
        findViewById<TextToolbar>(R.id.doctor_compile_menu)?.setOnTextToolbarChangeListener(object : TextToolbar.OnTextToolbarChangeListener {
            override fun onChange(isClickMenuLeft: Boolean, noName1: Boolean, noName2: Boolean) {
                if (isClickMenuLeft) {
                    onBackPressed()
                }
            }
        })

        // Keeps the screen in step with the pager: after each page selection, the header hint, the
        // step2 button label and the footnote are rewritten, and the indicators are recolored.
        findViewById<SwitchViewPager>(R.id.doctor_compile_pager)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Only positions 0 and 1 have texts, which matches the adapter's two pages.
                when (position) {
                    0 -> {
                        setText(findViewById(R.id.doctor_compile_hint), "请完善个人信息")
                        setText(findViewById(R.id.doctor_compile_step2), "下一步")
                        setText(findViewById(R.id.page_hint), "※除邮箱为选填项，其他为必选项")
                    }
                    1 -> {
                        setText(findViewById(R.id.doctor_compile_hint), "（声明：执照信息仅作为认证使用，不会公开）")
                        setText(findViewById(R.id.doctor_compile_step2), "下一步")
                        setText(findViewById(R.id.page_hint), "※执照信息任选一个即可")
                    }
                }
                // Each indicator takes the theme color only on its own page. For example, on
                // position 1, num3 and txt3 turn theme-colored while num2 and txt2 turn gray.
                findViewById<CircleTextView>(R.id.doctor_hint_num2)?.setCircleColor(BaseApp.getColors(if (position == 0) R.color.color_bg_theme else R.color.color_font_gray40))
                findViewById<CircleTextView>(R.id.doctor_hint_num3)?.setCircleColor(BaseApp.getColors(if (position == 1) R.color.color_bg_theme else R.color.color_font_gray40))
                findViewById<TextBoldView>(R.id.doctor_hint_txt2)?.setTextColor(BaseApp.getColors(if (position == 0) R.color.color_bg_theme else R.color.color_font_gray40))
                findViewById<TextBoldView>(R.id.doctor_hint_txt3)?.setTextColor(BaseApp.getColors(if (position == 1) R.color.color_bg_theme else R.color.color_font_gray40))
            }
        })
    }

    override fun setData(position: Int, str: String) {
        presenter?.setData(position, str)
    }

    /**
     * The result bean is not used. Only the fixed code is returned before the screen closes.
     */
    override fun callback(result: PatientDetailBean?) {
        setResult(RESULT_CODE)
        onBackPressed()
    }
}
