/*
 * Shows a doctor's pending patients in a list and handles actions on them. initList builds the
 * adapter over mDates and binds each row, and pendList loads the pending patients from the server.
 * A successful load replaces both mDates and the full copy mDatesBack, sorts them, and reapplies
 * the parent's current search text through searchPatientList, which refills mDates from mDatesBack
 * and asks the view to refresh. changeFriend, deletePatient and movePatient each post one change
 * and then call pendList again so the list matches the server. The recycler and view fields are
 * set only by initList, so initList must run before those reloads and before row clicks.
 */
package com.jalvaza.hdoctor.module.patient

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.module.basic_main.MainActivity
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity

import java.io.Serializable

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.base.loading.LoadingManager
import lib.quasar.context.BaseApp
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.ToastUtil

class PatientPendUpdatePresenter : BasePresenter {

    /**
     * Rows currently shown. This is the list handed to the adapter in initList, and the code only
     * clears and refills it in place, never replacing the reference.
     */
    val mDates by lazy { ArrayList<PatientInfoBean>() }
    /**
     * Full sorted result of the last successful load. Searches filter from this copy, so clearing
     * the search brings every row back.
     */
    val mDatesBack by lazy { ArrayList<PatientInfoBean>() }
    /**
     * Set only by initList. changeFriend, deletePatient and movePatient pass this field to
     * pendList rather than a parameter.
     */
    private var recycler: RecyclerView? = null
    /**
     * Set by initList and read by the click listeners to start screens and show the long-press
     * popup.
     */
    var view: PatientPendView? = null

