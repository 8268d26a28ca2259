/*
 * Drives the list of diagnosed patients: it binds rows, loads the list from the server, filters it
 * by name and handles row clicks and the follow-up and delete requests. initList must run first,
 * because it stores the view and RecyclerView that the click listeners and the reloads after
 * changeFriend or deletePatient use. sureList fills mDatesBack from the response and rebuilds
 * mDates through searchPatientList, so the current search text is applied again after every
 * reload. Both lists are cleared and refilled in place rather than replaced, and each change ends
 * with view.refreshList.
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
import com.jalvaza.hdoctor.module.patient_chat.PatientChatActivity
import com.jalvaza.hdoctor.module.patient_info.PatientInfoActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity

import java.io.Serializable

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashLinearLayoutManager
import lib.quasar.util.ToastUtil

/**
 * 已诊断患者列表，与待诊断的 PatientPendUpdatePresenter 同样的列表和操作（没有移动）
 */
class PatientSureUpdatePresenter : BasePresenter {

    /**
     * mDates 是列表显示的数据，mDatesBack 是最近一次请求的全部数据，搜索从它过滤
     */
    val mDates by lazy { ArrayList<PatientInfoBean>() }
    val mDatesBack by lazy { ArrayList<PatientInfoBean>() }
    /**
     * Set by initList and reused by changeFriend and deletePatient when they reload the list, so
     * those reloads target the RecyclerView from the last initList call.
     */
    private var recycler: RecyclerView? = null
    /**
     * Read by clickListener and longClickListener, which do nothing useful until initList has
     * assigned it.
     */
    var view: PatientSureView? = null

