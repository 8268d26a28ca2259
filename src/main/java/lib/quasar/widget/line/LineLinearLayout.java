/*
 * A LinearLayout that paints its own background and edge bars instead of using a drawable.
 * dispatchTouchEvent records whether a finger is down and requests a redraw. dispatchDraw then
 * fills the whole view with the pressed or normal color, draws the children, and draws bars along
 * the enabled edges over them. Every standard background setter is a no-op, so the painted color
 * is the only background. Bars, colors and thickness come from XML attributes and can be changed
 * by setters, which store values without requesting a redraw.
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
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 下划线
 */
public final class LineLinearLayout extends LinearLayout {

    /*****************************************************  attr  *****************************************************/

    // 画笔
    private final Paint paint = new Paint();

    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    /**
     * paddingTop and paddingBottom affect only the vertical bars; the horizontal bars touch the
     * top and bottom edges.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;
    private float lineHeight = 5;
    private int lineColor = Color.BLACK;

    // 背景
    private int mBgColorNormal = Color.WHITE;
    /**
     * Fill color while a touch is down; it equals the normal color unless the attribute sets it,
     * so no pressed effect shows by default.
     */
    private int mBgColorPress = Color.WHITE;
    // 是否按下
    private boolean isTouch = false;

    /*****************************************************  重写  *****************************************************/

    public LineLinearLayout(Context context) {
        this(context, null);
    }

    public LineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        try {
            // Failures are logged and unread fields keep the defaults above; the array is recycled
            // either way.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineLinearLayout);
            // 下划线
            localtionTop = typedArray.getBoolean(R.styleable.LineLinearLayout_lll_location_top, false);
            localtionBottom = typedArray.getBoolean(R.styleable.LineLinearLayout_lll_location_bottom, false);
            localtionLeft = typedArray.getBoolean(R.styleable.LineLinearLayout_lll_location_left, false);
            localtionRight = typedArray.getBoolean(R.styleable.LineLinearLayout_lll_location_right, false);
            paddingTop = typedArray.getDimension(R.styleable.LineLinearLayout_lll_padding_top, 0);
            paddingBottom = typedArray.getDimension(R.styleable.LineLinearLayout_lll_padding_bottom, 0);
            paddingLeft = typedArray.getDimension(R.styleable.LineLinearLayout_lll_padding_left, 0);
            paddingRight = typedArray.getDimension(R.styleable.LineLinearLayout_lll_padding_right, 0);
            lineHeight = typedArray.getDimension(R.styleable.LineLinearLayout_lll_line_height, lineHeight);
            lineColor = typedArray.getColor(R.styleable.LineLinearLayout_lll_line_color, lineColor);
            // 背景
            mBgColorNormal = typedArray.getColor(R.styleable.LineLinearLayout_lll_background_color_normal, mBgColorNormal);
            mBgColorPress = typedArray.getColor(R.styleable.LineLinearLayout_lll_background_color_press, mBgColorPress);
        } catch (Exception e) {
            LogUtil.e("LineLinearLayout", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //  触摸
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setPressed(boolean pressed) {
        // Pressed state does not drive the background; only isTouch, set in dispatchTouchEvent,
        // picks the fill color.
        super.setPressed(pressed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so multi-touch pointer actions fall to default; the
        // pressed color holds from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and moves leave
        // it unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                postInvalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                postInvalidate();
                break;
            default:
                break;
        }
        // State is updated before delegating, so the children still receive every event as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Status 0 selects a white normal background and any other value the parsed color; no redraw
     * is requested, so the change shows at the next draw.
     */
    public void setTopStatus(int status) {
        if (status == 0) {
            mBgColorNormal = 0xFFFFFFFF;
        } else {
            mBgColorNormal = Color.parseColor("#EFEFEF");
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //  绘制
    ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void dispatchDraw(Canvas canvas) {
        {
            // Drawing here rather than in onDraw matters: a ViewGroup with no background skips
            // onDraw by default, but dispatchDraw runs on every draw pass.
            int viewHeight = getMeasuredHeight();
            int viewWidth = getMeasuredWidth();

            paint.clearShadowLayer();
            // The same Paint serves both phases, so reset clears the previous phase's settings
            // before the fill color is set.
            paint.reset();

            paint.setColor((isTouch) ? mBgColorPress : mBgColorNormal);
            canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
            // Children are drawn after the fill so they appear over it, and before the bars so the
            // bars appear over them.
            super.dispatchDraw(canvas);
        }

        {
            final int viewHeight = getMeasuredHeight();
            final int viewWidth = getMeasuredWidth();

            paint.clearShadowLayer();
            paint.reset();

            paint.setColor(lineColor);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);

            if (localtionTop) {  // top line
                canvas.drawRect(paddingLeft, 0, viewWidth - paddingRight, lineHeight, paint);
            }
            if (localtionBottom) { // bottom line
                // Example: measured height 60, lineHeight 5, width 300, paddingLeft 8 and
                // paddingRight 8 give a bar from x 8 to 292 and y 55 to 60.
                canvas.drawRect(paddingLeft, viewHeight - lineHeight, viewWidth - paddingRight, viewHeight, paint);
            }
            if (localtionLeft) { // left line
                canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, viewHeight - paddingBottom, paint);
            }
            if (localtionRight) { // right line
                canvas.drawRect(viewWidth - paddingRight - lineHeight, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom, paint);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //  set
    ///////////////////////////////////////////////////////////////////////////////////////

    public void setLineColor(int color) {
        // These setters store new values without invalidating; call invalidate afterwards for the
        // change to appear at once.
        lineColor = color;
    }

    public void setLocationLine(boolean top, boolean bottom, boolean left, boolean right) {
        localtionTop = top;
        localtionBottom = bottom;
        localtionLeft = left;
        localtionRight = right;
    }

    public void setLineHeight(float height) {
        lineHeight = height;
    }

    /*****************************************************  覆盖  *****************************************************/

    @Override
    public void setBackground(Drawable background) {

    }

    /**
     * Like setBackground above, this and the following overrides ignore the call, so the color
     * painted in dispatchDraw stays the only background; a background from layout XML is dropped
     * too, since the View constructor applies it through setBackground.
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
     * Tint is ignored as well, there being no background drawable to tint.
     */
    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
    }

    @Override
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
    }
}
