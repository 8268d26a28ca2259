/*
 * Extends TextView with a pressed/normal rounded background, optional edge lines and fixed-size
 * left and right compound icons, all configured from mtv_ XML attributes. The constructor reads
 * the attributes into fields and into two GradientDrawables. onMeasure resizes the left and right
 * compound drawables after the normal measure. draw sizes the two background drawables, installs
 * the StateListDrawable, paints the lines and sets the bold flag, then hands over to TextView. The
 * setters change the shared GradientDrawables in place, so later draws pick them up.
 */
package lib.quasar.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

@SuppressLint("AppCompatCustomView")
public class MultTextView extends TextView {

    /**
     * Applied to the text paint as fake bold on each draw, so it affects only the text drawn by
     * super.draw, not the edge lines drawn before it.
     */
    private boolean textBold = false;
    /**
     * State sets for the StateListDrawable: index 0 is pressed and index 1 is enabled, and draw
     * pairs them with mPressDrawable and mNormalDrawable in that order.
     */
    private final int[][] mState;
    private final StateListDrawable mBackgroundDrawable;
    private final GradientDrawable mNormalDrawable;
    private final GradientDrawable mPressDrawable;

    /**
     * Target icon sizes in pixels; zero in either dimension leaves the matching compound drawable
     * at the bounds it already has.
     */
    private float iconWidthLeft = 0f;
    private float iconHeightLeft = 0f;
    private float iconWidthRight = 0f;
    private float iconHeightRight = 0f;

    /**
     * Besides being the line thickness, lineSize insets the background on each side that has a
     * line.
     */
    private float lineSize = 0f;//线的高度、线的宽度
    private float stockSize = 0f;//边框的高度
    private int lineColor = 0;//线的颜色

    private boolean localtionTop = false;//是否画顶部线
    private boolean localtionBottom = false;//是否画底部线
    private boolean localtionLeft = false;//是否画左部线
    private boolean localtionRight = false;//是否画右部线

    /**
     * Offsets for the edge lines only; they are separate from the View's own padding and do not
     * move the text.
     */
    private float paddingTop = 0f;
    private float paddingBottom = 0f;
    private float paddingLeft = 0f;
    private float paddingRight = 0f;

    public MultTextView(Context context) {
        this(context,null);
    }

