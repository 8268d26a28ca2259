/*
 * Relays four server requests for a message screen. Each public method hands its arguments, plus
 * an anonymous OnDataHeadResultListener, to an UpdateModel that the constructor creates. That
 * listener forwards the outcome to the MessageView given at construction. Results reach the view
 * only through these callbacks, since every method returns void. Failures of the latest-message
 * query go to OndDefeated, while the other three requests share OnChangedDefeated.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.view.viewinterface.MessageView;

public class MessagePersenter {
    private UpdateModel updateModel;
    private MessageView messageView;
    public MessagePersenter(MessageView messageView){
        this.messageView=messageView;
        // Each presenter builds its own UpdateModel in its constructor, so no model instance is
        // shared between the presenters shown here.
        updateModel=new UpdateModel();
    }
    public void LXT_GetUserLatestMessage(String RoleIds){
        updateModel.LXT_GetUserLatestMessage(RoleIds, new OnDataHeadResultListener<AnotherResult<GetUserLatestMessage>>() {
            @Override
            public void OnSuccess(AnotherResult<GetUserLatestMessage> data) {
                messageView.OnSuccess(data);
            }

            @Override
            public void onDefeated(String message) {
                messageView.OndDefeated(message);
            }
        });
    }
    public void LXT_UpdateUserMessage(String RoleId){
        updateModel.LXT_UpdateUserMessage(RoleId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                // Only the message code reaches the view, and the rest of the DataStateResult is
                // dropped. The count request below passes the whole object to OnDataNum instead.
                messageView.OnChangeMessageStatus(data.getMsgCode());
            }

            @Override
            public void onDefeated(String message) {
                messageView.OnChangedDefeated(message);
            }
        });
    }

    public void LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(){
        updateModel.LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                messageView.OnDataNum(data);
            }

            @Override
            public void onDefeated(String message) {
                // This shares the failure callback with LXT_UpdateUserMessage and
                // GetAmendVisitinfo, so the view cannot tell from the callback alone which of the
                // three requests failed.
                messageView.OnChangedDefeated(message);
            }
        });
    }
    /**
     * The whole GetAmendVisitInfo object goes to OnVisitinfo. PersonalPresenter calls a
     * GetAmendVisitinfo of UpdateModel that takes an OnPublicListenter instead, so the model
     * offers both forms.
     */
    public void GetAmendVisitinfo(){
        updateModel.GetAmendVisitinfo(new OnDataHeadResultListener<GetAmendVisitInfo>() {
            @Override
            public void OnSuccess(GetAmendVisitInfo data) {
                messageView.OnVisitinfo(data);
            }

            @Override
            public void onDefeated(String message) {
                messageView.OnChangedDefeated(message);
            }
        });
    }
}
