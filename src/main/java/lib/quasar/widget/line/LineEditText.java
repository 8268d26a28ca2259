/*
 * An EditText that paints solid bars along any chosen edges on top of its text. The edges, insets,
 * thickness, color and fake-bold flag are all read from XML attributes once, in the constructor.
 * onDraw lets the framework draw the text first and then fills one rectangle per enabled edge with
 * a separate Paint, so the line color never touches the text paint. The bold flag is applied to
 * the text paint both before drawing and before each setText call.
 */
package lib.quasar.widget.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

@SuppressLint("AppCompatCustomView")
public class LineEditText extends EditText {

    /*****************************************************  Attr  *****************************************************/

    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    private boolean paintBold = false;
    /**
     * Top and bottom padding only shorten the left and right bars; the top and bottom bars always
     * sit flush against the view edge.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;
    /**
     * Bar thickness in pixels, since getDimension converts the XML unit to pixels; 5 is used when
     * the attribute is absent.
     */
    private float lineHeight = 5;
    private int lineColor = Color.BLACK;

    private Paint paint = new Paint();

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading attributes throws, the error is logged and every field not yet read keeps its
        // default; the array is recycled in either case because TypedArray instances are pooled
        // and must be returned.
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineEditText);
            localtionTop = typedArray.getBoolean(R.styleable.LineEditText_lev_location_top, false);
            localtionTop = typedArray.getBoolean(R.styleable.LineEditText_lev_location_top, false);
            localtionBottom = typedArray.getBoolean(R.styleable.LineEditText_lev_location_bottom, false);
            localtionLeft = typedArray.getBoolean(R.styleable.LineEditText_lev_location_left, false);
            localtionRight = typedArray.getBoolean(R.styleable.LineEditText_lev_location_right, false);
            paintBold = typedArray.getBoolean(R.styleable.LineEditText_lev_paint_bold, false);
            paddingTop = typedArray.getDimension(R.styleable.LineEditText_lev_padding_top, 0);
            paddingBottom = typedArray.getDimension(R.styleable.LineEditText_lev_padding_bottom, 0);
            paddingLeft = typedArray.getDimension(R.styleable.LineEditText_lev_padding_left, 0);
            paddingRight = typedArray.getDimension(R.styleable.LineEditText_lev_padding_right, 0);
            lineHeight = typedArray.getDimension(R.styleable.LineEditText_lev_line_height, lineHeight);
            lineColor = typedArray.getColor(R.styleable.LineEditText_lev_line_color, lineColor);
        } catch (Exception e) {
            LogUtil.e("LineTextView", e.getMessage(), e);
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
    protected void onDraw(Canvas canvas) {
        // setFakeBoldText must run before super.onDraw so the text drawn in this pass uses it;
        // nothing in this class ever turns it back off.
        if (paintBold) {
            // 设置是否使用加粗效果
            getPaint().setFakeBoldText(true);
        }
        // Drawing the text first means the bars are painted over any text or cursor that reaches
        // the edges.
        super.onDraw(canvas);
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(lineColor);
        if (localtionTop) {  // top line
            canvas.drawRect(paddingLeft, 0, viewWidth - paddingRight, lineHeight, paint);
        }
        if (localtionBottom) { // bottom line
            // Example: height 48, lineHeight 5, width 200, paddingLeft 10 and paddingRight 20 give
            // a bar from x 10 to 180 and y 43 to 48.
            canvas.drawRect(paddingLeft, viewHeight - lineHeight, viewWidth - paddingRight, viewHeight, paint);
        }
        if (localtionLeft) { // left line
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, viewHeight - paddingBottom, paint);
        }
        if (localtionRight) { // right line
            canvas.drawRect(viewWidth - paddingRight - lineHeight, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom, paint);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //  override
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Keeps the text paint bold whenever the content changes, not only at draw time.
        if (paintBold) {
            // 设置是否使用加粗效果
            getPaint().setFakeBoldText(true);
        }
        super.setText(text, type);
    }
}
