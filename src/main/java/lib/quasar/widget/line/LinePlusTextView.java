/*
 * Draws a TextView's text and then filled bars along any mix of its four edges, each edge with its
 * own thickness and all in one color. The constructor reads every setting once from the lmtv_
 * layout attributes into fields, and onDraw reads those fields on every frame; nothing else here
 * changes them. Every bar lies inside the rectangle left after taking mPaddingLeft, mPaddingTop,
 * mPaddingRight and mPaddingBottom off the view's edges.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 实现上下左右任意组合线条的多线条的TextView
 *
 * */
public final class LinePlusTextView extends AppCompatTextView {

    // init
    private int mLineColor = 0;
    /**
     * Insets in pixels, as getDimension returns them, applied to every bar: left and right shorten
     * the top and bottom bars and push the side bars inward, while top and bottom do the same
     * vertically.
     */
    private float mPaddingTop = 0.0F;
    private float mPaddingBottom = 0.0F;
    private float mPaddingLeft = 0.0F;
    private float mPaddingRight = 0.0F;

    private boolean mLineTop = false;
    private boolean mLineBottom = false;
    private boolean mLineLeft = false;
    private boolean mLineRight = false;
    /**
     * Thickness of each bar in pixels; a bar whose flag is true but whose size stays 0 is a
     * rectangle with no area.
     */
    private float mLineSizeTop = 0.0F;
    private float mLineSizeBottom = 0.0F;
    private float mLineSizeLeft = 0.0F;
    private float mLineSizeRight = 0.0F;

    public LinePlusTextView(final Context $context) {
        this($context, null);
    }

    public LinePlusTextView(final Context $context, final AttributeSet $attrs) {
        this($context, $attrs, 0);
    }

    public LinePlusTextView(final Context $context, final AttributeSet $attrs, final int $defStyleAttr) {
        super($context, $attrs, $defStyleAttr);

        TypedArray typedArray = null;

        try {
            // Each lookup falls back to the field's current value, so the initializers above serve
            // as defaults when an attribute is absent.
            typedArray = $context.obtainStyledAttributes($attrs, R.styleable.LinePlusTextView);
            mLineTop = typedArray.getBoolean(R.styleable.LinePlusTextView_lmtv_location_top, mLineTop);
            mLineBottom = typedArray.getBoolean(R.styleable.LinePlusTextView_lmtv_location_bottom, mLineBottom);
            mLineLeft = typedArray.getBoolean(R.styleable.LinePlusTextView_lmtv_location_left, mLineLeft);
            mLineRight = typedArray.getBoolean(R.styleable.LinePlusTextView_lmtv_location_right, mLineRight);
            mLineColor = typedArray.getColor(R.styleable.LinePlusTextView_lmtv_line_color, mLineColor);
            mLineSizeTop = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_line_size_top, mLineSizeTop);
            mLineSizeBottom = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_line_size_bottom, mLineSizeBottom);
            mLineSizeLeft = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_line_size_left, mLineSizeLeft);
            mLineSizeRight = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_line_size_right, mLineSizeRight);
            mPaddingTop = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_padding_top, mPaddingTop);
            mPaddingBottom = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_padding_bottom, mPaddingBottom);
            mPaddingLeft = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_padding_left, mPaddingLeft);
            mPaddingRight = typedArray.getDimension(R.styleable.LinePlusTextView_lmtv_padding_right, mPaddingRight);
        } catch (final Exception $e) {
            // If a lookup throws, the fields read so far keep their new values and the rest keep
            // their initial ones; the error is only logged.
            LogUtil.e("LineMulitTextView", $e.getMessage(), $e);
        }finally {
            // Recycled in finally so the TypedArray is released on both paths; the null check
            // covers a failure inside obtainStyledAttributes itself.
            if(null != typedArray){typedArray.recycle();}
        }
    }

    @Override
    protected void onDraw(final Canvas $canvas) {
        // Text is drawn first, so the bars paint over it where they overlap.
        super.onDraw($canvas);

        final int height = getHeight();
        final int width = getWidth();

        // This is the TextView's own text paint, not a separate Paint, so its color is set to
        // mLineColor for the bars and is still that color when this method returns.
        final TextPaint paint = getPaint();
        {
            paint.setColor(mLineColor);
            paint.setAntiAlias(true);// 抗锯齿
        }
        // With width 200, mPaddingLeft 10, mPaddingRight 10, mPaddingTop 4 and mLineSizeTop 2, the
        // top bar covers x 10 to 190 and y 4 to 6.
        if(mLineTop)    {$canvas.drawRect(mPaddingLeft, mPaddingTop, width - mPaddingRight, mPaddingTop + mLineSizeTop, paint);}
        // The bottom bar grows upward from height - mPaddingBottom, so its thickness stays inside
        // the bottom inset.
        if(mLineBottom) {$canvas.drawRect(mPaddingLeft, height - mPaddingBottom - mLineSizeBottom, width - mPaddingRight, height - mPaddingBottom, paint);}
        // Side bars span the full inset height, so at the corners they overlap the top and bottom
        // bars rather than meeting them end to end.
        if(mLineLeft)   {$canvas.drawRect(mPaddingLeft, mPaddingTop, mPaddingLeft + mLineSizeLeft, height - mPaddingBottom, paint);}
        if(mLineRight)  {$canvas.drawRect(width - mPaddingRight - mLineSizeRight, mPaddingTop, width - mPaddingRight, height - mPaddingBottom, paint);}
    }
}
