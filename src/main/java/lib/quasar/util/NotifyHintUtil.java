/*
 * Cancels every notification this app has posted, using the notification manager from the given
 * context; it does nothing if that manager is null.
 */
package lib.quasar.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏
 */
public final class NotifyHintUtil {

    private NotifyHintUtil() {
    }

    // 清除本应用所有通知
    public static void clearAllNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
