package com.jalvaza.hdoctor.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short toasts, optionally with a line in the log.
 */
public class LogAndToastUtil {

    private static final String TAG = "hdoctor";

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows msg and logs log when it is not empty.
     */
    public static void toast(Context context, String msg, String log) {
        toast(context, msg);
        if (log != null && log.length() > 0) {
            Log.d(TAG, log);
        }
    }
}
