package com.jalvaza.hdoctor.module.basic_main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.medicine.MedicineNewBean
import com.jalvaza.hdoctor.bean.medicine.MedicineVersionBean
import com.jalvaza.hdoctor.bean.patientlist.UnreadNumBean
import com.jalvaza.hdoctor.bean.setting.VersionBean
import com.jalvaza.hdoctor.module.mine_version.UpdateUtil
import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.manager.SharedPerferenceManager
import lib.quasar.db.table.Medicine

class MainPresenter : BasePresenter {

    private var versionView: MainView? = null

    private var receiver: DownApkProgressReceiver? = null

    /**  四个页面  */
    fun initPager(view: MainView, fm: FragmentManager) {
        view.setPagerAdapter(MainAdapter(fm))
        view.setMenuPager()
    }

    /**  未读消息数（铃铛）  */
    fun getMsgUnreadNum(view: MainView) {
        val params = HashMap<String, Any>()
        params["userid"] = getDoctorId()
        params["user_type"] = "1"
        val params1 = createParams(params, "00090028")

        val observable = HttpClient.getSingleHolder().httpService.getMsgUnreadNum(params1)
        request(observable, object : OnModelAcceptChangeListener<UnreadNumBean>() {
            override fun modelSucc(result: UnreadNumBean?, resultCode: String) {
                view.setBadgeNumber(result?.num ?: 0)
            }
        })
    }

    /**  药品字典版本  */
    fun getMedicineVersion(view: MainView) {
        val params1 = createParams(HashMap<String, Any>(), "00100001")

        val observable = HttpClient.getSingleHolder().httpService.getMedicineVersion(params1)
        request(observable, object : OnModelAcceptChangeListener<MedicineVersionBean>() {
            override fun modelSucc(result: MedicineVersionBean?, resultCode: String) {
                // 版本号不是数字时不更新
                val version = result?.version_num?.toLongOrNull() ?: return
                view.compearMedicineVersion(version)
            }
        })
    }

    /**  服务器的药品版本比本地新，或者本地药品库是空的，就要更新  */
    fun needUpdateMedicine(medicineVersion: Long): Boolean {
        return medicineVersion > SharedPerferenceManager.getInstance().versionNum
                || SharedPerferenceManager.getInstance().loadMedicineState()
                || DBManager.getInstance().medicineList.isEmpty()
    }

    /**  下载药品字典  */
    fun updateMedicine(view: MainView, medicineVersion: Long) {
        val params1 = createParams(HashMap<String, Any>(), "00100002")

        val observable = HttpClient.getSingleHolder().httpService.updateMedicine(params1)
        request(observable, object : OnModelAcceptChangeListener<MutableList<MedicineNewBean>>() {
            override fun modelSucc(result: MutableList<MedicineNewBean>?, resultCode: String) {
                if (result == null) return
                view.updateOrSaveMedicine(result, medicineVersion)
            }
        })
    }

    /**  存入药品表：同名药品按规格（含量/包装单位）分行，已发布（status 1）的才用  */
    fun saveMedicine(medicineNewBean: List<MedicineNewBean>, medicineVersion: Long) {
        val medicines = ArrayList<Medicine>()
        for (bean in medicineNewBean) {
            if ("2" == bean.status) continue
            val medicine = Medicine()
            medicine.name = bean.name ?: ""
            medicine.dose = (bean.content ?: "") + "/" + (bean.packages ?: "")
            medicine.max_order = bean.max_order ?: 0
            medicine.default_number = bean.default_number ?: 0f
            medicine.json_default_detail = Gson().toJson(bean.json_default_detail ?: ArrayList<Any>())
            medicine.usedesc = bean.usedesc ?: ""
            medicines.add(medicine)
        }
        val dbManager = DBManager.getInstance()
        dbManager.deteleAllMedicine()
        dbManager.insertAllMedicine(medicines)
        SharedPerferenceManager.getInstance().saveVersionNum(medicineVersion)
        SharedPerferenceManager.getInstance().saveMedicineState(false)
    }

    /**  注册下载进度接收器  */
    fun registerProgressReceiver(view: MainView) {
        this.versionView = view

        receiver = DownApkProgressReceiver()
        val filter = IntentFilter()
        filter.addAction("download_apk_progress")
        BaseApp.getContext().registerReceiver(receiver, filter)
    }

    /**  解注册下载进度接收器  */
    fun unregisterProgressReceiver() {
        if (receiver != null)
            BaseApp.getContext().unregisterReceiver(receiver)
        receiver = null
    }

    /**  接收服务下载apk进度  */
    private inner class DownApkProgressReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val progress = intent.getIntExtra("progress", 0)
            versionView?.updateLoadProgress(progress)
        }
    }

    /**  更新版本  */
    fun updateVersion(versionBean: VersionBean) {
        UpdateUtil.downloadFile(BaseApp.getContext(), versionBean.apk_url)
    }

    /**  检查版本更新  */
    fun serviceSysVersion(view: MainView) {
        val params = HashMap<String, Any>()
        params["app_type"] = 1
        val params1 = createParams(params, "00090010")

        val observable = HttpClient.getSingleHolder().httpService.serviceSysVersion(params1)
        request(observable, object : OnModelAcceptChangeListener<VersionBean>() {
            override fun modelSucc(result: VersionBean?, resultCode: String) {
                if (result == null) return
                try {
                    val pm = BaseApp.getContext().packageManager
                    val versionCode = pm.getPackageInfo(BaseApp.getContext().packageName, 0).versionCode
                    if (versionCode >= Integer.parseInt(result.version_number)) return
                    view.needUpdateVersion(result)
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun recycler() {
    }
}
