/*
 * Connects a DonatorView to UpdateModel for three asynchronous operations: a paged patient search,
 * a change to one patient's link with a doctor, and a full profile submission. Each method passes
 * its arguments straight to the matching model call and forwards the result to the view. Every
 * failure goes to the same OnDefeated, and the two write operations report only the message code
 * taken from DataStateResult.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.view.viewinterface.DonatorView;

public class DonatorPatientPresenter {
    private UpdateModel updateModel;
    private DonatorView donatorView;

    public DonatorPatientPresenter(DonatorView donatorView) {
        this.donatorView = donatorView;
        updateModel = new UpdateModel();
    }

    /**
     * All three arguments are strings and reach the model unparsed, so the paging and search-type
     * values are interpreted further down; the whole AnotherResult goes to
     * OnDonatorPatientinfoList.
     */
    public void GetDonatorPatientInfoList(String InputStr, String SearchInt, String PageIndex) {
        updateModel.LXT_SearchPatientsSummaryByKey(InputStr, SearchInt, PageIndex, new OnDataHeadResultListener<AnotherResult<DonatorPatientBean>>() {
            @Override
            public void OnSuccess(AnotherResult<DonatorPatientBean> data) {
                donatorView.OnDonatorPatientinfoList(data);
            }

            @Override
            public void onDefeated(String result) {
                donatorView.OnDefeated(result);
            }
        });
    }
     /**
      * Only getMsgCode() of the response reaches SubmitSuccess, so any other field in
      * DataStateResult is dropped here.
      */
     public  void  SubmitDonatorPatient(String patient_userId,String DoctorId ,String ChanggeKey){
        updateModel.LXT_SetPatientCommon(patient_userId, DoctorId, ChanggeKey, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                donatorView.SubmitSuccess(data.getMsgCode());
            }

            @Override
            public void onDefeated(String result) {
                donatorView.OnDefeated(result);
            }
        });
     }
     /**
      * The sixteen profile fields are forwarded in the order they are declared, so the model's
      * parameter order must match; swapping two String parameters would still compile but send
      * wrong data. Success reports the message code through OnSuccess, not SubmitSuccess.
      */
     public  void  LXT_User_SubmitAllUserInformation(String DoctorId, String NickName, String Mail,String AvatarUrl, String Gender, String Birthday,String BloodType, String Diseases, String Allergies, String Trauma,String Surgery, String FamilyMedicalHistory, String Region,  String IDNumber, String ModifiedBy, String HeightUnit){
         updateModel.LXT_User_SubmitAllUserInformation(DoctorId, NickName, Mail, AvatarUrl, Gender, Birthday, BloodType, Diseases, Allergies, Trauma, Surgery, FamilyMedicalHistory, Region, IDNumber, ModifiedBy, HeightUnit, new OnDataHeadResultListener<DataStateResult>() {
             @Override
             public void OnSuccess(DataStateResult data) {
                    donatorView.OnSuccess(data.getMsgCode());
             }

             @Override
             public void onDefeated(String result) {
                  donatorView.OnDefeated(result);
             }
         });
     }
}
