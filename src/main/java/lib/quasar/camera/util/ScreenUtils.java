/*
 * Screen width in pixels, read from the display metrics of the given context's resources.
 */
package lib.quasar.camera.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    // 屏幕宽度(px)
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
