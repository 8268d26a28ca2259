/*
 * Sends three changes about one patient to the server: a remark update, an accepted application,
 * and a refused application with a remark. Each call goes through an UpdateModel built in the
 * constructor, and every failure reaches UpdateView through UpdateDefeated. The success paths
 * differ: the remark update passes the string from OnPublicListenter straight on, while accept and
 * refuse pass only the message code of their DataStateResult.
 */
package com.jalvaza.hdoctor.presenter;

import android.content.Context;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;

public class PatientinfoPresenter {

    private UpdateModel updateModel;
    private UpdateView updateView;
    private Context mContext;
    public PatientinfoPresenter(UpdateView updateView, Context context){
            this.mContext=context;
            this.updateView=updateView;
            updateModel=new UpdateModel();
    }

    /**
     * The remark request uses OnPublicListenter rather than a typed listener, so the view gets the
     * raw success string in AddRemarkSuccess.
     */
    public void UpdatePatientRemark(String PatientId,String Remark){
        updateModel.UpdatePatientRemark(PatientId, Remark, new OnPublicListenter() {
            @Override
            public void OnSuccess(String data) {
                      updateView.AddRemarkSuccess(data);
            }

            @Override
            public void onDefeated(String message) {
                updateView.UpdateDefeated(message);
            }
        });
    }

    public void AgreePatientApply(String PatientId){
        updateModel.AgreePatientApply(PatientId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                  // Accept reports through AddSuccess and refuse through UpdateSuccess, so the
                  // view tells the two outcomes apart by which callback fires, not by the code
                  // value.
                  updateView.AddSuccess(data.getMsgCode());
            }

            @Override
            public void onDefeated(String message) {
                  updateView.UpdateDefeated(message);
            }
        });
    }
    public void  Refuse(String PatientId,String Remark){
        updateModel.RefusePatientApply(PatientId, Remark, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                   updateView.UpdateSuccess(data.getMsgCode());
            }

            @Override
            public void onDefeated(String message) {
                updateView.UpdateDefeated(message);
            }
        });
    }
}
