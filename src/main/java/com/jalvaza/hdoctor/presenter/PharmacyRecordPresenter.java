/*
 * Loads all prescriptions for one id and year. QueryAllPrescription passes both strings to an
 * UpdateModel made in the constructor. Its listener gives the AnotherResult of DrugsAdjustmentData
 * to OnQueryAllPrescription, or the failure text to OnMessage on PrescriptionsView.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;
import com.jalvaza.hdoctor.view.viewinterface.PrescriptionsView;

public class PharmacyRecordPresenter {
    private UpdateModel updateModel;
    private PrescriptionsView prescriptionsView;
    public PharmacyRecordPresenter(PrescriptionsView prescriptionsView){
        this.prescriptionsView=prescriptionsView;
        updateModel=new UpdateModel();
    }

    /**
     * year stays a string and is not checked for format here, so any value reaches UpdateModel
     * unchanged.
     */
    public void QueryAllPrescription(String pid,String year){
        updateModel.QueryAllPrescription(pid, year, new OnDataHeadResultListener<AnotherResult<DrugsAdjustmentData>>() {
            @Override
            public void OnSuccess(AnotherResult<DrugsAdjustmentData> data) {
                 prescriptionsView.OnQueryAllPrescription(data);
            }

            @Override
            public void onDefeated(String message) {
                 prescriptionsView.OnMessage(message);
            }
        });
    }
}
