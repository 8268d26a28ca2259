/*
 * Sends a doctor's posted update, made of text and an image URL, and a mass-message request from a
 * DynamicListView to an UpdateModel, then reports each outcome back. The two actions use separate
 * pairs of view callbacks, so the view can tell a post result from a mass-message result.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.view.viewinterface.DynamicListView;

public class ReleaseDynameicPresenter {
    private DynamicListView dynamicListView;
    private UpdateModel updateModel;

    public ReleaseDynameicPresenter(DynamicListView dynamicListView) {
        this.dynamicListView = dynamicListView;
        updateModel = new UpdateModel();
    }

    public void UpdateDoctorDynamic(String doctorId, String content, String imageUrl) {
        // content and imageUrl are forwarded unchanged, and OnPublicListenter hands over plain
        // strings for success and failure alike.
        updateModel.UpdateDoctorDynamic(doctorId, content, imageUrl, new OnPublicListenter() {
            @Override
            public void OnSuccess(String msgCode) {
                dynamicListView.OnSuccess(msgCode);
            }

            @Override
            public void onDefeated(String msgCode) {
                dynamicListView.onDefeated(msgCode);
            }
        });
    }

    public void LXT_sendMessageOfPatient(String doctorId) {
        // Only the doctor id is sent. On success the DataStateResult is reduced to its message
        // code before it reaches OnMassSuccess, so both mass callbacks receive a String.
        updateModel.LXT_sendMessageOfPatient(doctorId, new OnDataHeadResultListener<DataStateResult>() {

            @Override
            public void OnSuccess(DataStateResult gData) {
                dynamicListView.OnMassSuccess(gData.getMsgCode());

            }

            @Override
            public void onDefeated(String msgCode) {
                dynamicListView.OnMassDefeated(msgCode);

            }
        });
    }
}
