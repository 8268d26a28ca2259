/*
 * An ImageView that draws thin bars along any enabled edges over its image, with the edges and
 * insets read from XML attributes in the constructor. Unlike the EditText variant, the thickness
 * is fixed at one density-independent pixel rounded to whole pixels, and the color is a fixed
 * color string parsed on each draw. onDraw draws the image first and then one rectangle per
 * enabled edge.
 */
package lib.quasar.widget.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 带下划线的ImageView
 */
@SuppressLint("AppCompatCustomView")
public class LineImageView extends ImageView {

    /*****************************************************  Attr  *****************************************************/

    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    /**
     * paddingTop and paddingBottom affect only the vertical bars; the top and bottom bars are
     * flush with the view edge.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;

    private int lineHeight;
    private Paint paint;

    public LineImageView(Context context) {
        this(context, null);
    }

    public LineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 缩放比例
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 1dp to pixels, rounded to nearest: at density 2.75, 2.75 + 0.5 = 3.25 truncates
        // to 3px; at density 1.0 it is 1px.
        lineHeight = (int) (1 * scale + 0.5f);
        // 画笔
        paint = new Paint();

        // On an exception the error is logged and unread fields keep their defaults; the array is
        // recycled in both paths.
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineImageView);
            localtionTop = typedArray.getBoolean(R.styleable.LineImageView_liv_location_top, false);
            localtionBottom = typedArray.getBoolean(R.styleable.LineImageView_liv_location_bottom, false);
            localtionLeft = typedArray.getBoolean(R.styleable.LineImageView_liv_location_left, false);
            localtionRight = typedArray.getBoolean(R.styleable.LineImageView_liv_location_right, false);
            paddingTop = typedArray.getDimension(R.styleable.LineImageView_liv_padding_top, 0);
            paddingBottom = typedArray.getDimension(R.styleable.LineImageView_liv_padding_bottom, 0);
            paddingLeft = typedArray.getDimension(R.styleable.LineImageView_liv_padding_left, 0);
            paddingRight = typedArray.getDimension(R.styleable.LineImageView_liv_padding_right, 0);
        } catch (Exception e) {
            LogUtil.e("LineImageView", e.getMessage(), e);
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
        // Drawing the image first puts the bars on top of it.
        super.onDraw(canvas);
        if (null == paint) {
            return;
        }
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The color is fixed here rather than read from attributes, so every LineImageView draws
        // its bars in the same color.
        paint.setColor(Color.parseColor("#66e6e6e6"));
        // top
        if (localtionTop) {
            canvas.drawRect(paddingLeft, 0, viewWidth - paddingRight, lineHeight, paint);
        }
        // bottom
        if (localtionBottom) {
            canvas.drawRect(paddingLeft, viewHeight - lineHeight, viewWidth - paddingRight, viewHeight, paint);
        }
        // left
        if (localtionLeft) {
            // The left bar is inset horizontally by paddingLeft and vertically by paddingTop and
            // paddingBottom; its width equals lineHeight.
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, viewHeight - paddingBottom, paint);
        }
        // right
        if (localtionRight) {
            canvas.drawRect(viewWidth - paddingRight - lineHeight, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom, paint);
        }
    }
}
