/*
 * Draws a tab strip whose children are equal-width TextViews built from a ViewPager's adapter, one
 * per page. setViewPager must run after the pager has its adapter: it swaps the page listener,
 * rebuilds the tabs and marks the current one. The listener stores the scroll position and
 * fraction in mPosition and mOffset, which onDraw reads to slide a 2dp underline between
 * neighbouring tabs. Page selection recolours the tabs through markTab.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

/**
 * Tab strip over a ViewPager: one tab per page, titled with the adapter's page titles, the current
 * page's tab marked and underlined. The underline follows the pager while it scrolls; tapping a tab
 * turns the pager to its page.
 */
public class WechatTab extends LinearLayout {
    /**
     * Set by setViewPager; each tab's click handler reads this field when tapped.
     */
    private ViewPager mPager;
    /**
     * Page index and fraction toward the next page from the latest scroll callback, the fraction
     * from 0 up to under 1; onDraw reads both.
     */
    private int mPosition;
    private float mOffset;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mOffset = positionOffset;
            // Redraws so the underline moves with each scroll step.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            markTab(position);
        }
    };

    public WechatTab(Context context) {
        this(context, null);
    }

    public WechatTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.btcolor));
        // 2dp converted to pixels and truncated; at density 3.0 that is 6px.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /** Builds the tabs from the pager's adapter (set before this call) and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        // Detaches from a previous pager so that pager no longer moves this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // A final copy of i for the click handler to capture.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the strip equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(mPageListener);
        mPosition = pager.getCurrentItem();
        // Resets the fraction so a value left from an earlier pager does not offset the underline.
        mOffset = 0;
        markTab(mPosition);
    }

    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.btcolor : R.color.textcolor));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View current = getChildAt(mPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // A positive fraction slides the underline toward the next tab; the last tab has no next
        // one, so the underline stays on it.
        if (mOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            // Linear interpolation: current tab spans 0 to 100, next 100 to 200, offset 0.25 gives
            // 25 to 125.
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // Fills the bottom mIndicatorHeight pixels of the strip between the computed edges.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
