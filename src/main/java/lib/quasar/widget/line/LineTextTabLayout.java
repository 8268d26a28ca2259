/*
 * Extends TextTabLayout with solid bars along any chosen edges, drawn over its content in one
 * color and one thickness. The constructor chain ends in the three-argument form, which reads the
 * lttl_ attributes once; dispatchDraw then configures the shared Paint and draws the enabled bars
 * on each frame. Sizes come from the measured width and height rather than from getWidth and
 * getHeight.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.tab.TextTabLayout;

public final class LineTextTabLayout extends TextTabLayout {
    /**
     * A single Paint held for the view's lifetime and reconfigured at every draw.
     */
    private final Paint paint = new Paint();
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;

    private float paddingTop = 0.0f;
    private float paddingBottom = 0.0f;
    private float paddingLeft = 0.0f;
    private float paddingRight = 0.0f;

    /**
     * Pixel thickness used for all four bars; 5 when lttl_line_height is not given.
     */
    private float lineHeight = 5.0f;
    private int lineColor = Color.BLACK;

    public LineTextTabLayout(final Context $context) {
        this($context, null);
    }

    public LineTextTabLayout(final Context $context, final AttributeSet $attrs) {
        this($context, $attrs, 0);
    }

    public LineTextTabLayout(final Context $context, final AttributeSet $attrs, final int $defStyle) {
        super($context, $attrs, $defStyle);
        TypedArray a = null;
        try {
            // Lookup defaults equal the initializers; on an exception the message is logged and
            // any fields not yet read keep their initial values.
            a = $context.obtainStyledAttributes($attrs, R.styleable.LineTextTabLayout);
            localtionTop = a.getBoolean(R.styleable.LineTextTabLayout_lttl_location_top, false);
            localtionBottom = a.getBoolean(R.styleable.LineTextTabLayout_lttl_location_bottom, false);
            localtionLeft = a.getBoolean(R.styleable.LineTextTabLayout_lttl_location_left, false);
            localtionRight = a.getBoolean(R.styleable.LineTextTabLayout_lttl_location_right, false);

            paddingTop = a.getDimension(R.styleable.LineTextTabLayout_lttl_padding_top, 0.0f);
            paddingBottom = a.getDimension(R.styleable.LineTextTabLayout_lttl_padding_bottom, 0.0f);
            paddingLeft = a.getDimension(R.styleable.LineTextTabLayout_lttl_padding_left, 0.0f);
            paddingRight = a.getDimension(R.styleable.LineTextTabLayout_lttl_padding_right, 0.0f);

            lineHeight = a.getDimension(R.styleable.LineTextTabLayout_lttl_line_height, lineHeight);
            lineColor = a.getColor(R.styleable.LineTextTabLayout_lttl_line_color, lineColor);
        } catch (Exception $e) {
            LogUtil.e("LineLinearLayout", $e.getMessage(), $e);
        } finally {
            // Recycled in finally on success and failure alike; skipped only if
            // obtainStyledAttributes threw before returning.
            if (null != a) {
                a.recycle();
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas $canvas) {
        // Calling the superclass first puts the bars above everything it draws.
        super.dispatchDraw($canvas);
        // Measured dimensions are used here; they match the drawn size only when layout gave the
        // view the size it measured.
        final int height = this.getMeasuredHeight();
        final int width = this.getMeasuredWidth();

        paint.setColor(lineColor);
        paint.setAntiAlias(true);/* 抗锯齿 */
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // FILL style makes drawRect paint solid bars; the cap and join settings do not change how
        // a filled rectangle is drawn.
        paint.setStyle(Paint.Style.FILL);

        if (localtionTop) {
            // Top and bottom bars are inset only horizontally; paddingTop and paddingBottom apply
            // just to the side bars.
            $canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);
        }
        if (localtionBottom) {
            // Example: a measured height of 56 and lineHeight 2 put the bottom bar at y 54 to 56.
            $canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);
        }
        if (localtionLeft) {
            $canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);
        }
        if (localtionRight) {
            $canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, paint);
        }
    }
}
