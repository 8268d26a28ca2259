package chatui;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Stand-in for the chat SDK's demo UI module (not served by any registry), written from the old code's calls:
 * holds the settings model and the profile manager, and logs out of the chat client.
 */
public class DemoHelper {

    private static final DemoHelper instance = new DemoHelper();

    private DemoModel model;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        model = new DemoModel(context);
    }

    public DemoModel getModel() {
        return model;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
