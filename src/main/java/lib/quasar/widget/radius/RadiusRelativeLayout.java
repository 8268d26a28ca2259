/*
 * Paints a rounded, stroked background for a RelativeLayout directly on the canvas instead of
 * through a background drawable. The constructor reads the radius, stroke width and four colours
 * from attributes into fields. onTouchEvent sets the isTouch flag on press and clears it on
 * release, then requests a redraw. dispatchDraw picks the normal or pressed colours from that flag
 * and draws the shape before the children are drawn on top. The standard background setters are
 * overridden as no-ops, so the painted shape stays the only background.
 */
package lib.quasar.widget.radius;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 圆角RelativeLayout
 */
public final class RadiusRelativeLayout extends RelativeLayout {

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shared by the fill pass and the stroke pass; style and colour are set before each pass, but
     * the width only before the stroke.
     */
    private final Paint mPaint = new Paint();

    private float mRadiusSize = 0f;
    private float mStockSize = 0f;
    private int mBgColorNormal = 0;
    private int mBgColorPress = 0;
    private int mStockColorNormal = 0;
    private int mStockColorPress = 0;

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; dispatchDraw uses it to choose the
     * pressed colours.
     */
    private boolean isTouch = false;

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusRelativeLayout);
            // Each value defaults to its field's initial value: a zero size and colour 0, which is
            // fully transparent.
            mStockSize = typedArray.getDimension(R.styleable.RadiusRelativeLayout_rrl_stock_size, mStockSize);
            mRadiusSize = typedArray.getDimension(R.styleable.RadiusRelativeLayout_rrl_bg_radius, mRadiusSize);
            mBgColorNormal = typedArray.getColor(R.styleable.RadiusRelativeLayout_rrl_bg_color_normal, mBgColorNormal);
            mBgColorPress = typedArray.getColor(R.styleable.RadiusRelativeLayout_rrl_bg_color_press, mBgColorPress);
            mStockColorNormal = typedArray.getColor(R.styleable.RadiusRelativeLayout_rrl_stock_color_normal, mStockColorNormal);
            mStockColorPress = typedArray.getColor(R.styleable.RadiusRelativeLayout_rrl_stock_color_press, mStockColorPress);
        } catch (Exception e) {
            LogUtil.e("RadiusRelativeLayout", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    /**
     * ViewGroup skips onDraw by default but always runs dispatchDraw, so the background is painted
     * here, before super draws the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        final int width = getWidth();
        final int height = getHeight();

        mPaint.setColor(isTouch ? mBgColorPress : mBgColorNormal);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Both passes use the full view bounds. For example, a 200x80 view with radius 16 gets a
        // 200x80 rectangle with 16px corners, filled first and then outlined in the stroke colour.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadiusSize, mRadiusSize, mPaint);

        mPaint.setColor(isTouch ? mStockColorPress : mStockColorNormal);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStockSize);
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadiusSize, mRadiusSize, mPaint);

        // Calling super last keeps the children above the painted background.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                postInvalidate();
                break;
        }
        // super still runs so click handling works, but returning true claims every gesture that
        // reaches the layout, so the later events of that gesture keep arriving here.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * The background setters are emptied so that nothing replaces the background painted on the
     * canvas.
     */
    @Override
    public void setBackground(Drawable background) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackgroundResource(int resid) {

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {

    }

    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {

    }

    @Override
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {

    }
}
