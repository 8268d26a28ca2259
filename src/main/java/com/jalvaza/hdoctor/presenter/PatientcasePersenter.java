/*
 * Loads one patient's case history for a span given by start and end. The single method passes all
 * three strings to an UpdateModel made in the constructor. Its listener hands the AnotherResult of
 * PatientCaseHistory, or the failure message, to PatientcaseView.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;
import com.jalvaza.hdoctor.view.viewinterface.PatientcaseView;

public class PatientcasePersenter {
    private UpdateModel updateModel;
    private PatientcaseView patientcaseView;
    public PatientcasePersenter(PatientcaseView patientcaseView){
        this.patientcaseView=patientcaseView;
        updateModel=new UpdateModel();
    }
    /**
     * start and end are passed through as strings, with no check here that start comes before end
     * or that either is non-empty.
     */
    public void LXT_GetPatientCaseHistory(String PatientId,String start,String end){
        updateModel.LXT_GetPatientCaseHistory(PatientId, start, end, new OnDataHeadResultListener<AnotherResult<PatientCaseHistory>>() {
            @Override
            public void OnSuccess(AnotherResult<PatientCaseHistory> data) {
                 patientcaseView.OnsuccessPatientcaseinfo(data);
            }

            @Override
            public void onDefeated(String message) {
                 patientcaseView.onDefeated(message);
            }
        });
    }
}
