/*
 * A TextView subclass whose onDraw paints an optional bitmap near each horizontal end and up to
 * four filled edge bars. The constructor reads all settings from the ImageTextView XML attributes
 * into fields, and only the constructor writes those fields. On each onDraw call it installs a
 * pressed/enabled background built from the two colors, then draws the bitmaps scaled into reused
 * rects and the bars, all with one shared Paint.
 */
package lib.quasar.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * TextView with optional left/right images and edge lines.
 */
public class ImageTextView extends AppCompatTextView {

    /**
     * Reused on every draw to hold the destination bounds of the left and right bitmaps, so onDraw
     * allocates no Rect for them.
     */
    private final Rect mRectLeft = new Rect();
    private final Rect mRectRight = new Rect();
    /**
     * Shared by both bitmaps and all four bars; its color is set to lineColor before anything is
     * drawn.
     */
    private final Paint mPaint = new Paint();
    private Bitmap mBitmapLeft;
    private Bitmap mBitmapRight;
    /**
     * Gap in pixels from the view's left edge to the left bitmap, and from the right edge to the
     * right bitmap on the next line; both are 0 when the attribute is absent.
     */
    private float mBitmapLeftPaddingLeft;
    private float mBitmapRightPaddingRight;
    /**
     * Sizes the bitmaps are scaled to, in pixels; with the default 0 the destination rect is empty
     * and the bitmap does not show.
     */
    private float mBitmapLeftWidth;
    private float mBitmapLeftHeight;
    private float mBitmapRightWidth;
    private float mBitmapRightHeight;
    /**
     * Each flag turns on one edge bar in onDraw; all four default to off.
     */
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    private boolean paintBold = false;

    /**
     * Insets for the bars only, read from the itv_padding_* attributes; they are separate from the
     * view's own padding.
     */
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;

    /**
     * Bar thickness in pixels; 5 unless itv_line_height is set.
     */
    private float lineHeight = 5;
    private int lineColor = Color.BLACK;
    /**
     * Colors for the enabled and pressed backgrounds; both default to white, so pressing shows no
     * change unless itv_bg_color_pressed is set.
     */
    private int bgColor = Color.WHITE;
    private int bgColorPressed = Color.WHITE;

