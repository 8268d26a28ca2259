/*
 * A lazily created singleton that starts a one-pixel activity and later finishes it. It tracks
 * that activity through a weak reference, set by setSingleActivity, so the manager never keeps the
 * activity alive.
 */
package lib.quasar.chat.progress_live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 锁屏时打开一像素页面、亮屏时关闭，让进程在锁屏期间保持前台优先级
 */
public class ScreenReceiverManager {

    private static ScreenReceiverManager mScreenManager;

    private final Context mContext;
    private WeakReference<Activity> mActivityRef;

    private ScreenReceiverManager(Context context) {
        // Holds the application context so the static singleton never holds an activity.
        mContext = context.getApplicationContext();
    }

    public static ScreenReceiverManager getScreenManagerInstance(Context context) {
        // Not synchronized, and any context passed on later calls is ignored.
        if (mScreenManager == null) {
            mScreenManager = new ScreenReceiverManager(context);
        }
        return mScreenManager;
    }

    // 一像素页面创建时登记
    void setSingleActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        // Needed because an application context has no task to start the activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        if (mActivityRef == null) return;
        Activity activity = mActivityRef.get();
        if (activity != null) {
            activity.finish();
        }
        // Cleared so that a second finish call does nothing until a new activity registers.
        mActivityRef = null;
    }
}
