package com.jalvaza.hdoctor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemTool {

    /**
     * The installed app's version code; 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
