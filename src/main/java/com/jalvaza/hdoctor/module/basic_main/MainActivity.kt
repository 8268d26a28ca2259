/*
 * Main screen: a four-page ViewPager driven by a row of menu TextViews, with message and
 * pending-patient badges. initDataLocal finds the views and hands pager setup to the presenter. It
 * also starts the lock-screen and chat services, binding the chat service to send it a start
 * message. initDataNet registers the download receiver and asks for the app and medicine versions.
 * The answers return through the MainView callbacks, which update badges, sync the medicine
 * dictionary and run the update dialogs.
 */
package com.jalvaza.hdoctor.module.basic_main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.medicine.MedicineNewBean
import com.jalvaza.hdoctor.bean.setting.VersionBean
import com.jalvaza.hdoctor.dialog.UpdateDialog
import com.jalvaza.hdoctor.dialog.UpdateVersionDialog
import com.jalvaza.hdoctor.module.home.NewHomeFragment
import lib.quasar.base.frame.BaseActivity
import lib.quasar.chat.ChatService
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.SharedPerferenceManager

/**
 * 主界面：首页、患者、发现、我的四个页面，底部菜单上有未读消息和待审核患者的角标；
 * 启动聊天服务和锁屏保活服务，同步药品字典，检查新版本
 */
class MainActivity : BaseActivity<MainPresenter>(), MainView {

    private lateinit var pager: ViewPager
    private lateinit var menus: Array<TextView>
    private lateinit var msgBadge: TextView
    private lateinit var patientBadge: TextView

    /**
     * Last unread count shown; clearMessage subtracts from it.
     */
    private var badgeNumber = 0
    /**
     * Set by showUpdateDialog; updateLoadProgress drives it.
     */
    private var versionDialog: UpdateVersionDialog? = null

    /**  绑定聊天服务后让它建立 socket 连接  */
    private val chatConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // With no binder there is nothing to send a message to.
            if (service == null) return
            // Sends a bare TYPE_SUCC message with no payload.
            Messenger(service).send(Message.obtain(null, ChatService.TYPE_SUCC))
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun initView(): Int = R.layout.activity_main

    override fun initDataLocal() {
        pager = findViewById(R.id.main_pager)
        menus = arrayOf(findViewById(R.id.main_menu_home), findViewById(R.id.main_menu_patient),
                findViewById(R.id.main_menu_discover), findViewById(R.id.main_menu_mine))
        msgBadge = findViewById(R.id.main_badge_msg)
        patientBadge = findViewById(R.id.main_badge_patient)

        // Comes after the view lookups, because the pager callbacks use pager and menus.
        presenter.initPager(this, supportFragmentManager)

        // 锁屏保活
        startService(Intent(applicationContext, ScreenListenerService::class.java))
        // 实时消息
        val chat = Intent(applicationContext, ChatService::class.java)
        startService(chat)
        // The service is started as well as bound, so unbinding in onDestroy does not by itself
        // stop it.
        bindService(chat, chatConnection, Context.BIND_AUTO_CREATE)
    }

    override fun initDataNet() {
        presenter.registerProgressReceiver(this)
        presenter.serviceSysVersion(this)
        presenter.getMedicineVersion(this)
    }

    override fun onResume() {
        super.onResume()
        // Both counts reload each time the screen resumes.
        refreshMsg()
        // The pending-patient count comes from local storage, not from the network.
        setPatientBageNum(SharedPerferenceManager.getInstance().checkPendingNum())
    }

    override fun setPagerAdapter(adapter: PagerAdapter) {
        // 四个页面都留着，切换时不重建
        pager.offscreenPageLimit = 3
        pager.adapter = adapter
    }

