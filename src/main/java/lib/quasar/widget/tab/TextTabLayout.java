/*
 * Keeps a row of equal-width text tabs in step with a ViewPager. setViewPager builds one TextView
 * child per adapter page and registers this view as the pager's page-change listener. From then on
 * the pager drives mScrollPosition and mScrollOffset through onPageScrolled, and mCurrentTab
 * through onPageSelected. Tab clicks go the other way, through setCurrentTab, which moves the
 * pager. updateTabStyles recolours the text, while dispatchDraw paints the indicator and badges
 * over the children with one shared Paint. Until setViewPager succeeds with a pager that already
 * has an adapter, the layout has no tabs and draws nothing of its own.
 */
package lib.quasar.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 文字标签栏：与 ViewPager 绑定，每页一个等宽的文字标签（文字取 adapter 的 getPageTitle），
 * 选中的标签变色并在下方画指示条，指示条跟着翻页滑动；标签右上角可显示红色数字角标。
 * 点标签切换页面并回调 onTabSelect，点已选中的标签回调 onTabReselect；滑动翻页不回调。
 */
public class TextTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Shared by indicator and badge drawing. Each use sets its own colour, and the badge path also
     * changes the text size and alignment.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabChangeListener mListener;
    /**
     * Index of the tab shown in the selected colour. It also decides whether a click counts as a
     * reselect.
     */
    private int mCurrentTab = 0;
    /**
     * 指示条位置：翻页过程中所在的页和进度
     */
    private int mScrollPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from mScrollPosition toward the next page, as ViewPager
     * reports it.
     */
    private float mScrollOffset = 0f;
    /**
     * Badge count per tab, indexed like the child views. It starts empty, so no badges draw until
     * setViewPager or setTabText sizes it.
     */
    private int[] mNums = new int[0];

    /**
     * Held in pixels and later applied with COMPLEX_UNIT_PX, so the sp conversion is not done
     * twice.
     */
    private float textSize = DimenUtil.sp2px(15f);
    private int textColorNormal = Color.parseColor("#666666");
    private int textColorSelect = Color.parseColor("#2F8CEB");
    private int indicatorColor = Color.parseColor("#2F8CEB");
    private float indicatorHeight = DimenUtil.dp2px(2f);
    /**
     * 指示条宽度，0 表示与标签文字同宽
     */
    private float indicatorWidth = 0f;
    private int badgeColor = Color.parseColor("#F0533A");

    public TextTabLayout(Context context) {
        this(context, null);
    }

    public TextTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Clears the no-draw flag that a LinearLayout sets by default, so this view takes part in
        // drawing.
        setWillNotDraw(false);
        TypedArray array = null;
        try {
            // An attribute missing from XML keeps the field's default, because each getter falls
            // back to the current value.
            array = context.obtainStyledAttributes(attrs, R.styleable.TextTabLayout);
            textSize = array.getDimension(R.styleable.TextTabLayout_ttl_text_size, textSize);
            textColorNormal = array.getColor(R.styleable.TextTabLayout_ttl_text_color_normal, textColorNormal);
            textColorSelect = array.getColor(R.styleable.TextTabLayout_ttl_text_color_select, textColorSelect);
            indicatorColor = array.getColor(R.styleable.TextTabLayout_ttl_indicator_color, indicatorColor);
            indicatorHeight = array.getDimension(R.styleable.TextTabLayout_ttl_indicator_height, indicatorHeight);
            indicatorWidth = array.getDimension(R.styleable.TextTabLayout_ttl_indicator_width, indicatorWidth);
            badgeColor = array.getColor(R.styleable.TextTabLayout_ttl_badge_color, badgeColor);
        } catch (Exception e) {
            LogUtil.e("TextTabLayout", e.getMessage(), e);
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws; fields not yet
            // read keep their defaults.
            if (array != null)
                array.recycle();
        }
    }

    /**
     * 按 pager 的 adapter 重建标签，并选中 pager 的当前页。pager 要先设好 adapter。
     */
    public void setViewPager(ViewPager pager) {
        // Without an adapter there is nothing to build tabs from, so the call is ignored and any
        // earlier pager stays bound.
        if (null == pager || null == pager.getAdapter()) return;
        // Unhooks the previous pager so its page events no longer move this indicator.
        if (null != mViewPager) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        mViewPager.addOnPageChangeListener(this);

        removeAllViews();
        final PagerAdapter adapter = pager.getAdapter();
        final int count = adapter.getCount();
        // A fresh zero-filled array with one slot per page, so badge counts from an earlier pager
        // are cleared.
        mNums = new int[count];
        for (int i = 0; i < count; i++) {
            final CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab instead of failing.
            addTab(i, null == title ? "" : title);
        }
        mCurrentTab = pager.getCurrentItem();
        // The indicator starts at rest under the pager's current page; for example, currentItem 2
        // gives position 2 with offset 0.
        mScrollPosition = mCurrentTab;
        mScrollOffset = 0f;
        updateTabStyles();
    }

    /**
     * The click listener captures position, so tab order must match adapter order. Each tab gets
     * width 0 and weight 1, so all tabs share the row equally.
     */
    private void addTab(final int position, CharSequence title) {
        final TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected only reports a reselect; it does not
                // touch the pager.
                if (position == mCurrentTab) {
                    if (null != mListener) mListener.onTabReselect(position);
                } else {
                    // setCurrentTab fires no callback itself, so onTabSelect is sent here, after
                    // the tab and pager have moved.
                    setCurrentTab(position);
                    if (null != mListener) mListener.onTabSelect(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Only text colour depends on the selection. The invalidate redraws the indicator and badges
     * in dispatchDraw.
     */
    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mCurrentTab ? textColorSelect : textColorNormal);
            }
        }
        invalidate();
    }

    /**
     * 选中第 position 个标签，绑定了 pager 时同时翻到那一页；不回调监听
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        mScrollPosition = position;
        mScrollOffset = 0f;
        // Skips setCurrentItem when the pager is already there. When it does move, the pager's own
        // page callbacks below may run as well.
        if (null != mViewPager && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    /**
     * 改第 position 个标签的文字和角标数字，num 不大于 0 时不显示角标
     */
    public void setTabText(int position, String str, int num) {
        // Out-of-range positions are ignored, including any call made before tabs exist.
        if (position < 0 || position >= getChildCount()) return;
        final View child = getChildAt(position);
        if (child instanceof TextView) {
            ((TextView) child).setText(str);
        }
        // Grows the badge array if the tabs outnumber it; copyOf pads with zeros, which means no
        // badge.
        if (mNums.length < getChildCount()) {
            mNums = Arrays.copyOf(mNums, getChildCount());
        }
        mNums[position] = num;
        invalidate();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Only the indicator follows the drag here; text colours change in onPageSelected. For
     * example, position 1 with offset 0.25 puts the indicator a quarter of the way from tab 1 to
     * tab 2.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Pager-driven changes update the colours but never call the listener.
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Measures the tab's text with that tab's own paint, so the indicator and badge follow the
     * text rather than the full tab width.
     */
    private float textWidth(TextView tab) {
        final CharSequence text = tab.getText();
        return tab.getPaint().measureText(null == text ? "" : text.toString());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int count = getChildCount();
        // With no tabs, or a scroll position outside them, only the children are drawn.
        if (count == 0 || mScrollPosition < 0 || mScrollPosition >= count) return;

        // 指示条：所在标签与下一个标签之间按翻页进度插值
        final TextView current = (TextView) getChildAt(mScrollPosition);
        float center = current.getLeft() + current.getWidth() * 0.5f;
        float width = indicatorWidth > 0 ? indicatorWidth : textWidth(current);
        // Interpolates only when moving toward a next tab that exists; on the last tab the
        // indicator stays put.
        if (mScrollOffset > 0f && mScrollPosition + 1 < count) {
            final TextView next = (TextView) getChildAt(mScrollPosition + 1);
            final float nextCenter = next.getLeft() + next.getWidth() * 0.5f;
            final float nextWidth = indicatorWidth > 0 ? indicatorWidth : textWidth(next);
            // Linear blend by mScrollOffset: centres 100 and 300 with offset 0.5 give 200, and
            // widths 40 and 60 give 50.
            center += (nextCenter - center) * mScrollOffset;
            width += (nextWidth - width) * mScrollOffset;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(indicatorColor);
        // A bar indicatorHeight tall, flush with the bottom edge and centred on the blended
        // centre.
        canvas.drawRect(center - width * 0.5f, getHeight() - indicatorHeight, center + width * 0.5f, getHeight(), mPaint);

        // 角标：画在文字右上角
        for (int i = 0; i < count && i < mNums.length; i++) {
            // Zero or negative counts show no badge.
            if (mNums[i] <= 0) continue;
            final TextView tab = (TextView) getChildAt(i);
            // Counts over 99 display as 99+, which keeps the pill short.
            final String text = mNums[i] > 99 ? "99+" : String.valueOf(mNums[i]);
            mPaint.setTextSize(textSize * 0.65f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The radius scales with the badge text size, which is itself 0.65 times the tab text
            // size.
            final float radius = mPaint.getTextSize() * 0.8f;
            final float textWidth = mPaint.measureText(text);
            // Half-width of the pill. It is at least radius, so one digit gives a circle, and
            // longer text widens it; for example, radius 10 and text width 30 give max(10, 15+4) =
            // 19.
            final float half = Math.max(radius, textWidth * 0.5f + radius * 0.4f);
            // Places the pill's left edge at the right end of the centred tab text; cx is the
            // pill's centre.
            final float cx = tab.getLeft() + tab.getWidth() * 0.5f + textWidth(tab) * 0.5f + half;
            // The vertical centre is the tab's centre minus half the text size, roughly the top of
            // the text line.
            final float cy = tab.getTop() + tab.getHeight() * 0.5f - tab.getTextSize() * 0.5f;
            mPaint.setColor(badgeColor);
            canvas.drawRoundRect(cx - half, cy - radius, cx + half, cy + radius, radius, radius, mPaint);
            mPaint.setColor(Color.WHITE);
            final Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Shifts the baseline by half of ascent plus descent so the digits sit centred on cy.
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) * 0.5f, mPaint);
        }
    }

    /**
     * onTabSelect follows a click on a different tab, and onTabReselect a click on the current
     * one.
     */
    public interface OnTabChangeListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