    /**
     * Returns without changes when either argument is null. In that case the fields stay unset and
     * no adapter is attached.
     */
    fun initList(view: PatientPendView?, recycler: RecyclerView?) {
        if (view == null || recycler == null)
            return
        this.view = view
        this.recycler = recycler
        val adapter = object : BaseCommonAdapter<PatientInfoBean>(mDates, R.layout.fragment_patient_child_type4_update) {
            override fun onNext(holder: RecyclerHolder?, model: PatientInfoBean?, position: Int) {
                // An empty or missing name writes an empty string, so a recycled row never keeps
                // the previous patient's name.
                if (!TextUtils.isEmpty(model?.real_name))
                    view.setText(holder, R.id.patient_child_name, model?.real_name)
                else
                    view.setText(holder, R.id.patient_child_name, "")
                view.setText(holder, R.id.patient_child_postoperation, model!!.getTimes())
                // The row gets the boy background, text color, icon and avatar placeholder when
                // recieveSexs() equals this literal. Any other value, including null, gets the
                // girl set. Both branches set every styled view because holders are reused between
                // patients.
                if ("男" == model.recieveSexs()) {
                    holder!!.getView<LinearLayout>(R.id.sex_and_age_layout).background = ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.sex_boby_bg)
                    holder.getView<TextView>(R.id.patient_child_age).setTextColor(Color.parseColor("#1F8BD6"))
                    holder.getView<ImageView>(R.id.sex_iv).setImageResource(R.drawable.icon_boy_patient)
                    // The avatar is center-cropped with 8-pixel rounded corners. The sex-specific
                    // drawable shows while loading and when the load fails.
                    Glide.with(BaseApp.getContext()).load(model.getUrl())
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(8))
                            .error(R.drawable.ic_comm_patient_man_rect)
                            .placeholder(R.drawable.ic_comm_patient_man_rect))
                        .into(holder.getView<View>(R.id.patient_child_head) as ImageView)
                } else {
                    holder!!.getView<LinearLayout>(R.id.sex_and_age_layout).background = ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.sex_girl_bg)
                    holder.getView<TextView>(R.id.patient_child_age).setTextColor(Color.parseColor("#ED96E2"))
                    holder.getView<ImageView>(R.id.sex_iv).setImageResource(R.drawable.icon_girl_patient)
                    Glide.with(BaseApp.getContext()).load(model.getUrl())
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(8))
                            .error(R.drawable.ic_comm_patient_woman_rect)
                            .placeholder(R.drawable.ic_comm_patient_woman_rect))
                        .into(holder.getView<View>(R.id.patient_child_head) as ImageView)
                }
                holder.getView<TextView>(R.id.patient_child_age).text = model.getAges()
                // GONE rather than INVISIBLE, so the icon takes no space. The else branch resets
                // the view on recycled rows.
                if (1 == model.diagnose) {
                    holder.getView<ImageView>(R.id.submit_state).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.submit_state).visibility = View.GONE
                }
                // Drops the last three characters of submit_datetime. For example "12:34:56"
                // becomes "12:34".
                view.setText(holder, R.id.patient_child_submit, model.submit_datetime.substring(0, model.submit_datetime.length - 3))

                // Both the frame and the info layout carry the model under the same tag key. The
                // head click reads it from the frame, and the long-press listener reads it from
                // the info layout.
                holder.getView<View>(R.id.patient_child_head_frame).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_child_head_frame, clickListener)
                holder.getView<View>(R.id.info_parent_layout).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_child_chat, clickListener)
                holder.getView<View>(R.id.patient_child_chat).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_child_head, clickListener)
                holder.setOnClickListener(R.id.info_parent_layout, clickListener)
                holder.setOnLongClickListener(R.id.info_parent_layout, longClickListener)
                // The whole item view also opens the popup on long-press. It uses the bound model
                // directly instead of a tag, and this listener is replaced on every bind.
                holder.itemView?.setOnLongClickListener {
                    view.showPopup(holder.itemView, model!!.patientid.toString() + "", model?.relation_type!!, model.real_name)
                    return@setOnLongClickListener true
                }
            }
        }
        // Starts with the loading layout as the empty view. modelComplete in pendList swaps it for
        // the empty-list layout when no patients come back.
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
        val layoutManager = CrashLinearLayoutManager(BaseApp.getContext())
        view.setRecycler(recycler, adapter, layoutManager)
    }

    /**
     * Sends the doctor id with service code "00010008". The server's result is a map, and only its
     * values are used as patients.
     */
    fun pendList(view: PatientPendView?, recycler: RecyclerView?) {
        val map = HashMap<String, Any>()
        val doctorId = getDoctorId()
        map.put("doctorid", doctorId)
        val params = createParams(map, "00010008")
        val observable = HttpClient.getSingleHolder().httpService.patientPendList(params)
        request(observable, object : OnModelAcceptChangeListener<Map<String, PatientInfoBean>>() {
            override fun modelSucc(result: Map<String, PatientInfoBean>?, resultCode: String) {
                // A null or empty result clears both lists without calling searchPatientList. The
                // view is still refreshed in modelComplete.
                if (result == null) {
                    mDates.clear()
                    mDatesBack.clear()
                    return
                }
                val values = result.values
                if (values.isEmpty()) {
                    mDates.clear()
                    mDatesBack.clear()
                    return
                }
                mDates.clear()
                mDatesBack.clear()
                mDates.addAll(values)
                // Natural order of PatientInfoBean, which must therefore be Comparable. mDatesBack
                // is copied after this sort, so it keeps the same order.
                mDates.sort()
                mDatesBack.addAll(mDates)
                // Reapplies the parent's current search text, so a reload does not drop an active
                // filter.
                searchPatientList(view!!, recycler!!, view.getParentSearch())
            }

            override fun modelComplete() {
                if (mDates.isEmpty()) {
                    // Casts the attached adapter, so this relies on initList having set the
                    // adapter on this recycler.
                    val adapter = recycler?.adapter as BaseCommonAdapter<*>
                    adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_null)
                }
                view?.refreshList(recycler)
            }
        })
    }

    /**
     * Does nothing when mDatesBack is empty, leaving mDates and the view untouched. An empty str
     * restores every patient.
     */
    internal fun searchPatientList(view: PatientPendView, recycler: RecyclerView, str: String) {
        if (mDatesBack.isEmpty())
            return
        mDates?.clear()
        if (str.isEmpty()) {
            mDates?.addAll(mDatesBack)
        } else {
            mDatesBack?.forEach {
                // A case-sensitive substring match on real_name. For example "abc" matches "xabcy"
                // but not "ABC". Patients with an empty name never match a non-empty search.
                if (!TextUtils.isEmpty(it.real_name) && it.real_name.contains(str))
                    mDates.add(it)
            }
        }
        // Re-sorts by letter. sortWith is stable, so patients with the same letter keep the order
        // set by the earlier sort().
        if (mDates!!.size > 1)
            mDates!!.sortWith(compareBy { it.letter })
        view?.refreshList(recycler)
    }

    /**
     * patientId goes out as both patientid and userid. A state of -1 or 1 shows its toast, any
     * other value shows none, and every success reloads the list.
     */
    fun changeFriend(view: PatientPendView, patientId: String, state: Int, stopData: String) {
        val map = HashMap<String, Any>()
        val doctorId = getDoctorId()
        map.put("doctorid", doctorId)
        map.put("patientid", patientId)
        map.put("userid", patientId)
        map.put("json_fellowstop", stopData)
        map.put("status", state)
        val params = createParams(map, "00010036")
        val observable = HttpClient.getSingleHolder().httpService.followUp(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                if (state == -1)
                    ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.recovery_follow_up_success))
                else if (state == 1)
                    ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.stop_follow_up_success))
                pendList(view, recycler)
            }
        })
    }

    fun deletePatient(view: PatientPendView, patientId: String) {
        val map = HashMap<String, Any>()
        val doctorId = getDoctorId()
        map.put("doctorid", doctorId)
        map.put("patientid", patientId)
        // Sends relation_type 0 with service code "00010006".
        map.put("relation_type", 0)
        val params = createParams(map, "00010006")
        val observable = HttpClient.getSingleHolder().httpService.changePatientRelation(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.delete_success))
                pendList(view, recycler)
            }
        })
    }

    //移动患者
    fun movePatient(view: PatientPendView, patientId: String, patientName: String, recotdDate: String) {
        val map = HashMap<String, Any>()
        val doctorId = getDoctorId()
        map["doctorid"] = doctorId
        map["patientid"] = patientId
        map["patient_name"] = patientName
        map["record_date"] = recotdDate
        val params = createParams(map, "00010044")
        val observable = HttpClient.getSingleHolder().httpService.movePatient(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelStart() {
                super.modelStart()
                // Assumes view is a PatientPendFragment hosted in a MainActivity. Otherwise this
                // cast throws before the request starts.
                LoadingManager.showAutoDismissDialog((view as PatientPendFragment).activity as MainActivity)
            }

            override fun modelSucc(result: Any?, resultCode: String) {
                ToastUtil.showCenterToast("移动成功")
                pendList(view, recycler)
            }

            override fun modelComplete() {
                super.modelComplete()
                // Closes the dialog opened in modelStart.
                LoadingManager.calcelLoading()
            }
        })
    }

    /**
     * One shared instance for every row. The intent field is rebuilt on each click, so no extras
     * carry over between clicks.
     */
    private val clickListener = object : View.OnClickListener {
        var intent = Intent()

        override fun onClick(v: View) {
            var model: PatientInfoBean? = null
            when (v.id) {
                R.id.patient_child_chat -> {
                    model = v.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                    intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
                    intent.putExtra(PatientChatActivity.PATIENT_ID, model!!.patientid.toString() + "")
                    intent.putExtra(PatientChatActivity.PATIENT_NAME, model!!.real_name)
                    view?.goNext(intent)
                }

                // The head view has no tag of its own. The model is found through its parent, on
                // the head frame tagged in onNext.
                R.id.patient_child_head -> {
                    val patientHeadView = v.parent as View
                    model = patientHeadView.findViewById<View>(R.id.patient_child_head_frame).getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                    intent = Intent()
                    intent.setClass(BaseApp.getContext(), PatientInfoActivity::class.java)
                    intent.putExtra("MODEL", model!! as Serializable)
                    intent.putExtra("PATIENT_ID", model!!.patientid.toString() + "")
                    intent.putExtra("PATIENT_NAME", if (model!!.real_name.isEmpty()) "" else model!!.real_name)
                    intent.putExtra("RELATION_TYPE", model!!.relation_type)
                    view?.goNext(intent)
                }

                // Opens PatientListActivity with SELECT_POSITION 0 and PAGE_STATE 2, along with
                // the patient's id, name and record_date.
                R.id.info_parent_layout -> {
                    model = v.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                    intent = Intent()
                    intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
                    intent.putExtra("SELECT_POSITION", 0)
                    intent.putExtra("PATIENT_ID", model!!.patientid.toString() + "")
                    intent.putExtra("PATIENT_NAME", model!!.real_name)
                    intent.putExtra("PAGE_STATE", 2)
                    intent.putExtra("DATE_TIME", model!!.record_date)
                    view?.goNext(intent)
                }
            }
        }
    }

    /**
     * Registered on info_parent_layout, which onNext tags with the row's model.
     */
    private val longClickListener = View.OnLongClickListener {
        val model = it.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
        view?.showPopup(it, model.patientid.toString() + "", model.relation_type, model.real_name)
        return@OnLongClickListener true
    }

    /**
     * Empty override, so this presenter releases nothing here.
     */
    override fun recycler() {
    }
}
