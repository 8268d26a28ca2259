/*
 * Loads a doctor's pending-patient list from the server, filters it by name and binds it to a
 * RecyclerView, routing row taps to record, chat or profile screens. initList must run first: it
 * stores the view and RecyclerView and installs an adapter backed by mDates, which later calls
 * change in place. pendList puts the full sorted result in mDatesBack, then refilters mDates
 * through searchPatientList using the view's current search text. changeFriend and deletePatient
 * post their change and then call pendList again so the list matches the server. Two shared
 * listeners read each row's PatientInfoBean from a view tag set during binding.
 */
package com.jalvaza.hdoctor.module.patient

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.glide.LoadImgUtil
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.ToastUtil

class PatientPendPresenter : BasePresenter {

    /**
     * Set by initList; the click listeners use this field, not a parameter, to open screens and
     * popups.
     */
    var view: PatientPendView? = null
    private var recycler: RecyclerView? = null

    /**
     * The adapter displays this list object directly, so filtering rewrites its contents instead
     * of replacing it.
     */
    val mDates: ArrayList<PatientInfoBean> by lazy { ArrayList<PatientInfoBean>() }
    /**
     * Holds the full, unfiltered server result so every search starts again from all patients.
     */
    val mDatesBack: ArrayList<PatientInfoBean> by lazy { ArrayList<PatientInfoBean>() }

    override fun recycler() {

    }

    fun initList(view: PatientPendView?, recycler: RecyclerView?) {
        // If either argument is null, nothing is stored and no adapter is installed, so
        // modelComplete later finds no BaseCommonAdapter on the recycler.
        if (view == null || recycler == null)
            return
        this.view = view
        this.recycler = recycler

        val adapter = object : BaseCommonAdapter<PatientInfoBean>(mDates, R.layout.fragment_patient_child_type4) {

            // Inside this adapter, view is the initList parameter, smart-cast to non-null, not the
            // field.
            override fun onNext(holder: RecyclerHolder?, model: PatientInfoBean?, position: Int) {
                val name = model!!.real_name
                if (!TextUtils.isEmpty(name))
                    view.setText(holder, R.id.patient_child_name, name)
                else
                    view.setText(holder, R.id.patient_child_name, "")
                view.setText(holder, R.id.patient_child_sex, model.getSexs())
                view.setText(holder, R.id.patient_child_age, model.getAges())
                view.setText(holder, R.id.patient_child_time, model.getTimes())
                view.setText(holder, R.id.patient_child_info, model.getInfos())

                // "\u7537" marks a male patient
                if ("\u7537" == model.recieveSexs()) {
                    LoadImgUtil.loadUserIcon(holder?.itemView?.findViewById(R.id.patient_child_head), model.getUrl(), R.drawable.ic_comm_patient_man)
                } else {
                    LoadImgUtil.loadUserIcon(holder?.itemView?.findViewById(R.id.patient_child_head), model.getUrl(), R.drawable.ic_comm_patient_woman)
                }
                // With no submit time, the string resource is formatted without an argument;
                // otherwise a 19-character value shows as its first 16 characters.
                if (TextUtils.isEmpty(model.submit_datetime)) {
                    view.setText(holder, R.id.patient_child_submit, BaseApp.getContext().resources.getString(R.string.submit_time))
                } else {
                    // the submit time is shown without its last three characters
                    view.setText(holder, R.id.patient_child_submit, BaseApp.getContext().resources.getString(R.string.submit_time,
                            model.submit_datetime.substring(0, model.submit_datetime.length - 3)))
                }

                // The head click finds its bean through the sibling info_parent_layout tag, so
                // that tag must be set in this same bind, as the next lines do.
                holder!!.setOnClickListener(R.id.patient_child_head, clickListener)

                // Tags are rewritten on every bind because holders are recycled and would
                // otherwise still carry another row's patient.
                holder.getView<View>(R.id.info_parent_layout).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_chat_container, clickListener)
                holder.getView<View>(R.id.patient_chat_container).setTag(R.id.patient_list_item_tag_0, model)

                holder.setOnClickListener(R.id.info_parent_layout, clickListener)
                // info_parent_layout gets the shared long-click listener, while the whole row gets
                // the lambda below; both open the same popup, but the lambda asserts relation_type
                // is non-null.
                holder.setOnLongClickListener(R.id.info_parent_layout, longClickListener)
                holder.itemView?.setOnLongClickListener {
                    view.showPopup(holder.itemView, model.patientid.toString() + "", model.relation_type!!, model.real_name)
                    true
                }

            }

        }

