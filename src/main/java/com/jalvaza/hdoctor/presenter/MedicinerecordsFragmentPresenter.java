/*
 * Loads medication records for a patient through UpdateModel and passes them to a
 * MedicinerecordView. One method fetches the dose records for a date and the other the detail of a
 * single dose, each with its own success callback. Failures from both arrive as text at OnMessage.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseIndex;
import com.jalvaza.hdoctor.view.viewinterface.MedicinerecordView;

public class MedicinerecordsFragmentPresenter {
     private MedicinerecordView medicinerecordsView;
     private UpdateModel updateModel;

     public MedicinerecordsFragmentPresenter(MedicinerecordView medicinerecordsView){
            this.updateModel=new UpdateModel();
            this.medicinerecordsView=medicinerecordsView;
     }
     /**
      * DateTime and Date are separate string arguments forwarded unchanged; the wrapped
      * PatientDoseIndex result goes to GetPatientDoseRecords on the view.
      */
     public void GetPatientDoseRecords(String patientId,String DateTime,String Date){
              updateModel.GetPatientDoseRecords(patientId, DateTime, Date, new OnDataHeadResultListener<AnotherResult<PatientDoseIndex>>() {
                  @Override
                  public void OnSuccess(AnotherResult<PatientDoseIndex> data) {
                           medicinerecordsView.GetPatientDoseRecords(data);
                  }

                  @Override
                  public void onDefeated(String result) {
                         medicinerecordsView.OnMessage(result);
                  }
              });
     }
     /**
      * The dose id comes before the patient id here, the reverse of the record query. Both are
      * strings, so swapping them still compiles.
      */
     public void GetPatientSingleDoseDetail(String DoseId,String patientId){
       updateModel.GetPatientSingleDoseDetail(DoseId, patientId, new OnDataHeadResultListener<AnotherResult<PatientDoseDetail>>() {
           @Override
           public void OnSuccess(AnotherResult<PatientDoseDetail> data) {
                 medicinerecordsView.OnPatientDoseDetail(data);
           }

           @Override
           public void onDefeated(String result) {
              medicinerecordsView.OnMessage(result);
           }
       });
     }
}
