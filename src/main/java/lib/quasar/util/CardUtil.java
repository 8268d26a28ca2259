/*
 * Returns the app's private external files directory as a path ending in a separator. It falls
 * back to internal files storage when getExternalFilesDir returns null, as it does when no
 * external storage is mounted.
 */
package lib.quasar.util;

import android.content.Context;

import java.io.File;

import lib.quasar.context.BaseApp;

/**
 * 存储卡
 */
public final class CardUtil {

    private CardUtil() {
    }

    /**
     * 存储卡上本应用的目录（以分隔符结尾）：外部存储的应用目录，不需存储权限；没有外部存储时用内部存储
     */
    public static String getSDCardPath() {
        Context context = BaseApp.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
