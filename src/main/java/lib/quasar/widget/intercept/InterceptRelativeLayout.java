/*
 * A RelativeLayout that by default takes every touch gesture for itself, so its children receive
 * none; turning the flag off restores normal dispatch to the children.
 */
package lib.quasar.widget.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 介入触摸事件
 */
public class InterceptRelativeLayout extends RelativeLayout {

    private boolean isIntercept = true;

    public InterceptRelativeLayout(Context context) {
        this(context, null);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true on ACTION_DOWN sends the whole gesture to this layout's own onTouchEvent;
        // turning it on mid-gesture makes the children get ACTION_CANCEL.
        return isIntercept;
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
