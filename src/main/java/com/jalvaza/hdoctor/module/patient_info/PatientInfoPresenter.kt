/*
 * Presenter for a patient detail screen that drives a PatientInfoView. It builds a four-column
 * grid menu that opens other patient activities, and fills header views from a PatientInfoBean
 * carried in the launching Intent. It also sends server requests for review reminders, patient
 * relation changes, remark edits and deletion. Each request puts its fields in a HashMap, passes
 * the map with a code string to createParams, calls an HttpClient service method and hands the
 * observable to request with a listener. Results return through view callbacks such as toast,
 * refreshInfo, showReview and closePage, and relation changes re-fetch the patient through
 * patientDetail.
 */
package com.jalvaza.hdoctor.module.patient_info

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.api.HttpClient
import com.jalvaza.hdoctor.bean.patient.ReviewHint
import com.jalvaza.hdoctor.dialog.DeleteDialog
import com.jalvaza.hdoctor.glide.LoadImgUtil
import com.jalvaza.hdoctor.module.patient_cases.PatientCaseActivity
import com.jalvaza.hdoctor.module.patient_detail.PatientDetailActivity
import com.jalvaza.hdoctor.module.patient_diagnosis.PatientDiagnosisActivity
import com.jalvaza.hdoctor.module.patient_health.HealthNewActivity
import com.jalvaza.hdoctor.module.patient_list.PatientListActivity
import com.jalvaza.hdoctor.module.patient_option_detail.PatientOptionDetailActivity
import com.jalvaza.hdoctor.module.patient_portfolio.PatientPortfolioActivity
import com.jalvaza.hdoctor.module.patient_review_hint.ReviewHintActivity

import lib.quasar.base.frame.BasePresenter
import lib.quasar.base.frame.OnModelAcceptChangeListener
import lib.quasar.base.frame.OnModelChangeListener
import lib.quasar.context.BaseApp
import lib.quasar.db.manager.DBManager
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.db.table.User
import lib.quasar.recycler.BaseCommonAdapter
import lib.quasar.recycler.holder.RecyclerHolder
import lib.quasar.recycler.manager.CrashGridLayoutManager
import lib.quasar.util.ToastUtil
import lib.quasar.widget.sign.SignView

/*
   入住详情
*/
class PatientInfoPresenter : BasePresenter {
    /**
     * Intent extra keys used only by the patient-case (position 6) and health-record (position 7)
     * menu entries. The other entries write their keys as literals.
     */
    val PATIENTID = "PATIENTID"
    val PATIENT_NAME = "PATIENT_NAME"
    /**
     * Menu labels shown in the grid. Their order fixes the position numbers that the click handler
     * in initList switches on, so reordering this list changes which activity each tile opens.
     */
    private val listDatas by lazy {
        listOf(
                "基本资料",
                "化验记录",
                "日常记录",
                "当前药单",
                "服药记录",
                "档案袋",
                "患者病历",
                "健康档案",
                "诊疗历史",
                "复查提醒",
                "术中信息"
        )
    }
    /**
     * Icons matched to listDatas by index, so both lists must keep the same length (eleven) and
     * order. onNext reads menuDatas[position] for every label, and a shorter list would throw
     * IndexOutOfBoundsException.
     */
    private val menuDatas by lazy {
        listOf(
                R.drawable.ic_patient_info_menu1,
                R.drawable.ic_patient_info_menu2,
                R.drawable.ic_patient_info_menu3,
                R.drawable.ic_patient_info_menu4,
                R.drawable.ic_patient_info_menu5,
                R.drawable.ic_patient_info_menu6,
                R.drawable.ic_patient_info_menu7,
                R.drawable.ic_patient_info_menu8,
                R.drawable.ic_patient_info_menu9,
                R.drawable.ic_patient_info_menu11,
                R.drawable.ic_patient_option_detail
        )
    }

