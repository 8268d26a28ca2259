/*
 * One custom View holds the item list, a pixel scroll offset and a Scroller. While dragging, touch
 * events change mOffset directly. On release, either a short scrollTo or a fling hands the motion
 * to mScrollRunnable, which copies the Scroller's position into mOffset each animation frame. When
 * the Scroller finishes, settle snaps mOffset to a whole row and updates mCurrent. onDraw derives
 * every visible row from mOffset alone, and stopScroll runs before mOffset is set directly so a
 * running animation cannot overwrite it.
 */
package lib.quasar.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 滚轮选择器：竖直滚动的一列文字，中间两条线之间的那一项为当前项。
 * 拖动、快速滑动或点上下某一项都会滚过去并停在整项上，停下后当前项变了才回调 onWheelChange；
 * setList 换了数据后回调一次当前项，setDefault 只改当前项，不回调。循环模式下首尾相接。
 */
public class WheelView extends View {

    /**
     * A private copy of the data that setList fills, so later changes to the caller's list do not
     * show.
     */
    private final List<String> mList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    private OnWheelChangeListener mListener;

    private boolean loop = false;
    /**
     * 滚动位置（像素）：中间那一项是第 mOffset / itemHeight 项
     */
    private float mOffset = 0f;
    /**
     * Index last reported or set. settle compares against it, so a scroll that ends on the same
     * row fires no callback.
     */
    private int mCurrent = 0;
    private float mLastY;
    private float mDownY;
    /**
     * True once the finger has moved past touchSlop since the down event; on release it decides
     * between a tap and a drag.
     */
    private boolean mMoved;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /**
     * Number of rows shown at once; the constructor forces it odd and at least 1.
     */
    private int visibleCount = 5;
    private float itemHeight = DimenUtil.dp2px(40f);
    private float textSize = DimenUtil.sp2px(16f);
    private int textColorNormal = Color.parseColor("#999999");
    private int textColorSelect = Color.parseColor("#333333");
    private int lineColor = Color.parseColor("#E5E5E5");

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once per animation frame while the Scroller is active; when it has finished,
            // settle snaps and reports.
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            visibleCount = array.getInt(R.styleable.WheelView_wv_visible_count, visibleCount);
            itemHeight = array.getDimension(R.styleable.WheelView_wv_item_height, itemHeight);
            textSize = array.getDimension(R.styleable.WheelView_wv_text_size, textSize);
            textColorNormal = array.getColor(R.styleable.WheelView_wv_text_color_normal, textColorNormal);
            textColorSelect = array.getColor(R.styleable.WheelView_wv_text_color_select, textColorSelect);
            lineColor = array.getColor(R.styleable.WheelView_wv_line_color, lineColor);
            loop = array.getBoolean(R.styleable.WheelView_wv_loop, loop);
        } catch (Exception e) {
            LogUtil.e("WheelView", e.getMessage(), e);
        } finally {
            if (array != null)
                array.recycle();
        }
        // 可见项数取奇数，当前项正好在中间
        if (visibleCount < 1) visibleCount = 1;
        // For example, 4 becomes 5, giving two rows above the centre and two below.
        if (visibleCount % 2 == 0) visibleCount++;
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setList(List<String> list) {
        setList(list, 0);
    }

    /**
     * 换一组数据（复制一份），并把第 position 项设为当前项，有数据时回调这一项
     */
    public void setList(List<String> list, int position) {
        stopScroll();
        mList.clear();
        if (null != list) {
            mList.addAll(list);
        }
        // Clamps position into the list; for example, 7 on a 5-item list becomes 4, and an empty
        // list uses 0.
        mCurrent = mList.isEmpty() ? 0 : Math.max(0, Math.min(mList.size() - 1, position));
        mOffset = mCurrent * itemHeight;
        // Measured width depends on the longest text, so a new list needs a fresh measure.
        requestLayout();
        invalidate();
        // Reports even when the index is unchanged, because the data behind it is new.
        if (null != mListener && !mList.isEmpty()) {
            mListener.onWheelChange(mCurrent, mList.get(mCurrent));
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /**
     * 把等于 str 的那一项设为当前项；没有这一项时不变
     */
    public void setDefault(String str) {
        // Uses equals and takes the first match, so a later duplicate is never chosen.
        final int index = mList.indexOf(str);
        if (index < 0) return;
        stopScroll();
        mCurrent = index;
        mOffset = index * itemHeight;
        invalidate();
    }

    /**
     * 当前项的文字；没有数据时为 null
     */
    public String getCurText() {
        if (mList.isEmpty()) return null;
        return mList.get(mCurrent);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    /**
     * Both steps are needed: removing the runnable stops frame updates, and forceFinished stops
     * the Scroller itself.
     */
    private void stopScroll() {
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
    }

    /**
     * 滚动位置对应的项：循环时取模，不循环时限制在首尾之间
     */
    private int indexOf(float offset) {
        final int size = mList.size();
        // Rounds to the nearest row: offset 130 with rows of 40 gives 3.25, which rounds to 3.
        final int position = Math.round(offset / itemHeight);
        if (loop) {
            // The double modulo keeps negatives in range: position -1 with 5 items gives 4.
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, position));
    }

    private float maxOffset() {
        return (mList.size() - 1) * itemHeight;
    }

    private void settle() {
        if (mList.isEmpty()) return;
        final int index = indexOf(mOffset);
        // Snaps to the row's own offset; in loop mode this also folds a large or negative offset
        // back into rows 0 to size-1.
        mOffset = index * itemHeight;
        invalidate();
        if (index != mCurrent) {
            mCurrent = index;
            if (null != mListener) {
                mListener.onWheelChange(index, mList.get(index));
            }
        }
    }

    private void scrollTo(float target, int duration) {
        if (!loop) {
            // Without loop, the target is clamped between the first and last rows.
            target = Math.max(0, Math.min(maxOffset(), target));
        }
        // Scroller works in ints, so the start and distance are rounded; postOnAnimation starts
        // the frame loop.
        mScroller.startScroll(0, Math.round(mOffset), 0, Math.round(target - mOffset), duration);
        postOnAnimation(mScrollRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false, so the touch goes to the parent.
        if (mList.isEmpty()) return false;
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a fling stops the wheel where it is.
                stopScroll();
                // Stops the parent from taking over the vertical drag.
                if (null != getParent()) getParent().requestDisallowInterceptTouchEvent(true);
                mDownY = mLastY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > touchSlop) {
                    mMoved = true;
                }
                // Moving the finger up (a smaller y) increases the offset, which brings later
                // items to the centre.
                mOffset += mLastY - event.getY();
                if (!loop) {
                    mOffset = Math.max(0, Math.min(maxOffset(), mOffset));
                }
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (null != getParent()) getParent().requestDisallowInterceptTouchEvent(false);
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocity = mVelocityTracker.getYVelocity();
                if (!mMoved) {
                    // 点击：点在中间以外的某一行就滚到那一行
                    final int rows = Math.round((event.getY() - getHeight() * 0.5f) / itemHeight);
                    scrollTo(Math.round(mOffset / itemHeight + rows) * itemHeight, 200);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // Loop mode uses half the int range as bounds, so the fling is effectively
                    // unbounded.
                    final int min = loop ? Integer.MIN_VALUE / 2 : 0;
                    final int max = loop ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                    // Velocity is negated because dragging down must lower the offset.
                    mScroller.fling(0, Math.round(mOffset), 0, (int) -velocity, 0, 0, min, max);
                    // 停在整项上
                    mScroller.setFinalY(Math.round(Math.round(mScroller.getFinalY() / itemHeight) * itemHeight));
                    postOnAnimation(mScrollRunnable);
                } else {
                    // A slow release only snaps to the nearest row.
                    scrollTo(Math.round(mOffset / itemHeight) * itemHeight, 200);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (null != getParent()) getParent().requestDisallowInterceptTouchEvent(false);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Cancel snaps back to the nearest row without any fling.
                scrollTo(Math.round(mOffset / itemHeight) * itemHeight, 200);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(textSize);
        float textWidth = 0;
        for (String text : mList) {
            textWidth = Math.max(textWidth, mPaint.measureText(null == text ? "" : text));
        }
        // Adds 24dp of spare width, plus padding, to the longest text.
        final int width = (int) textWidth + DimenUtil.dp2px(24f) + getPaddingLeft() + getPaddingRight();
        // The height fits exactly visibleCount rows; resolveSize then lets the parent's measure
        // spec limit both sizes.
        final int height = (int) (visibleCount * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float centerY = getHeight() * 0.5f;
        final float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * 0.5f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(DimenUtil.dp2px(1f));
        // Two lines one itemHeight apart frame the centre row.
        canvas.drawLine(0, centerY - itemHeight * 0.5f, getWidth(), centerY - itemHeight * 0.5f, mPaint);
        canvas.drawLine(0, centerY + itemHeight * 0.5f, getWidth(), centerY + itemHeight * 0.5f, mPaint);

        final int size = mList.size();
        if (size == 0) return;

        mPaint.setTextAlign(Paint.Align.CENTER);
        // base is the row at or above the centre, and fraction is how far past it the wheel has
        // scrolled; for example, offset 130 with rows of 40 gives base 3 and fraction 10.
        final int base = (int) Math.floor(mOffset / itemHeight);
        final float fraction = mOffset - base * itemHeight;
        final int half = visibleCount / 2 + 1;
        // Draws rows -half through half+1, so partly visible rows at both edges, including the one
        // scrolling in, are covered.
        for (int k = -half; k <= half + 1; k++) {
            int position = base + k;
            if (loop) {
                position = ((position % size) + size) % size;
            } else if (position < 0 || position >= size) {
                continue;
            }
            final String text = mList.get(position);
            if (null == text) continue;
            // Row k sits k rows from the centre, shifted up by fraction; k=0 with fraction 0 lands
            // exactly on the centre.
            final float y = centerY + k * itemHeight - fraction;
            final float distance = Math.abs(y - centerY) / itemHeight;
            // 离中间越远字越小越淡
            final float scale = Math.max(0.6f, 1f - distance * 0.1f);
            mPaint.setTextSize(textSize * scale);
            // Only a row within half a row of the centre uses the selected colour.
            mPaint.setColor(distance < 0.5f ? textColorSelect : textColorNormal);
            // Alpha fades with distance over half+1 rows and never drops below 20%; with
            // visibleCount 5, half is 3, so a row 2 away gets 255 × 0.5 ≈ 127.
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 1))));
            final Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Centres the text vertically on y using the font metrics.
            canvas.drawText(text, centerX, y - (metrics.ascent + metrics.descent) * 0.5f, mPaint);
        }
    }

    /**
     * Receives the index and its text after settle changes the current row, and after setList with
     * data.
     */
    public interface OnWheelChangeListener {
        void onWheelChange(int index, String str);
    }
}
