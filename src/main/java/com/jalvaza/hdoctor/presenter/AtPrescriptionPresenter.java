/*
 * Fetches prescription data three ways through UpdateModel: by prescription id, as a paged list,
 * or by user and doctor. Every success goes to the same view callback,
 * OnGetPatientSinglePrescrptionDetail, and every failure goes to Onmessage. So the callback alone
 * does not show which request answered, and a screen that uses more than one must track that
 * itself.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.view.viewinterface.PrescriptionView;

public class AtPrescriptionPresenter {
    private PrescriptionView<PatientSinglePrescrption> prescriptionView;
    private UpdateModel updateModel;
    public AtPrescriptionPresenter(PrescriptionView<PatientSinglePrescrption> prescriptionView){
        this.prescriptionView = prescriptionView;
        updateModel = new UpdateModel();
    }
    /**
     * Looks up one prescription by its id alone.
     */
    public void GetPatientPrescrptionDetail(String  prescriptionId){
        updateModel.GetPatientPrescrptionDetail(prescriptionId, new OnDataHeadResultListener<PatientSinglePrescrption>() {
            @Override
            public void OnSuccess(PatientSinglePrescrption prescrption) {
                prescriptionView.OnGetPatientSinglePrescrptionDetail(prescrption);
            }

            @Override
            public void onDefeated(String msg) {
                prescriptionView.Onmessage(msg);
            }
        });
    }

    /*
    *
    * 通过网络请求获取病人的处方list
    *
    * */
    public void GetDayPrescrptionDetail(String userId, String doctorId, String types, String pagenow){
        // Paged variant: types filters the list and pagenow picks the page. It calls the model's
        // GetPatientSinglePrescrptionDetail, not a method with this method's name.
        updateModel.GetPatientSinglePrescrptionDetail(userId, doctorId, types, pagenow, new OnDataHeadResultListener<PatientSinglePrescrption>() {
            @Override
            public void OnSuccess(PatientSinglePrescrption prescrption) {
                prescriptionView.OnGetPatientSinglePrescrptionDetail(prescrption);
            }

            @Override
            public void onDefeated(String msg) {
                prescriptionView.Onmessage(msg);
            }
        });
    }
/*
*
* 通过网络请求获取患者处方内容
* */
    public void GetPrescrptionDetail(String userId, String doctorId){
        // Variant with no paging that uses the model's GetPatientSinglePrescrptionDetail3 with
        // only user and doctor ids.
        updateModel.GetPatientSinglePrescrptionDetail3(userId, doctorId, new OnDataHeadResultListener<PatientSinglePrescrption>() {
            @Override
            public void OnSuccess(PatientSinglePrescrption prescrption) {
                prescriptionView.OnGetPatientSinglePrescrptionDetail(prescrption);
            }

            @Override
            public void onDefeated(String msg) {
                prescriptionView.Onmessage(msg);
            }
        });
    }
}
