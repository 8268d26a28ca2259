/*
 * Fetches a page of single-diagnosis records through UpdateModel and hands them to a
 * TestrecordView. The results come as a plain list, not a wrapped result.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnAnotherResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordView;

import java.util.List;

public class DiagnosticLogoutPresenter {
    private UpdateModel updateModel;
    private TestrecordView testrecordView;
    public DiagnosticLogoutPresenter(TestrecordView testrecordView){
        this.testrecordView = testrecordView;
        updateModel = new UpdateModel();
    }

    public void GetPatientByConditionSingleDiagnoseDetail(String  userId, String  doctorId, String  pageIndex, String  pageSize){
        // OnAnotherResultListener delivers a List directly, so no unwrapping is needed. pageIndex
        // and pageSize pass through as strings for the model to page with.
        updateModel.GetPatientByConditionSingleDiagnoseDetail(userId, doctorId, pageIndex, pageSize, new OnAnotherResultListener<GetSingleDiagnoseDetail>() {
            @Override
            public void OnSuccess(List<GetSingleDiagnoseDetail> list) {
                testrecordView.OnGetSingleDiagnoseDetail(list);
            }

            @Override
            public void onDefeated(String msg) {
                testrecordView.onDefeated(msg);
            }
        });
    }
}
