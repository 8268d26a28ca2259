package chatui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the chat SDK's demo UI module (not served by any registry), written from the old code's calls:
 * the message switches, kept in SharedPreferences (all on until changed).
 */
public class DemoModel {

    private static final String NOTIFICATION = "setting_msg_notification";
    private static final String SOUND = "setting_msg_sound";
    private static final String VIBRATE = "setting_msg_vibrate";

    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("chatui_settings", Context.MODE_PRIVATE);
    }

    public boolean getSettingMsgNotification() {
        return preferences.getBoolean(NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean on) {
        preferences.edit().putBoolean(NOTIFICATION, on).apply();
    }

    public boolean getSettingMsgSound() {
        return preferences.getBoolean(SOUND, true);
    }

    public void setSettingMsgSound(boolean on) {
        preferences.edit().putBoolean(SOUND, on).apply();
    }

    public boolean getSettingMsgVibrate() {
        return preferences.getBoolean(VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean on) {
        preferences.edit().putBoolean(VIBRATE, on).apply();
    }
}
