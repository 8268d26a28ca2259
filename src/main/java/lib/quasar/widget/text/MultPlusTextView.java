/*
 * A TextView subclass that paints its own rounded-rectangle background and up to four colored edge
 * lines, and can give the left and right compound icons fixed sizes. The constructor reads
 * everything from the MultPlusTextView XML attributes. The background is painted in draw() rather
 * than held by the view, and every setBackground* and tint setter is overridden to do nothing.
 * dispatchTouchEvent stores a Boolean press flag in the view tag and invalidates, and draw() reads
 * that tag to pick the normal or pressed color. The icon resize runs after each measure and after
 * each int-based set...WithIntrinsicBounds call.
 */
package lib.quasar.widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 *
 * <pre>
 * This class is a TextView which has a colorful round background
 *
 *
 *
 * 代码调用接口：
 * void setCompoundDrawables (Drawable left, Drawable top, Drawable right, Drawable bottom)
 * void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom)
 * void setCompoundDrawablesRelativeWithIntrinsicBounds (int start, int top, int end, int bottom)
 * void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom)
 * void setCompoundDrawablesWithIntrinsicBounds (int left, int top, int right, int bottom)
 *
 * </pre>
 */
public class MultPlusTextView extends AppCompatTextView {

    // 图标属性
    private float iconWidthLeft = 0;
    /**
     * Left and right icon sizes in pixels; a value of 0 for either the width or the height leaves
     * that icon at the bounds TextView gave it.
     */
    private float iconHeightLeft = 0;
    private float iconWidthRight = 0;
    private float iconHeightRight = 0;

    // 文字加粗
    private boolean isBlod = false;

    // 背景
    private float mBgRadius = 0;
    /**
     * Both colors default to 0, which is fully transparent, so no background shows unless the
     * attributes are set.
     */
    private int mBgColorNormal = 0;
    private int mBgColorPress = 0;

    // padding
    private float mPaddingTop = 0;
    /**
     * These only offset the edge lines; they are separate from the view's own padding.
     */
    private float mPaddingBottom = 0;
    private float mPaddingLeft = 0;
    private float mPaddingRight = 0;

    // 位置
    private boolean mLineTop = false;
    private boolean mLineBottom = false;
    private boolean mLineLeft = false;
    private boolean mLineRight = false;

    /**
     * Line thickness per edge in pixels; these also inset the rounded background, so a 2-pixel top
     * line moves the background's top edge down 2 pixels.
     */
    private float mLineSizeTop = 0;
    private float mLineSizeBottom = 0;
    private float mLineSizeLeft = 0;
    private float mLineSizeRight = 0;


    // 颜色
    private int mLineColorTop = 0;
    /**
     * Line colors default to 0, which is transparent, so an enabled line with no color attribute
     * draws nothing visible.
     */
    private int mLineColorBottom = 0;
    private int mLineColorLeft = 0;
    private int mLineColorRight = 0;


