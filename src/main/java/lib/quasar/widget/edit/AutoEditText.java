/*
 * Paints filled bars over an app-compat edit text along each enabled edge. The attribute-reading
 * constructor sets the edge flags, insets, thickness and colour once. onDraw only reads those
 * fields. On each pass it reconfigures the single shared Paint and draws the bars after the text,
 * so they sit on top.
 */
package lib.quasar.widget.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * EditText that draws optional solid bars along any of its four edges, on top of the text. The
 * two- and three-argument constructors read the let_ attributes. The one-argument constructor keeps
 * the field defaults, so no bar is drawn.
 */
public class AutoEditText extends AppCompatEditText {

    /**
     * Shared across draws; every setting is reapplied at the top of onDraw, so nothing carries
     * over from an earlier pass.
     */
    private final Paint mPaint = new Paint();

    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    private boolean paintBold = false;

    /**
     * Insets in pixels. The top and bottom bars use only the left and right insets and always
     * touch the view edge; the left and right bars use all four.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;

    /**
     * Bar thickness in pixels; the fallback 5 is raw pixels, not converted from dp.
     */
    private float lineHeight = 5;
    private int lineColor = Color.BLACK;

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        // Passes the theme's edit text style as the default, so the usual edit text look applies
        // beneath the let_ attributes.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        TypedArray typedArray = null;

        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoEditText);

            localtionTop = typedArray.getBoolean(R.styleable.AutoEditText_let_location_top, false);
            localtionTop = typedArray.getBoolean(R.styleable.AutoEditText_let_location_top, false);
            localtionBottom = typedArray.getBoolean(R.styleable.AutoEditText_let_location_bottom, false);
            localtionLeft = typedArray.getBoolean(R.styleable.AutoEditText_let_location_left, false);
            localtionRight = typedArray.getBoolean(R.styleable.AutoEditText_let_location_right, false);
            paintBold = typedArray.getBoolean(R.styleable.AutoEditText_let_paint_bold, false);

            paddingTop = typedArray.getDimension(R.styleable.AutoEditText_let_padding_top, 0);
            paddingBottom = typedArray.getDimension(R.styleable.AutoEditText_let_padding_bottom, 0);
            paddingLeft = typedArray.getDimension(R.styleable.AutoEditText_let_padding_left, 0);
            paddingRight = typedArray.getDimension(R.styleable.AutoEditText_let_padding_right, 0);

            lineHeight = typedArray.getDimension(R.styleable.AutoEditText_let_line_height, lineHeight);
            // When the attribute is absent the colour comes from the color_line_gray resource, not
            // from the black field default.
            lineColor = typedArray.getColor(R.styleable.AutoEditText_let_line_color, context.getResources().getColor(R.color.color_line_gray));

        } catch (Exception e) {
            // A failure while reading is only logged; fields not yet read keep their defaults.
            LogUtil.e("LineTextView", e.getMessage(), e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the bars paint over it.
        super.onDraw(canvas);

        //基本设置
        mPaint.setAntiAlias(true);
        //位图过滤
        mPaint.setFilterBitmap(true);
        //线帽
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //线段转折点
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        //线宽
        mPaint.setStrokeWidth(DimenUtil.dp2px(1));
        //颜色
        mPaint.setColor(lineColor);
        //样式
        mPaint.setStyle(Paint.Style.FILL);

        // Sets fake bold on the text paint itself; because this pass's text is already drawn, the
        // bold shows from the next draw onward.
        if (paintBold) {
            Paint p = getPaint();
            p.setFakeBoldText(true);
        }

        //画布高宽
        int height = getHeight();
        int width = getWidth();

        //上
        if (localtionTop) {
            // With width 300, insets 10 and 10 and thickness 5, the top bar is the rectangle from
            // (10, 0) to (290, 5).
            canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, mPaint);
        }

        //下
        if (localtionBottom) {
            canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, mPaint);
        }

        //左
        if (localtionLeft) {
            // The left bar starts at the left inset and runs between the top and bottom insets;
            // with height 100 and insets 8 and 8 it spans y 8 to 92.
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, mPaint);
        }

        //右
        if (localtionRight) {
            canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, mPaint);
        }
    }
}
