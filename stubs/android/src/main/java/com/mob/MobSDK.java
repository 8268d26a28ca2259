package com.mob;

import android.content.Context;

/** Stand-in for the Mob SDK core (not served by any registry): the SMS stand-in needs no keys, so init does nothing. */
public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