    /**
     * Returns without storing anything if either argument is null. The adapter is built over
     * mDates, so later refills of that list are what the rows show.
     */
    fun initList(view: PatientSureView?, recycler: RecyclerView?) {
        if (view == null || recycler == null)
            return
        this.view = view
        this.recycler = recycler
        val adapter = object : BaseCommonAdapter<PatientInfoBean>(mDates, R.layout.fragment_patient_child_type4_update) {
            override fun onNext(holder: RecyclerHolder?, model: PatientInfoBean?, position: Int) {
                // A null or empty real_name shows a blank name instead of leaving the previous
                // row's text in a recycled holder.
                if (!TextUtils.isEmpty(model?.real_name))
                    view.setText(holder, R.id.patient_child_name, model?.real_name)
                else
                    view.setText(holder, R.id.patient_child_name, "")
                view.setText(holder, R.id.patient_child_postoperation, model!!.getTimes())
                // Only the exact value "男" takes this branch; any other value, including null or
                // an empty string, gets the second set of background, colour, icon and default
                // avatar.
                if ("男" == model.recieveSexs()) {
                    holder!!.getView<LinearLayout>(R.id.sex_and_age_layout).background = ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.sex_boby_bg)
                    holder.getView<TextView>(R.id.patient_child_age).setTextColor(Color.parseColor("#1F8BD6"))
                    holder.getView<ImageView>(R.id.sex_iv).setImageResource(R.drawable.icon_boy_patient)
                    // The avatar is center-cropped with 8-pixel rounded corners, and the same
                    // default drawable serves as both placeholder and error image.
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
                // 已诊断的都已处理，不显示待提交标记
                holder.getView<ImageView>(R.id.submit_state).visibility = View.GONE
                // The last three characters are dropped, so a 19-character value shows its first
                // 16. A value of three characters or fewer shows as blank.
                if (model.submit_datetime.length > 3)
                    view.setText(holder, R.id.patient_child_submit, model.submit_datetime.substring(0, model.submit_datetime.length - 3))
                else
                    view.setText(holder, R.id.patient_child_submit, "")

                // The model is tagged on the head frame, the info layout and the chat button. The
                // head image gets no tag, so its click reads the model from the sibling head
                // frame.
                holder.getView<View>(R.id.patient_child_head_frame).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_child_head_frame, clickListener)
                holder.getView<View>(R.id.info_parent_layout).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_child_chat, clickListener)
                holder.getView<View>(R.id.patient_child_chat).setTag(R.id.patient_list_item_tag_0, model)
                holder.setOnClickListener(R.id.patient_child_head, clickListener)
                holder.setOnClickListener(R.id.info_parent_layout, clickListener)
                // Long-pressing the info layout and long-pressing the whole row both open the same
                // popup for this patient.
                holder.setOnLongClickListener(R.id.info_parent_layout, longClickListener)
                holder.itemView?.setOnLongClickListener {
                    view.showPopup(holder.itemView, model.patientid.toString(), model.relation_type)
                    return@setOnLongClickListener true
                }
            }
        }
        // The loading layout appears while mDates is empty; modelComplete switches it to the
        // empty-list layout if nothing arrives.
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
        view.setRecycler(recycler, adapter, CrashLinearLayoutManager(BaseApp.getContext()))
    }

    /**
     * Sends the doctor id and reloads both lists from the response.
     */
    fun sureList(view: PatientSureView?, recycler: RecyclerView?) {
        val map = HashMap<String, Any>()
        map["doctorid"] = getDoctorId()
        val params = createParams(map, "00010009")
        val observable = HttpClient.getSingleHolder().httpService.patientSuredList(params)
        request(observable, object : OnModelAcceptChangeListener<Map<String, PatientInfoBean>>() {
            override fun modelSucc(result: Map<String, PatientInfoBean>?, resultCode: String) {
                // Both lists are cleared before the response is checked, so an empty or null
                // result leaves an empty list for modelComplete to report.
                mDates.clear()
                mDatesBack.clear()
                if (result == null || result.values.isEmpty()) {
                    return
                }
                mDates.addAll(result.values)
                // The values are first sorted by their natural order and copied to mDatesBack.
                // searchPatientList then re-sorts mDates with the letter comparator when it has
                // more than one entry.
                mDates.sort()
                mDatesBack.addAll(mDates)
                // 重新套用当前的搜索内容
                searchPatientList(view!!, recycler!!, view.getParentSearch())
            }

            override fun modelComplete() {
                // When the list is still empty, the loading layout is replaced by the empty-list
                // layout before refreshing.
                if (mDates.isEmpty()) {
                    val adapter = recycler?.adapter as BaseCommonAdapter<*>
                    adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_null)
                }
                view?.refreshList(recycler)
            }
        })
    }

    /**
     * Rebuilds mDates from mDatesBack. An empty search text keeps every entry; otherwise only
     * names that contain the text are kept.
     */
    internal fun searchPatientList(view: PatientSureView, recycler: RecyclerView, str: String) {
        // With no loaded data, mDates is left untouched and no refresh happens.
        if (mDatesBack.isEmpty())
            return
        mDates.clear()
        if (str.isEmpty()) {
            mDates.addAll(mDatesBack)
        } else {
            mDatesBack.forEach {
                // The match is a case-sensitive substring test, so a one-character search keeps
                // every name containing that character anywhere. Entries with no name never match.
                if (!TextUtils.isEmpty(it.real_name) && it.real_name.contains(str))
                    mDates.add(it)
            }
        }
        // 按拼音首字母排列
        if (mDates.size > 1)
            mDates.sortWith(PatientSureUpdatePresenterLetterComparator())
        view.refreshList(recycler)
    }

    /**
     * The patient id is sent under both patientid and userid.
     */
    fun changeFriend(view: PatientSureView, patientId: String, state: Int, stopData: String) {
        val map = HashMap<String, Any>()
        map["doctorid"] = getDoctorId()
        map["patientid"] = patientId
        map["userid"] = patientId
        map["json_fellowstop"] = stopData
        //-1表示恢复随访和关注，1表示取消随访和关注
        map["status"] = state
        val params = createParams(map, "00010036")
        val observable = HttpClient.getSingleHolder().httpService.followUp(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                // A state other than -1 or 1 shows no toast, but the list is still reloaded.
                if (state == -1)
                    ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.recovery_follow_up_success))
                else if (state == 1)
                    ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.stop_follow_up_success))
                // The reload uses the RecyclerView stored by initList, not a parameter of this
                // method.
                sureList(view, recycler)
            }
        })
    }

    /**
     * Sends relation_type 0 for the patient, then shows a toast and reloads the list on success.
     */
    fun deletePatient(view: PatientSureView, patientId: String) {
        val map = HashMap<String, Any>()
        map["doctorid"] = getDoctorId()
        map["patientid"] = patientId
        map["relation_type"] = 0
        val params = createParams(map, "00010006")
        val observable = HttpClient.getSingleHolder().httpService.changePatientRelation(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.delete_success))
                sureList(view, recycler)
            }
        })
    }

    /**
     * Dispatches on the clicked view's id, builds an intent from the tagged model and hands it to
     * the view through goNext. Ids not listed here do nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        val model: PatientInfoBean
        val intent: Intent
        when (v.id) {
            R.id.patient_child_chat -> {
                model = v.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                // The chat intent is built from BaseApp.getActivity(), while the other two
                // branches use BaseApp.getContext().
                intent = Intent(BaseApp.getActivity(), PatientChatActivity::class.java)
                intent.putExtra(PatientChatActivity.PATIENT_ID, model.patientid.toString())
                intent.putExtra(PatientChatActivity.PATIENT_NAME, model.real_name)
                view?.goNext(intent)
            }

            R.id.patient_child_head -> {
                // The head image has no tag of its own, so the model comes from the head frame
                // found through the clicked view's parent.
                model = (v.parent as View).findViewById<View>(R.id.patient_child_head_frame).getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                intent = Intent(BaseApp.getContext(), PatientInfoActivity::class.java)
                intent.putExtra("MODEL", model as Serializable)
                intent.putExtra("PATIENT_ID", model.patientid.toString())
                intent.putExtra("PATIENT_NAME", model.real_name)
                intent.putExtra("RELATION_TYPE", model.relation_type)
                view?.goNext(intent)
            }

            R.id.info_parent_layout -> {
                model = v.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
                // Opens the patient list page for this patient with a fixed position and page
                // state, plus the record date.
                intent = Intent(BaseApp.getContext(), PatientListActivity::class.java)
                intent.putExtra("SELECT_POSITION", 0)
                intent.putExtra("PATIENT_ID", model.patientid.toString())
                intent.putExtra("PATIENT_NAME", model.real_name)
                intent.putExtra("PAGE_STATE", 2)
                intent.putExtra("DATE_TIME", model.record_date)
                view?.goNext(intent)
            }
        }
    }

    /**
     * Reads the model tagged on the info layout and opens the same popup as the row long-press,
     * returning true to consume the event.
     */
    private val longClickListener = View.OnLongClickListener {
        val model = it.getTag(R.id.patient_list_item_tag_0) as PatientInfoBean
        view?.showPopup(it, model.patientid.toString(), model.relation_type)
        return@OnLongClickListener true
    }

    /**
     * There is nothing to release here; the override is empty.
     */
    override fun recycler() {
    }
}
