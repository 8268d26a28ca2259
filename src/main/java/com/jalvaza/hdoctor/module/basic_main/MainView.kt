/*
 * Declares the callbacks a main screen implements on top of BaseView: pager setup and page
 * switching, version update prompts with download progress, saving medicine data against a version
 * number, and badge counts for messages and patients.
 */
package com.jalvaza.hdoctor.module.basic_main

import androidx.viewpager.widget.PagerAdapter
import com.jalvaza.hdoctor.bean.medicine.MedicineNewBean
import com.jalvaza.hdoctor.bean.setting.VersionBean
import lib.quasar.base.frame.BaseView

interface MainView : BaseView {

    fun setMenuPager()

    /**
     * When the pages come from MainAdapter, valid positions run from 0 to 3.
     */
    fun changePage(position: Int)

    fun setPagerAdapter(adapter: PagerAdapter)

    fun needUpdateVersion(versionBean: VersionBean)

    fun showUpdateDialog()

    /**
     * The value's range and units are left to the implementer.
     */
    fun updateLoadProgress(progress: Int)

    /**
     * 存储或更新数据
     */
    fun updateOrSaveMedicine(medicineNewBean: List<MedicineNewBean>, medicineVersion: Long)

    /**
     * 比较药品版本
     */
    fun compearMedicineVersion(medicineVersion: Long)

    /**
     * 更新消息的铃铛数量
     */
    fun setBadgeNumber(badgeNumber: Int)

    /**
     * 清除消息数量
     */
    fun clearMessage(messageNum: Int)

    fun refreshChild()

    /**
     * 设置患者的角标数量
     */
    fun setPatientBageNum(badgeNumber: Int)

}
