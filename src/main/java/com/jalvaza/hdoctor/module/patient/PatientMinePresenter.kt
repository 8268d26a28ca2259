/*
 * Shows a doctor's own patient list in a RecyclerView. Patients are cached locally, fetched from
 * the server, sorted by first letter, and split so that entries with relation_type 1 appear in a
 * separate header list. initList must run first: it stores the view, recycler and letter bar and
 * builds the adapter, and mineList returns early without them. formatPatientData fills four shared
 * lists: mDates (shown by the adapter), mDatesBack (clones of all patients), mLetters and
 * mHeadDates. searchPatientList then rebuilds mDates and mLetters from the backup, and each
 * relation-changing request ends by calling mineList to reload.
 */
package com.jalvaza.hdoctor.module.patient

import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.module.patient_mine.PatientMineHeaderAdapter
import com.jalvaza.hdoctor.module.patient_mine.PatientMineUpdateAdapter

import java.util.HashMap
import java.util.LinkedList

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.manager.SharedPerferenceManager
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.ToastUtil
import lib.quasar.widget.bar.ContactBar
import lib.quasar.widget.bold.TextBoldView

class PatientMinePresenter : BasePresenter {
    var view: PatientMineView? = null
    var recycler: RecyclerView? = null

    val text: TextView by lazy { TextBoldView(BaseApp.getContext()) }
    /**
     * Clones of every patient from the last format, in sorted order and with head entries
     * included; searches rebuild mDates from this list, so it holds the full set between fetches.
     */
    val mDatesBack: LinkedList<PatientInfoBean> by lazy { LinkedList<PatientInfoBean>() }
    /**
     * The same instance is handed to the adapter in initList, so clearing or refilling it changes
     * what the list shows once refreshList is called.
     */
    val mDates: LinkedList<PatientInfoBean> by lazy { LinkedList<PatientInfoBean>() }
    /**
     * Distinct first letters fed to the ContactBar, sorted after each rebuild.
     */
    val mLetters: LinkedList<String> by lazy { LinkedList<String>() }
    /**头部特殊分组的集合*/
    val mHeadDates: LinkedList<PatientInfoBean> by lazy { LinkedList<PatientInfoBean>() }
    /**
     * Created in initList and null before it; later code dereferences it with !!.
     */
    var adapter: PatientMineUpdateAdapter? = null
    /**字母导航标尺*/
    var contactBar: ContactBar? = null

    /**
     * Returns without touching any state if any argument is null. The cached patient list is
     * formatted right away, so stored data appears before mineList's reply arrives.
     */
    fun initList(view: PatientMineView?, recycler: RecyclerView?, bar: ContactBar?) {
        if (view == null || recycler == null || bar == null) {
            return
        }
        this.view = view
        this.recycler = recycler
        this.contactBar = bar
        adapter = PatientMineUpdateAdapter(mDates).also {
            it.setBasePresenter(this)
            it.setBaseView(view)
            it.setContactBar(bar)
            it.setNullView(BaseApp.getContext(), R.layout.layout_recycler_null)
        }

        //使用自定义的线性布局管理器
        val manager = CrashLinearLayoutManager(BaseApp.getContext())

        view.setRecycler(recycler, adapter!!, manager)

        //有本地数据的时候首先显示本地数据
        val patients = SharedPerferenceManager.getInstance().loadLocalMinePatient()
        formatPatientData(patients)
    }