    public MultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mState = new int[][]{{android.R.attr.state_pressed},{android.R.attr.state_enabled}};
        this.mBackgroundDrawable = new StateListDrawable();
        this.mNormalDrawable = new GradientDrawable();
        this.mPressDrawable = new GradientDrawable();
        // Clicking must be on for the view to reach the pressed state that selects mPressDrawable,
        // and the setClickable override below keeps it on.
        setClickable(true);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.MultTextView);

            iconWidthLeft = array.getDimension(R.styleable.MultTextView_mtv_icon_left_width,iconWidthLeft);
            iconHeightLeft = array.getDimension(R.styleable.MultTextView_mtv_icon_left_height,iconHeightLeft);

            iconWidthRight = array.getDimension(R.styleable.MultTextView_mtv_icon_right_width,iconWidthRight);
            iconHeightRight = array.getDimension(R.styleable.MultTextView_mtv_icon_right_height,iconHeightRight);

            textBold = array.getBoolean(R.styleable.MultTextView_mtv_text_bold,textBold);
            // Corner radius and stroke width are shared by both states; the stroke width is cut to
            // whole pixels, so 2.5px becomes 2.
            float radius = array.getDimension(R.styleable.MultTextView_mtv_bg_radius,0);
            stockSize = array.getDimension(R.styleable.MultTextView_mtv_stock_size,0);
            // Missing colors default to 0, which is fully transparent, so an unset state draws no
            // fill or border.
            int bg = array.getColor(R.styleable.MultTextView_mtv_bg_color_normal,0);
            int bgs = array.getColor(R.styleable.MultTextView_mtv_stock_color_normal,0);
            mNormalDrawable.setColor(bg);
            mNormalDrawable.setCornerRadius(radius);
            mNormalDrawable.setStroke((int)stockSize,bgs);

            bg = array.getColor(R.styleable.MultTextView_mtv_bg_color_press,0);
            bgs = array.getColor(R.styleable.MultTextView_mtv_stock_color_press,0);
            mPressDrawable.setColor(bg);
            mPressDrawable.setCornerRadius(radius);
            mPressDrawable.setStroke((int)stockSize,bgs);

            lineSize = array.getDimension(R.styleable.MultTextView_mtv_line_size,lineSize);
            lineColor = array.getColor(R.styleable.MultTextView_mtv_line_color,lineColor);

            localtionTop = array.getBoolean(R.styleable.MultTextView_mtv_location_top, false);
            localtionTop = array.getBoolean(R.styleable.MultTextView_mtv_location_top, false);
            localtionBottom = array.getBoolean(R.styleable.MultTextView_mtv_location_bottom, false);
            localtionLeft = array.getBoolean(R.styleable.MultTextView_mtv_location_left, false);
            localtionRight = array.getBoolean(R.styleable.MultTextView_mtv_location_right, false);

            paddingTop = array.getDimension(R.styleable.MultTextView_mtv_padding_top, 0f);
            paddingBottom = array.getDimension(R.styleable.MultTextView_mtv_padding_bottom, 0f);
            paddingLeft = array.getDimension(R.styleable.MultTextView_mtv_padding_left, 0f);
            paddingRight = array.getDimension(R.styleable.MultTextView_mtv_padding_right, 0f);

        } catch (Exception e) {
            // Fields read before a failure keep their values and the rest keep their defaults; the
            // array is still recycled in finally.
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getCompoundDrawables returns left, top, right, bottom; only indices 0 and 2 are resized,
        // while top and bottom pass back unchanged.
        Drawable[] drawables = getCompoundDrawables();
        if(drawables[0]!=null && iconWidthLeft!=0 && iconHeightLeft!=0) {
            Drawable drawable = drawables[0];
            Rect rect = drawable.getBounds();
            // Empty bounds are skipped, because the centring below is taken from the current
            // bounds height.
            if (rect.width() != 0 && rect.height() != 0) {
                int x0 = rect.left;
                // Top and bottom centre the icon height on half of the current bounds height,
                // measured from 0 rather than from rect.top; left stays and right becomes left
                // plus the icon width. Example: bounds 0,0,48,48 with a 24x24 icon give
                // 0,12,24,36.
                int x1 = (int) (rect.height() * 0.5f - iconHeightLeft * 0.5f);
                int x2 = (int) (rect.height() * 0.5f + iconHeightLeft * 0.5f);
                int x3 = (int) (x0 + iconWidthLeft);
                drawable.setBounds(x0, x1, x3, x2);
            }
        }
        if(drawables[2]!=null && iconWidthRight!=0 && iconHeightRight!=0) {
            Drawable drawable = drawables[2];
            Rect rect = drawable.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int x0 = rect.left;
                int x1 = (int) (rect.height() * 0.5f - iconHeightRight * 0.5f);
                int x2 = (int) (rect.height() * 0.5f + iconHeightRight * 0.5f);
                int x3 = (int) (x0 + iconWidthRight);
                drawable.setBounds(x0, x1, x3, x2);
            }
        }
        //必须设置边界，否则违背图片不显示
        setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);
    }

    @Override
    public void draw(Canvas canvas) {
        // Each side that draws a line insets the background by lineSize, so the background that
        // super.draw paints afterwards leaves that strip free when the line sits at the edge. With
        // a 2px bottom line on a 100x40 view the drawables get 0,0,100,38.
        int left = localtionLeft ? (int) lineSize : 0;
        int top = localtionTop ? (int) lineSize : 0;
        int right = getWidth() - (localtionRight ? (int) lineSize : 0);
        int bottom = getHeight() - (localtionBottom ? (int) lineSize : 0);

        mPressDrawable.setBounds(left, top, right, bottom);
        mNormalDrawable.setBounds(left, top, right, bottom);
        // The pressed state is added before the enabled state because StateListDrawable uses the
        // first entry that matches. A pressed view is also enabled, so with the order swapped the
        // pressed drawable would never show. The states are added once, on the first draw.
        if (getBackground() != mBackgroundDrawable) {
            mBackgroundDrawable.addState(this.mState[0], this.mPressDrawable);
            mBackgroundDrawable.addState(this.mState[1], this.mNormalDrawable);
            this.setBackgroundDrawable(mBackgroundDrawable);
        }

        // The lines reuse the TextView's own text paint; top and bottom lines span from
        // paddingLeft to width minus paddingRight and ignore the vertical offsets.
        if (localtionTop) {
            getPaint().setAntiAlias(true);
            getPaint().setStrokeCap(Paint.Cap.ROUND);
            getPaint().setColor(lineColor);
            canvas.drawRect(paddingLeft, 0, getWidth() - paddingRight, lineSize, getPaint());
        }

        if (localtionBottom) {
            getPaint().setAntiAlias(true);
            getPaint().setStrokeCap(Paint.Cap.ROUND);
            getPaint().setColor(lineColor);
            canvas.drawRect(paddingLeft, getHeight() - lineSize, getWidth() - paddingRight, getHeight(), getPaint());
        }

        // Side lines use all four offsets: x starts at paddingLeft, and the length runs from
        // paddingTop to height minus paddingBottom.
        if (localtionLeft) {
            int height = getHeight();
            getPaint().setAntiAlias(true);
            getPaint().setStrokeCap(Paint.Cap.ROUND);
            getPaint().setColor(lineColor);
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineSize, height - paddingBottom, getPaint());
        }

        if (localtionRight) {
            int height = getHeight();
            int width = getWidth();
            getPaint().setAntiAlias(true);
            getPaint().setStrokeCap(Paint.Cap.ROUND);
            getPaint().setColor(lineColor);
            canvas.drawRect(width - paddingRight - lineSize, paddingTop, width - paddingRight, height - paddingBottom, getPaint());
        }

        // Set last so that the text drawn by super.draw uses it; the flag stays on the shared text
        // paint.
        getPaint().setFakeBoldText(textBold);
        super.draw(canvas);
    }

    /**
     * Changes only the shared drawable; the StateListDrawable holds this same instance, so no new
     * background has to be set.
     */
    public final void setNormalBackgroundColor(int color){
        this.mNormalDrawable.setColor(color);
    }

    public final void setPressBackgroundColor(int color){
        this.mPressDrawable.setColor(color);
    }

    /**
     * Sets the same radius on both states, replacing the value read from mtv_bg_radius.
     */
    public final void setRadius(int radius){
        this.mNormalDrawable.setCornerRadius(radius);
        this.mPressDrawable.setCornerRadius(radius);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(true);
    }
}
