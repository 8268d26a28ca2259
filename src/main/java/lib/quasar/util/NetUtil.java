/*
 * Reports whether an active network exists and is connected. It returns false when the
 * connectivity service or the active network info is unavailable.
 */
package lib.quasar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lib.quasar.context.BaseApp;

/**
 * 网络状态
 */
public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