    /**
     * Fetches the list for getDoctorId() and does nothing until initList has stored the view,
     * recycler and bar.
     */
    fun mineList() {
        if (view == null || recycler == null || contactBar == null) {
            return
        }

        //获取我的患者列表
        val map = HashMap<String, Any>()
        map["doctorid"] = getDoctorId()

        val params = createParams(map, "00010010")

        request(HttpClient.getSingleHolder().httpService.patientMinedList(params), object : OnModelAcceptChangeListener<List<PatientInfoBean>?>() {
            override fun modelComplete() {}
            override fun modelSucc(result: List<PatientInfoBean>?, resultCode: String) {
                // This has to run before formatPatientData, which overwrites the cache that
                // haveNewData compares against. An unchanged reply leaves the screen as it is.
                val isNew = haveNewData(result)
                if (!isNew) {
                    return
                }
                formatPatientData(result)
                view!!.refreshList(recycler)
                // An empty reply makes formatPatientData clear every list, so the adapter gets its
                // empty-state layout.
                if (mDates.isEmpty()) {
                    (recycler!!.adapter as BaseCommonAdapter<*>).setNullView(BaseApp.getContext(), R.layout.layout_recycler_null)
                }
                view!!.updataTitle("我的患者(${mDates.size})")

                //为了判断是否有搜索过内容，而触发了刷新列表数据
                searchPatientList(view!!, recycler!!, contactBar!!, view!!.getParentSearch())
            }
        })
    }

    /**
     * 检测是否有新的联系人
     */
    private fun haveNewData(result: List<PatientInfoBean>?): Boolean {
        // A null reply counts as new, which leads formatPatientData to clear all lists and the
        // cache.
        if (result == null) {
            return true
        }
        val temps = SharedPerferenceManager.getInstance().loadLocalMinePatient()
        // Having no cache counts as new. Otherwise the lists are compared position by position
        // using toString, so the same patients in a different order also count as new.
        return when {
            temps != null -> {
                when {
                    //如果是不同个数的话确定就是有新的数据
                    result.size != temps.size -> true
                    else -> {
                        for (index in result.indices) {
                            if (result[index].toString() != temps[index].toString()) {
                                return true
                            }
                        }
                        false
                    }
                }
            }
            else -> true
        }
    }

    fun formatPatientData(result: List<PatientInfoBean>?) {
        //在获取之前首先把本地数据存储起来
        if (result == null || result.isEmpty()) {
            // Null or empty input wipes the lists and the cache but leaves the letter bar, header
            // and title as they were.
            mDates.clear()
            mLetters.clear()
            mDatesBack.clear()
            mHeadDates.clear()
            SharedPerferenceManager.getInstance().saveMinePatientList(null)
            return
        }

        SharedPerferenceManager.getInstance().saveMinePatientList(result)

        //将每个数据的首字母计算出来
        result.forEach {
            it.calcuLetter()
        }

        mDates.clear()
        mLetters.clear()
        mDatesBack.clear()
        mHeadDates.clear()

        //先将所有的数据都存储起来
        mDates.addAll(result)
        //先将所有的数据都按照首字母分类
        mDates.sortBy { it.letter }

        //将所有的首字母也获取出来，并且标记特殊关系部分
        mDates.forEach {
            //标记特殊关系部分
            when (it.relation_type) {
                //是新关系的
                1 -> mHeadDates.add(it.clone() as PatientInfoBean)
            }
            //记录所有的字母
            if (!mLetters.contains(it.letter)) {
                // Letters of head entries are collected too, even though those entries are removed
                // from mDates below.
                mLetters.addLast(it.letter)
            }
        }
        //字母需要排序
        mLetters.sort()
        //更新字母导航
        contactBar!!.visibility = View.VISIBLE
        contactBar!!.setLetter(mLetters)

        //将数据保存到备份列表中
        mDates.forEach {
            // These are clones, so later searches rebuild mDates from objects separate from the
            // ones copied into mHeadDates.
            mDatesBack.add(it.clone() as PatientInfoBean)
        }
        /**
         * 将联系人去除掉特殊关系的
         */
        var index = 0
        // Removes relation_type 1 entries from mDates unless every patient is one; then mHeadDates
        // and mDatesBack are the same size, the loop never runs, and all patients stay in the main
        // list with no header. The index-- before index++ keeps the index on the element that slid
        // into the removed slot. Example: five patients with two of type 1 give mHeadDates 2,
        // mDatesBack 5, mDates 3.
        while (mHeadDates.size != mDatesBack.size && index < mDates.size) {
            when (mDates[index].relation_type) {
                1 -> {
                    mDates.removeAt(index)
                    index--
                }
            }
            index++
        }
        Log.d("formatPatientDataTAG","mHeadDates.size == ${mHeadDates.size}")
        Log.d("formatPatientDataTAG","mDatesBack.size == ${mDatesBack.size}")
        Log.d("formatPatientDataTAG","mDates.size == ${mDates.size}")
        //如果出现了特殊关系的数据，就增加一个特殊头部来显示
        if (mHeadDates.isNotEmpty() && mHeadDates.size != mDatesBack.size) {
            showHeader()
        } else {
            adapter!!.removeAllHead()
        }
        view!!.updataTitle("我的患者(${mDates.size})")
    }

