/*
 * Callback contract in which the clone callback receives ClonePrescriptionData directly,
 * onSuccess, onDeletePrescription and onUpPrescription each receive a DataStateResult, and
 * onRefreshUI takes nothing.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.ClonePrescriptionData;

public interface OnPrescriptionView {
    void onClonePrescription(ClonePrescriptionData ticket);
    void onSuccess(DataStateResult ticket);
    void onError(String ticket);
    void onRefreshUI();
    void onDeletePrescription(DataStateResult ticket);
    void onUpPrescription(DataStateResult ticket);
}