    public ImageTextView(Context context) {
        this(context, null, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = null;
        try {
            // Attributes are resolved through the application context's theme rather than the
            // view's own context, and the finally block recycles the array even when a read
            // throws.
            typedArray = context.getApplicationContext()
                    .obtainStyledAttributes(attrs, R.styleable.ImageTextView);
            // Picture information of picture on the left
            BitmapDrawable leftDrawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.ImageTextView_itv_image_left);
            // The cast above throws ClassCastException for any drawable that is not a
            // BitmapDrawable; the catch logs it, and every field read after that point keeps its
            // default.
            if (null != leftDrawable) {
                mBitmapLeft = leftDrawable.getBitmap();
            }

            // The picture on the right
            BitmapDrawable rightDrawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.ImageTextView_itv_image_right);
            if (null != rightDrawable) {
                mBitmapRight = rightDrawable.getBitmap();
            }
            // getDimension returns pixels as a float, already converted from dp or sp.
            mBitmapLeftPaddingLeft = typedArray.getDimension(R.styleable.ImageTextView_itv_image_left_padding_left, 0);
            mBitmapRightPaddingRight = typedArray.getDimension(R.styleable.ImageTextView_itv_image_right_padding_right, 0);
            mBitmapLeftWidth = typedArray.getDimension(R.styleable.ImageTextView_itv_image_left_width, 0);
            mBitmapLeftHeight = typedArray.getDimension(R.styleable.ImageTextView_itv_image_left_height, 0);
            mBitmapRightWidth = typedArray.getDimension(R.styleable.ImageTextView_itv_image_right_width, 0);
            mBitmapRightHeight = typedArray.getDimension(R.styleable.ImageTextView_itv_image_right_height, 0);

            localtionTop = typedArray.getBoolean(R.styleable.ImageTextView_itv_location_top, false);
            localtionTop = typedArray.getBoolean(R.styleable.ImageTextView_itv_location_top, false);
            localtionBottom = typedArray.getBoolean(R.styleable.ImageTextView_itv_location_bottom, false);
            localtionLeft = typedArray.getBoolean(R.styleable.ImageTextView_itv_location_left, false);
            localtionRight = typedArray.getBoolean(R.styleable.ImageTextView_itv_location_right, false);

            paintBold = typedArray.getBoolean(R.styleable.ImageTextView_itv_paint_bold, false);
            paddingTop = typedArray.getDimension(R.styleable.ImageTextView_itv_padding_top, 0);
            paddingBottom = typedArray.getDimension(R.styleable.ImageTextView_itv_padding_bottom, 0);
            paddingLeft = typedArray.getDimension(R.styleable.ImageTextView_itv_padding_left, 0);
            paddingRight = typedArray.getDimension(R.styleable.ImageTextView_itv_padding_right, 0);

            lineHeight = typedArray.getDimension(R.styleable.ImageTextView_itv_line_height, lineHeight);
            lineColor = typedArray.getColor(R.styleable.ImageTextView_itv_line_color, lineColor);
            bgColor = typedArray.getColor(R.styleable.ImageTextView_itv_bg_color, bgColor);
            bgColorPressed = typedArray.getColor(R.styleable.ImageTextView_itv_bg_color_pressed, bgColorPressed);

        } catch (Exception e) {
            // A failed read is only logged; the view is still built with whatever fields were set
            // before the failure.
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pressed entry is added first because StateListDrawable uses the first entry that
        // matches; a pressed view is also enabled, so the reverse order would never show
        // bgColorPressed.
        int[][] states = new int[2][];

        // Press
        states[0] = new int[]{android.R.attr.state_pressed};

        // Enable
        states[1] = new int[]{android.R.attr.state_enabled};
        StateListDrawable drawable = new StateListDrawable();

        ColorDrawable colorDrawablePressed = new ColorDrawable();
        ColorDrawable colorDrawable = new ColorDrawable();

        colorDrawablePressed.setColor(bgColorPressed);
        colorDrawable.setColor(bgColor);

        drawable.addState(states[0], colorDrawablePressed);
        drawable.addState(states[1], colorDrawable);
        // A fresh StateListDrawable replaces the background on every onDraw call.
        setBackgroundDrawable(drawable);

        // Bold is only ever switched on here; paintBold false leaves the text paint as it was.
        if (this.paintBold) {
            TextPaint paint = getPaint();
            paint.setFakeBoldText(true);
        }

        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setFakeBoldText(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(lineColor);

        int height = getHeight();
        // Bitmaps are centered in the height minus the bottom padding: a 100-pixel view with 10
        // bottom padding and a 20-pixel bitmap gives top = (90 - 20) / 2 = 35 and bottom = 55.
        int paddingH = getHeight() - getPaddingBottom();
        int width = getWidth();

        // Left
        if (null != mBitmapLeft) {
            // The left bitmap is anchored at the left edge: padding 8 and width 24 give a rect
            // from x 8 to 32.
            mRectLeft.left = (int) mBitmapLeftPaddingLeft;
            mRectLeft.right = (int) (mRectLeft.left + mBitmapLeftWidth);
            mRectLeft.top = (int) ((paddingH - mBitmapLeftHeight) / 2f);
            mRectLeft.bottom = (int) (mRectLeft.top + mBitmapLeftHeight);
            canvas.drawBitmap(mBitmapLeft, null, mRectLeft, mPaint);
        }

        // Right
        if (null != mBitmapRight) {
            // The right bitmap is anchored at the right edge: view width 300, padding 16 and
            // bitmap width 24 give right 284 and left 260.
            mRectRight.right = (int) (width - mBitmapRightPaddingRight);
            mRectRight.left = (int) (mRectRight.right - mBitmapRightWidth);
            mRectRight.top = (int) ((paddingH - mBitmapRightHeight) / 2f);
            mRectRight.bottom = (int) (mRectRight.top + mBitmapRightHeight);
            canvas.drawBitmap(mBitmapRight, null, mRectRight, mPaint);
        }

        // top
        if (localtionTop) {
            // The top bar runs from paddingLeft to width - paddingRight and is lineHeight tall
            // from y 0; the top and bottom bars ignore paddingTop and paddingBottom.
            canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, mPaint);
        }

        // bottom
        if (localtionBottom) {
            canvas.drawRect(paddingLeft, height-lineHeight, width - paddingRight, height, mPaint);
        }

        // left
        if (localtionLeft) {
            // Side bars run from paddingTop down to height - paddingBottom and are lineHeight
            // wide, inset horizontally by paddingLeft or paddingRight.
            canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height-paddingBottom, mPaint);
        }

        // right
        if (localtionRight) {
            canvas.drawRect(width-paddingRight-lineHeight, paddingTop, width-paddingRight, height-paddingBottom, mPaint);
        }
    }

}
