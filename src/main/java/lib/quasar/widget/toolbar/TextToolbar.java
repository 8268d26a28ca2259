/*
 * Draws a whole toolbar on its own canvas: a background colour, a left back control (a chevron, a
 * magnifier, custom text or nothing), up to two right-aligned text menus and a centred title. The
 * constructor reads styled attributes into fields, and draw paints each part from them. While
 * drawing, draw also measures the menu widths that onTouchEvent later uses as hit regions, so
 * touch results depend on the last draw pass. A touch sets one press flag on down and clears it
 * when the finger leaves that region; on up the listener learns which regions lie under the
 * finger. Background setters and horizontal padding are overridden, so the drawn colour and fixed
 * side padding stay in force.
 */
package lib.quasar.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.paint.PaintManager;

/**
 * 顶部导航View<br>
 * * 把back设置为“-1”，则不显示左边的返回按钮<br>
 * * 默认的字体大小10，单位px<br>
 * * 若不填写title字段，则不显示中间的标题<br>
 *
 */
public final class TextToolbar extends View {

    /**
     * 菜单项改变监听器。
     */
    public interface OnTextToolbarChangeListener {
        /**
         * Flags describe the regions under the finger at release; the two menu flags are forced to
         * false when mEnableMenu is false.
         */
        void onChange(final boolean back, final boolean menu1, final boolean menu2);
    }

    /**
     * Left and right padding that both padding overrides apply, ignoring the values callers pass
     * for those sides.
     */
    private final int mPadding = DimenUtil.dp2px(18);

    /**
     * The chevron tip sits at this x; mArrowRight is the x of its two open ends and mArrowHeight
     * their vertical distance from the middle.
     */
    private final float mArrowLeft = DimenUtil.dp2px(21.0F);

    private final float mArrowRight = DimenUtil.dp2px(30.0F);

    private final float mArrowHeight = DimenUtil.dp2px(8.0F);

    /**
     * "arrow" and "search" select drawn icons, empty or "-1" draws nothing, and any other value is
     * drawn as text.
     */
    private String mBackText = "arrow";

    /**
     * Width of the back touch region; custom back text is drawn at half of it.
     */
    private float mBackWidth = DimenUtil.dp2px(60);

    /**
     * Read with getDimension, so a value from attributes is in pixels; 10 is used when the
     * attribute is absent.
     */
    private float mBackSize = 10;

    private int mBackColor = Color.WHITE;

    private String mMenu1Text = "";

    private String mMenu2Text = "";

    /**
     * Set in draw as the measured text width plus 20dp (menu2 adds 10dp), and stays 0 until a draw
     * pass that has text for that menu.
     */
    private float mMenu1TextWidth = 0;

    private float mMenu2TextWidth = 0;

    private float mMenu1TextSize = 10;

    private float mMenu2TextSize = 10;

    private int mMenu1TextColor = Color.WHITE;

    private int mMenu2TextColor = Color.WHITE;

    private String mTextTitle;//标题

    private float mTextSize = 10;//字号大小

    private int mTextColor = Color.BLACK;//字体颜色

    private int mTextBackground = Color.WHITE;//背景

    /**
     * When false, a release still reports back, but both menu flags are sent as false.
     */
    private boolean mEnableMenu = true;//是否上报菜单点击

    /**
     * Press flags drive the highlight in draw; they are set on down and cleared on move-out, up,
     * cancel, outside, or a touch below the view.
     */
    private boolean isPressMenu1;

    private boolean isPressMenu2;

    private boolean isPressBack;

    /**
     * Shared by the search icon and both menus, so each user resets it before configuring its own
     * style.
     */
    private final Paint mPaint = new Paint();

    private OnTextToolbarChangeListener mOnTextToolbarChangeListener;

    public TextToolbar(Context context) {
        this(context, null);
    }

