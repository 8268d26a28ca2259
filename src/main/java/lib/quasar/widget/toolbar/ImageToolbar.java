/*
 * Paints a toolbar look onto a TextView: a full background that uses a press colour while pressed,
 * optional edge lines, a white rounded 32dp bar between the left and right compound drawables, and
 * a press highlight behind whichever icon is being touched. The constructor reads sizes, colours,
 * flags and paddings from the ImageToolbar styled attributes. onMeasure resizes the left and right
 * drawables, and draw uses their bounds to place the bar and the highlights. onTouchEvent sets the
 * two touch flags that draw reads, and reports an icon tap to the listener on ACTION_UP. The
 * background setters have empty bodies, so the painting in draw is the only background the view
 * shows.
 */
package lib.quasar.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

import lib.quasar.context.BaseApp;
import lib.quasar.util.DeviceUtil;
import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

public final class ImageToolbar extends AppCompatTextView {

    /**
     * Notified only on ACTION_UP after a touch that started on an icon; while null, icon touches
     * are still highlighted but not reported.
     */
    private OnToolbarChangeListener mOnToolbarChangeListener;
    // 左侧图标宽高
    private float iconWidthLeft = 0;
    private float iconHeightLeft = 0;
    // 右侧图标宽高
    private float iconWidthRight = 0;
    private float iconHeightRight = 0;
    /**
     * Applied with setFakeBoldText on every draw, just before the text is drawn.
     */
    private boolean textBold = false;
    /**
     * Used as the offset between the two endpoints of each edge line, e.g. the left line runs from
     * x paddingLeft to x paddingLeft + lineSize.
     */
    private float lineSize = 0;
    private float stockSize = 0;
    private int lineColor = 0;
    /**
     * Each edge flag is false unless its attribute is set, so no edge lines are drawn by default.
     */
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    /**
     * These insets only position the edge lines; they are separate from the view padding returned
     * by getPaddingLeft() and getPaddingRight(), which draw and onTouchEvent use for the icon
     * areas.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;

    // 是否点击在了左侧图标区域
    private boolean isTouchMenuLeft = false;
    // 是否点击在了右侧图标区域
    private boolean isTouchMenuRight = false;

    public ImageToolbar(Context context) {
        this(context, null);
    }

    /**
     * An absent attribute keeps the field's initial value or 0; if any read throws, the exception
     * is logged and the later fields keep their defaults.
     */
    public ImageToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.ImageToolbar);

            // 左侧图标宽高
            iconWidthLeft = ta.getDimension(R.styleable.ImageToolbar_mev_icon_left_width, iconWidthLeft);
            iconHeightLeft = ta.getDimension(R.styleable.ImageToolbar_mev_icon_left_height, iconHeightLeft);
            // 右侧图标宽高
            iconWidthRight = ta.getDimension(R.styleable.ImageToolbar_mev_icon_right_width, iconWidthRight);
            iconHeightRight = ta.getDimension(R.styleable.ImageToolbar_mev_icon_right_height, iconHeightRight);

            // 文字是否加粗
            textBold = ta.getBoolean(R.styleable.ImageToolbar_mev_text_bold, textBold);

            // 按钮背景圆角半径（读取但未使用）
            ta.getDimension(R.styleable.ImageToolbar_mev_bg_radius, 0);

            // 按钮描边粗细
            stockSize = ta.getDimension(R.styleable.ImageToolbar_mev_stock_size, 0);

            // 按钮背景及描边颜色（读取但未使用）
            ta.getColor(R.styleable.ImageToolbar_mev_bg_color_normal, 0);
            ta.getColor(R.styleable.ImageToolbar_mev_stock_color_normal, 0);
            ta.getColor(R.styleable.ImageToolbar_mev_bg_color_press, 0);
            ta.getColor(R.styleable.ImageToolbar_mev_stock_color_press, 0);

            // 上下左右边框是否绘制
            lineSize = ta.getDimension(R.styleable.ImageToolbar_mev_line_size, lineSize);
            lineColor = ta.getColor(R.styleable.ImageToolbar_mev_line_color, lineColor);
            localtionTop = ta.getBoolean(R.styleable.ImageToolbar_mev_location_top, false);
            localtionTop = ta.getBoolean(R.styleable.ImageToolbar_mev_location_top, false);
            localtionBottom = ta.getBoolean(R.styleable.ImageToolbar_mev_location_bottom, false);
            localtionLeft = ta.getBoolean(R.styleable.ImageToolbar_mev_location_left, false);
            localtionRight = ta.getBoolean(R.styleable.ImageToolbar_mev_location_right, false);

            paddingTop = ta.getDimension(R.styleable.ImageToolbar_mev_padding_top, 0);
            paddingBottom = ta.getDimension(R.styleable.ImageToolbar_mev_padding_bottom, 0);
            paddingLeft = ta.getDimension(R.styleable.ImageToolbar_mev_padding_left, 0);
            paddingRight = ta.getDimension(R.styleable.ImageToolbar_mev_padding_right, 0);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            // ta stays null when obtainStyledAttributes itself throws, so recycle is only called
            // on an array that was obtained.
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so TextView has already given the compound drawables their bounds,
        // which are read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable[] drawables = getCompoundDrawables();
        // 改变图标大小
        if (drawables[0] != null && iconWidthLeft != 0 && iconHeightLeft != 0) {
            Drawable drawable = drawables[0];
            Rect rect = drawable.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int left = rect.left;
                // TextView centres the icon by its bounds' height, so the bounds start at top 0,
                // e.g. bounds 0,0,48,48 with iconHeightLeft 24 give top 0 and bottom 24 on every
                // pass. Width is counted from the existing left edge.
                int top = 0;
                int bottom = (int) iconHeightLeft;
                int right = (int) (left + iconWidthLeft);
                drawable.setBounds(left, top, right, bottom);
            }
        }
        // Index 2 is the right drawable in TextView's left, top, right, bottom order.
        if (drawables[2] != null && iconWidthRight != 0 && iconHeightRight != 0) {
            Drawable drawable = drawables[2];
            Rect rect = drawable.getBounds();
            if (rect.width() != 0 && rect.height() != 0) {
                int left = rect.left;
                int top = 0;
                int bottom = (int) iconHeightRight;
                int right = (int) (left + iconWidthRight);
                drawable.setBounds(left, top, right, bottom);
            }
        }
        // Passes the resized drawables back to TextView so it recomputes icon sizes and text
        // placement from the new bounds.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void draw(Canvas canvas) {
        // Layers are painted in order: background, edge lines, icon highlights, the white bar,
        // then TextView's own text and icons on top. All of them use the view's TextPaint, so each
        // colour set here stays on that paint.
        int W = getWidth();
        int H = getHeight();
        TextPaint paint = getPaint();

        // 绘制背景
        paint.setColor(BaseApp.getColors(isPressed() ? R.color.color_bg_theme_press : R.color.color_bg_theme));
        // Fills the whole view with the press colour while isPressed() is true and with the theme
        // colour otherwise.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // 绘制border （顶部）
        if (localtionTop) {
            getPaint().setAntiAlias(true);//消除锯齿
            getPaint().setStrokeCap(Paint.Cap.ROUND);//圆角
            getPaint().setColor(lineColor);
            canvas.drawLine(paddingLeft, 0, getWidth() - paddingRight, lineSize, getPaint());
        }

        // 绘制border （底部）
        if (localtionBottom) {
            getPaint().setAntiAlias(true);//消除锯齿
            getPaint().setStrokeCap(Paint.Cap.ROUND);//圆角
            getPaint().setColor(lineColor);
            canvas.drawLine(paddingLeft, getHeight() - lineSize, getWidth() - paddingRight, getHeight(), getPaint());
        }

        // 绘制border （左侧）
        if (localtionLeft) {
            getPaint().setAntiAlias(true);//消除锯齿
            getPaint().setStrokeCap(Paint.Cap.ROUND);//圆角
            getPaint().setColor(lineColor);
            canvas.drawLine(paddingLeft, paddingTop, paddingLeft + lineSize, H - paddingBottom, getPaint());
        }

        // 绘制border （右侧）
        if (localtionRight) {
            getPaint().setAntiAlias(true);//消除锯齿
            getPaint().setStrokeCap(Paint.Cap.ROUND);//圆角
            getPaint().setColor(lineColor);
            canvas.drawLine(W - paddingRight - lineSize, paddingTop, W - paddingRight, H - paddingBottom, getPaint());
        }

        // 中间背景坐标、依次为：左、上、右、下
        Drawable[] drawables = getCompoundDrawables();

        // The bar starts after the view padding, the drawable padding and the left icon width.
        // With padding 16, drawable padding 8 and a 24-wide icon, left is 48; for a width of 360,
        // right is 360 - 16 - 8 - 24 = 312.
        int left = getPaddingLeft() + getCompoundDrawablePadding();
        int toolbar = DimenUtil.dp2px(32);
        // Centres the bar vertically: with a bar height of 96 and H 120, top is 12 and bottom is
        // 108.
        int top = (H - toolbar) / 2;
        int right = getWidth() - getPaddingRight() - getCompoundDrawablePadding();
        int bottom = toolbar + top;

        // 点击图标时背景绘制
        if (drawables[0] != null) {
            Drawable drawable = drawables[0];
            Rect rect = drawable.getBounds();
            left += rect.width();

            // The left highlight spans the icon bounds horizontally and the full view height.
            if (isTouchMenuLeft) {
                // 设置背景色
                paint.setColor(BaseApp.getColors(R.color.color_bg_theme_press));
                // 绘制背景
                canvas.drawRect(rect.left, 0, rect.right, getHeight(), paint);
            }
        }

        if (drawables[2] != null) {
            Drawable drawable = drawables[2];
            Rect rect = drawable.getBounds();
            right -= rect.width();

            if (isTouchMenuRight) {
                // 设置背景色
                paint.setColor(BaseApp.getColors(R.color.color_bg_theme_press));
                // 绘制背景
                canvas.drawRect(W - getPaddingRight() - rect.width(), 0, W - getPaddingRight(), getHeight(), paint);
            }
        }
        // 设置中间背景
        RectF r = new RectF();
        r.left = left;
        r.top = top;
        r.right = right;
        r.bottom = bottom;

        float radius = DimenUtil.dp2px(18f);
        // 设置背景圈色值
        paint.setColor(Color.WHITE);
        // 绘制圆角背景
        canvas.drawRoundRect(r, radius, radius, paint);

        // 是否加粗
        getPaint().setFakeBoldText(textBold);
        // Called last so the text and icons are drawn over the background, lines and bar.
        super.draw(canvas);
    }

    /**
     * 1、矫正图标所在点击区域
     * 2、图标点击区域内增加点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //取出图标
        Drawable[] drawables = getCompoundDrawables();
        // At most one flag is set per touch: the left check is skipped while the right flag is
        // set, and the right check is skipped once the left flag is set.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 左侧图标点击判断
                if (!isTouchMenuRight) {
                    if (drawables[0] != null) {
                        float touchX = event.getX();
                        float touchY = event.getY();
                        //计算出图标点击区域的宽
                        Drawable drawable = drawables[0];
                        Rect rect = drawable.getBounds();
                        // The left tap area runs from x 0 to padding + drawable padding + icon
                        // width, e.g. 16 + 8 + 24 = 48, with both ends excluded.
                        int wight = getPaddingLeft() + getCompoundDrawablePadding() + rect.width();
                        // The vertical limit is the view height plus the status bar height
                        // returned by DeviceUtil.
                        int mHeight = getHeight() + DeviceUtil.getStatusHeight();
                        if ((touchX > 0 && touchX < wight) && touchY <= mHeight) {
                            isTouchMenuLeft = true;
                            postInvalidate();
                        }
                    }
                }

                if (!isTouchMenuLeft) {
                    if (drawables[2] != null) {
                        float touchX = event.getX();
                        // For the right icon, the status bar height is subtracted from the touch Y
                        // before the same limit is applied.
                        float touchY = event.getY() - DeviceUtil.getStatusHeight();
                        //计算出图标点击区域的左边界
                        Drawable drawable = drawables[2];
                        Rect rect = drawable.getBounds();
                        // The right tap area starts at the left edge of the right icon's zone,
                        // e.g. 360 - 16 - 8 - 24 = 312, so x must be between 312 and 360.
                        int wight = getWidth() - getPaddingRight() - getCompoundDrawablePadding() - rect.width();
                        int mHeight = getHeight() + DeviceUtil.getStatusHeight();

                        if ((touchX > wight && touchX < getWidth()) && touchY <= mHeight) {
                            isTouchMenuRight = true;
                            postInvalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reports true for the left icon and false for the right, then clears both flags
                // and redraws without the highlight.
                if (isTouchMenuLeft || isTouchMenuRight) {
                    if (mOnToolbarChangeListener != null) {
                        mOnToolbarChangeListener.onClick(isTouchMenuLeft);
                    }
                    isTouchMenuLeft = false;
                    isTouchMenuRight = false;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // A cancelled gesture clears the highlight without notifying the listener.
            case MotionEvent.ACTION_CANCEL:
                if (isTouchMenuLeft || isTouchMenuRight) {
                    isTouchMenuLeft = false;
                    isTouchMenuRight = false;
                    postInvalidate();
                }
                break;
        }
        // super.onTouchEvent is never called, so TextView's own touch handling does not run, and
        // returning true keeps every event of the gesture coming to this view.
        return true;//始终消费触摸事件
    }

    /**
     * Each background setter below is empty, so a background set from code or XML has no effect on
     * what draw paints.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    /**
     * @description 保持控件背景绘制方式独立
     */
    @Override
    public void setBackground(Drawable background) {

    }

    @Override
    public void setBackgroundResource(int resid) {

    }

    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {

    }

    @Override
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {

    }

    /**
     * Receives the side of the icon that was tapped: true for left, false for right.
     */
    public interface OnToolbarChangeListener {
        void onClick(boolean isLeft);
    }

    /**
     * Replaces any earlier listener; passing null stops icon taps from being reported.
     */
    public void setOnToolbarChangeListener(OnToolbarChangeListener listener) {
        this.mOnToolbarChangeListener = listener;
    }
}
