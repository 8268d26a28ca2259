package com.github.mikephil.charting.utils;

import android.os.Build;

/** Stand-in for MPAndroidChart v3 (not served by any registry): the one helper the program calls. */
public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
