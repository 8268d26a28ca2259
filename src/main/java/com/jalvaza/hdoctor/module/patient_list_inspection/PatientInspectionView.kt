/*
 * Declares what a presenter can ask a patient inspection screen to do: load calendar and detail
 * data, refresh lists, dates and events, and open dialogs for diagnoses, suggestions, reviews,
 * photos, value ranges and warnings. A call that passes no arguments gets the declared default
 * values.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import android.content.Intent
import android.widget.ImageView

import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.bean.patient.ReviewHint

import lib.quasar.base.frame.BaseView
import lib.quasar.widget.photo.PhotoModel

interface PatientInspectionView : BaseView {

    fun initCalendarData()

    fun initDetailData()

    fun goToCamera()

    /**
     * Both flags default to false, so refreshList() with no arguments is a valid call.
     */
    fun refreshList(preview: Boolean = false, next: Boolean = false)

    fun refreshDate(datetime:String,changeData:Boolean)

    fun refreshTimestap(type: Int = 0)

    fun refreshSuggestDiagnose(model: PatientInspectionBean.InspectionDiagnoseSuggestBean?, suggest: Boolean)

    fun refreshEvent(list: List<PatientInspectionBean.InspectionEventBean>?)

    fun getDate(): String?

    fun patientId(): String

    fun showHistory(suggest: Boolean)
    fun showSuggestList()
    fun showSuggestHistory(list: List<PatientInspectionBean.InspectionDiagnoseSuggestBean>)
    fun showDiagnoise(must: Boolean = false)

    fun showSuggest(must: Boolean = false)

    fun showCustom()

    fun reviewHintList()
    fun showReviewListDialog(result: List<ReviewHint>)

    fun showReview(time: String? = null)

    fun isIntercept(): Boolean

    fun showIntercept()

    fun showTime()

    /**
     * Every parameter has a default, and position defaults to -1, so callers pass only the photo
     * data they have.
     */
    fun showPhoto(
        album: Boolean = false,
        intent: Intent? = null,
        position: Int = -1,
        littleList: MutableList<out PhotoModel>? = null,
        bigList: MutableList<out PhotoModel>? = null,
        imageViews: MutableList<out ImageView>? = null
    )

    fun showQualitative(position: Int)

    fun showSimple(position: Int, minStr: String, maxStr: String)

    /**
     * Only str is required; the flags default to false, position to -1 and inspectionName to null.
     */
    fun showWarning(
        str: String,
        inspection: Boolean = false,
        diagnose: Boolean = false,
        suggest: Boolean = false,
        photo: Boolean = false,
        position: Int = -1,
        inspectionName: String? = null
    )

    fun showAdd(position: Int, inspectionname: String, groupid: String, titleName: String)

    fun changeShowView(pageStatus: Int, selectDate:String)

}
