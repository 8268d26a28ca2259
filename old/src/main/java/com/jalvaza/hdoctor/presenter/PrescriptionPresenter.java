/*
 * Turns each prescription action from the screen into one UpdateModel call. Each call gets a
 * freshly built OnDataHeadResultListener that forwards to the OnPrescriptionView given at
 * construction. Because all four actions share onError, a failure message alone does not say which
 * action failed. Beyond the view and its model, the presenter keeps no state of its own.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.ClonePrescriptionData;
import com.jalvaza.hdoctor.view.viewinterface.OnPrescriptionView;

/**
 * Adds, clones, changes and deletes a patient's prescription. The arguments go to the model in the
 * order given; each answer comes back through its own callback of the view, a failure through onError.
 */
public class PrescriptionPresenter {
    private OnPrescriptionView prescriptionView;
    private UpdateModel updateModel;

    public PrescriptionPresenter(OnPrescriptionView prescriptionView) {
        this.prescriptionView = prescriptionView;
        // Each presenter builds its own UpdateModel, so two presenters never share one.
        updateModel = new UpdateModel();
    }

    /**
     * All seventeen arguments are Strings passed on unchanged and in the same order, so the
     * compiler cannot catch two swapped values. The order differs from updatePrescriptionData:
     * here id follows patientId and editType sits near the end, while there pdid, mid and editType
     * come right after patientId.
     */
    public void AddPrescriptionData(String patientId, String id, String startTime, String howtoUse, String howLong,
                                    String list, String editMessage, String patientCode, String periodEnd, String mName, String doseName,
                                    String packages, String useInterval, String timeLen, String editType, String patientName, String prescription) {
        updateModel.AddPrescriptionData(patientId, id, startTime, howtoUse, howLong, list, editMessage, patientCode, periodEnd, mName, doseName,
                packages, useInterval, timeLen, editType, patientName, prescription, new OnDataHeadResultListener<DataStateResult>() {
                    @Override
                    public void OnSuccess(DataStateResult result) {
                        // A successful add reports through onSuccess, while each of the other
                        // actions has its own view method.
                        prescriptionView.onSuccess(result);
                    }

                    @Override
                    public void onDefeated(String message) {
                        prescriptionView.onError(message);
                    }
                });
    }

    /**
     * The result is a ClonePrescriptionData rather than a DataStateResult, so the view receives
     * the cloned data itself in onClonePrescription.
     */
    public void ClonePrescriptionData(String patientId, String pdid, String mid, String patientCode) {
        updateModel.ClonePrescriptionData(patientId, pdid, mid, patientCode, new OnDataHeadResultListener<ClonePrescriptionData>() {
            @Override
            public void OnSuccess(ClonePrescriptionData result) {
                prescriptionView.onClonePrescription(result);
            }

            @Override
            public void onDefeated(String message) {
                prescriptionView.onError(message);
            }
        });
    }

    public void DeletePrescriptionData(String patientId, String pdid, String mid, String editType, String patientCode) {
        updateModel.DeletePrescriptionData(patientId, pdid, mid, editType, patientCode, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult result) {
                prescriptionView.onDeletePrescription(result);
            }

            @Override
            public void onDefeated(String message) {
                prescriptionView.onError(message);
            }
        });
    }

    /**
     * Takes eighteen Strings, one more than the add, because pdid and mid stand where the add has
     * id; editType moves to fourth place.
     */
    public void updatePrescriptionData(String patientId, String pdid, String mid, String editType, String startTime, String howtoUse, String howLong,
                                       String list, String editMessage, String patientCode, String periodEnd, String mName, String doseName, String packages,
                                       String useInterval, String timeLen, String patientName, String prescription) {
        updateModel.updatePrescriptionData(patientId, pdid, mid, editType, startTime, howtoUse, howLong, list, editMessage, patientCode, periodEnd,
                mName, doseName, packages, useInterval, timeLen, patientName, prescription, new OnDataHeadResultListener<DataStateResult>() {
                    @Override
                    public void OnSuccess(DataStateResult result) {
                        prescriptionView.onUpPrescription(result);
                    }

                    @Override
                    public void onDefeated(String message) {
                        prescriptionView.onError(message);
                    }
                });
    }
}
