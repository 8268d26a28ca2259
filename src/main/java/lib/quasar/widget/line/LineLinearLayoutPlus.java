/*
 * A LinearLayout that draws up to four edge bars over its children, each with its own on/off flag,
 * thickness, color and inset, all read from XML attributes once in the constructor. dispatchDraw
 * lets the children draw first and then fills one rectangle per enabled edge, switching the shared
 * Paint's color before each one. Every background setter is a no-op, so the layout shows no
 * background of its own. Unlike LineLinearLayout, each bar is offset inward by its edge's padding
 * rather than touching the edge.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 下划线，边框
 */
public final class LineLinearLayoutPlus extends LinearLayout {

    /**************************************************  Attr  *****************************************************/

    // 画笔
    private final Paint mPaint = new Paint();

    // 内边距
    private float mPaddingTop = 0;
    /**
     * For each edge, the padding is the bar's outer offset from that edge, and the size is its
     * thickness: top padding 2px with top size 6px draws y 2 to 8, so the bar is 6px thick.
     */
    private float mPaddingBottom = 0;
    private float mPaddingLeft = 0;
    private float mPaddingRight = 0;

    // 下划线位置
    private boolean mLineTop = false;
    private boolean mLineBottom = false;
    private boolean mLineLeft = false;
    private boolean mLineRight = false;

    // 下划线大小
    private float mLineSizeTop = 0;
    private float mLineSizeBottom = 0;
    private float mLineSizeLeft = 0;
    private float mLineSizeRight = 0;

    // 线的颜色
    private int mLineColorTop = Color.TRANSPARENT;
    /**
     * With sizes defaulting to 0 and colors to transparent, an edge enabled without both a size
     * and a color draws nothing visible.
     */
    private int mLineColorBottom = Color.TRANSPARENT;
    private int mLineColorLeft = Color.TRANSPARENT;
    private int mLineColorRight = Color.TRANSPARENT;

    /**************************************************  重写  *****************************************************/

    public LineLinearLayoutPlus(Context context) {
        this(context, null);
    }

    public LineLinearLayoutPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineLinearLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to the field's current default; if reading throws, the error
        // is logged, fields already read keep their values, and the array is still recycled.
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineLinearLayoutPlus);
            // 下划线Location
            mLineTop = typedArray.getBoolean(R.styleable.LineLinearLayoutPlus_lllp_location_top, mLineTop);
            mLineBottom = typedArray.getBoolean(R.styleable.LineLinearLayoutPlus_lllp_location_bottom, mLineBottom);
            mLineLeft = typedArray.getBoolean(R.styleable.LineLinearLayoutPlus_lllp_location_left, mLineLeft);
            mLineRight = typedArray.getBoolean(R.styleable.LineLinearLayoutPlus_lllp_location_right, mLineRight);
            // 下划线颜色
            mLineColorTop = typedArray.getColor(R.styleable.LineLinearLayoutPlus_lllp_line_color_top, mLineColorTop);
            mLineColorBottom = typedArray.getColor(R.styleable.LineLinearLayoutPlus_lllp_line_color_bottom, mLineColorBottom);
            mLineColorLeft = typedArray.getColor(R.styleable.LineLinearLayoutPlus_lllp_line_color_left, mLineColorLeft);
            mLineColorRight = typedArray.getColor(R.styleable.LineLinearLayoutPlus_lllp_line_color_right, mLineColorRight);
            // 下划线大小
            mLineSizeTop = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_line_size_top, mLineSizeTop);
            mLineSizeBottom = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_line_size_bottom, mLineSizeBottom);
            mLineSizeLeft = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_line_size_left, mLineSizeLeft);
            mLineSizeRight = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_line_size_right, mLineSizeRight);
            // 下划线 Padding
            mPaddingTop = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_padding_top, mPaddingTop);
            mPaddingBottom = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_padding_bottom, mPaddingBottom);
            mPaddingLeft = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_padding_left, mPaddingLeft);
            mPaddingRight = typedArray.getDimension(R.styleable.LineLinearLayoutPlus_lllp_padding_right, mPaddingRight);
        } catch (Exception e) {
            LogUtil.e("LineLinearLayoutPlus", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }


    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //  绘制
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void dispatchDraw(Canvas canvas) {// draw line
        // Children draw first so the bars land over them; there is no background fill here.
        super.dispatchDraw(canvas);

        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // Only antialiasing is set once; the color differs per edge, so each branch must set its
        // own color before drawing.
        mPaint.setAntiAlias(true);

        if (mLineTop) {  // top line
            mPaint.setColor(mLineColorTop);

            // Spans mPaddingTop to mPaddingTop + mLineSizeTop vertically.
            canvas.drawRect(mPaddingLeft, mPaddingTop, viewWidth - mPaddingRight, mPaddingTop + mLineSizeTop, mPaint);
        }
        if (mLineBottom) { // bottom line
            mPaint.setColor(mLineColorBottom);

            // Example: height 100, bottom padding 2 and bottom size 6 give a bar from y 92 to 98,
            // mirroring the top bar's layout.
            canvas.drawRect(mPaddingLeft, viewHeight - mPaddingBottom - mLineSizeBottom, viewWidth - mPaddingRight, viewHeight - mPaddingBottom, mPaint);
        }
        if (mLineLeft) { // left line
            mPaint.setColor(mLineColorLeft);

            // Left and right bars span from mPaddingTop to the height minus mPaddingBottom, so
            // they overlap the top and bottom bars at the corners; being drawn after the
            // horizontal bars, their colors win there.
            canvas.drawRect(mPaddingLeft, mPaddingTop, mPaddingLeft + mLineSizeLeft, viewHeight - mPaddingBottom, mPaint);
        }
        if (mLineRight) { // right line
            mPaint.setColor(mLineColorRight);

            // Example: width 200, right padding 4 and right size 3 give a bar from x 193 to 196.
            canvas.drawRect(viewWidth - mPaddingRight - mLineSizeRight, mPaddingTop, viewWidth - mPaddingRight, viewHeight - mPaddingBottom, mPaint);
        }
    }

    /**************************************************  覆盖  *****************************************************/

    @Override
    public void setBackground(Drawable background) {
    }

    /**
     * Like setBackground above, these overrides ignore every background change, including one set
     * in layout XML, which the View constructor applies through setBackground.
     */
    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setBackgroundResource(int resid) {
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
    }

    /**
     * Tint is dropped as well, there being no background drawable to tint.
     */
    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
    }

    @Override
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
    }
}
