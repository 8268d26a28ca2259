/*
 * Sends a doctor's patient-registration form to UpdateModel and reports the outcome to an
 * UpdateView. Success and failure each reach the view as a single string.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;

public class AddPatientPresenter {

    private UpdateModel updateModel;
    /*
    *
    * 通过Presenter,通知视图View
    * */
    private UpdateView updateView;
    public AddPatientPresenter(UpdateView updateView) {
        this.updateView = updateView;
        updateModel = new UpdateModel();
    }

    /*
    * 医生录入方法
    *
    * */

    public void  LXT_User_DoctorRegisterPatient(String doctorId, String name, String sex, String birthday, String identityNumber, String phone, String address, String homefaddress, String remark, String session){
        // The ten form strings go to the model in the same order they arrive, followed by the
        // result listener.
        updateModel.LXT_User_DoctorRegisterPatient(doctorId, name, sex, birthday, identityNumber, phone, address, homefaddress, remark, session, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult mUserInfoBean) {
                // Only the message code is passed on; the rest of the DataStateResult is dropped
                // here.
                updateView.UpdateSuccess(mUserInfoBean.getMsgCode());
            }

            @Override
            public void onDefeated(String msg) {
                updateView.UpdateDefeated(msg);
            }
        });
    }
}
