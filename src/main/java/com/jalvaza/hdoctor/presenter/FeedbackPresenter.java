/*
 * Submits user feedback through UpdateModel and reports to a FeedbackView. On success only the
 * message code from DataStateResult is passed on; on failure the text goes through OnDefeated.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.view.viewinterface.FeedbackView;

public class FeedbackPresenter {
    private FeedbackView feedbackView;
    private UpdateModel updateModel;
    public FeedbackPresenter(FeedbackView feedbackView){
           this.feedbackView=feedbackView;
           updateModel=new UpdateModel();
    }
    /*
  * 修改反馈
  * */
    public void  LXT_UpdateFeedBackInfo(String UserName,String Content,String ContactNumber,String feedbackType){
        // The four arguments go to the model in declared order as plain strings; no length or
        // empty check happens here, so an empty Content is sent as is.
        updateModel.LXT_UpdateFeedBackInfo(UserName, Content, ContactNumber, feedbackType, new OnDataHeadResultListener<DataStateResult>() {

            @Override
            public void OnSuccess(DataStateResult data) {
                   feedbackView.OnSuccess(data.getMsgCode());
            }

            @Override
            public void onDefeated(String result) {
                feedbackView.OnDefeated(result);
            }
        });
    }
}
