/*
 * A switch view that draws a rounded track and a round thumb whose place follows progress, a float
 * from 0 (off) to 1 (on). A tap goes through performClick to toggle. A drag past the touch slop
 * moves the thumb directly and snaps it to one side on release. Both paths end in changeByUser,
 * which sets checked, animates progress and fires the listener only when the state really changed.
 * setChecked skips that path: it cancels any animation and jumps progress to the end value with no
 * callback. onDraw reads progress and the three colors on each frame, so any change needs only
 * invalidate.
 */
package lib.quasar.widget.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Checkable;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 滑动开关：点一下或拖动滑块切换；只有用户切换才回调 onCheckedChanged，setChecked 只改显示
 * (回调里可以放心 setChecked 还原或刷新，不会再回调)
 */
public final class SlideButton extends View implements Checkable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    /**
     * Scaled distance in pixels that a finger must move sideways before the touch counts as a drag
     * instead of a tap.
     */
    private final int touchSlop;

    /**
     * These defaults stay unless the constructor finds the matching sb_ attribute.
     */
    private int colorChecked = Color.parseColor("#2F8CEB");
    private int colorUnchecked = Color.parseColor("#D9D9D9");
    private int colorThumb = Color.WHITE;

    private boolean checked;
    // 滑块位置：0 关，1 开
    private float progress;
    /**
     * Kept so that a new animation or setChecked can cancel it before rewriting progress;
     * otherwise an old animator would keep overwriting progress on its frames.
     */
    private ValueAnimator mAnimator;

    /**
     * X position of ACTION_DOWN, the origin for both the slop check and the drag offset.
     */
    private float downX;
    /**
     * True once the current gesture has passed touchSlop; it decides whether ACTION_UP snaps the
     * thumb or clicks.
     */
    private boolean isDrag;

    private OnCheckedChangeListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = null;
        try {
            // If reading attributes throws, the error is logged and the defaults stay; the finally
            // block recycles the TypedArray either way.
            typed = context.obtainStyledAttributes(attrs, R.styleable.SlideButton);
            colorChecked = typed.getColor(R.styleable.SlideButton_sb_color_checked, colorChecked);
            colorUnchecked = typed.getColor(R.styleable.SlideButton_sb_color_unchecked, colorUnchecked);
            colorThumb = typed.getColor(R.styleable.SlideButton_sb_color_thumb, colorThumb);
            checked = typed.getBoolean(R.styleable.SlideButton_sb_checked, checked);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }
        // Progress must match the starting checked state, so the first draw shows the thumb at the
        // right end without animating.
        progress = checked ? 1 : 0;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Marks the view clickable so it takes click and pressed handling; the toggling itself
        // comes from performClick.
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        /**
         * 用户切换了开关
         */
        void onCheckedChanged(SlideButton slideButton, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Cancelling first stops a running animation from overwriting the jumped progress on its
        // next frame.
        if (mAnimator != null) mAnimator.cancel();
        progress = checked ? 1 : 0;
        invalidate();
    }

    @Override
    public void toggle() {
        // Goes through the user path, so the listener fires; setChecked is the way to change the
        // state without a callback.
        changeByUser(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so a registered OnClickListener already sees the new
        // checked value.
        toggle();
        return super.performClick();
    }

    private void changeByUser(boolean isChecked) {
        // Computed before checked is overwritten, so a drag released on the side it started from
        // animates back but reports nothing.
        boolean changed = checked != isChecked;
        checked = isChecked;
        // The animation starts from the current progress, so a released drag continues from where
        // the finger left the thumb.
        animateTo(isChecked ? 1 : 0);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        // The duration is a fixed 150 ms whatever the distance: snapping from 0.7 to 1 takes as
        // long as a full switch from 0 to 1.
        mAnimator = ValueAnimator.ofFloat(progress, target);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                isDrag = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, asks the parent not to intercept, so a scrolling container
                // cannot take over the sideways drag.
                if (!isDrag && Math.abs(event.getX() - downX) > touchSlop) {
                    isDrag = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDrag) {
                    // Thumb travel is width minus height, at least 1 so the division cannot be by
                    // zero. Example: a 150x90 px view gives a range of 60; an unchecked start
                    // moved 30 px gives progress 0.5.
                    float range = Math.max(1, getWidth() - getHeight());
                    float start = checked ? 1 : 0;
                    // Clamped to 0..1, so dragging past either end keeps the thumb inside the
                    // track.
                    progress = Math.max(0, Math.min(1, start + (event.getX() - downX) / range));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (isDrag) {
                    // Snaps to whichever side the thumb has passed; exactly 0.5 counts as off.
                    changeByUser(progress > 0.5f);
                } else {
                    // A tap with no drag toggles through performClick, which also notifies click
                    // listeners.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled drag animates back to the unchanged checked state with no callback;
                // a cancelled tap does nothing.
                if (isDrag) animateTo(checked ? 1 : 0);
                return true;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50x30 dp; resolveSize lets an exact or at-most spec override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding as large as the view leaves nothing to draw.
        if (w <= 0 || h <= 0) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;

        // 轨道：开关颜色按滑块位置过渡
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(colorUnchecked, colorChecked, progress));
        // setAlpha after setColor replaces the blended alpha, so a disabled track draws at half
        // opacity.
        mPaint.setAlpha(isEnabled() ? 255 : 128);
        mRectF.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);

        // 滑块
        float inset = h * 0.08f;
        // The thumb center moves from left+radius at progress 0 to left+w-radius at progress 1;
        // with w=100 and h=60 that is 30 to 70 from the left edge.
        float cx = left + radius + (w - h) * progress;
        mPaint.setColor(colorThumb);
        // The thumb radius is the half height minus 8% of the height, which leaves a ring of track
        // showing around the thumb.
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    /**
     * Linear interpolation on each ARGB channel: ratio 0 returns from, 1 returns to, and 0.5 gives
     * the midpoint, truncated by the int cast.
     */
    private static int blend(int from, int to, float ratio) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }
}
