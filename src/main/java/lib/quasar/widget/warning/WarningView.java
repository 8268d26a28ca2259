/*
 * Shows a message, then hides the view with a Runnable posted on the view's own message queue.
 * Each setWarning cancels the previous pending hide, so the full showTime counts from the latest
 * message.
 */
package lib.quasar.widget.warning;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 提示条：setWarning 显示一段提示文字，一段时间(默认 2 秒)后自动隐藏
 */
public final class WarningView extends AppCompatTextView {

    // 显示时长(毫秒)
    private int showTime = 2000;

    /**
     * Only hides the view; the text stays until the next setWarning replaces it.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public WarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.WarningView);
            // Duration in milliseconds read from XML, 2000 when absent.
            showTime = typed.getInt(R.styleable.WarningView_wv_show_time, showTime);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }
    }

    /**
     * 显示提示，重新计时后隐藏
     */
    public void setWarning(String warning) {
        // Cancels the pending hide, so a second warning that arrives within showTime stays up for
        // the whole period.
        removeCallbacks(mHide);
        setText(warning);
        setVisibility(View.VISIBLE);
        postDelayed(mHide, showTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide when the view leaves the window.
        removeCallbacks(mHide);
        super.onDetachedFromWindow();
    }
}
