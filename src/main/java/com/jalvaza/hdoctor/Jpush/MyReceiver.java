/*
 * Handles JPush broadcasts by switching on the intent action. Registration, rich-push and
 * connection broadcasts are only logged. A received notification has its EXTRA JSON parsed into a
 * JpushBean and triggers two EventBus posts so subscribers can refresh. An opened notification is
 * parsed the same way, and its funCode picks which activity to launch. processCustomMessage is
 * called for custom messages and opened notifications before the payload is read.
 */
package com.jalvaza.hdoctor.Jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.Event.PatientNumEvent;
import com.jalvaza.hdoctor.Event.UpdatalistEvent;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.JpushBean;
import com.jalvaza.hdoctor.view.patient.AuthstrActivity_;
import com.jalvaza.hdoctor.view.patient.RecordListActivity_;
import com.jalvaza.hdoctor.view.personal.DoctorFriendListActivity_;
import com.vise.log.ViseLog;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once from the application singleton when this receiver instance is created, not on each
     * broadcast.
     */
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field so helper methods can use the context of the current broadcast.
        this.context=context;
        // All payload values below come from this extras bundle, looked up with the JPush key
        // strings.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

     processCustomMessage(context, bundle);
            String STR_MESSAGE = bundle.getString("cn.jpush.android.MESSAGE");
            ViseLog.d(bundle.getString("cn.jpush.android.EXTRA")+STR_MESSAGE);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            String stringExtra = bundle.getString("cn.jpush.android.EXTRA");
            // The EXTRA string is the custom JSON attached to the push; its fields are read
            // through JpushBean getters.
            JpushBean jpushBean = JSON.parseObject(stringExtra, JpushBean.class);

            Log.d(TAG, "[MyReceiver] jpushBean.getFunCode(): " + jpushBean.getFunCode());
            // Concatenating with an empty string turns the funCode into text, so a null code is
            // sent as the string "null".
            EventBus.getDefault().post(new UpdatalistEvent(jpushBean.getFunCode()+""));
            EventBus.getDefault().post(new NumEvent("获取病人数据"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            ViseLog.d("用户点击打开了通知");
            processCustomMessage(context, bundle);
            String STR_MESSAGE = bundle.getString("cn.jpush.android.MESSAGE");
            String STR_EXTRA = bundle.getString("cn.jpush.android.EXTRA");
            ViseLog.d("打开的通知"+STR_MESSAGE+"****"+STR_EXTRA);

            JpushBean jpushBean = JSON.parseObject(STR_EXTRA, JpushBean.class);
            // Only funCode values 1, 7 and 15 lead anywhere; a null or any other code opens
            // nothing.
            if (jpushBean.getFunCode() != null) {
                if (jpushBean.getFunCode().equals("1")) {
                    EventBus.getDefault().post(new PatientNumEvent("更新"));
                    // A receiver context is not an activity, so the new-task flag is needed for
                    // the activity start to succeed from here.
                    AuthstrActivity_.intent(context)
                                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .messageId(jpushBean.getId())
                                    .start();
                } else if (jpushBean.getFunCode().equals("7")) {
                    // Opens the record list for the pushed patient with fragmentStatus 0 and the
                    // test status constant, passing only the leading part of the push time.
                    RecordListActivity_.intent(context)
                                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .ReceiverPatientid(jpushBean.getPatientId())
                                    .fragmentStatus("0")
                                    .ReceiverTime(jpushBean.getTime().substring(0, 10))
                                    .Status(PublicConstant.TESTSTUTAS)
                                    .start();
                }else if (jpushBean.getFunCode().equals("15")){//跳转医生好友界面
                    DoctorFriendListActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing value is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private static void printBundle(Bundle bundle) {
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }


}
