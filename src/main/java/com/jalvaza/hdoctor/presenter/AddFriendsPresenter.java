/*
 * Sends friend requests through UpdateModel and passes the results back to the screen. The two
 * constructors fill different fields. GetFriendList and AddFriends report to the
 * AddFriendsActivity, so they need the second constructor. seielefrend reports to ltListener, so
 * it needs the first. Every call creates its own anonymous listener, and the model calls it back
 * once with either success or a failure message.
 */
package com.jalvaza.hdoctor.presenter;

import android.content.Context;
import android.widget.Toast;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.NetworkData.DoctorxIndoData;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.HttpResult;
import com.jalvaza.hdoctor.model.medicalmodel.QueryFriend;
import com.jalvaza.hdoctor.view.personal.AddFriendsActivity;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsPresenter {
    private UpdateModel updateModel;
    /**
     * Set only by the first constructor and read only by seielefrend.
     */
    private OnDataHeadResultListener<HttpResult<DoctorxIndoData>> ltListener;
    /**
     * Holds at most one QueryFriend, the latest friend-list result.
     */
    private List<QueryFriend> mData = new ArrayList<>();
    private AddFriendsActivity addFriendsActivity;
    private Context mContext;
    public AddFriendsPresenter(
            OnDataHeadResultListener<HttpResult<DoctorxIndoData>> ltListener) {
        this.ltListener = ltListener;
        updateModel = new UpdateModel();
    }
    public AddFriendsPresenter(AddFriendsActivity addFriendsActivity, Context mContext){
        this.addFriendsActivity = addFriendsActivity;
        this.mContext = mContext;
        updateModel = new UpdateModel();
    }

    /*
    *
    * 通过网络请求获取好友列表
    * */
    public void GetFriendList(String userID){
        updateModel.GetFriendList(userID, new OnDataHeadResultListener<QueryFriend>() {
            @Override
            public void OnSuccess(QueryFriend mUserInfoBean) {
                // Clearing before adding keeps one entry, so a second successful lookup replaces
                // the first instead of adding to it.
                mData.clear();
                mData.add(mUserInfoBean);
                addFriendsActivity.OnSuccess(mUserInfoBean);
            }

            @Override
            public void onDefeated(String msg) {
                // Uses the activity as the Toast context, so the activity must be set.
                Toast.makeText(addFriendsActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /*
    * 通过网络请求获取 朋友的信息
    *
    * */
    public void seielefrend(String PATID) {
        updateModel.SelectGetDoctorInfo(PATID, new OnDataHeadResultListener<HttpResult<DoctorxIndoData>>() {
            @Override
            public void OnSuccess(HttpResult<DoctorxIndoData> mUserInfoBean) {
                // Passes the HttpResult wrapper on to the listener unchanged; unwrapping is left
                // to the caller.
                ltListener.OnSuccess(mUserInfoBean);
            }

            @Override
            public void onDefeated(String msg) {
                ltListener.onDefeated(msg);
            }
        });
    }
    /*
    *
    * 添加好友
    * */
    public void AddFriends(String PATID){
        updateModel.AddFriend(PATID, new OnPublicListenter() {
            @Override
            public void OnSuccess(String msg) {
                // The success text goes to the activity's OnSuccess overload that takes a String.
                // The friend-list result uses the overload that takes a QueryFriend.
                addFriendsActivity.OnSuccess(msg);
            }

            @Override
            public void onDefeated(String msg) {
                Toast.makeText(addFriendsActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