    /**添加一个头部*/
    private fun showHeader() {
        // Earlier headers are cleared before the new one is added, since this runs on every format
        // and on every empty search.
        adapter!!.removeAllHead()
        val head = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.layout_patient_header, recycler, false)
        head.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        adapter!!.addHead(head)
        //设置头部的显示
        val recycler = head.findViewById<RecyclerView>(R.id.mine_patient_head)

        //我的患者头部显示
        val mineHeadAdapter = PatientMineHeaderAdapter(mHeadDates).also {
            it.setBaseView(view)
            it.setBasePresenter(this)
        }
        //使用自定义的线性布局管理器
        val lm = CrashLinearLayoutManager(BaseApp.getContext())
        // The nested list shows mHeadDates through its own adapter and layout manager.
        view!!.setRecycler(recycler,mineHeadAdapter,lm)
    }

    /**我的患者，搜索*/
    internal fun searchPatientList(view: PatientMineView, recycler: RecyclerView, bar: ContactBar, str: String) {
        //判断备份的列表是否为空
        if (mDatesBack.isEmpty()) {
            // Nothing has been formatted yet, or the last reply was empty, so there is nothing to
            // filter.
            return
        }

        //字母导航表要重置
        bar.clearLetter()

        //清空数据
        mDates.clear()
        mLetters.clear()

        //如果关键词为空的话就显示所有的数据
        if (str.isEmpty()) {
            if (mHeadDates.isNotEmpty() && mHeadDates.size != mDatesBack.size) {
                showHeader()
            } else {
                adapter!!.removeAllHead()
            }

            // Refills from the clones. Type-1 patients come back into mDates only when every
            // patient is type 1, matching formatPatientData.
            for (date: PatientInfoBean in mDatesBack) {
                if (mHeadDates.size == mDatesBack.size) {
                    mDates.add(date)
                } else if (date.relation_type != 1) {
                    mDates.add(date)
                }
                //记录所有的字母
                if (!mLetters.contains(date.letter)) {
                    mLetters.addLast(date.letter)
                }
            }
        } else {
            //搜索时不显示头部
            adapter!!.removeAllHead()

            for (date: PatientInfoBean in mDatesBack) {
                //通过姓名和手机号来查询用户
                when {
                    // Plain contains, so matching is case-sensitive and any substring of the name
                    // or phone counts. Type-1 matches are left out of mDates but still add their
                    // letter, and with the header removed they are not shown at all.
                    date.real_name.contains(str) || date.phone.contains(str) -> {
                        if (date.relation_type != 1) {
                            mDates.add(date)
                        }

                        //记录所有的字母
                        if (!mLetters.contains(date.letter)) {
                            mLetters.addLast(date.letter)
                        }
                    }
                }
            }
        }
        //数据和字母排序
        mDates.sortBy { it.letter }
        mLetters.sort()
        //更新字母导航
        bar.visibility = View.VISIBLE
        bar.setLetter(mLetters)
        //刷新数据
        view.refreshList(recycler)
    }

    override fun recycler() {

    }

    /**我的患者的滚动位置*/
    fun mineScroll(recycler: RecyclerView?, letter: String?) {
        //失败
        if (recycler == null || letter!!.isEmpty()) {
            return
        }

        // Only a LinearLayoutManager offers scrollToPositionWithOffset, so any other manager makes
        // this a no-op.
        val tempLayoutManager = recycler.layoutManager!!
        if (tempLayoutManager !is LinearLayoutManager) {
            return
        }
        // Stays 0 when no entry in mDates has the letter, for example a letter held only by header
        // patients, so the list then jumps to the first row.
        var pos = 0

        //获取指定字母开头的位置
        for (date in mDates) {
            // Example: with the header shown and the first patient under C at index 4 in mDates,
            // pos becomes 5.
            if (date.letter == letter) {
                // indexOf() uses equals(), so it returns the first equal item. The adapter's
                // header row, when shown, comes before it.
                pos = mDates.indexOf(date) + if (adapter!!.head == null || adapter!!.head.childCount == 0) 0 else 1
                break
            }
        }

        //如果当前位置和点击的位置是一样的，那么就没有必要再做位置的滚动
        val firstItem = tempLayoutManager.findFirstVisibleItemPosition()
        if (firstItem == pos) {
            return
        }

        //取消当前未完成的滚动和触摸事件的分发
        if (recycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // An ACTION_CANCEL event ends any drag or fling in progress so it does not work
            // against the jump below.
            val ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            recycler.dispatchTouchEvent(ev)
        }

        // Offset 0 puts the target row at the top edge of the list.
        tempLayoutManager.scrollToPositionWithOffset(pos, 0)
    }

    /**修改关注状态*/
    fun changeFriend(view: PatientMineView, patientId: String, state: Int, stopData: String) {
        // Sends patientId as both patientid and userid. A status of -1 or 1 picks the success
        // toast, other values show none, and the list reloads after success.
        val dataBean = HashMap<String, Any>()
        dataBean["doctorid"] = getDoctorId()
        dataBean["patientid"] = patientId
        dataBean["userid"] = patientId
        dataBean["json_fellowstop"] = stopData
        //-1表示恢复随访和关注，1表示取消随访和关注
        dataBean["status"] = state

        val params = createParams(dataBean, "00010036")

        request(HttpClient.getSingleHolder().httpService.followUp(params), object : OnModelAcceptChangeListener<Any?>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                when (state) {
                    -1 -> ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.recovery_follow_up_success))
                    1 -> ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.stop_follow_up_success))
                }
                mineList()
            }
        })
    }

    /**删除患者*/
    fun deletePatient(view: PatientMineView, patientId: String) {
        // relation_type 0 goes through the same relation call that refusePatient uses; on success
        // a toast is shown and the list reloads.
        val dataBean = HashMap<String, Any>()
        dataBean["doctorid"] = getDoctorId()
        dataBean["patientid"] = patientId
        dataBean["relation_type"] = 0

        val params = createParams(dataBean, "00010006")

        request(HttpClient.getSingleHolder().httpService.changePatientRelation(params), object : OnModelAcceptChangeListener<Any?>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.delete_success))
                mineList()
            }
        })
    }

    /**
     * 拒绝患者
     */
    fun refusePatient(view: PatientMineView, patientId: String, reason: String) {
        val dataBean = HashMap<String, Any>()
        // Takes doctorid from the stored user model instead of getDoctorId() and sends
        // relation_type 22 with the reason text; on success the list reloads without a toast.
        val user = DBManager.getInstance().syncGetUserModel()
        dataBean["patientid"] = patientId
        dataBean["doctorid"] = user.doctorid
        dataBean["relation_type"] = 22
        dataBean["relation_message"] = reason

        val params = createParams(dataBean, "00010006")
        request(HttpClient.getSingleHolder().httpService.changePatientRelation(params), object : OnModelAcceptChangeListener<Any?>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                mineList()
            }
        })
    }
}
