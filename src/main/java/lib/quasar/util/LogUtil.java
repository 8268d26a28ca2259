/*
 * Forwards debug and error logs to android.util.Log only while BaseApp.DEBUG is true.
 */
package lib.quasar.util;

import android.util.Log;

import lib.quasar.context.BaseApp;

/**
 * 日志工具：只在 BaseApp.DEBUG 时打印
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        if (BaseApp.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (BaseApp.DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (BaseApp.DEBUG) Log.e(tag, String.valueOf(msg), tr);
    }
}
