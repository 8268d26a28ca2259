/*
 * Gives an AppCompatTextView a rounded background with a stroke, shown in a normal or a pressed
 * variant. Attribute values are read once in the constructor into two GradientDrawables.
 * onFinishInflate wraps them in a StateListDrawable keyed on the pressed and enabled states and
 * sets it as the background. The setters update the two shapes afterwards. A view created in code,
 * without XML inflation, never reaches onFinishInflate and so gets no such background.
 */
package lib.quasar.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 圆角TextView
 */
public final class RadiusTextView extends AppCompatTextView {

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Index 0 holds the pressed set and index 1 the enabled set; onFinishInflate relies on this
     * order.
     */
    private final int[][] mState = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_enabled}};
    private final StateListDrawable mBackgroundDrawable = new StateListDrawable();
    private final GradientDrawable mNormalDrawable = new GradientDrawable();
    private final GradientDrawable mPressDrawable = new GradientDrawable();

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text views are not clickable by default, so this call is needed for a touch to set the
        // pressed state.
        setClickable(true);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusTextView);
            float radius = typedArray.getDimension(R.styleable.RadiusTextView_rtv_bg_radius, 0f);
            // Missing attributes fall back to 0, giving no corner rounding, a zero-width stroke
            // and transparent colours.
            float stock = typedArray.getDimension(R.styleable.RadiusTextView_rtv_stock_size, 0f);

            int normalBg = typedArray.getColor(R.styleable.RadiusTextView_rtv_bg_color_normal, 0);
            int normalStock = typedArray.getColor(R.styleable.RadiusTextView_rtv_stock_color_normal, 0);
            mNormalDrawable.setColor(normalBg);
            mNormalDrawable.setCornerRadius(radius);
            mNormalDrawable.setStroke((int) stock, normalStock);

            int pressBg = typedArray.getColor(R.styleable.RadiusTextView_rtv_bg_color_press, 0);
            int pressStock = typedArray.getColor(R.styleable.RadiusTextView_rtv_stock_color_press, 0);
            mPressDrawable.setColor(pressBg);
            mPressDrawable.setCornerRadius(radius);
            // The stroke width is cast to int, so 1.5px becomes 1; both states share this width
            // and the radius.
            mPressDrawable.setStroke((int) stock, pressStock);
        } catch (Exception e) {
            // Errors are logged with an empty tag, and construction continues with whatever the
            // drawables already hold.
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        mBackgroundDrawable.addState(mState[0], mPressDrawable);
        mBackgroundDrawable.addState(mState[1], mNormalDrawable);
        // Both fades last 50 ms, so switching between pressed and normal cross-fades briefly
        // instead of jumping.
        mBackgroundDrawable.setEnterFadeDuration(50);
        mBackgroundDrawable.setExitFadeDuration(50);
        setBackgroundDrawable(mBackgroundDrawable);
        super.onFinishInflate();
    }

    /**
     * Changes only the fill colour; the stroke colours keep their attribute values.
     */
    public final void setNormalBackgroundColor(int normalBackgroundColor) {
        mNormalDrawable.setColor(normalBackgroundColor);
    }

    public final void setPressBackgroundColor(int pressBackgroundColor) {
        mPressDrawable.setColor(pressBackgroundColor);
    }

    public final void setRadius(int radius) {
        mNormalDrawable.setCornerRadius(radius);
        mPressDrawable.setCornerRadius(radius);
    }

}
