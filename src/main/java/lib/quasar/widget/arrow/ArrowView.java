/*
 * Draws a two-segment chevron centered in the padded area, pointing left, right, up or down, with
 * color, stroke width and direction read from XML attributes. The view is clickable, and each
 * drawable-state change triggers a redraw, so the stroke turns semi-transparent while pressed. It
 * asks for 24dp plus padding unless the parent fixes the size.
 */
package lib.quasar.widget.arrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 箭头控件：在去掉 padding 的区域里居中画一个折线箭头（默认朝左，用作返回键），按下时变淡
 */
public class ArrowView extends View {

    /**
     * Values for the direction attribute; any other value draws the LEFT shape through the switch
     * default.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int arrowColor = Color.parseColor("#333333");
    /**
     * Stroke width in pixels, also subtracted from the arrow size in onDraw so the rounded caps
     * stay inside the content area.
     */
    private float lineSize = DimenUtil.dp2px(2f);
    private int direction = LEFT;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);
            arrowColor = array.getColor(R.styleable.ArrowView_av_arrow_color, arrowColor);
            lineSize = array.getDimension(R.styleable.ArrowView_av_line_size, lineSize);
            direction = array.getInt(R.styleable.ArrowView_av_direction, direction);
        } catch (Exception e) {
            // If reading the attributes fails, the error is logged and the defaults stay in place.
            LogUtil.e("ArrowView", e.getMessage(), e);
        } finally {
            if (array != null)
                array.recycle();
        }
        // Clickable so that touches set the pressed state that onDraw checks.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = DimenUtil.dp2px(24f);
        // resolveSize returns the spec size when it is exact, the smaller value under an upper
        // bound, and 24dp plus padding otherwise.
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // invalidate makes onDraw run again so it picks up the new pressed state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float left = getPaddingLeft();
        final float top = getPaddingTop();
        final float width = getWidth() - getPaddingLeft() - getPaddingRight();
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (width <= 0 || height <= 0) return;

        final float cx = left + width * 0.5f;
        final float cy = top + height * 0.5f;
        // 箭头长边占可用正方形的一半，尖角一侧收进去四分之一
        final float half = (Math.min(width, height) - lineSize) * 0.5f;
        // With 24dp at density 2 (48 px) and a 4 px stroke, half is 22 and quarter is 11. The
        // arrow then spans 44 px plus 2 px of stroke on each side, filling the 48 px.
        final float quarter = half * 0.5f;

        mPath.reset();
        switch (direction) {
            case RIGHT:
                mPath.moveTo(cx - quarter, cy - half);
                mPath.lineTo(cx + quarter, cy);
                mPath.lineTo(cx - quarter, cy + half);
                break;
            case UP:
                mPath.moveTo(cx - half, cy + quarter);
                mPath.lineTo(cx, cy - quarter);
                mPath.lineTo(cx + half, cy + quarter);
                break;
            case DOWN:
                mPath.moveTo(cx - half, cy - quarter);
                mPath.lineTo(cx, cy + quarter);
                mPath.lineTo(cx + half, cy - quarter);
                break;
            // LEFT and any unknown direction: the tip is on the left and the arms open to the
            // right.
            default:
                mPath.moveTo(cx + quarter, cy - half);
                mPath.lineTo(cx - quarter, cy);
                mPath.lineTo(cx + quarter, cy + half);
                break;
        }

        mPaint.setColor(arrowColor);
        // setAlpha after setColor overrides the color's alpha: 0x80 (about half) while pressed,
        // and the color's own alpha otherwise.
        mPaint.setAlpha(isPressed() ? 0x80 : Color.alpha(arrowColor));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineSize);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps and a round join soften the ends and the tip; the part of the stroke outside
        // the path is covered by the lineSize margin.
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(mPath, mPaint);
    }
}
