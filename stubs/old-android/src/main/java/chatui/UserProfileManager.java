package chatui;

import com.hyphenate.chat.EMClient;

import chatui.cacha.UserCacheManager;

/**
 * Stand-in for the chat SDK's demo UI module (not served by any registry), written from the old code's calls.
 * There is no chat server here, so the current user's profile is the nickname cached for that user.
 */
public class UserProfileManager {

    private volatile String currentUserNick;

    public void asyncGetCurrentUserInfo() {
        new Thread(() -> currentUserNick = UserCacheManager.getNickName(EMClient.getInstance().getCurrentUser()),
                "UserProfileManager").start();
    }

    /** The current user's nickname once asyncGetCurrentUserInfo has run, else null. */
    public String getCurrentUserNick() {
        return currentUserNick;
    }
}
