/*
 * ScrollView that claims a touch gesture from its children once the finger has moved vertically
 * more than the system touch slop since the down event.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollViews extends ScrollView {
		/**
		 * Raw screen Y of the last ACTION_DOWN, the reference point for the slop test.
		 */
		private int downY;
		private int mTouchSlop;

		public MyScrollViews(Context context) {
			super(context);
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}
		public MyScrollViews(Context context, AttributeSet attrs) {
			super(context, attrs);
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}
		public MyScrollViews(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getRawY();
				// Example: slop 16, down at 100, move at 120 gives 20 > 16, so the gesture is
				// intercepted and the child receives ACTION_CANCEL; a move to 110 falls through to
				// ScrollView's own logic.
				if (Math.abs(moveY - downY) > mTouchSlop) {
					return true;
				}

			}
			return super.onInterceptTouchEvent(ev);
		};
	}