    public MultPlusTextView(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor reads attributes; the one-argument form passes null attrs, so every
     * field keeps its default.
     */
    public MultPlusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray multPlusTextView = null;

        try {
            // Resolved with the view's own context; each read falls back to the field's current
            // value when the attribute is absent.
            multPlusTextView = context.obtainStyledAttributes(attrs, R.styleable.MultPlusTextView);

            // 文字加粗
            isBlod = multPlusTextView.getBoolean(R.styleable.MultPlusTextView_mptv_text_bold, isBlod);

            // 图标
            iconWidthLeft = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_icon_left_width, iconWidthLeft);
            iconHeightLeft = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_icon_left_height, iconHeightLeft);
            iconWidthRight = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_icon_right_width, iconWidthRight);
            iconHeightRight = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_icon_right_height, iconHeightRight);

            // 背景
            mBgRadius = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_bg_radius, mBgRadius);
            mBgColorNormal = multPlusTextView.getColor(R.styleable.MultPlusTextView_mptv_bg_color_normal, mBgColorNormal);
            mBgColorPress = multPlusTextView.getColor(R.styleable.MultPlusTextView_mptv_bg_color_press, mBgColorPress);

            // 线条
            mLineColorTop = multPlusTextView.getColor(R.styleable.MultPlusTextView_mptv_line_color_top, mLineColorTop);
            mLineColorBottom = multPlusTextView.getColor(R.styleable.MultPlusTextView_mptv_line_color_bottom, mLineColorBottom);
            mLineColorLeft = multPlusTextView.getColor(R.styleable.MultPlusTextView_mptv_line_color_left, mLineColorLeft);
            mLineColorRight = multPlusTextView.getColor(R.styleable.MultPlusTextView_mptv_line_color_right, mLineColorRight);
            mLineTop = multPlusTextView.getBoolean(R.styleable.MultPlusTextView_mptv_location_top, mLineTop);
            mLineBottom = multPlusTextView.getBoolean(R.styleable.MultPlusTextView_mptv_location_bottom, mLineBottom);
            mLineLeft = multPlusTextView.getBoolean(R.styleable.MultPlusTextView_mptv_location_left, mLineLeft);
            mLineRight = multPlusTextView.getBoolean(R.styleable.MultPlusTextView_mptv_location_right, mLineRight);
            mLineSizeTop = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_line_size_top, mLineSizeTop);
            mLineSizeBottom = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_line_size_bottom, mLineSizeBottom);
            mLineSizeLeft = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_line_size_left, mLineSizeLeft);
            mLineSizeRight = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_line_size_right, mLineSizeRight);

            // 边距
            mPaddingTop = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_padding_top, mPaddingTop);
            mPaddingBottom = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_padding_bottom, mPaddingBottom);
            mPaddingLeft = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_padding_left, mPaddingLeft);
            mPaddingRight = multPlusTextView.getDimension(R.styleable.MultPlusTextView_mptv_padding_right, mPaddingRight);
        } catch (Exception e) {
            // A failed read is only logged, and any field not yet read keeps its default.
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (null != multPlusTextView) {
                multPlusTextView.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first so that TextView has set each compound drawable's bounds;
        // the resize below reads those bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable[] drawables = getCompoundDrawables();
        // In getCompoundDrawables, index 0 is left and index 2 is right; the top and bottom
        // drawables are passed through unchanged.
        if (null != drawables[0]) {
            if (iconWidthLeft != 0 && iconHeightLeft != 0) {
                Drawable drawableLeft = drawables[0];
                Rect boundsLeft =  drawableLeft.getBounds();
                // Skipped while the drawable has empty bounds, so a drawable that has no size yet
                // is left as it is.
                if (boundsLeft.width() != 0 && boundsLeft.height() != 0) {
                    int l = boundsLeft.left;
                    // The new rect is centered on half the old height, measured from 0 rather than
                    // from the old top: with an old height of 48 and iconHeightLeft 24, t = 24 -
                    // 12 = 12 and b = 36, and with left 0 and width 24 the rect is (0, 12, 24,
                    // 36).
                    int t = (int)(boundsLeft.height() * 0.5f - iconHeightLeft * 0.5f);
                    int b = (int)(boundsLeft.height() * 0.5f + iconHeightLeft * 0.5f);
                    int r = (int) (l + iconWidthLeft);
                    drawableLeft.setBounds(l, t, r, b);
                }
            }
        }

        if (null != drawables[2]) {
            if (iconWidthRight != 0 && iconHeightRight != 0) {
                Drawable drawableRight = drawables[2];
                Rect boundsRight = drawableRight.getBounds();
                if (boundsRight.width() != 0 && boundsRight.height() != 0) {
                    int l = boundsRight.left;
                    int t = (int)(boundsRight.height() * 0.5f - iconHeightRight * 0.5f);
                    int b = (int)(boundsRight.height() * 0.5f + iconHeightRight * 0.5f);
                    int r = (int) (l + iconWidthRight);
                    drawableRight.setBounds(l, t, r, b);
                }
            }
        }

        // Setting the drawables again makes TextView pick up the new bounds, because
        // setCompoundDrawables uses whatever bounds each drawable already has.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // After the super call the drawables carry their intrinsic sizes, so the same resize as in
        // onMeasure is applied at once instead of waiting for the next measure.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        Drawable[] drawables = getCompoundDrawables();
        if (null != drawables[0]) {
            if (iconWidthLeft != 0 && iconHeightLeft != 0) {
                Drawable drawableLeft = drawables[0];
                Rect boundsLeft =  drawableLeft.getBounds();
                if (boundsLeft.width() != 0 && boundsLeft.height() != 0) {
                    int l = boundsLeft.left;
                    int t = (int)(boundsLeft.height() * 0.5f - iconHeightLeft * 0.5f);
                    int b = (int)(boundsLeft.height() * 0.5f + iconHeightLeft * 0.5f);
                    int r = (int) (l + iconWidthLeft);
                    drawableLeft.setBounds(l, t, r, b);
                }
            }
        }

        if (null != drawables[2]) {
            if (iconWidthRight != 0 && iconHeightRight != 0) {
                Drawable drawableRight = drawables[2];
                Rect boundsRight = drawableRight.getBounds();
                if (boundsRight.width() != 0 && boundsRight.height() != 0) {
                    int l = boundsRight.left;
                    int t = (int)(boundsRight.height() * 0.5f - iconHeightRight * 0.5f);
                    int b = (int)(boundsRight.height() * 0.5f + iconHeightRight * 0.5f);
                    int r = (int) (l + iconWidthRight);
                    drawableRight.setBounds(l, t, r, b);
                }
            }
        }

        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // Same resize as the left/right variant, applied to whatever getCompoundDrawables reports
        // at indices 0 and 2 after the relative call.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);

        Drawable[] drawables = getCompoundDrawables();
        if (null != drawables[0]) {
            if (iconWidthLeft != 0 && iconHeightLeft != 0) {
                Drawable drawableLeft = drawables[0];
                Rect boundsLeft =  drawableLeft.getBounds();
                if (boundsLeft.width() != 0 && boundsLeft.height() != 0) {
                    int l = boundsLeft.left;
                    int t = (int)(boundsLeft.height() * 0.5f - iconHeightLeft * 0.5f);
                    int b = (int)(boundsLeft.height() * 0.5f + iconHeightLeft * 0.5f);
                    int r = (int) (l + iconWidthLeft);
                    drawableLeft.setBounds(l, t, r, b);
                }
            }
        }

        if (null != drawables[2]) {
            if (iconWidthRight != 0 && iconHeightRight != 0) {
                Drawable drawableRight = drawables[2];
                Rect boundsRight = drawableRight.getBounds();
                if (boundsRight.width() != 0 && boundsRight.height() != 0) {
                    int l = boundsRight.left;
                    int t = (int)(boundsRight.height() * 0.5f - iconHeightRight * 0.5f);
                    int b = (int)(boundsRight.height() * 0.5f + iconHeightRight * 0.5f);
                    int r = (int) (l + iconWidthRight);
                    drawableRight.setBounds(l, t, r, b);
                }
            }
        }

        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Every background setter is ignored, so nothing but the rounded rect painted in draw() ever
     * fills the background.
     */
    @Override
    public void setBackground(Drawable background) {
        // do nothing
    }

    @Override
    public void setBackgroundColor(int color) {
        // do nothing
    }

    @Override
    public void setBackgroundResource(int resid) {
        // do nothing
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // do nothing
    }

    /**
     * Tint setters are ignored as well, since the view never holds a background drawable to tint.
     */
    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
        // do nothing
    }

    @Override
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        // do nothing
    }

    @Override
    public void draw(Canvas canvas) {

        // draw() borrows the TextView's own text paint for the background and lines, so the bold
        // flag set here also applies to the text drawn by super.draw.
        TextPaint paint = getPaint();
        paint.setFakeBoldText(this.isBlod);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The tag acts as the pressed flag: null means not pressed, and a non-Boolean tag set
        // anywhere else would throw ClassCastException here.
        boolean isDown = getTag() != null && true == ( (Boolean) getTag() ).booleanValue();

        int color = isDown ? mBgColorPress : mBgColorNormal;
        paint.setColor(color);

        // The background is inset by the line sizes, not by the mPadding* values: a 200x60 view
        // with every line size 2 gets a rect from (2, 2) to (198, 58).
        RectF rectF = new RectF(mLineSizeLeft, mLineSizeTop, getWidth() - mLineSizeRight, getHeight() - mLineSizeBottom);
        canvas.drawRoundRect(rectF, mBgRadius, mBgRadius, paint);
        // super.draw runs after the background so the text and icons are painted on top of it, and
        // before the lines so the lines are painted over the text.
        super.draw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Anti-aliasing is switched on only after the background is drawn, but it stays set on the
        // shared paint, so later backgrounds are anti-aliased too.
        paint.setAntiAlias(true);

        if(mLineTop) {
            paint.setColor(mLineColorTop);
            // The line starts mPaddingTop from its edge and is mLineSizeTop thick: padding 0 and
            // size 2 give 2 pixels. The other three lines follow the same rule from their own
            // edge.
            canvas.drawRect(mPaddingLeft, mPaddingTop, width - mPaddingRight, mPaddingTop + mLineSizeTop, paint);
        }

        if(mLineBottom) {
            paint.setColor(mLineColorBottom);
            // Measured up from the bottom edge: height 60, mPaddingBottom 4 and size 2 give a line
            // from y 54 to 56.
            canvas.drawRect(mPaddingLeft, height - mPaddingBottom - mLineSizeBottom, width - mPaddingRight, height - mPaddingBottom, paint);
        }

        if(mLineLeft) {
            paint.setColor(mLineColorLeft);
            // The left line runs from mPaddingTop down to height - mPaddingBottom, so with top and
            // bottom padding 0 it covers the full height.
            canvas.drawRect(mPaddingLeft, mPaddingTop, mPaddingLeft + mLineSizeLeft, height - mPaddingBottom, paint);
        }

        if(mLineRight) {
            paint.setColor(mLineColorRight);
            // Measured in from the right edge: width 200, mPaddingRight 4 and size 2 give a line
            // from x 194 to 196.
            canvas.drawRect(width - mPaddingRight - mLineSizeRight, mPaddingTop, width - mPaddingRight, height - mPaddingBottom, paint);
        }
    }

    /**
     * Keeps the pressed state in the view tag and redraws the background.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared without masking, so a second finger's down or up falls through to
        // default and leaves the flag unchanged.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tag is set before the event is passed on, so the redraw that invalidate
                // schedules shows the pressed color.
                setTag(true);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                setTag(false);
                invalidate();
                break;
            // CANCEL clears the flag just as UP does, so a gesture taken over by a parent still
            // returns the view to the normal color.
            case MotionEvent.ACTION_CANCEL:
                setTag(false);
                invalidate();
                break;
            default:
                break;
        }

        // The tag is updated for every event, whether or not the superclass consumes it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adds nothing to TextView's handling; the press color is driven from dispatchTouchEvent
        // instead.
        return super.onTouchEvent(event);
    }
}