    public TextToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers have run by this point, so this applies mPadding to both sides before
        // the attributes are read.
        setPadding();

        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextToolbar, 0, 0);

            mBackText = typedArray.getString(R.styleable.TextToolbar_nv_back_text);
            // getString returns null for a missing attribute, so an absent or empty value falls
            // back to "arrow"; only an explicit "-1" hides the control.
            if (TextUtils.isEmpty(mBackText)) mBackText = "arrow";
            mBackSize = typedArray.getDimension(R.styleable.TextToolbar_nv_back_size, mBackSize);
            mBackColor = typedArray.getColor(R.styleable.TextToolbar_nv_back_color, mBackColor);

            // Menu and title texts may be null here; every later check uses TextUtils.isEmpty,
            // which treats null as empty.
            mMenu1Text = typedArray.getString(R.styleable.TextToolbar_nv_menu1_text);
            mMenu1TextSize = typedArray.getDimension(R.styleable.TextToolbar_nv_menu1_size, mMenu1TextSize);
            mMenu1TextColor = typedArray.getColor(R.styleable.TextToolbar_nv_menu1_color, mMenu1TextColor);

            mMenu2Text = typedArray.getString(R.styleable.TextToolbar_nv_menu2_text);
            mMenu2TextSize = typedArray.getDimension(R.styleable.TextToolbar_nv_menu2_size, mMenu2TextSize);
            mMenu2TextColor = typedArray.getColor(R.styleable.TextToolbar_nv_menu2_color, mMenu2TextColor);

            mTextTitle = typedArray.getString(R.styleable.TextToolbar_nv_title_text);
            mTextSize = typedArray.getDimension(R.styleable.TextToolbar_nv_title_size, mTextSize);
            mTextColor = typedArray.getColor(R.styleable.TextToolbar_nv_title_color, mTextColor);
            mTextBackground = typedArray.getColor(R.styleable.TextToolbar_nv_title_background, mTextBackground);
        } catch (Exception e) {
            // Attributes read before the failure keep their new values and the rest keep their
            // defaults; finally still recycles the array.
            return;
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int height = getHeight();
        int width = getWidth();
        int paddingRight = getPaddingRight();
        int paddingLeft = getPaddingLeft();

        // The background is painted here because every background setter is a no-op.
        canvas.drawRect(0, 0, width, height, PaintManager.getTextPaint(mTextBackground));
        if ("arrow".equals(mBackText)) {
            int pressColor = getContext().getResources().getColor(R.color.color_bg_press);
            Paint pressPaint = PaintManager.getTextPaint(pressColor);
            if (isPressBack) {
                // The pressed highlight is 60sp wide from the left edge and spans the full height.
                canvas.drawRect(0, 0, (float) DimenUtil.sp2px(60.0F), height, pressPaint);
            }
            final Paint paint = PaintManager.getLinePaint(mBackColor, PaintManager.LiNE_ARROW);
            final Path path = new Path();
            // Example with a 48dp-high view: the path runs from (30dp, 16dp) to the tip at (21dp,
            // 24dp) and back to (30dp, 32dp).
            path.moveTo(mArrowRight, height * 0.5f - mArrowHeight);
            path.lineTo(mArrowLeft, height * 0.5f);
            path.lineTo(mArrowRight, height * 0.5f + mArrowHeight);
            canvas.drawPath(path, paint);
        } else if ("search".equals(mBackText)) {
            int pressColor = getContext().getResources().getColor(R.color.color_bg_press);
            mPaint.clearShadowLayer();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setFakeBoldText(true);
            mPaint.setColor(pressColor);
            mPaint.setStrokeWidth(0);
            mPaint.setTextSize(0);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // The paint has just been filled with the press colour; the next reset reconfigures it
            // as a white stroke for the icon.
            if (isPressBack) {
                canvas.drawRect(0, 0, (float) DimenUtil.sp2px(60.0F), height, mPaint);
            }

            mPaint.clearShadowLayer();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setFakeBoldText(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(DimenUtil.dp2px(1.6f));
            mPaint.setTextSize(0);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setStyle(Paint.Style.STROKE);

            // Magnifier geometry scales with height: for height 100 the circle has radius 17 and
            // its left edge on the padding, and the handle runs at 45 degrees from about 12.0 to
            // 24.0 px past the centre on each axis.
            float outerRadius = getHeight() * 0.17f;
            float cx = outerRadius + getPaddingLeft();
            float cy = getHeight() * 0.50F;
            canvas.drawCircle(cx, cy, outerRadius, mPaint);
            float startX = (float) (cx + outerRadius / Math.sqrt(2));
            float startY = (float) (cy + outerRadius / Math.sqrt(2));
            float stopX = (float) (cx + getHeight() * 0.34f / Math.sqrt(2));
            float stopY = (float) (cy + getHeight() * 0.34f / Math.sqrt(2));
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
        } else if (TextUtils.isEmpty(mBackText) || "-1".equals(mBackText)) {
            //nothing to do
        } else {
            final Paint paint = PaintManager.getTextPaint(mBackColor, mBackSize);
            final Paint.FontMetrics metrics = paint.getFontMetrics();
            // Shifting the baseline 0.3 of the line height below the middle roughly centres the
            // glyphs vertically; with top -10 and bottom 3 the offset is 3.9.
            float baseLine = (metrics.bottom - metrics.top) * 0.3f;
            canvas.drawText(mBackText, (mBackWidth * 0.5f), (height * 0.5f + baseLine), paint);
        }

        if (!TextUtils.isEmpty(mMenu1Text)) {
            mPaint.clearShadowLayer();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setTextSize(mMenu1TextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            final float baseline = (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) * .3f;

            // Stored for hit testing; the text is centred in a slot that ends at the right padding
            // edge.
            mMenu1TextWidth = (mPaint.measureText(mMenu1Text) + DimenUtil.dp2px(20.0F));

            if (isPressMenu1) {
                mPaint.setColor(getContext().getResources().getColor(R.color.color_bg_press));
                int right = getWidth() - getPaddingRight();
                canvas.drawRect(right - mMenu1TextWidth, 0, right, height, mPaint);
            }

            mPaint.setColor(mMenu1TextColor);
            canvas.drawText(mMenu1Text, (width - paddingRight - mMenu1TextWidth * 0.5f), (height * 0.5f + baseline), mPaint);
        }

        if (!TextUtils.isEmpty(mMenu2Text)) {
            mPaint.clearShadowLayer();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setTextSize(mMenu2TextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            final float baseline = (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) * .3f;
            // Menu2's slot sits directly left of menu1's and is offset by whatever mMenu1TextWidth
            // holds, which draw updates only when menu1 has text.
            mMenu2TextWidth = (mPaint.measureText(mMenu2Text) + DimenUtil.dp2px(10.0F));

            if (isPressMenu2) {
                mPaint.setColor(getContext().getResources().getColor(R.color.color_bg_press));
                int right = getWidth() - getPaddingRight();
                // menu2 sits directly left of menu1
                canvas.drawRect(right - mMenu1TextWidth - mMenu2TextWidth, 0, right - mMenu1TextWidth, height
                        , mPaint);
            }

            mPaint.setColor(mMenu2TextColor);
            canvas.drawText(mMenu2Text, (width - paddingRight - mMenu1TextWidth - mMenu2TextWidth * 0.5f), (height * 0.5f + baseline), mPaint);
        }

        if (!TextUtils.isEmpty(mTextTitle)) {
            final Paint paint = PaintManager.getTextPaint(mTextColor, mTextSize);
            final Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseLine = (metrics.bottom - metrics.top) * 0.3f;
            // The title is centred on the full view width, not on the padded area.
            canvas.drawText(mTextTitle, (getWidth() * 0.5f), (height * 0.5f + baseLine), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int width = getWidth();
        int height = getHeight();

        // A touch below the bottom edge clears any press and is consumed without reaching the
        // switch.
        if (y > height) {
            if (isPressMenu1 || isPressMenu2 || isPressBack) {
                isPressMenu1 = false;
                isPressMenu2 = false;
                isPressBack = false;
                postInvalidate();
            }
            return true;
        }

        // Hit regions come from the widths measured in the last draw pass. Touches are compared
        // against the padded width used for drawing; menu1 also takes the right padding.
        int right = width - getPaddingRight();
        // Back is hit anywhere from the left edge to mBackWidth at any y. Menu1 runs from its slot
        // start to the view's right edge, padding included. Example at density 3 with width 1080:
        // right is 1026; with menu widths 150 and 100, menu1 covers x at or above 876 and menu2
        // covers 776 to 876.
        boolean isClickBack = !TextUtils.isEmpty(mBackText) && !"-1".equals(mBackText) && x <= mBackWidth;
        boolean isClickMenu1 = !TextUtils.isEmpty(mMenu1Text) && x >= (right - mMenu1TextWidth);
        boolean isClickMenu2 = !TextUtils.isEmpty(mMenu2Text)
                && x >= (right - mMenu1TextWidth - mMenu2TextWidth)
                && x <= (right - mMenu1TextWidth);

        // Returning true for every event keeps the whole gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Where regions overlap, as at x equal to 876 in the example above, down favours
                // back, then menu1, then menu2.
                if (isClickBack) {
                    isPressBack = true;
                    postInvalidate();
                } else if (isClickMenu1) {
                    isPressMenu1 = true;
                    postInvalidate();
                } else if (isClickMenu2) {
                    isPressMenu2 = true;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one flag is set on down, so clearing the first flag whose region the finger
                // has left is enough.
                if (!isClickBack && isPressBack) {
                    isPressBack = false;
                    postInvalidate();
                } else if (!isClickMenu1 && isPressMenu1) {
                    isPressMenu1 = false;
                    postInvalidate();
                } else if (!isClickMenu2 && isPressMenu2) {
                    isPressMenu2 = false;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up is reported only if a press is still active, and the flags sent are the
                // regions under the release point.
                if (isPressMenu1 || isPressMenu2 || isPressBack) {
                    if (mOnTextToolbarChangeListener != null) {
                        if (mEnableMenu) {
                            mOnTextToolbarChangeListener.onChange(isClickBack, isClickMenu1, isClickMenu2);
                        } else {
                            mOnTextToolbarChangeListener.onChange(isClickBack, false, false);
                        }
                    }
                    isPressMenu1 = false;
                    isPressMenu2 = false;
                    isPressBack = false;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (isPressMenu1 || isPressMenu2 || isPressBack) {
                    isPressMenu1 = false;
                    isPressMenu2 = false;
                    isPressBack = false;
                    postInvalidate();
                }
                break;
        }

        return true;
    }

    /**
     * Null is accepted and treated like empty text by draw and touch handling.
     */
    public void setMenuText(String menu1, String menu2) {
        mMenu1Text = menu1;
        mMenu2Text = menu2;
        postInvalidate();
    }

    public String getMenu1Text() {
        return mMenu1Text;
    }

    public String getMenu2Text() {
        return mMenu2Text;
    }


    /**
     * 更改标题
     */
    public String getTitle() {
        return mTextTitle;
    }

    public void setTitle(String title) {

        // Empty or null titles are ignored, so this method cannot clear the title.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        mTextTitle = title;
        postInvalidate();
    }

    private void setPadding() {
        setPadding(0, 0, 0, 0);
    }

    /**
     * Ignored so that the colour painted in draw from mTextBackground stays the only background.
     */
    @Override
    public void setBackground(Drawable background) {
        //nothing to do
    }

    @Override
    public void setBackgroundColor(int color) {
        //nothing to do
    }

    @Override
    public void setBackgroundResource(int resid) {
        //nothing to do
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        //nothing to do
    }

    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
        //nothing to do
    }

    @Override
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        //nothing to do
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The left and right arguments are replaced by mPadding; only top and bottom come from the
        // caller.
        super.setPadding(mPadding, top, mPadding, bottom);
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // Start and end are likewise forced to mPadding.
        super.setPaddingRelative(mPadding, top, mPadding, bottom);
    }

    public void setEnableMenu(boolean enableMenu) {
        mEnableMenu = enableMenu;
    }

    public boolean isEnableMenu() {
        return mEnableMenu;
    }

    /**
     * Clearing the text removes menu2 from both drawing and hit testing; the width and size are
     * also zeroed.
     */
    public void hideMenu2() {
        mMenu2Text = "";
        mMenu2TextWidth = 0;
        mMenu2TextSize = 0;
        postInvalidate();
    }

    public void setOnTextToolbarChangeListener(OnTextToolbarChangeListener onTextToolbarChangeListener) {
        mOnTextToolbarChangeListener = onTextToolbarChangeListener;
    }
}
