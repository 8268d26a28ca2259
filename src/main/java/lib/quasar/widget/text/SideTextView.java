/*
 * A plain View that draws optional edge lines and up to two single-line labels, one left-aligned
 * and one right-aligned, configured from stv_ XML attributes. The constructor reads the attributes
 * into fields. onDraw paints the lines first and the labels over them, using one shared Paint. The
 * setters replace the labels and request a redraw. The View's default measuring is kept, so the
 * labels never change the view's size.
 */
package lib.quasar.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import lib.quasar.widget.R;

public class SideTextView extends View {

    /**
     * One Paint serves both lines and text; onDraw resets its color before each use, and for text
     * also its size and alignment.
     */
    private final Paint mPaint;

    private boolean localtionTop = false;//是否画顶部线
    private boolean localtionBottom = false;//是否画底部线
    private boolean localtionLeft = false;//是否画左部线
    private boolean localtionRight = false;//是否画右部线

    /**
     * Once set, fake bold stays on mPaint for lines and text in every later draw, since onDraw
     * only ever turns it on.
     */
    private boolean paintBold = false;

    private float paddingTop = 0f;
    private float paddingBottom = 0f;
    private float paddingLeft = 0f;
    private float paddingRight = 0f;

    /**
     * Defaults are raw pixels: a 5px line and 10px text when the attributes are missing.
     */
    private float lineHeight = 5f;//线的高度、线的宽度
    private int lineColor = Color.BLACK;//线的颜色

    private float textSize = 10f;
    private String leftStr;
    private String rightStr;

    public SideTextView(Context context) {
        this(context, null);
    }

    public SideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();

        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.SideTextView);

            localtionTop = array.getBoolean(R.styleable.SideTextView_stv_location_top, false);
            localtionTop = array.getBoolean(R.styleable.SideTextView_stv_location_top, false);
            localtionBottom = array.getBoolean(R.styleable.SideTextView_stv_location_bottom, false);
            localtionLeft = array.getBoolean(R.styleable.SideTextView_stv_location_left, false);
            localtionRight = array.getBoolean(R.styleable.SideTextView_stv_location_right, false);

            paintBold = array.getBoolean(R.styleable.SideTextView_stv_paint_bold, false);

            paddingTop = array.getDimension(R.styleable.SideTextView_stv_padding_top, 0f);
            paddingBottom = array.getDimension(R.styleable.SideTextView_stv_padding_bottom, 0f);
            paddingLeft = array.getDimension(R.styleable.SideTextView_stv_padding_left, 0f);
            paddingRight = array.getDimension(R.styleable.SideTextView_stv_padding_right, 0f);

            lineHeight = array.getDimension(R.styleable.SideTextView_stv_line_height, lineHeight);
            lineColor = array.getColor(R.styleable.SideTextView_stv_line_color, lineColor);

            leftStr = array.getString(R.styleable.SideTextView_stv_text_left);
            rightStr = array.getString(R.styleable.SideTextView_stv_text_right);

            textSize = array.getDimension(R.styleable.SideTextView_stv_text_size, textSize);

        } catch (Exception e) {
            // 读取失败时保留默认值
        } finally {
            if(array!=null){
                array.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(paintBold){
            mPaint.setFakeBoldText(true);
        }
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // Line settings are applied once for all four sides; the top and bottom lines use only the
        // horizontal offsets.
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(lineColor);
        if (localtionTop) {//上
            canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, mPaint);
        }
        if (localtionBottom) {//下
            canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, mPaint);
        }
        if (localtionLeft) {//左
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, mPaint);
        }
        if (localtionRight) {//右
            canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, mPaint);
        }

        // TextUtils.isEmpty skips both null and empty labels.
        if (!TextUtils.isEmpty(leftStr)) {
            // 设置字体居左
            mPaint.setTextAlign(Paint.Align.LEFT);
            // Label color is fixed to black, independent of lineColor.
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(textSize);
            // The baseline sits a third of the font height below the centre, and getHeight()/2 is
            // integer division. Example: height 45 with metrics top -12 and bottom 3 gives 15/3 =
            // 5, so the baseline is 22 + 5 = 27.
            float fontHeight = mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top;
            float left = fontHeight / 3f;
            // x uses the View's own padding, not the stv_ line offsets.
            canvas.drawText(leftStr, getPaddingLeft(), (getHeight()) / 2 + left, mPaint);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            // 设置字体居右
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(textSize);
            float fontHeight = mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top;
            float left = fontHeight / 3f;
            // With right alignment the text ends at the width minus the View's right padding.
            canvas.drawText(rightStr, getWidth() - getPaddingRight(), (getHeight()) / 2 + left, mPaint);
        }
    }

    /**
     * postInvalidate only schedules a redraw and may be called off the UI thread; no new layout is
     * requested.
     */
    public void setText(String left, String right) {
        leftStr = left;
        rightStr = right;

        postInvalidate();
    }

    public void setTextLeft(String left) {
        leftStr = left;

        postInvalidate();
    }

    public void setTextRight(String right) {
        rightStr = right;

        postInvalidate();
    }
}
