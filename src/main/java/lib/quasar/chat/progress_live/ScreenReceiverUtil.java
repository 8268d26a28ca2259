/*
 * Forwards the system screen-on, screen-off and user-present broadcasts to a single
 * SreenStateListener. setScreenReceiverListener stores the listener and registers the shared
 * receiver on the constructor's context, and stopScreenReceiverListener unregisters it, so the two
 * calls are meant to be paired on the same instance.
 */
package lib.quasar.chat.progress_live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、锁屏、解锁广播
 */
public class ScreenReceiverUtil {

    public interface SreenStateListener {
        // 亮屏
        void onSreenOn();

        // 锁屏
        void onSreenOff();

        // 解锁
        void onUserPresent();
    }

    private final Context mContext;
    private SreenStateListener mStateReceiverListener;

    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the listener is null are ignored instead of throwing.
            if (mStateReceiverListener == null) return;
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mStateReceiverListener.onSreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mStateReceiverListener.onSreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mStateReceiverListener.onUserPresent();
            }
        }
    };

    public ScreenReceiverUtil(Context context) {
        mContext = context;
    }

    public void setScreenReceiverListener(SreenStateListener listener) {
        mStateReceiverListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Each call registers the receiver again, not only the first call; the listener is swapped
        // before this, so the next broadcast goes to the new one.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void stopScreenReceiverListener() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this call must follow setScreenReceiverListener.
        mContext.unregisterReceiver(mScreenReceiver);
    }
}
