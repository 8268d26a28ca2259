/*
 * A RadioGroup that, after drawing its buttons, draws filled bars of one color and one thickness
 * along any chosen edges. Settings come from lrg_ attributes in the two-argument constructor and
 * are read by dispatchDraw on each frame through one shared Paint.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import lib.quasar.widget.R;

public final class LineRadioGroup extends RadioGroup {
    /**
     * One Paint reused for every frame; its color is set from lineColor on each draw.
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
     * Thickness in pixels of every bar, top, bottom and sides alike; 5 unless lrg_line_height is
     * set.
     */
    private float lineHeight = 5.0f;
    private int lineColor = Color.BLACK;

    public LineRadioGroup(final Context $context) {
        // Reads no attributes, so all four flags stay false and dispatchDraw draws no bars for a
        // group built this way.
        super($context);
    }

    public LineRadioGroup(Context $context, AttributeSet $attrs) {
        super($context, $attrs);
        TypedArray a = null;
        try {
            a = $context.obtainStyledAttributes($attrs, R.styleable.LineRadioGroup);
            // A missing attribute yields the explicit default passed here, which matches the field
            // initializer; a thrown exception is swallowed and leaves the remaining fields at
            // their initial values.
            localtionTop = a.getBoolean(R.styleable.LineRadioGroup_lrg_location_top, false);
            localtionBottom = a.getBoolean(R.styleable.LineRadioGroup_lrg_location_bottom, false);
            localtionLeft = a.getBoolean(R.styleable.LineRadioGroup_lrg_location_left, false);
            localtionRight = a.getBoolean(R.styleable.LineRadioGroup_lrg_location_right, false);

            paddingTop = a.getDimension(R.styleable.LineRadioGroup_lrg_padding_top, 0.0f);
            paddingBottom = a.getDimension(R.styleable.LineRadioGroup_lrg_padding_bottom, 0.0f);
            paddingLeft = a.getDimension(R.styleable.LineRadioGroup_lrg_padding_left, 0.0f);
            paddingRight = a.getDimension(R.styleable.LineRadioGroup_lrg_padding_right, 0.0f);

            lineHeight = a.getDimension(R.styleable.LineRadioGroup_lrg_line_height, lineHeight);
            lineColor = a.getColor(R.styleable.LineRadioGroup_lrg_line_color, lineColor);
        } catch (Exception e) {
        } finally {
            if (null != a) {
                a.recycle();
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas $canvas) {
        // Children draw first, so the bars are painted on top of the radio buttons.
        super.dispatchDraw($canvas);
        if (null == paint) {return;}

        final int height = this.getHeight();
        final int width = this.getWidth();

        paint.setAntiAlias(true);/* 抗锯齿 */
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(lineColor);
        // The top and bottom bars do not use paddingTop or paddingBottom: they always touch the
        // view's top or bottom edge and are inset only horizontally.
        if (localtionTop) {
            $canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);
        }
        if (localtionBottom) {
            // Example: height 48 and lineHeight 5 give a bottom bar from y 43 to 48, spanning x
            // paddingLeft to width - paddingRight.
            $canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);
        }
        if (localtionLeft) {
            // Side bars take their vertical extent from paddingTop and paddingBottom and use
            // lineHeight as their width.
            $canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);
        }
        if (localtionRight) {
            $canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, paint);
        }
    }
}
