/*
 * Reads the screen width and the status bar height in pixels from the application's Resources.
 */
package lib.quasar.util;

import android.content.res.Resources;

import lib.quasar.context.BaseApp;

/**
 * 设备信息
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static int getScreenWidth() {
        return BaseApp.getResource().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度(px)，取不到时为 0
     */
    public static int getStatusHeight() {
        Resources resources = BaseApp.getResource();
        // getIdentifier returns 0 when the system has no such dimen, which is why 0 is the
        // fallback.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
