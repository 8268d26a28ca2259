/*
 * Makes one UpdateModel request with a patient id, a doctor id and a date string. It passes the
 * resulting ListDiagnose to TestrecordsView.OnIcon, or the failure message to Onmsg.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.ListDiagnose;
import com.jalvaza.hdoctor.view.viewinterface.TestrecordsView;

public class TestrecordsPresenter {
    private TestrecordsView testrecordsView;
    private UpdateModel updateModel;

    public TestrecordsPresenter(TestrecordsView testrecordsView){
        this.testrecordsView=testrecordsView;
        updateModel=new UpdateModel();

    }


    /**
     * 查询检验图标、诊断列表
     * @param pdid
     * @param did
     * @param date
     */

    public void LXT_GetPatientInspectionListAndDiagnoseList(String pdid, String did, String date){
        // pdid, did and date are forwarded unchanged with no null or format checks here, and the
        // whole ListDiagnose reaches the view without unpacking.
        updateModel.LXT_GetPatientInspectionListAndDiagnoseList(pdid, did, date, new OnDataHeadResultListener<ListDiagnose>() {
            @Override
            public void OnSuccess(ListDiagnose listdiagnoseResult) {
                testrecordsView.OnIcon(listdiagnoseResult);


            }

            @Override
            public void onDefeated(String msgCode) {
                testrecordsView.Onmsg(msgCode);
            }
        });
    }
}
