/*
 * Converts dp and sp values to whole pixels using the display metrics from BaseApp's resources;
 * the int overloads widen to float and delegate to the float versions.
 */
package lib.quasar.util;

import android.util.DisplayMetrics;

import lib.quasar.context.BaseApp;

/**
 * 尺寸换算
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp2px(int sp) {
        return sp2px((float) sp);
    }

    public static int dp2px(float dp) {
        DisplayMetrics metrics = BaseApp.getResource().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 is 7.5,
        // which gives 8.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int sp2px(float sp) {
        DisplayMetrics metrics = BaseApp.getResource().getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }
}
