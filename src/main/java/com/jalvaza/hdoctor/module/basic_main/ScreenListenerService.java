/*
 * Keeps a screen-state receiver alive inside a started service, which cannot be bound. A
 * screen-off event starts an activity and a screen-on event finishes it, both through a shared
 * ScreenReceiverManager. The receiver is stopped when the service is destroyed.
 */
package com.jalvaza.hdoctor.module.basic_main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import lib.quasar.chat.progress_live.ScreenReceiverManager;
import lib.quasar.chat.progress_live.ScreenReceiverUtil;

public class ScreenListenerService extends Service {
    private ScreenReceiverUtil.SreenStateListener mScreenListenerer;
    private ScreenReceiverUtil mScreenListener;
    private ScreenReceiverManager mScreenManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start builds a new receiver and overwrites the fields, so onDestroy stops the one from
     * the most recent start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mScreenListenerer = new ScreenReceiverUtil.SreenStateListener() {
            @Override
            public void onSreenOn() {
                mScreenManager.finishActivity();
            }

            @Override
            public void onSreenOff() {
                mScreenManager.startActivity();
            }

            @Override
            public void onUserPresent() {

            }
        };
        mScreenListener = new ScreenReceiverUtil(ScreenListenerService.this);
        // The manager is assigned before the listener is registered, because the callbacks read
        // mScreenManager only when an event fires.
        mScreenManager = ScreenReceiverManager.getScreenManagerInstance(ScreenListenerService.this);
        mScreenListener.setScreenReceiverListener(mScreenListenerer);
        // Returns the platform's default restart mode for a started service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mScreenListener != null) {
            mScreenListener.stopScreenReceiverListener();
        }
    }
}
