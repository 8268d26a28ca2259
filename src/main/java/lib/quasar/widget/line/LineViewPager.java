/*
 * A ViewPager that draws solid bars along any mix of its four edges, on top of its pages. The
 * constructor reads, once, which edges to mark, the insets, the bar thickness and the colour from
 * XML attributes into fields. dispatchDraw reads those fields on every frame after the children
 * are drawn. Each bar is a filled rectangle drawn with one reused Paint.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

public final class LineViewPager extends ViewPager {

    /**
     * Reused for every frame and set up again at the start of each dispatchDraw, so no Paint is
     * allocated while drawing.
     */
    private final Paint paint = new Paint();
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    /**
     * These four insets are this class's own fields, separate from the view padding set with
     * setPadding. Top and bottom bars use only the left and right insets.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;
    /**
     * Bar thickness in pixels. It stays 5 when the attribute is absent; getDimension has already
     * turned a dp or sp value into pixels.
     */
    private float lineHeight = 5;
    private int lineColor = Color.BLACK;

    public LineViewPager(@NonNull Context context) {
        this(context, null);
    }

    public LineViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        // If reading throws, fields read before the failure keep their new values and the rest
        // keep their defaults. The array is still recycled in finally.
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.LineViewPager);
            localtionTop = array.getBoolean(R.styleable.LineViewPager_lvp_location_top, false);
            localtionBottom = array.getBoolean(R.styleable.LineViewPager_lvp_location_bottom, false);
            localtionLeft = array.getBoolean(R.styleable.LineViewPager_lvp_location_left, false);
            localtionRight = array.getBoolean(R.styleable.LineViewPager_lvp_location_right, false);
            paddingTop = array.getDimension(R.styleable.LineViewPager_lvp_padding_top, 0);
            paddingBottom = array.getDimension(R.styleable.LineViewPager_lvp_padding_bottom, 0);
            paddingLeft = array.getDimension(R.styleable.LineViewPager_lvp_padding_left, 0);
            paddingRight = array.getDimension(R.styleable.LineViewPager_lvp_padding_right, 0);
            lineHeight = array.getDimension(R.styleable.LineViewPager_lvp_line_height, lineHeight);
            lineColor = array.getColor(R.styleable.LineViewPager_lvp_line_color, lineColor);
        } catch (Exception e) {
            LogUtil.e("LineLinearLayout", e.getMessage(), e);
        } finally {
            if (array != null)
                array.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the bars land over the page content, not under it.
        super.dispatchDraw(canvas);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.FILL);

        if (localtionTop) {
            // Example: width 400, left inset 10, right inset 20 and thickness 5 give the rectangle
            // (10, 0, 390, 5).
            canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);
        }
        if (localtionBottom) {
            canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);
        }
        if (localtionLeft) {
            // The left bar's x range starts at the left inset and is the bar thickness wide. Its
            // height is cut by the top and bottom insets.
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);
        }
        if (localtionRight) {
            canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, paint);
        }
    }
}
