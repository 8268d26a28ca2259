/*
 * Wraps SlidingPaneLayout so that drag sliding can be switched off at run time. While paneEnable
 * is false, both onInterceptTouchEvent and onTouchEvent refuse every ACTION_MOVE, and all other
 * actions still reach the superclass.
 */
package lib.quasar.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * SlidingPaneLayout whose sliding by move gestures can be switched off.
 */
public class SwitchSlidingPaneLayout extends SlidingPaneLayout {

	/**
	 * Starts true, so a new layout slides like a plain SlidingPaneLayout until
	 * setPaneEnable(false) is called.
	 */
	private boolean paneEnable = true;

	public SwitchSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public SwitchSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPaneEnable(boolean paneEnable) {
        this.paneEnable = paneEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // Only move events are filtered; DOWN, UP and CANCEL still reach the superclass, so it
        // sees the start and end of each gesture even while sliding is off.
        if (action == MotionEvent.ACTION_MOVE) {
            if (!paneEnable) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_MOVE) {
            if (!paneEnable) {
                return false;
            }
        }
		return super.onTouchEvent(ev);
    }
}
