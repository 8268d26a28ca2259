package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/** Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls: push settings in memory. */
public class EMPushManager {

    private final EMClient client;
    private volatile String displayNickname;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException("not logged in");
        return new EMPushConfigs(displayNickname);
    }

    /** False when no user is logged in. */
    public boolean updatePushNickname(String nickname) {
        if (client.getCurrentUser() == null) return false;
        displayNickname = nickname;
        return true;
    }
}
