/*
 * Serves a single-patient screen: it loads the patient's details, sends a message to a role, and
 * fetches the latest message, which the view receives through OnLatestMessageTime. Each method
 * hands its arguments to an UpdateModel owned by this presenter, with a listener that forwards the
 * result to PatientinfoView. Failures of the detail and latest-message loads share OnDefeated.
 * Sending has its own OnSendSuccess and OnSendDefeated pair, so a failed send can be shown apart
 * from a failed load.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.view.viewinterface.PatientinfoView;

public class PatientinfosPresenter {

    private UpdateModel updateModel;
    private PatientinfoView patientinfoView;
    public PatientinfosPresenter(PatientinfoView patientinfoView){
        this.patientinfoView=patientinfoView;
        updateModel=new UpdateModel();
    }

    public void LXT_QueryByIdOfPatientInfo(String PatientId){
        // This is the only request here wrapped in DataHeadResult rather than AnotherResult, and
        // the wrapper is handed to the view without unwrapping.
        updateModel.LXT_QueryByIdOfPatientInfo(PatientId, new OnDataHeadResultListener<DataHeadResult<PatientData>>() {
            @Override
            public void OnSuccess(DataHeadResult<PatientData> data) {
                patientinfoView.OnSuccess(data);
            }

            @Override
            public void onDefeated(String message) {
                patientinfoView.OnDefeated(message);
            }
        });
    }
    /**
     * content is forwarded as given, and an empty string is not rejected here. Only the message
     * code of the reply reaches the view.
     */
    public void LXT_SendMessage(String RoleId,String content){
        updateModel.LXT_SendMessage(RoleId, content, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                patientinfoView.OnSendSuccess(data.getMsgCode());
            }

            @Override
            public void onDefeated(String message) {
                patientinfoView.OnSendDefeated(message);
            }
        });

    }
    public void LXT_GetUserLatestMessageEx(String PatientId){
        updateModel.LXT_GetUserLatestMessageEx(PatientId, new OnDataHeadResultListener<AnotherResult<UserLatestMessage>>() {
            @Override
            public void OnSuccess(AnotherResult<UserLatestMessage> data) {
                patientinfoView.OnLatestMessageTime(data);
            }

            @Override
            public void onDefeated(String message) {
                patientinfoView.OnDefeated(message);
            }
        });
    }
}
