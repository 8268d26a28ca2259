/*
 * A RelativeLayout that paints a rounded speech-bubble outline, with a triangular arrow on its
 * right or left edge, behind its children. The constructor reads sizes, colors and the arrow side
 * from XML attributes, then widens the padding on the arrow side so children stay clear of the
 * arrow. dispatchDraw rebuilds the outline in the shared mPath and mRectF and paints it before the
 * children. dispatchTouchEvent sets isTouch on press and clears it on release, then requests a
 * redraw, so the outline switches between the normal and press colors. If neither arrow flag is
 * set, nothing extra is drawn.
 */
package lib.quasar.widget.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.paint.PaintManager;

public final class BubbleRelativeLayout extends RelativeLayout {

    /**
     * Both are reused on every draw rather than allocated per frame; each draw method resets mPath
     * first and overwrites mRectF before each arc.
     */
    private final Path mPath = new Path();
    private final RectF mRectF = new RectF();

    private int strokeColorNormal = Color.BLACK;
    private int strokeColorSelect = Color.BLACK;
    /**
     * Defaults are dp values scaled to pixels by the screen density, so density 2 gives a 10px
     * radius and a 3px stroke; matching XML attributes override them.
     */
    private float radiusSize = 5 * getResources().getDisplayMetrics().density;
    private float shadowRadiusSize = 10 * getResources().getDisplayMetrics().density;
    private float strokeSize = 1.5f * getResources().getDisplayMetrics().density;
    /**
     * Extra gap between the end of the top corner radius and the arrow's upper edge, so the arrow
     * tip sits at radiusSize + arrowMargin + arrowHeight / 2.
     */
    private float arrowMargin = 0;
    private float arrowWidth = 8 * getResources().getDisplayMetrics().density;
    private float arrowHeight = 6 * getResources().getDisplayMetrics().density;
    /**
     * If both flags are true, the right arrow wins in the constructor and in dispatchDraw.
     */
    private boolean isArrowRight = false;
    private boolean isArrowLeft = false;
    private boolean isTouch = false;

