/*
 * Shows short toasts with BaseApp's context, either at the default position or centered on screen,
 * and skips null or empty messages.
 */
package lib.quasar.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import lib.quasar.context.BaseApp;

/**
 * Toast 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly at the center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
