package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout (a floating button) that the finger can drag anywhere inside its parent. A touch that does
 * not move past the touch slop is a click and goes to the OnDragLayoutClickListener. It takes focus
 * in touch mode, so requestFocus() draws the focus away from an edit field.
 */
public class CanDragLayout extends FrameLayout {
    private OnDragLayoutClickListener mListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private float mStartTranslationX, mStartTranslationY;
    private boolean mDragging;

    public interface OnDragLayoutClickListener {
        void onClick();
    }

    public CanDragLayout(Context context) {
        this(context, null);
    }

    public CanDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setOnDragLayoutClickListener(OnDragLayoutClickListener listener) {
        mListener = listener;
    }

    /** The layout takes every touch itself, so a child never swallows a drag. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTranslationX = getTranslationX();
                mStartTranslationY = getTranslationY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mDragging && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    return true;
                }
                mDragging = true;
                View parent = (View) getParent();
                // kept inside the parent
                setTranslationX(Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), mStartTranslationX + dx)));
                setTranslationY(Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), mStartTranslationY + dy)));
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mListener != null) {
                    mListener.onClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
