package com.hyphenate.chat;

/** Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls. */
public class EMPushConfigs {

    private final String displayNickname;

    EMPushConfigs(String displayNickname) {
        this.displayNickname = displayNickname;
    }

    public String getDisplayNickname() {
        return displayNickname;
    }
}
