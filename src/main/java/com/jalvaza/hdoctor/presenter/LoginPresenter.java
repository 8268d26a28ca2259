/*
 * Handles two separate logins: the app account through UpdateModel, reported to a LoginView, and
 * the instant-messaging account through the chat SDK client. After a successful chat login it
 * caches the user's nickname and avatar URL, loads groups and conversations, and sends the
 * nickname to the push service. A chat login error closes screens through an EventBus event and
 * reopens the login activity. The two methods do not call each other, so the caller decides their
 * order.
 */
package com.jalvaza.hdoctor.presenter;

import android.content.Intent;
import android.util.Log;

import chatui.DemoHelper;
import chatui.cacha.UserCacheManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jalvaza.hdoctor.Event.CloseEvent;
import com.jalvaza.hdoctor.Listener.OnLoginFinishedListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.view.LoginActivity_;
import com.jalvaza.hdoctor.view.viewinterface.LoginView;
import com.vise.log.ViseLog;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter {
    private UpdateModel updateModel;
    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
        this.updateModel = new UpdateModel();
    }

    /**
     * Passes the app credentials to the model. Success delivers both the doctor id and the
     * DoctorinfoData to LoginSuccess; failure delivers the message to LoginDefeated.
     */
    public void login(String Username, String Password) {
        updateModel.Login(Username, Password, new OnLoginFinishedListener() {

            @Override
            public void onSuccess(String doctorId, DoctorinfoData doctorinfoData) {
                loginView.LoginSuccess(doctorId, doctorinfoData);
            }

            @Override
            public void onDefeated(String msg) {
                loginView.LoginDefeated(msg);
            }
        });
    }

    /**
     * Logs into chat with the given username; NickName and Cover are used only after success, to
     * fill the local user cache and the push nickname.
     */
    public void LoginChat(String username, String NickName, String Cover){
        EMClient.getInstance().login(username, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                Random random = new Random();
                String currentUser = EMClient.getInstance().getCurrentUser();
                // A null nickname becomes an empty string, so the cache and the push update never
                // receive null.
                String nickName=NickName!=null?NickName:"";
                // Builds the full avatar URL by prefixing PHOTOSURLS; for example, Cover "a.jpg"
                // gives PHOTOSURLS + "a.jpg". A null Cover gives an empty string instead of a URL
                // ending in "null".
                String currentUserPhoto = Cover!=null?PublicConstant.PHOTOSURLS + Cover:"";
                UserCacheManager.save(currentUser, nickName,currentUserPhoto);
                // Loads the account's groups and conversations now that a chat user is logged in.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                try {
                    EMClient.getInstance().pushManager().getPushConfigsFromServer().getDisplayNickname();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // set current user nick to the app server
                boolean success = EMClient.getInstance().pushManager().updatePushNickname(nickName);
                // updatePushNickname reports failure through its boolean result; that case is only
                // logged, and the login still counts as successful.
                if (!success) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // Finally starts an asynchronous fetch of the current user's profile through the
                // app's chat helper.
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }
            @Override
            public void onProgress(int progress, String status) {
                Log.i("status", "login: onProgress");
            }
            // Any chat login error sends the user back to the login screen.
            @Override
            public void onError(int code, String message) {
                Log.i("status", "login: onError: "+code);
                ViseLog.d("message:"+message);
                  // Posts a CloseEvent so subscribed screens can close before the login activity
                  // is started.
                  EventBus.getDefault().post(new CloseEvent("关闭"));
                // Starts from the application context, which has no task of its own, so Android
                // requires FLAG_ACTIVITY_NEW_TASK here.
                LoginActivity_.intent(MainApplication.getInstance().getApplicationContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
            }
        });
    }
}
