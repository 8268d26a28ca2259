/*
 * Checks whether a running service's class name equals the given name or ends with a dot followed
 * by it. It scans the list ActivityManager reports and returns false if the manager or the list is
 * missing.
 */
package lib.quasar.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import lib.quasar.context.BaseApp;

/**
 * 服务
 */
public final class ServiceUtil {

    private ServiceUtil() {
    }

    /**
     * 本应用名为 serviceName（简单类名或完整类名）的服务是否在运行
     */
    public static boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) BaseApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            String name = info.service.getClassName();
            // The dot prefix stops a simple name from matching a longer one: "PushService" matches
            // "a.b.PushService" but not "a.b.MyPushService".
            if (name.equals(serviceName) || name.endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }
}
