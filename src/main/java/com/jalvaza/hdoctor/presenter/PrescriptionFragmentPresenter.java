/*
 * Loads a patient's prescription list for a span from Start to End, passing the three strings to
 * an UpdateModel built in the constructor. The view is typed as PrescriptionView of AnotherResult
 * of GetPatientPrescriptionList, so the listener hands the result to it without a cast. Any
 * failure goes to Onmessage.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientPrescriptionList;
import com.jalvaza.hdoctor.view.viewinterface.PrescriptionView;

public class PrescriptionFragmentPresenter {
    /**
     * The type argument here must match the listener's result type below; changing one without the
     * other breaks compilation.
     */
    private PrescriptionView<AnotherResult<GetPatientPrescriptionList>> prescriptionView;
    private UpdateModel updateModel;
    public PrescriptionFragmentPresenter(PrescriptionView<AnotherResult<GetPatientPrescriptionList>> prescriptionView){
             this.prescriptionView=prescriptionView;
             updateModel=new UpdateModel();
    }
    public void  GetPatientPrescriptionList(String PatientId,String Start,String End){

        updateModel.GetPatientPrescriptionList(PatientId, Start, End, new OnDataHeadResultListener<AnotherResult<GetPatientPrescriptionList>>() {
            @Override
            public void OnSuccess(AnotherResult<GetPatientPrescriptionList> data) {
                                // Whatever the callback's name suggests, it receives the whole
                                // AnotherResult returned for the span.
                                prescriptionView.OnGetPatientSinglePrescrptionDetail(data);
            }

            @Override
            public void onDefeated(String message) {
                prescriptionView.Onmessage(message);
            }
        });
    }

}
