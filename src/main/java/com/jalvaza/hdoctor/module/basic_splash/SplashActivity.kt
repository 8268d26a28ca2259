/*
 * Splash screen that asks for storage permission, then either waits two seconds or lets the user
 * tap a skip label before asking SplashPresenter where to go. It loads job and department data in
 * the background in the meantime. Both routes stop the two timers before calling switchNext. The
 * presenter then calls back into callback, which opens the chosen screen and closes this one.
 */
package com.jalvaza.hdoctor.module.basic_splash

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.widget.TextView
import com.mob.MobSDK
import com.jalvaza.hdoctor.R
import java.util.Timer
import java.util.TimerTask
import lib.quasar.base.frame.BaseActivity
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.permission.core.PermissionManager
import lib.quasar.permission.core.listener.OnPermissionChangeListener
import org.jetbrains.anko.sdk27.coroutines.onClick

class SplashActivity : BaseActivity<SplashPresenter>(), SplashView {
    /**
     * Delay timer created only after permission is granted; null until then and after it is
     * stopped.
     */
    var timer: Timer? = null

    /**
     * Timer whose single task loads data off the main thread; cancel only stops it if the task has
     * not started yet.
     */
    private var dbTimer: Timer? = null

    override fun initView(): Int {
        return R.layout.activity_comm_splash
    }

    override fun initDataLocal() {
        MobSDK.init(BaseApp.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")

        var tv: TextView = findViewById(R.id.jump_text)
        // The skip label jumps ahead at once, cancelling the pending delay so the handler does not
        // navigate a second time.
        tv.onClick {
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
            if (dbTimer != null) {
                dbTimer!!.cancel()
                dbTimer = null
            }
            presenter?.switchNext(this@SplashActivity, this@SplashActivity)
        }

        PermissionManager.get(this)
            .setPermissionName(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setPageType(0).setRequestCode(1001)
            .setOnPermissionChangeListener(object : OnPermissionChangeListener {
                // On grant, schedules a two-second delay whose task hops back to the UI thread
                // before posting message 0 to handler.
                override fun onSucc(requestCode: Int, perms: MutableList<String>?) {
                    timer = Timer()
                    timer!!.schedule(object : TimerTask() {
                        override fun run() {
                            this@SplashActivity.runOnUiThread(Runnable {
                                handler?.sendEmptyMessage(0)
                            })
                        }
                    }, 2000)
                }

                // A refused permission closes the splash screen.
                override fun onFail(requestCode: Int, perms: MutableList<String>?) {
                    onBackPressed()
                }

                override fun onAgain(requestCode: Int, perms: MutableList<String>?) {
                }

                override fun onDenied(
                    requestCode: Int,
                    perms: MutableList<String>?,
                    settingIntent: Intent?
                ) {
                    // The settings intent may be null, in which case nothing happens and the
                    // splash waits.
                    settingIntent?.let { startActivity(it) }
                }

            })
            .request()

        //放到闪屏异步加载
        dbTimer = Timer()
        // A delay of 0 runs the task as soon as the timer thread starts it, alongside the
        // permission request.
        dbTimer?.schedule(object : TimerTask() {
            override fun run() {
                DBManager.getInstance().saveJob()
                DBManager.getInstance().saveDepartment()
            }
        }, 0)
    }

    /**
     * Any message reaching this callback triggers navigation, whatever its code; returning false
     * lets Handler fall through to its own handleMessage.
     */
    var handler: Handler? = Handler(Handler.Callback {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (dbTimer != null) {
            dbTimer!!.cancel()
            dbTimer = null
        }
        presenter?.switchNext(this, this)

        false
    })

    /**
     * Called by the presenter with the destination; finish removes the splash from the back stack.
     */
    override fun callback(intent: Intent) {
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands the grant results to PermissionManager before the default handling.
        PermissionManager.onRequestPermissionsResult(this, requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping pending messages and stopping both timers keeps a delayed task from navigating
        // after the activity is gone.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        timer?.cancel()
        timer = null
        dbTimer?.cancel()
        dbTimer = null
    }
}
