/*
 * Settings screen for message alerts, account links, a version check and logout. The three alert
 * switches mirror and write the chat helper's DemoModel, and turning notifications off hides the
 * sound and vibration rows. On open a background request fetches the latest version, and its
 * outcome, kept in updata or mEditionCheckFailed, decides what tapping the version row does.
 * Logout clears the push alias, logs out of the chat service, wipes the stored account, posts a
 * CloseEvent and opens the login screen; onDestroy disposes the version request.
 */
package com.jalvaza.hdoctor.view.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import chatui.DemoHelper;
import chatui.DemoModel;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.jalvaza.hdoctor.Event.CloseEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.medicalmodel.UpdateEdition;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import com.jalvaza.hdoctor.utils.LogAndToastUtil;
import com.jalvaza.hdoctor.utils.SystemTool;
import com.jalvaza.hdoctor.view.LoginActivity_;
import com.jalvaza.hdoctor.view.personal.setting.UpdatePhoneActivity_;
import com.jalvaza.hdoctor.view.personal.setting.UpdatepwdActivity_;
import com.jalvaza.hdoctor.widght.EaseSwitchButtons;
import com.jalvaza.hdoctor.widght.PersonalViews;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewById(R.id.eb_st_disturb)
    EaseSwitchButtons eb_st_disturb;//消息通知

    @ViewById(R.id.eb_st_voice)
    EaseSwitchButtons eb_st_voice;//声音提醒

    @ViewById(R.id.eb_st_shock)
    EaseSwitchButtons eb_st_shock;//震动


    @ViewById(R.id.eb_close_prescription)
    EaseSwitchButtons eb_close_prescription;//关闭接诊

    @ViewById(R.id.eb_new_mess)
    EaseSwitchButtons eb_new_mess;//新消息提醒

    @ViewById(R.id.rl_shengYin)
    RelativeLayout rl_shengYin;//声音提醒的区域
    @ViewById(R.id.rl_zhenDong)
    RelativeLayout rl_zhenDong;//震动的区域
    @ViewById(R.id.mv_edition)
    PersonalViews mv_edition;
    /**
     * Shared alert settings from DemoHelper, read in init and written on every switch toggle.
     */
    private DemoModel settingsModel;
    UpdateEdition updata;
    private Disposable mEditionDisposable;
    /**
     * Set only when the version request errors. Before any result arrives both this and updata are
     * empty, so an early tap on the version row reports the app as up to date.
     */
    private boolean mEditionCheckFailed;

    private static final String TAG = "JPush";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Retry handler for clearing the push alias. On MSG_SET_ALIAS it clears again with an empty
     * alias, ignoring the alias carried in the message, and passes the same callback, so repeated
     * timeouts keep retrying.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
                    break;
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 6002 is handled; any other result, success included, ends the retry loop.
            switch (code) {
                case 6002:
                    // timed out, try again after 60s
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
            }

        }

    };
    @AfterViews
    void init() {
        initToolbar();
        settingsModel = DemoHelper.getInstance().getModel();
        if (settingsModel.getSettingMsgNotification()) {
            eb_st_disturb.openSwitch();
            rl_shengYin.setVisibility(View.VISIBLE);
            rl_zhenDong.setVisibility(View.VISIBLE);

            settingsModel.setSettingMsgNotification(true);
        } else {
            eb_st_disturb.closeSwitch();
            rl_shengYin.setVisibility(View.GONE);
            rl_zhenDong.setVisibility(View.GONE);

            settingsModel.setSettingMsgNotification(false);
        }
        if (settingsModel.getSettingMsgSound()) {
            eb_st_voice.openSwitch();
        } else {
            eb_st_voice.closeSwitch();

        }
        if (settingsModel.getSettingMsgVibrate()) {
            eb_st_shock.openSwitch();
        } else {
            eb_st_shock.closeSwitch();
        }
        initData();
        PostEdition();
    }
    @Override
    protected void initView(){
        settingsModel=DemoHelper.getInstance().getModel();
        if(settingsModel.getSettingMsgNotification()){
            eb_st_disturb.openSwitch();
        }else{
            eb_st_disturb.closeSwitch();
        }
        if(settingsModel.getSettingMsgSound()){
            eb_st_voice.openSwitch();
        }else{
            eb_st_voice.closeSwitch();
        }
        if(settingsModel.getSettingMsgVibrate()){
            eb_st_shock.openSwitch();
        }else{
            eb_st_shock.closeSwitch();
        }
    }

    @Override
    protected void initData() {

    }

    @Click(R.id.eb_st_disturb)
    public void eb_st_disturb() {

        if(eb_st_disturb.isSwitchOpen()){
            eb_st_disturb.closeSwitch();
            rl_shengYin.setVisibility(View.GONE);
            rl_zhenDong.setVisibility(View.GONE);
            settingsModel.setSettingMsgNotification(false);
        }else{
            eb_st_disturb.openSwitch();
            rl_shengYin.setVisibility(View.VISIBLE);
            rl_zhenDong.setVisibility(View.VISIBLE);
            settingsModel.setSettingMsgNotification(true);
        }
    }

    @Click(R.id.eb_st_voice)
    public void eb_st_voice() {
        if(eb_st_voice.isSwitchOpen()){
            eb_st_voice.closeSwitch();
            settingsModel.setSettingMsgSound(false);
        }else{
            eb_st_voice.openSwitch();
            settingsModel.setSettingMsgSound(true);
        }
    }

    @Click(R.id.eb_st_shock)
    public void eb_st_shock() {
        if(eb_st_shock.isSwitchOpen()){
            eb_st_shock.closeSwitch();
            settingsModel.setSettingMsgVibrate(false);
        }else{
            eb_st_shock.openSwitch();
            settingsModel.setSettingMsgVibrate(true);
        }
    }

    @Click(R.id.my_pwd)
    public void my_pwd() {
        UpdatepwdActivity_.intent(SettingActivity.this).start();
    }
    @Click(R.id.my_phone)
    public void my_phone() {
        UpdatePhoneActivity_.intent(SettingActivity.this).start();
    }
    @Click(R.id.mv_edition)
    public void mv_edition() {
        // updata is set only when the server reported a higher version code. Otherwise a toast
        // says the check failed or the app is up to date.
        if(updata != null){
            VersionUpdateActivity_.intent(SettingActivity.this).updata(updata).start();
        }else if (mEditionCheckFailed) {
            LogAndToastUtil.toast(SettingActivity.this, "检查更新失败", "");
        }else {
            LogAndToastUtil.toast(SettingActivity.this, "已经是最新版本", "");
        }
    }


    /**
     * Fetches the doctor app's latest version off the main thread and handles the result on it, so
     * onNext can update the views.
     */
    public void PostEdition() {
        ViseLog.d("enter");
        RetrofitConnection.getBasicDataUrls().UpApp(PublicConstant.USERTYPE_DOCTOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataHeadResult<UpdateEdition>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroy can cancel the request.
                        mEditionDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull DataHeadResult<UpdateEdition> updateEdition) {
                        ViseLog.d("onNext" + updateEdition);
                        // Compares the server version as an integer with the installed version
                        // code. Server "12" against code 11 marks the row with 1 and stores the
                        // data for the update screen; "11" or lower marks -1 and leaves updata
                        // null. A missing or empty version changes nothing.
                        if (updateEdition.getData() != null && updateEdition.getData().getVersion() != null && updateEdition.getData().getVersion().length() > 0) {
                            if (Integer.parseInt(updateEdition.getData().getVersion()) > SystemTool.getAppVersionCode(SettingActivity.this)) {
                                mv_edition.setNum(1);
                                updata = updateEdition.getData();
                            } else {
                                mv_edition.setNum(-1);
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ViseLog.d(TAG, "onError: " + e.getMessage());
                        // Lets the version row report a failed check instead of saying the app is
                        // up to date.
                        mEditionCheckFailed = true;
                    }

                    @Override
                    public void onComplete() {
                        ViseLog.d(TAG, "onComplete: ");
                    }
                });
    }

    @Click(R.id.btn_exit)
    public void btn_exit() {
        showDialog();
        JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
        DemoHelper.getInstance().logout(false,new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order on success: clear the stored account, broadcast CloseEvent, finish
                        // this screen, then start login.
                        pd.dismiss();
                        outLoging();
                        EventBus.getDefault().post(new CloseEvent("关闭"));
                        finish();
                        LoginActivity_.intent(SettingActivity.this).start();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the user stays logged in on this screen.
                        pd.dismiss();
                        Toast.makeText(SettingActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    public void outLoging() {
        AccountInfo.loginOut(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the version request so a late response isn't delivered to a destroyed screen.
        if (mEditionDisposable != null) {
            mEditionDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
