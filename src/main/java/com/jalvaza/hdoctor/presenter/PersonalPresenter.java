/*
 * Handles a doctor profile screen. It covers the amend visit setting, submitting the full set of
 * history and workplace fields, and fetching the patient list returned by LXT_GetMyPatientsBomb.
 * Each method starts one UpdateModel request, and its listener passes the result to PersonalView.
 * UpdateAmendVisitinfo and the profile submit both report failure through UpdateDefeated, so the
 * view sees one error path for either write.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnLoginFinishedListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.view.viewinterface.PersonalView;

public class PersonalPresenter {
    private UpdateModel updateModel;
    private PersonalView personalView;
    public PersonalPresenter(PersonalView personalView){
        this.personalView=personalView;
        updateModel=new UpdateModel();
    }
    public void GetAmendVisitinfo(){
        updateModel.GetAmendVisitinfo(new OnPublicListenter() {
            @Override
            public void OnSuccess(String data) {

            }

            @Override
            public void onDefeated(String message) {

            }
        });
    }
    /**
     * Key is passed on unchanged, and the string from OnPublicListenter reaches UpdateSuccess as
     * is.
     */
    public void UpdateAmendVisitinfo(String Key){
        updateModel.UpdateAmendVisitinfo(Key, new OnPublicListenter() {
            @Override
            public void OnSuccess(String data) {
                   personalView.UpdateSuccess(data);
            }

            @Override
            public void onDefeated(String message) {
                 personalView.UpdateDefeated(message);
            }
        });
    }
    /**
     * Twelve strings are forwarded in the same order to LXT_User_SubmitAllUserInformation. Because
     * they share one type, swapping two arguments would send a value under the wrong field without
     * any compile error.
     */
    public void SubmitAllUserInformation(String Familyhistory,String Menstrualhistory,String Personalhistory,String Maternalhistory,String Sicknesshistory
    ,String Surgicalhistory,String Allergichistory,String Ownhospital,String Description,String Title,String Hospital,String Department){
            updateModel.LXT_User_SubmitAllUserInformation(Familyhistory, Menstrualhistory, Personalhistory, Maternalhistory, Sicknesshistory
            , Surgicalhistory, Allergichistory, Ownhospital, Description, Title, Hospital, Department, new OnLoginFinishedListener() {
                // OnLoginFinishedListener brings both a message and a DoctorinfoData on success,
                // and both go to QueryInfo together.
                @Override
                public void onSuccess(String message, DoctorinfoData data) {
                        personalView.QueryInfo(message,data);
                }

                @Override
                public void onDefeated(String message) {
                        personalView.UpdateDefeated(message);
                }
            });
    }

    /**
     * This request has its own success and failure callbacks, unlike the two write methods above,
     * which share UpdateDefeated.
     */
    public void LXT_GetMyPatientsBomb(){
        updateModel.LXT_GetMyPatientsBomb(new OnDataHeadResultListener<AnotherResult<PatientData>>() {
            @Override
            public void OnSuccess(AnotherResult<PatientData> data) {
                personalView.OnGetMyPatientsBombSuccess(data);
            }

            @Override
            public void onDefeated(String message) {
                personalView.OnGetPatientsBombDefeated(message);
            }
        });

    }
}
