package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the Tencent XG push SDK (not served by any registry): no push service here, so a no-op. */
public class XGPushConfig {

    public static void resetBadgeNum(Context context) {
    }
}
