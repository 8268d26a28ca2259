/*
 * Counts down in a TextView using a main-thread Handler. startTimer shows the full count at once
 * and schedules mTick. Each second, mTick decrements remain and reposts itself until remain
 * reaches 0; it then shows the end text and notifies the listener. Detaching from the window
 * removes the pending tick.
 */
package lib.quasar.widget.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 短信验证码倒计时：startTimer 后每秒显示"N秒后重发"，到 0 显示"重新获取"并回调 onTimerEnd
 */
public final class TimerView extends AppCompatTextView {

    /**
     * Bound to the main looper, so mTick's setText calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 倒计时秒数
    private int second = 60;
    // 剩余秒数
    private int remain;
    private OnTimerChangeListener listener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Decrements before displaying: with second at 60, the first tick shows 59 and the
            // 60th shows the end text.
            remain--;
            if (remain > 0) {
                setText(getResources().getString(R.string.widget_timer_count, remain));
                // Reposts only while time remains. The end branch does not repost, so the chain
                // stops by itself.
                mHandler.postDelayed(this, 1000);
            } else {
                setText(R.string.widget_timer_end);
                if (listener != null) listener.onTimerEnd();
            }
        }
    };

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.TimerView);
            // Falls back to 60 when the attribute is absent.
            second = typed.getInt(R.styleable.TimerView_tv_timer_second, second);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }
    }

    /**
     * 开始倒计时(正在倒计时则从头开始)
     */
    public void startTimer() {
        // Removes any pending tick first, so a restart never runs two tick chains at once.
        mHandler.removeCallbacks(mTick);
        remain = second;
        setText(getResources().getString(R.string.widget_timer_count, remain));
        mHandler.postDelayed(mTick, 1000);
    }

    public void setOnCountdownChangeListener(OnTimerChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTimerChangeListener {
        /**
         * 倒计时结束
         */
        void onTimerEnd();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 界面关闭时停止计时
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
