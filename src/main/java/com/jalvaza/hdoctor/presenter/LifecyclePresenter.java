/*
 * Fetches health-record data for a lifecycle view through UpdateModel's LXT_HealthRecords request.
 * It hands a bare HealthRecordsBean, not an AnotherResult wrapper, to OnSuccess, or the failure
 * text to onDefeated.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.HealthRecordsBean;
import com.jalvaza.hdoctor.view.viewinterface.LifecycleView;

public class LifecyclePresenter {
    private LifecycleView lifecycleView;
    private UpdateModel updateModel;

    public LifecyclePresenter(LifecycleView lifecycleView) {
        this.lifecycleView = lifecycleView;
        updateModel=new UpdateModel();
    }
    /**
     * UserRole and data_type are passed through untouched alongside the patient id and time range,
     * so which records come back is decided by the model and server, not by this method.
     */
    public  void  GetLifecycleData(String PatinetId,String UserRole,String StartTime,String EndTime,String data_type){
        updateModel.LXT_HealthRecords(PatinetId, UserRole,  StartTime, EndTime, data_type, new OnDataHeadResultListener<HealthRecordsBean>() {
            @Override
            public void OnSuccess(HealthRecordsBean data) {
                  lifecycleView.OnSuccess(data);
            }

            @Override
            public void onDefeated(String result) {
                lifecycleView.onDefeated(result);
            }
        });
    }
}
