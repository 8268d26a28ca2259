/*
 * A RelativeLayout that paints solid bars along any combination of its edges once its children are
 * drawn, all in lineColor and lineHeight thick. Settings are read from lrl_ attributes by the
 * three-argument constructor, which the other two reach by chaining, and dispatchDraw uses them on
 * each frame.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import lib.quasar.widget.R;

public class LineRelativeLayout extends RelativeLayout {
    /**
     * Edge flags; each defaults to false, so a layout without the lrl_location_ attributes draws
     * no bars.
     */
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;

    /**
     * Insets in pixels: left and right trim every bar horizontally, while top and bottom trim only
     * the side bars.
     */
    private float paddingTop = 0.0f;
    private float paddingBottom = 0.0f;
    private float paddingLeft = 0.0f;
    private float paddingRight = 0.0f;

    private float lineHeight = 5.0f;
    private int lineColor = Color.BLACK;

    /**
     * Shared by all four bars and by every frame.
     */
    private Paint paint = new Paint();

    public LineRelativeLayout(final Context context) {
        this(context, null);
    }

    public LineRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = null;
        try {
            // Each lookup's default restates the initializer; if one throws, the catch discards
            // the error and the later fields keep their initial values.
            a = context.obtainStyledAttributes(attrs, R.styleable.LineRelativeLayout);
            localtionTop = a.getBoolean(R.styleable.LineRelativeLayout_lrl_location_top, false);
            localtionBottom = a.getBoolean(R.styleable.LineRelativeLayout_lrl_location_bottom, false);
            localtionLeft = a.getBoolean(R.styleable.LineRelativeLayout_lrl_location_left, false);
            localtionRight = a.getBoolean(R.styleable.LineRelativeLayout_lrl_location_right, false);

            paddingTop = a.getDimension(R.styleable.LineRelativeLayout_lrl_padding_top, 0.0f);
            paddingBottom = a.getDimension(R.styleable.LineRelativeLayout_lrl_padding_bottom, 0.0f);
            paddingLeft = a.getDimension(R.styleable.LineRelativeLayout_lrl_padding_left, 0.0f);
            paddingRight = a.getDimension(R.styleable.LineRelativeLayout_lrl_padding_right, 0.0f);

            lineHeight = a.getDimension(R.styleable.LineRelativeLayout_lrl_line_height, lineHeight);
            lineColor = a.getColor(R.styleable.LineRelativeLayout_lrl_line_color, lineColor);
        } catch (Exception e) {
        } finally {
            if (null != a) {
                a.recycle();
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas $canvas) {
        // Bars are drawn after the children, so they cover any child that reaches the edge.
        super.dispatchDraw($canvas);
        if (null == paint) {return;}

        final int height = this.getHeight();
        final int width = this.getWidth();

        paint.setAntiAlias(true);/* 抗锯齿 */
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(lineColor);
        // Example: width 400, paddingLeft 20, paddingRight 0 and lineHeight 5 give a top bar from
        // (20, 0) to (400, 5).
        if (localtionTop) {
            $canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);
        }
        // The bottom bar ends exactly at height and grows upward by lineHeight.
        if (localtionBottom) {
            $canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);
        }
        if (localtionLeft) {
            $canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);
        }
        // The right bar's right edge sits at width - paddingRight and extends lineHeight to the
        // left.
        if (localtionRight) {
            $canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, paint);
        }
    }
}