    public BubbleRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.BubbleRelativeLayout);
            // Each getter falls back to the field's current default when the attribute is absent,
            // including when attrs is null from the shorter constructors.
            radiusSize = typed.getDimension(R.styleable.BubbleRelativeLayout_brl_radius_size, radiusSize);
            shadowRadiusSize = typed.getDimension(R.styleable.BubbleRelativeLayout_brl_shadow_radius_size, shadowRadiusSize);
            strokeSize = typed.getDimension(R.styleable.BubbleRelativeLayout_brl_stroke_size, strokeSize);
            arrowWidth = typed.getDimension(R.styleable.BubbleRelativeLayout_brl_arrow_width, arrowWidth);
            arrowHeight = typed.getDimension(R.styleable.BubbleRelativeLayout_brl_arrow_height, arrowHeight);
            arrowMargin = typed.getDimension(R.styleable.BubbleRelativeLayout_brl_arrow_margin_top, arrowMargin);
            strokeColorNormal = typed.getColor(R.styleable.BubbleRelativeLayout_brl_stroke_color_normal, strokeColorNormal);
            strokeColorSelect = typed.getColor(R.styleable.BubbleRelativeLayout_brl_stroke_color_press, strokeColorSelect);
            isArrowRight = typed.getBoolean(R.styleable.BubbleRelativeLayout_brl_arrow_right, isArrowRight);
            isArrowLeft = typed.getBoolean(R.styleable.BubbleRelativeLayout_brl_arrow_left, isArrowLeft);
        } catch (Exception e) {
            // On failure the error is logged and construction goes on with whatever values were
            // read before the exception.
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }

        // Padding grows by arrowWidth truncated to int, so with an arrowWidth of 16px a right
        // padding of 8 becomes 24 and children do not overlap the arrow.
        if (isArrowRight) {
            this.setPadding(
                    this.getPaddingLeft(),
                    this.getPaddingTop(),
                    (int) (this.getPaddingRight() + arrowWidth),
                    this.getPaddingBottom()
            );
        } else if (isArrowLeft) {
            this.setPadding(
                    (int) (this.getPaddingLeft() + arrowWidth),
                    this.getPaddingTop(),
                    this.getPaddingRight(),
                    this.getPaddingBottom()
            );
        }
    }

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The outline is drawn before super.dispatchDraw so that children paint on top of it.
        if (isArrowRight) {
            float w = this.getWidth();
            float h = this.getHeight();
            this.drawRight(canvas, w, h);
        } else if (isArrowLeft) {
            float w = this.getWidth();
            float h = this.getHeight();
            this.drawLeft(canvas, w, h);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down, up and cancel change the pressed state; moves are ignored. The event is still
        // passed to super so children keep receiving it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                postInvalidate();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private final void drawRight(Canvas canvas, float w, float h) {
        mPath.reset();

        // The path runs clockwise from the top-left corner. Edges are inset by half the stroke
        // because a stroke is centered on its path, which keeps the full line inside the view.
        mPath.moveTo(radiusSize, strokeSize * 0.5f);
        mPath.lineTo(w - radiusSize - arrowWidth, strokeSize * 0.5f);
        // Each corner arc sits in a box of twice the radius; the 270° start with a 90° sweep
        // traces the top-right corner of the body, which ends arrowWidth short of the right edge.
        mRectF.set(w - radiusSize * 2 - arrowWidth, strokeSize * 0.5f, w - (strokeSize * 0.5f) - arrowWidth, radiusSize * 2);
        mPath.arcTo(mRectF, 270, 90, false);
        // The arrow leaves the body's right side, reaches its tip at the view's right edge, and
        // returns; with radius 10, margin 0 and height 12 its top, tip and bottom fall at y 10, 16
        // and 22.
        mPath.lineTo(w - strokeSize * 0.5f - arrowWidth, radiusSize + arrowMargin);
        mPath.lineTo(w - strokeSize * 0.5f, radiusSize + arrowMargin + (arrowHeight * 0.5f));
        mPath.lineTo(w - strokeSize * 0.5f - arrowWidth, radiusSize + arrowHeight + arrowMargin);
        mPath.lineTo(w - strokeSize * 0.5f - arrowWidth, h - radiusSize);
        mRectF.set(w - radiusSize * 2 - arrowWidth, h - radiusSize * 2, w - (strokeSize * 0.5f) - arrowWidth, h - (strokeSize * 0.5f));
        mPath.arcTo(mRectF, 0, 90, false);

        mPath.lineTo(radiusSize, h - strokeSize * 0.5f);
        mRectF.set(strokeSize * 0.5f, h - radiusSize * 2, radiusSize * 2, h - (strokeSize * 0.5f));
        mPath.arcTo(mRectF, 90, 90, false);

        mPath.lineTo(strokeSize * 0.5f, radiusSize);
        mRectF.set(strokeSize * 0.5f, strokeSize * 0.5f, radiusSize * 2, radiusSize * 2);
        mPath.arcTo(mRectF, 180, 90, false);

        mPath.close();

        // The first pass fills and strokes the shape with an inner blur of shadowRadiusSize, which
        // shades it inward from its edges. The second pass draws the outline alone as a stroke on
        // top.
        Paint paint = PaintManager.getLinePaint(isTouch ? strokeColorSelect : strokeColorNormal, strokeSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setMaskFilter(new BlurMaskFilter(shadowRadiusSize, BlurMaskFilter.Blur.INNER));
        canvas.drawPath(mPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(isTouch ? strokeColorSelect : strokeColorNormal);
        canvas.drawPath(mPath, paint);
    }

    private final void drawLeft(Canvas canvas, float w, float h) {
        mPath.reset();

        // This mirrors drawRight: the body spans from arrowWidth to w, leaving the strip on its
        // left for the arrow.
        mPath.moveTo(radiusSize + arrowWidth, strokeSize * 0.5f);
        mPath.lineTo(w - radiusSize, strokeSize * 0.5f);
        mRectF.set(w - (radiusSize * 2), strokeSize * 0.5f, w - (strokeSize * 0.5f), radiusSize * 2);
        mPath.arcTo(mRectF, 270, 90, false);

        mPath.lineTo(w - strokeSize * 0.5f, h - radiusSize);
        mRectF.set(w - (radiusSize * 2), h - (radiusSize * 2), w - (strokeSize * 0.5f), h - (strokeSize * 0.5f));
        mPath.arcTo(mRectF, 0, 90, false);

        mPath.lineTo(radiusSize + arrowWidth, h - strokeSize * 0.5f);
        mRectF.set(arrowWidth + strokeSize * 0.5f, h - radiusSize * 2, arrowWidth + (radiusSize * 2), h - (strokeSize * 0.5f));
        mPath.arcTo(mRectF, 90, 90, false);

        // Because the path is clockwise, the left side is walked upward, so the arrow's bottom
        // comes first, then the tip at the left edge, then its top.
        mPath.lineTo(arrowWidth + strokeSize * 0.5f, radiusSize + arrowMargin + arrowHeight);
        mPath.lineTo(strokeSize * 0.5f, radiusSize + arrowMargin + (arrowHeight * 0.5f));
        mPath.lineTo(arrowWidth + strokeSize * 0.5f, radiusSize + arrowMargin);

        mPath.lineTo(arrowWidth + strokeSize * 0.5f, radiusSize);
        mRectF.set(arrowWidth + strokeSize * 0.5f, strokeSize * 0.5f, arrowWidth + (radiusSize * 2), radiusSize * 2);
        mPath.arcTo(mRectF, 180, 90, false);

        mPath.close();

        Paint paint = PaintManager.getLinePaint(isTouch ? strokeColorSelect : strokeColorNormal, strokeSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setMaskFilter(new BlurMaskFilter(shadowRadiusSize, BlurMaskFilter.Blur.INNER));
        canvas.drawPath(mPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(isTouch ? strokeColorSelect : strokeColorNormal);
        canvas.drawPath(mPath, paint);
    }

}