    override fun setMenuPager() {
        for (i in menus.indices) {
            // Each listener captures its own i, so a tap goes to that menu's page.
            menus[i].setOnClickListener { changePage(i) }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectMenu(position)
            }
        })
        // The listener fires only on changes, so the initial page is marked here.
        selectMenu(pager.currentItem)
    }

    private fun selectMenu(position: Int) {
        for (i in menus.indices) {
            menus[i].isSelected = i == position
            menus[i].setTextColor(ContextCompat.getColor(this, if (i == position) R.color.main_menu_select else R.color.main_menu_normal))
        }
    }

    override fun changePage(position: Int) {
        // Jumps without animation; selectMenu is also called directly, because onPageSelected does
        // not fire when the page is already current.
        pager.setCurrentItem(position, false)
        selectMenu(position)
    }

    /**  重新读取未读消息数  */
    fun refreshMsg() {
        // presenter?. skips the request while no presenter is set.
        presenter?.getMsgUnreadNum(this)
    }

    override fun setBadgeNumber(badgeNumber: Int) {
        this.badgeNumber = badgeNumber
        showBadge(msgBadge, badgeNumber)
        refreshChild()
    }

    override fun clearMessage(messageNum: Int) {
        // Clamped at zero: a count of 5 minus 8 read gives 0, not -3.
        setBadgeNumber(Math.max(0, badgeNumber - messageNum))
    }

    /**  BaseView.goNextResult 从本界面启动，结果交给各页面（发现页再交给社区页）  */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Casts the adapter set by setPagerAdapter to MainAdapter; any other adapter type throws
        // here.
        val adapter = pager.adapter as MainAdapter
        // Every page receives every result, whichever page started the request.
        for (i in 0 until adapter.count) adapter.getItem(i).onActivityResult(requestCode, resultCode, data)
    }

    override fun refreshChild() {
        for (fragment in supportFragmentManager.fragments) {
            // Only NewHomeFragment pages refresh when the badge changes.
            if (fragment is NewHomeFragment) fragment.refreshSelf()
        }
    }

    override fun setPatientBageNum(badgeNumber: Int) {
        showBadge(patientBadge, badgeNumber)
    }

    private fun showBadge(badge: TextView, num: Int) {
        // 150 shows 99+ and 7 shows 7; zero or a negative value hides the badge.
        badge.text = if (num > 99) "99+" else num.toString()
        badge.visibility = if (num > 0) View.VISIBLE else View.GONE
    }

    override fun compearMedicineVersion(medicineVersion: Long) {
        // Fetches the dictionary only when needUpdateMedicine returns true for the server version.
        if (presenter.needUpdateMedicine(medicineVersion)) {
            presenter.updateMedicine(this, medicineVersion)
        }
    }

    override fun updateOrSaveMedicine(medicineNewBean: List<MedicineNewBean>, medicineVersion: Long) {
        // Saves the fetched list together with its version.
        presenter.saveMedicine(medicineNewBean, medicineVersion)
    }

    override fun needUpdateVersion(versionBean: VersionBean) {
        val dialog = UpdateDialog(this)
        dialog.show(versionBean.description, BaseApp.getContext().getString(R.string.version_title, versionBean.version_name))
        dialog.setClickAgreeListener(View.OnClickListener {
            // The prompt closes, the progress dialog opens, then the download starts.
            dialog.cancel()
            showUpdateDialog()
            presenter.updateVersion(versionBean)
        })
        // Back presses and outside taps do not dismiss the prompt.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    override fun showUpdateDialog() {
        versionDialog = UpdateVersionDialog(this)
        versionDialog!!.show()
    }

    override fun updateLoadProgress(progress: Int) {
        // Progress that arrives before any dialog exists is dropped.
        val dialog = versionDialog ?: return
        if (dialog.isShowing) {
            dialog.updateProgress(progress)
            // A value of 100 or more closes the progress dialog.
            if (progress >= 100) dialog.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter?. skips unregistering when there is no presenter; unbindService pairs with the
        // bindService in initDataLocal.
        presenter?.unregisterProgressReceiver()
        unbindService(chatConnection)
    }
}
