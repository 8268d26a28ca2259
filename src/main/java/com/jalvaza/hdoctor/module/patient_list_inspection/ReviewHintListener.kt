/*
 * Sends a successful review-hint result to the view. A null result shows the plain review prompt,
 * while any list, even an empty one, opens the hint list dialog.
 */
package com.jalvaza.hdoctor.module.patient_list_inspection

import com.jalvaza.hdoctor.bean.patient.ReviewHint

import lib.quasar.base.frame.OnModelAcceptChangeListener

class ReviewHintListener( private val view : PatientInspectionView) : OnModelAcceptChangeListener<List<ReviewHint>>() {
    override fun modelSucc(result: List<ReviewHint>?, resultCode: String) {
        if(result == null){
            view.showReview()
        } else{
            view.showReviewListDialog(result)
        }
    }
}
