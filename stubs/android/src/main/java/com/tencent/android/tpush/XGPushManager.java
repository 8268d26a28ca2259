package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the Tencent XG push SDK (not served by any registry): no push service here, so no-ops. */
public class XGPushManager {

    public static void delAllAccount(Context context) {
    }

    public static void unregisterPush(Context context) {
    }
}
