/*
 * Supplies a patient list screen with its data: the patient count, the result of a search by a
 * vague string, a paged list and a doctor-patient relation list. Each method forwards its
 * arguments to an UpdateModel owned by this presenter, and registers a listener that routes the
 * answer to PatientFragmentView. The three list queries share OnPatientListDefeated for failure,
 * while the count query uses OnDefeated. That lets the view keep list errors apart from count
 * errors.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.PatientinfoList;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.PatinentListUpdate;
import com.jalvaza.hdoctor.view.viewinterface.PatientFragmentView;

public class PatientFragmentPresenter {
    private PatientFragmentView patientFragmentView;
    private UpdateModel updateModel;
    public PatientFragmentPresenter(PatientFragmentView patientFragmentView){
        this.patientFragmentView=patientFragmentView;
        updateModel=new UpdateModel();
    }
    public void LXT_GetMyPatientsNumber(){
        updateModel.LXT_GetMyPatientsNumber(new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                // Only getCount() is passed on, so the view receives a bare count rather than the
                // whole DataStateResult.
                patientFragmentView.OnPatientNum(data.getCount());
            }

            @Override
            public void onDefeated(String message) {
                patientFragmentView.OnDefeated(message);
            }
        });
    }

    public void LXT_GetUserInfoByVague(String vague){
        updateModel.LXT_GetUserInfoByVague(vague, new OnDataHeadResultListener<AnotherResult<PatientData>>() {
            @Override
            public void OnSuccess(AnotherResult<PatientData> data) {
                patientFragmentView.OnPatientList(data);
            }

            @Override
            public void onDefeated(String message) {
                patientFragmentView.OnPatientListDefeated(message);
            }
        });
    }

    /**
     * Page index and size stay strings and are forwarded without parsing or range checks. A
     * non-numeric or negative value is therefore left for UpdateModel or the server to handle.
     */
    public void LXT_GetMyPatientInfoList2(String pageindex,String pagesize){
        updateModel.LXT_GetMyPatientInfoList2(pageindex, pagesize, new OnDataHeadResultListener<PatientinfoList>() {
            @Override
            public void OnSuccess(PatientinfoList data) {
                patientFragmentView.OnpatientListinfo(data);
            }

            @Override
            public void onDefeated(String message) {
                   patientFragmentView.OnPatientListDefeated(message);
            }
        });
    }

    /**
     * The result goes to OnPatientListUpdate rather than OnpatientListinfo, so the view can tell
     * this relation refresh apart from a paged load, even though both failures land in
     * OnPatientListDefeated.
     */
    public void LXT_GetDoctorPatientRelative(){
        updateModel.LXT_GetDoctorPatientRelative(new OnDataHeadResultListener<AnotherResult<PatinentListUpdate>>() {
            @Override
            public void OnSuccess(AnotherResult<PatinentListUpdate> data) {
                 patientFragmentView.OnPatientListUpdate(data);
            }

            @Override
            public void onDefeated(String message) {
                      patientFragmentView.OnPatientListDefeated(message);
            }
        });

    }
}
