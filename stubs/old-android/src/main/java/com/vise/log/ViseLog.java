// Stand-in for ViseLog (no registry serves it), written from the old code's calls.
package com.vise.log;

import android.util.Log;

/** Debug log lines to logcat under the tag "ViseLog". */
public final class ViseLog {
    private static final String TAG = "ViseLog";

    private ViseLog() {
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** The message followed by the values, space-separated. */
    public static void d(String message, Object... args) {
        StringBuilder line = new StringBuilder(message);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.d(TAG, line.toString());
    }
}
