/*
 * Submits user information through UpdateModel and reports the model's success or failure text to
 * an UpdateView.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;

public class CompletePresenter {

    private UpdateModel updateModel;
    /**
     * This field has the same name as its type. In the calls below, Java takes UpdateView to mean
     * this field, not the interface, so they are instance calls.
     */
    private UpdateView UpdateView;
    public CompletePresenter(UpdateView updateView) {
        this.UpdateView = updateView;
        updateModel = new UpdateModel();
    }

    /*
     * 用户信息提交，主要是姓名等信息
     * */
    public void SubmitUserInformation(String  token, String lastdate,String  token2, String pagenodedata, String  type,
                                      String  datatype, String  lastweekdata, String  longtime,
                                      String  inieal,String  operation, String  usetime){
        // All eleven strings go to the model in the order received. The OnPublicListenter
        // callbacks carry plain text only.
        updateModel.SubmitUserInformation(token, lastdate, token2, pagenodedata, type, datatype, lastweekdata, longtime, inieal, operation, usetime, new OnPublicListenter() {
            @Override
            public void OnSuccess(String msg) {
                UpdateView.UpdateSuccess(msg);
            }

            @Override
            public void onDefeated(String msg) {
                UpdateView.UpdateDefeated(msg);
            }
        });
    }
}
