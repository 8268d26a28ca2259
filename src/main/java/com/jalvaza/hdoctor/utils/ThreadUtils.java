/*
 * A Runnable that calls a fixed sequence of ApiUtils loaders one after another on whatever thread
 * runs it. It then reports the outcome through the Handler given to the constructor: 1000 after
 * every call returns, and 1001 if any call throws an Exception. The Handler passes the message to
 * its own looper thread for handling.
 */
package com.jalvaza.hdoctor.utils;

import android.os.Handler;

/**
 * 类描述：加载字典数据的子线程
 */
public class ThreadUtils implements Runnable {

    /**
     * Receives the completion message; what codes 1000 and 1001 lead to is up to its
     * handleMessage.
     */
    private Handler handler;

    public ThreadUtils(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The calls run strictly in this order. An Exception from any call skips all the later
        // ones, so 1000 means every loader returned without throwing.
        try {
            ApiUtils.GetAPIHospitalinfo();
            ApiUtils.GetAPIAreainfo();
            ApiUtils.GetAPIDepartment();
            ApiUtils.GetFellowupstoptype();
            ApiUtils.GetAPIPositioninfo();
            ApiUtils.GetMedicine();
            ApiUtils.GetDiagnoseinfo();
            ApiUtils.GetDosemode();
            ApiUtils.GetDailyiteminfo();
            ApiUtils.GetDimdailyiteminfo();
            ApiUtils.GetDoseinfo();
            ApiUtils.GetInspectiontypeinfo();
            ApiUtils.GetInspectionDetailInfo();
            ApiUtils.GetInspectioniteminfo();
            ApiUtils.GetMedicinetype();
            ApiUtils.GetDoseperiod();
            ApiUtils.GetTroubleinfo();
            ApiUtils.GetDurationinfo();
            ApiUtils.GetBloodtype();
            ApiUtils.GetDiseaseType();
            ApiUtils.LXT_GetDeathCauses();
            ApiUtils.GetSelectprimaryDisease();
            // 发送成功的消息
            handler.sendEmptyMessage(1000);
        } catch (Exception e) {
            try {
                // The finally ensures 1001 is sent even if printing the trace itself fails.
                e.printStackTrace();
            } finally {
                // 发送失败的消息
                handler.sendEmptyMessage(1001);
            }
        }

    }

}
