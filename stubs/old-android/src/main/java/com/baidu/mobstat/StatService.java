package com.baidu.mobstat;

import android.util.Log;

/**
 * Stand-in for the Baidu statistics SDK (not served by any registry), written from the old code's calls: no
 * statistics are gathered or sent here; the debug switch only turns on a log line of its own.
 */
public class StatService {

    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
        if (debugOn) Log.d("StatService", "debug on (stand-in: no statistics are sent)");
    }
}
