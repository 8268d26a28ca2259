package com.jalvaza.hdoctor.module.basic_splash

import android.content.Intent
import lib.quasar.base.frame.BaseView

/**
 * Lets the presenter hand its chosen destination back to the screen.
 */
interface SplashView : BaseView {
    fun callback(intent: Intent)
}
