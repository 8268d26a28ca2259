package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls. There is
 * no chat server here: login takes the user as the current one, and the managers keep groups, conversations
 * and push settings in memory. Callbacks run on a worker thread, as with the SDK.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EMClient");
        t.setDaemon(true);
        return t;
    });
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        worker.execute(() -> {
            if (userName == null || userName.isEmpty()) {
                callback.onError(101, "invalid user name");
                return;
            }
            currentUser = userName;
            callback.onSuccess();
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        worker.execute(() -> {
            currentUser = null;
            groupManager.clear();
            chatManager.clear();
            callback.onSuccess();
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
