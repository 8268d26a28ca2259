/*
 * Application subclass that keeps process-wide static state for the rest of the app: the
 * application context, the most recently resumed activity and its content root, and two load
 * timestamps. onCreate must run before the static resource getters, because they all read the
 * context it stores. It registers itself for activity lifecycle callbacks, and only the resume
 * callback does any work: it records the activity and clears this app's notifications.
 */
package lib.quasar.context;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.multidex.MultiDex;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends Application implements Application.ActivityLifecycleCallbacks {
    public static final boolean DEBUG = true;

    /**
     * Filled once by the static block below with twelve fixed names, and every caller shares this
     * one list.
     */
    public static List<String> PROTOPATHY_LIST = new ArrayList<>();

    static {
        PROTOPATHY_LIST.add("1型糖尿病");
        PROTOPATHY_LIST.add("2型糖尿病");
        PROTOPATHY_LIST.add("高血压");
        PROTOPATHY_LIST.add("多囊肾");
        PROTOPATHY_LIST.add("IgA肾病");
        PROTOPATHY_LIST.add("紫癜性肾病");
        PROTOPATHY_LIST.add("隐匿性肾病");
        PROTOPATHY_LIST.add("蛋白尿");
        PROTOPATHY_LIST.add("系统性红斑狼疮");
        PROTOPATHY_LIST.add("尿隐血");
        PROTOPATHY_LIST.add("局灶性阶段性肾小球硬化症");
        PROTOPATHY_LIST.add("膜性增生性肾小球肾炎");
    }

    /**
     * Set in onCreate and null until then, so each static getter below that reads it needs
     * onCreate to have run.
     */
    protected static Context mContext;
    /**
     * Updated only in onActivityResumed and cleared by no other callback, so it holds the last
     * resumed activity rather than necessarily a visible one.
     */
    private static Activity mActivity;
    private static ViewGroup mRoot;

    public static ViewGroup getRootView() {
        return mRoot;
    }
    /**
     * Zero until refreshMsgTime or refreshImgTime first runs, then the wall-clock milliseconds of
     * the latest call.
     */
    public static long lastLoadMsgTime = 0;
    public static long lastLoadImgTime = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in secondary dex files load at startup on
        // platforms without native multidex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 添加状态监听
        registerActivityLifecycleCallbacks(this);
        mContext = getApplicationContext();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mActivity = activity;
        // getRootView returns this content frame, and it is looked up again on every resume so
        // that it follows the current activity.
        mRoot = activity.findViewById(android.R.id.content);
        // 清除通知
        NotificationManager notificationManager = (NotificationManager)
                BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so cancelAll runs only when the service exists; it
        // removes every notification this app posted each time any activity resumes.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public static final boolean isEqual(Class clazz) {
        // Compares exact class names, so a subclass of clazz does not match; an activity must have
        // resumed first.
        String str1 = mActivity.getClass().getName();
        String str2 = clazz.getName();
        return str1.equals(str2);
    }

    public static final Context getContext() {
        return mContext;
    }

    public static final Resources getResource() {
        return mContext.getResources();
    }

    public static final String getStrings(@StringRes int id, Object... args) {
        return getResource().getString(id, args);
    }

    public static final int getColors(@ColorRes int id) {
        return getResource().getColor(id);
    }

    public static final float getDimens(@DimenRes int id) {
        // Returns the dimension already converted to pixels for the current display metrics, so a
        // 16dp value at density 2.0 gives 32.0.
        return getResource().getDimension(id);
    }

    public static final Activity getActivity() {
        return mActivity;
    }

    public static final void refreshMsgTime() {
        lastLoadMsgTime = System.currentTimeMillis();
    }

    public static final void refreshImgTime() {
        lastLoadImgTime = System.currentTimeMillis();
    }
}
