/*
 * Bridges a friend-notification screen to UpdateModel. Each public method starts one asynchronous
 * model request and relays its outcome to the DoctorFriendListView passed to the constructor.
 * Successes go to a method specific to each request, but failures from both requests share
 * OnDefeated, so the view cannot tell from that callback alone which call failed.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendNotification;
import com.jalvaza.hdoctor.view.viewinterface.DoctorFriendListView;

public class DoctorFriendListPresenter {
    private  DoctorFriendListView doctorFriendListView;
    private UpdateModel updateModel;

    public DoctorFriendListPresenter(DoctorFriendListView doctorFriendListView) {
        this.doctorFriendListView = doctorFriendListView;
        updateModel=new UpdateModel();
    }
    /**
     * Fetches the notification list and hands the whole wrapped AnotherResult to OnsuccessList,
     * not an unpacked list.
     */
    public void FriendNotification(){
        updateModel.FriendNotification(new OnDataHeadResultListener<AnotherResult<FriendNotification>>() {
            @Override
            public void OnSuccess(AnotherResult<FriendNotification> data) {
                 doctorFriendListView.OnsuccessList(data);
            }

            @Override
            public void onDefeated(String result) {
                doctorFriendListView.OnDefeated(result);
            }
        });
    }
    /**
     * Sends the answer to one notification, identified by NoticeId, with State passed through
     * unchanged; the plain message string from the model reaches OnsuccessApply.
     */
    public void AddFriendConsentRejection(String NoticeId,String State){
        updateModel.AddFriendConsentRejection(NoticeId, State, new OnPublicListenter() {
            @Override
            public void OnSuccess(String msg) {
                doctorFriendListView.OnsuccessApply(msg);
            }

            @Override
            public void onDefeated(String result) {
                doctorFriendListView.OnDefeated(result);
            }
        });
    }
}
