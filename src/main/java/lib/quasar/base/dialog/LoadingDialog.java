/*
 * Loading indicator that is never shown twice at once and can close itself after a delay.
 * show(long) starts a Timer whose background thread sends message 0 to the handler. The handler
 * cancels the dialog on the thread that built it, and cancel stops any pending timer.
 */
package lib.quasar.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

import lib.quasar.base.R;

public class LoadingDialog extends Dialog {

    private Timer delayTimer;
    private Handler handler;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);

        // A Handler built without a Looper binds to the constructing thread's Looper, so cancel
        // runs there rather than on the Timer thread.
        handler = new Handler(msg -> {
            cancel();
            return false;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    /**
     * The delay is in milliseconds, as Timer.schedule expects, and a negative value makes schedule
     * throw.
     */
    public void show(long delayTime) {
        if (isShowing()) {
            return;
        }

        // Drops any earlier timer and any queued timeout, so only the latest delay can close the
        // dialog.
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        handler.removeMessages(0);
        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, delayTime);

        super.show();
    }

    @Override
    public void cancel() {
        if (delayTimer != null) {
            delayTimer.cancel();
            // Cleared so that a later cancel does not touch a spent timer.
            delayTimer = null;
        }

        super.cancel();
    }

}
