/*
 * Gives a LinearLayout a rounded, stroked background that switches between a normal and a pressed
 * look. The constructor reads the corner radius, stroke width and four colours from XML attributes
 * into two GradientDrawables. onFinishInflate then registers both drawables in a StateListDrawable
 * and installs it as the background. The public setters later change the same two drawables in
 * place. The background is installed only when the framework calls onFinishInflate after inflating
 * the view from XML.
 */
package lib.quasar.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 圆角LinearLayout
 */
public final class RadiusLinearLayout extends LinearLayout {

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * State sets are checked in order: the pressed set first, then the enabled set.
     */
    private final int[][] mState = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_enabled}};
    private final StateListDrawable mBackgroundDrawable = new StateListDrawable();
    private final GradientDrawable mNormalDrawable = new GradientDrawable();
    private final GradientDrawable mPressDrawable = new GradientDrawable();

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without clickability the view never enters the pressed state, so the pressed drawable
        // would never show.
        setClickable(true);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusLinearLayout);
            float radius = typedArray.getDimension(R.styleable.RadiusLinearLayout_rll_bg_radius, 0f);
            float stock = typedArray.getDimension(R.styleable.RadiusLinearLayout_rll_stock_size, 0f);

            int normalBg = typedArray.getColor(R.styleable.RadiusLinearLayout_rll_bg_color_normal, 0);
            int normalStock = typedArray.getColor(R.styleable.RadiusLinearLayout_rll_stock_color_normal, 0);
            mNormalDrawable.setColor(normalBg);
            mNormalDrawable.setCornerRadius(radius);
            // The stroke width is truncated to whole pixels, so 2.6px becomes 2; a missing colour
            // attribute yields 0, which is fully transparent.
            mNormalDrawable.setStroke((int) stock, normalStock);

            int pressBg = typedArray.getColor(R.styleable.RadiusLinearLayout_rll_bg_color_press, 0);
            int pressStock = typedArray.getColor(R.styleable.RadiusLinearLayout_rll_stock_color_press, 0);
            mPressDrawable.setColor(pressBg);
            mPressDrawable.setCornerRadius(radius);
            mPressDrawable.setStroke((int) stock, pressStock);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // StateListDrawable uses the first entry whose states match, and a pressed, enabled view
        // matches both, so pressed must be added before enabled. A disabled view matches neither
        // entry.
        mBackgroundDrawable.addState(mState[0], mPressDrawable);
        mBackgroundDrawable.addState(mState[1], mNormalDrawable);
        mBackgroundDrawable.setEnterFadeDuration(50);
        mBackgroundDrawable.setExitFadeDuration(50);
        setBackgroundDrawable(mBackgroundDrawable);
        super.onFinishInflate();
    }

    public final void setNormalBackgroundColor(int normalBackgroundColor) {
        mNormalDrawable.setColor(normalBackgroundColor);
    }

    public final void setPressBackgroundColor(int pressBackgroundColor) {
        mPressDrawable.setColor(pressBackgroundColor);
    }

    /**
     * The int radius is applied to both drawables so the pressed and normal shapes keep the same
     * corners.
     */
    public final void setRadius(int radius) {
        mNormalDrawable.setCornerRadius(radius);
        mPressDrawable.setCornerRadius(radius);
    }

}
