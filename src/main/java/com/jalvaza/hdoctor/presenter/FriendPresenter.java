/*
 * Loads a friends list for a FriendActivity through UpdateModel. Unlike the interface-based
 * presenters, it holds the concrete activity and calls its OnSuccess and onDefeated methods
 * directly, so those method names on the activity must stay in step with this class.
 */
package com.jalvaza.hdoctor.presenter;

import android.content.Context;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.view.personal.FriendActivity;

public class FriendPresenter {
      private Context mContext;
      private UpdateModel updateModel;
      private FriendActivity friendActivity;
     public  FriendPresenter(FriendActivity  friendActivity,Context mContext){
            this.friendActivity=friendActivity;
            this.mContext=mContext;
            updateModel=new UpdateModel();
     }
     /**
      * FriendId selects whose list is requested; the wrapped FriendsData result is passed whole to
      * the activity.
      */
     public void FriendsListServer(String FriendId){
         updateModel.FriendsListServer(FriendId, new OnDataHeadResultListener<AnotherResult<FriendsData>>() {
             @Override
             public void OnSuccess(AnotherResult<FriendsData> data) {
                friendActivity.OnSuccess(data);
             }

             @Override
             public void onDefeated(String result) {
                             friendActivity.onDefeated(result);
             }
         });
     }
}