        // The loading layout shows until a reply arrives; modelComplete swaps it for the empty
        // layout if mDates is still empty.
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
        val layoutManager: RecyclerView.LayoutManager = CrashLinearLayoutManager(BaseApp.getContext())
        view.setRecycler(recycler, adapter, layoutManager)

    }

    /**
     * view and recycler are only passed on to searchPatientList and modelComplete; the request
     * itself sends just doctorId.
     */
    fun pendList(view: PatientPendView?, recycler: RecyclerView?) {
        val hashMap = HashMap<String, Any?>()
        hashMap["doctorid"] = doctorId
        val params = createParams(hashMap, "00010008")
        val httpModel = HttpClient.singleHolder.httpService.patientPendList(params)
        request(httpModel, object : OnModelAcceptChangeListener<Map<String, PatientInfoBean>>() {
            override fun modelSucc(result: Map<String, PatientInfoBean>?, resultCode: String) {
                // Null and empty replies both clear the two lists and skip the search, so only
                // modelComplete refreshes the screen in those cases.
                if (result == null) {
                    mDates.clear()
                    mDatesBack.clear()
                } else {
                    val values = result.values
                    if (values.isEmpty()) {
                        mDates.clear()
                        mDatesBack.clear()
                    } else {
                        mDates.clear()
                        mDatesBack.clear()
                        mDates.addAll(values)
                        // The beans' natural ordering is applied first; searchPatientList then
                        // re-sorts mDates by letter, and that is the order shown.
                        mDates.sort()
                        mDatesBack.addAll(mDates)

                        // Reapplies the text already in the search box so that a reload keeps any
                        // active filter.
                        searchPatientList(view!!, recycler!!, view.getParentSearch())
                    }
                }
            }

            override fun modelComplete() {
                // When no patients remain, the adapter's placeholder changes from the loading
                // layout to the empty layout before the refresh.
                if (mDates.isEmpty()) {
                    val adapter: BaseCommonAdapter<*> = recycler?.adapter as BaseCommonAdapter<*>
                    adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_null)
                }
                view?.refreshList(recycler)

            }
        })
    }

    internal fun searchPatientList(view: PatientPendView, recycler: RecyclerView, str: String) {
        // With no data loaded, nothing is filtered and the list is not refreshed.
        if (mDatesBack.isEmpty()) {
            return
        }

        mDates.clear()
        // Matching is a case-sensitive substring test on real_name, and patients with empty names
        // never match a non-empty query; names "Li Ming", "Wang Li" and "" with query "Li" keep
        // the first two.
        if (str.isEmpty()) {
            mDates.addAll(mDatesBack)
        } else {
            for (bean in mDatesBack) {
                if (!TextUtils.isEmpty(bean.real_name)) {
                    if (bean.real_name.contains(str)) {
                        mDates.add(bean)
                    }
                }
            }
        }
        // sortBy is stable, so patients with the same letter keep their order from mDatesBack.
        mDates.sortBy { it.letter }
        view.refreshList(recycler)
    }

    /**
     * patientId fills both patientid and userid, and state is sent as status; only the values 1
     * and -1 raise a toast.
     */
    fun changeFriend(view: PatientPendView, patientId: String, state: Int, stopData: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["doctorid"] = doctorId
        hashMap["patientid"] = patientId
        hashMap["userid"] = patientId
        hashMap["json_fellowstop"] = stopData
        hashMap["status"] = state
        val params = createParams(hashMap, "00010036")
        val httpModel = HttpClient.singleHolder.httpService.followUp(params)
        request(httpModel, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                when (state) {
                    1 -> ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.stop_follow_up_success))
                    -1 -> ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.recovery_follow_up_success))
                }
                // Reloads with the recycler stored by initList rather than one passed in here.
                pendList(view, recycler)
            }
        })
    }

    fun deletePatient(view: PatientPendView, patientId: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["doctorid"] = doctorId
        hashMap["patientid"] = patientId
        // Sends relation_type 0; on success the delete toast is shown and the list is reloaded.
        hashMap["relation_type"] = 0
        val params = createParams(hashMap, "00010006")
        val httpModel = HttpClient.singleHolder.httpService.changePatientRelation(params)
        request(httpModel, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.delete_success))
                pendList(view, recycler)
            }
        })
    }

    @SuppressLint("NonConstantResourceId")
    private val clickListener = object : View.OnClickListener {
        // One Intent field is shared by all rows and replaced on each click, so extras from an
        // earlier tap are not carried over.
        var intent = Intent()
        override fun onClick(v: View) {
            when (v.id) {
                // Opens PatientListActivity at position 0 with page state 2, passing the patient's
                // id, name and record date.
                R.id.info_parent_layout -> {
                    val patientInfoBean = v.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean

                    intent = Intent()
                    intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
                    intent.putExtra("SELECT_POSITION", 0)
                    intent.putExtra("PATIENT_ID", patientInfoBean.patientid.toString())
                    intent.putExtra("PATIENT_NAME", patientInfoBean.real_name)
                    intent.putExtra("PAGE_STATE", 2)
                    intent.putExtra("DATE_TIME", patientInfoBean.record_date)
                    view?.goNext(intent)
                }

                R.id.patient_chat_container -> {
                    val patientInfoBean = v.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                    // This intent is built from the current activity rather than the application
                    // context used by the other branches.
                    intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
                    intent.putExtra(PatientChatActivity.PATIENT_ID, "" + patientInfoBean.patientid)
                    intent.putExtra(PatientChatActivity.PATIENT_NAME, patientInfoBean.real_name)
                    view?.goNext(intent)
                }

                R.id.patient_child_head -> {
                    // The head view carries no tag itself, so its parent is searched for
                    // info_parent_layout to reach the bean set in onNext.
                    val patientInfoBean = v.parent.let {
                        (it as View).findViewById<View>(R.id.info_parent_layout).getTag(R.id.patient_list_item_tag_0)
                    } as PatientInfoBean
                    intent = Intent()
                    intent.setClass(BaseApp.getContext(), PatientInfoActivity::class.java)
                    intent.putExtra("MODEL", patientInfoBean)
                    intent.putExtra("PATIENT_ID", patientInfoBean.patientid.toString())
                    // A null or empty name is sent as an empty string.
                    intent.putExtra("PATIENT_NAME", if (patientInfoBean.real_name.isNullOrEmpty()) "" else patientInfoBean.real_name)

                    intent.putExtra("RELATION_TYPE", patientInfoBean.relation_type)
                    view?.goNext(intent)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Attached only to info_parent_layout, whose tag onNext sets; returning true consumes the long
     * press.
     */
    private val longClickListener =object : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            val patientInfoBean = v!!.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
            view?.showPopup(v, patientInfoBean.patientid.toString() + "", patientInfoBean.relation_type, patientInfoBean.real_name)
            return true
        }
    }


}