    /**
     * Binds the menu grid only when the view, the recycler and a non-empty patient id are all
     * present. Otherwise it returns silently and the grid stays unset.
     */
    internal fun initList(view: PatientInfoView?, recycler: RecyclerView?, patientid: String?, patientName: String?) {
        if (view == null || recycler == null) {
            return
        }
        if (patientid.isNullOrEmpty()) {
            return
        }
        // One row per label. The click handler captures patientid and patientName at bind time, so
        // later changes to the caller's values do not reach tiles already built.
        val adapter = object : BaseCommonAdapter<String>(listDatas, R.layout.activity_patient_info_child) {
            override fun onNext(holder: RecyclerHolder?, model: String?, position: Int) {
                view?.setImage(holder, R.id.patient_info_child_image, menuDatas[position])
                view?.setText(holder, R.id.patient_info_child_text, model)
                holder?.setOnClickListener(R.id.patient_info_child_root, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Position selects the destination activity. Positions 1 to 4 share one
                        // list activity, and the others each open their own screen.
                        when (position) {
                            0 -> {
                                //基本资料
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), PatientDetailActivity::class.java)
                                intent.putExtra("PATIENT_ID", patientid)
                                view?.goNext(intent)
                            }
                            1, 2, 3, 4 -> {
                                //化验记录 日常记录 当前药单 服药记录
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), PatientListActivity::class.java)
                                // Shifts the shared entries to a zero-based tab index in
                                // PatientListActivity, for example position 3 (current
                                // prescription) sends SELECT_POSITION 2.
                                intent.putExtra("SELECT_POSITION", position - 1)
                                intent.putExtra("PATIENT_ID", patientid)
                                intent.putExtra("PATIENT_NAME", patientName)
                                intent.putExtra("PAGE_STATE", 1)
                                // getDateLittle comes from BasePresenter. Its value is passed to
                                // the list screen as DATE_TIME.
                                intent.putExtra("DATE_TIME", getDateLittle())
                                view?.goNext(intent)
                            }
                            5 -> {
                                //档案袋
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), PatientPortfolioActivity::class.java)
                                intent.putExtra("PATIENT_ID", patientid)
                                view?.goNext(intent)
                            }
                            6 -> {
                                //患者病历
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), PatientCaseActivity::class.java)
                                intent.putExtra(PATIENTID, patientid)
                                view?.goNext(intent)
                            }
                            7 -> {
                                //健康档案
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), HealthNewActivity::class.java)
                                intent.putExtra(PATIENTID, patientid)
                                intent.putExtra(PATIENT_NAME, patientName)
                                view?.goNext(intent)
                            }
                            8 -> {
                                //诊疗历史
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), PatientDiagnosisActivity::class.java)
                                // Written as string literals here, and this entry sends the name
                                // under "PatientName" rather than the PATIENT_NAME key.
                                intent.putExtra("PATIENTID", patientid)
                                intent.putExtra("PatientName", patientName)
                                view?.goNext(intent)
                            }
                            9 -> {
                                //复查提醒
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), ReviewHintActivity::class.java)
                                // The review reminder screen takes the id as a Long. The id must
                                // be a numeric string, or toLong throws NumberFormatException
                                // inside the click.
                                intent.putExtra("PATIENT_ID", patientid!!.toLong())
                                intent.putExtra("PATIENT_NAME", patientName)
                                view?.goNext(intent)
                            }
                            10->{
                                //术中信息
                                val intent = Intent()
                                intent.setClass(BaseApp.getContext(), PatientOptionDetailActivity::class.java)
                                // Same Long conversion and numeric-id requirement as the review
                                // reminder entry.
                                intent.putExtra("PATIENT_ID", patientid!!.toLong())
                                intent.putExtra("PATIENT_NAME", patientName)
                                view?.goNext(intent)
                            }
                        }
                    }
                })
            }
        }
        // Layout shown by the adapter when it has no data.
        adapter.setNullView(BaseApp.getContext(), R.layout.layout_recycler_loading)
        // Four columns, so the eleven tiles fill rows of 4, 4 and 3.
        val manager: RecyclerView.LayoutManager = CrashGridLayoutManager(BaseApp.getContext(), 4)
        view.setRecycler(recycler, adapter, manager)
    }

    /**
     * Fills the header views from the serialized PatientInfoBean under "MODEL". It does nothing
     * when the view or the intent is null, or when the extra is absent.
     */
    internal fun initInfo(view: PatientInfoView?, intent: Intent?, names: TextView?, sexs: TextView?
                          , ages: TextView?, heads: ImageView?, signs: SignView?
                          , lengths: TextView?, hospitals: TextView?, froms: TextView?, remarks: TextView?
                          , lengthTitle: TextView?) {
        if (view == null || intent == null) {
            return
        }
        val temp: Any? = intent.getSerializableExtra("MODEL")
        if (temp != null) {
            // The cast throws ClassCastException if "MODEL" holds any other Serializable type.
            val model = temp as PatientInfoBean
            view?.setText(names, model?.real_name)
            view?.setText(sexs, model?.getSexs())
            view?.setText(ages, model?.getAges())
            view?.setImage(heads, model?.getUrl(), true)
            // Picks the default avatar by sex: the male placeholder only when recieveSexs returns
            // "男", and the female one for every other value, null included.
            if ("男" == model?.recieveSexs()) {
                LoadImgUtil.loadUserIcon(heads, model?.getUrl(), R.drawable.ic_comm_patient_man)
            } else {
                LoadImgUtil.loadUserIcon(heads, model?.getUrl(), R.drawable.ic_comm_patient_woman)
            }
            view?.setSign(signs, model?.getSingle(), model?.getColor()!!)

            view?.setSign(signs, model?.getSingle(), model?.getColor()!!)

            //手术时长
            if (!TextUtils.isEmpty(model?.operation_date) && "0000-00-00 00:00:00" != model?.operation_date) {
                view?.setText(lengths, model?.operation_length)
                view?.setText(lengthTitle, "已手术")
            } else {
                view?.setText(lengths, "")
                view?.setText(lengthTitle, "未手术")
            }
            view?.setText(hospitals, model?.hospital_name)
            view?.setText(froms, model?.source_type)
            // An empty or null remark clears the field instead of passing null to setText.
            if (TextUtils.isEmpty(model?.remark)) {
                view?.setText(remarks, "")
            } else {
                view?.setText(remarks, model?.remark)
            }
        }
    }

    /**
     * Sends a review reminder for the patient. It returns silently when the time or the message is
     * empty, and it toasts a failure only when the patient id or name is missing.
     */
    internal fun setAlertMessage(view: PatientInfoView?, timeStr: String?, alertStr: String?,
                                 patientid: String?, patientname: String?) {
        if (view == null) {
            return
        }
        if (timeStr.isNullOrEmpty()) {
            return
        }
        if (alertStr.isNullOrEmpty()) {
            return
        }
        if (patientid.isNullOrEmpty() || patientname.isNullOrEmpty()) {
            view?.toast("患者信息获取失败")
            return
        }
        val map = HashMap<String, Any?>()
        map.put("patientid", patientid)
        map.put("patient_name", patientname)
        // getDate from BasePresenter converts the input time string before it is sent as
        // remind_datetime.
        map.put("remind_datetime", getDate(timeStr))
        map.put("message_content", alertStr)
        val params = createParams(map, "00010014")
        val observable = HttpClient.getSingleHolder().httpService.uploadData(params)
        // Only a toast reports the outcome, and no view state changes.
        request(observable, object : OnModelChangeListener() {
            override fun modelSucc() {
                view?.toast("发送复查提醒成功")
            }

            override fun modelFail() {
                view?.toast("发送复查提醒失败")
            }

        })
    }

    /**
     * Requests the patient's review reminder. Both success and failure call showReview, and the
     * ReviewHint result is ignored, so the view's next step does not depend on the reply.
     */
    internal fun alertMessage(view: PatientInfoView?, patientid: String?) {
        if (view == null) {
            return
        }
        if (patientid.isNullOrEmpty()) {
            view?.toast("患者信息获取失败")
            return
        }
        val map = HashMap<String, Any?>()
        map.put("patientid", patientid)
        val params = createParams(map, "00010015")
        val observable = HttpClient.getSingleHolder().httpService.patientAlertMessage(params)
        request(observable, object : OnModelAcceptChangeListener<ReviewHint>() {
            override fun modelSucc(result: ReviewHint?, resultCode: String) {
                view?.showReview()
            }

            override fun modelFail() {
                view?.showReview()
            }
        })
    }

    /**
     * Fetches the patient record with user_type "2" and pushes it to refreshInfo. It returns
     * without a request for an empty id. No failure handler is given, so a failed request leaves
     * the view unchanged.
     */
    internal fun patientDetail(view: PatientInfoView, patientid: String?) {
        if (patientid.isNullOrEmpty()) {
            return
        }
        val map = HashMap<String, Any?>()
        map.put("userid", patientid)
        map.put("user_type", "2")
        val params = createParams(map, "00010002")

        val observable = HttpClient.getSingleHolder().httpService.patientInfo(params)
        request(observable, object : OnModelAcceptChangeListener<PatientInfoBean>() {
            override fun modelSucc(result: PatientInfoBean?, resultCode: String) {
                view.refreshInfo(result)
            }
        })
    }

    /**
     * Nothing to release here. It overrides the BasePresenter hook with an empty body.
     */
    override fun recycler() {
    }

    /**
     * Sends a relation change with type 22 and the reason text, using the doctor id from the
     * locally stored user. syncGetUserModel must return a user, since user.doctorid is read
     * without a null check. On success it re-fetches the patient so the view shows the new state.
     */
    fun refuse(view: PatientInfoView ,patientid: String, reason: String){
        val map = HashMap<String, Any?>()
        val user = DBManager.getInstance().syncGetUserModel()
        map.put("patientid", patientid)
        map.put("doctorid", user.doctorid)
        map.put("relation_type", 22)
        map.put("relation_message", reason)
        val params = createParams(map,"00010006")
        val observable = HttpClient.getSingleHolder().httpService.changePatientRelation(params)
        request(observable, object :OnModelAcceptChangeListener<Any>(){
            override fun modelSucc(result: Any?, resultCode: String?) {
                patientDetail(view,patientid)
            }
        })
    }

    /**
     * Same request as refuse but with relation type 2 and no message. On success it also refreshes
     * through patientDetail.
     */
    fun sureAdd(view: PatientInfoView  ,patientid: String){
        val map = HashMap<String, Any?>()
        val user = DBManager.getInstance().syncGetUserModel()
        map.put("patientid", patientid)
        map.put("doctorid", user.doctorid)
        map.put("relation_type", 2)
        val params = createParams(map,"00010006")
        val observable = HttpClient.getSingleHolder().httpService.changePatientRelation(params)
        request(observable, object :OnModelAcceptChangeListener<Any>(){
            override fun modelSucc(result: Any?, resultCode: String?) {
                patientDetail(view,patientid)
            }
        })
    }

    /**
     * Saves the remark through the doctorDetail endpoint with user_type 2. The returned User is
     * ignored, and only a toast reports the outcome. Neither argument is checked, so null values
     * go into the map as they are.
     */
    fun modifyRemark(view: PatientInfoView, inputData: String?, patientid: String?) {
        val hashMap = HashMap<String, Any?>()
        hashMap.put("patientid", patientid)
        hashMap.put("remark", inputData)
        hashMap.put("user_type", 2)
        val params = createParams(hashMap,"00010013")
        val observable = HttpClient.getSingleHolder().httpService.doctorDetail(params)
        request(observable, object : OnModelAcceptChangeListener<User>() {
            override fun modelSucc(result: User?, resultCode: String) {
                view?.toast("修改成功")
            }
            override fun modelFail() {
                view?.toast("修改失败")
            }
        })
    }

    /**
     * The view must be an Activity, because the cast to build the dialog throws ClassCastException
     * otherwise. The agree button deletes and then dismisses, and the disagree button only
     * dismisses.
     */
    fun showDletePatientDialog(view: PatientInfoView,patientId:String) {
        val deleteDialog = DeleteDialog(view as Activity)
        deleteDialog?.show()
        deleteDialog?.setCancelText(BaseApp.getContext().getString(R.string.dialog_title_back))
        deleteDialog?.setSurelText(BaseApp.getContext().getString(R.string.delete))
        deleteDialog?.setDialogContent(BaseApp.getContext().getString(R.string.sure_patient))
        deleteDialog.setClickAgreeListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deletePatient(view,patientId)
                deleteDialog.dismiss()
            }
        })
        deleteDialog.setClickDisagreeListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                deleteDialog.dismiss()
            }
        })
    }

    /**
     * Sends a relation change with type 0 for this doctor and patient, taking the doctor id from
     * getDoctorId in BasePresenter. On success it shows a centered toast and closes the page. No
     * failure handler is given, so the page stays open if the request fails.
     */
    fun deletePatient(view: PatientInfoView,patientId:String) {
        val map = HashMap<String, Any?>()
        val doctorId = getDoctorId()
        map.put("doctorid", doctorId)
        map.put("patientid", patientId)
        map.put("relation_type", 0)
        val params = createParams(map, "00010006")
        val observable = HttpClient.getSingleHolder().httpService.changePatientRelation(params)
        request(observable, object : OnModelAcceptChangeListener<Any>() {
            override fun modelSucc(result: Any?, resultCode: String) {
                ToastUtil.showCenterToast(BaseApp.getContext().getString(R.string.delete_success))
                view.closePage()
            }
        })
    }
}
