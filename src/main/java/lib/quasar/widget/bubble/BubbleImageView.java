/*
 * An ImageView that paints a filled speech bubble underneath its image: a rounded rectangle with
 * an optional arrow on the right or left side. It also rounds the image itself by wrapping it in a
 * RoundedBitmapDrawable with the same corner radius. Sizes default to multiples of display density
 * and can be overridden through BubbleImageView attributes. Touch handling stores a pressed flag
 * in the view tag, and the drawing methods read that tag to choose between the normal and press
 * colours, so any other use of the tag changes the colour shown. Padding is widened on the arrow
 * side so the image sits inside the rounded body rather than over the arrow.
 */
package lib.quasar.widget.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.paint.PaintManager;

@SuppressWarnings({"unused", "deprecation"})
@SuppressLint("AppCompatCustomView")
public final class BubbleImageView extends ImageView {

    // Graphic canvas
    private final Path mPath = new Path();
    // Both objects are reused on every draw; the path is reset and the rectangle overwritten for
    // each corner, so they carry nothing between frames.
    private final RectF mRectF = new RectF();

    private int strokeColorNormal = Color.BLACK;
    private int strokeColorSelect = Color.BLACK;
    // Pixel sizes scale with density: at density 2 the defaults give a 10px corner radius, a 20px
    // shadow blur, a 3px stroke and a 16px by 12px arrow.
    private float radiusSize = getResources().getDisplayMetrics().density * 5;
    private float shadowRadiusSize = getResources().getDisplayMetrics().density * 10;
    private float strokeSize = getResources().getDisplayMetrics().density * 1.5f;
    // Vertical offset of the arrow below the top corner radius, read from the arrow_margin_top
    // attribute.
    private float arrowMargin = 0f;
    private float arrowWidth = getResources().getDisplayMetrics().density * 8;
    private float arrowHeight = getResources().getDisplayMetrics().density * 6;
    // If both flags are set, right wins in both padding and drawing, because each check tests it
    // first.
    private boolean isArrowRight = false;
    private boolean isArrowLeft = false;


    public BubbleImageView(Context context) {
        this(context, null, 0);
    }

    public BubbleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleImageView);

            radiusSize = typedArray.getDimension(R.styleable.BubbleImageView_biv_radius_size, radiusSize);
            shadowRadiusSize = typedArray.getDimension(R.styleable.BubbleImageView_biv_shadow_radius_size, shadowRadiusSize);
            strokeSize = typedArray.getDimension(R.styleable.BubbleImageView_biv_stroke_size, strokeSize);
            arrowWidth = typedArray.getDimension(R.styleable.BubbleImageView_biv_arrow_width, arrowWidth);
            arrowHeight = typedArray.getDimension(R.styleable.BubbleImageView_biv_arrow_height, arrowHeight);

            arrowMargin = typedArray.getDimension(R.styleable.BubbleImageView_biv_arrow_margin_top, arrowMargin);

            strokeColorNormal = typedArray.getColor(R.styleable.BubbleImageView_biv_stroke_color_normal, strokeColorNormal);
            strokeColorSelect = typedArray.getColor(R.styleable.BubbleImageView_biv_stroke_color_press, strokeColorSelect);

            isArrowRight = typedArray.getBoolean(R.styleable.BubbleImageView_biv_arrow_right, isArrowRight);
            isArrowLeft = typedArray.getBoolean(R.styleable.BubbleImageView_biv_arrow_left, isArrowLeft);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }


        // An image given in XML is set by the superclass constructor before these fields hold
        // their attribute values, so its corner radius is reapplied here.
        final Drawable current = getDrawable();
        if (current instanceof RoundedBitmapDrawable) {
            ((RoundedBitmapDrawable) current).setCornerRadius(radiusSize);
        }

        if (isArrowRight) {
            // The extra padding equals arrowWidth, the strip where the arrow is drawn, so the
            // image stays inside the rounded body.
            setPadding(getPaddingLeft(), getPaddingTop(), (int) (getPaddingRight() + arrowWidth), getPaddingBottom());
        } else if (isArrowLeft) {
            setPadding((int) (getPaddingLeft() + arrowWidth), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {

        if (drawable == null) {
            super.setImageDrawable(null);
            return;
        }

        // Drawables with no intrinsic size, such as plain colours, cannot be rasterized at a fixed
        // size, so they are shown unrounded.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.setImageDrawable(drawable);
            return;
        }

        // Transparent or translucent sources get ARGB_8888 to keep alpha, while opaque ones use
        // RGB_565. For example, a 100x80 opaque drawable becomes a 16,000-byte bitmap instead of
        // 32,000.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it already
        // has.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        circularBitmapDrawable.setCornerRadius(radiusSize);

        super.setImageDrawable(circularBitmapDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        // Bitmaps skip the rasterizing step and are wrapped directly with the same radius.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bm);
        circularBitmapDrawable.setCornerRadius(radiusSize);

        super.setImageDrawable(circularBitmapDrawable);

    }

    @Override
    public void draw(Canvas canvas) {

        // The bubble is drawn before super.draw, so the image is painted over it and the path
        // shows as background and border around the padding.
        if (isArrowRight) {
            float width = (float) getWidth();
            float height = (float) getHeight();
            drawRight(canvas, width, height);
        } else if (isArrowLeft) {
            float width = (float) getWidth();
            float height = (float) getHeight();
            drawLeft(canvas, width, height);
        }
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A non-null tag means pressed, and the drawing methods read it; postInvalidate
                // schedules a redraw in the new colour.
                setTag(true);
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTag(null);
                postInvalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void drawRight(Canvas canvas, float width, float height) {
        mPath.reset();

        // The path is traced clockwise from the top edge, with every edge half a stroke inside the
        // view so the stroke is not clipped. The rounded body ends arrowWidth short of the right
        // edge, leaving room for the arrow.
        mPath.moveTo(radiusSize, strokeSize * 0.5f);
        mPath.lineTo(width - radiusSize - arrowWidth, strokeSize * 0.5f);
        // With width 200, radius 10, arrowWidth 16 and stroke 3, this top-right corner box spans x
        // 164 to 182.5, and the body's right side then runs at x 182.5.
        mRectF.set(width - radiusSize * 2 - arrowWidth, strokeSize * 0.5f, width - strokeSize * 0.5f - arrowWidth, radiusSize * 2);
        mPath.arcTo(mRectF, 270, 90, false);

        // Continuing that example with arrowMargin 0 and arrowHeight 12, the arrow base runs from
        // y 10 to y 22 and its tip reaches x 198.5, half a stroke inside the view edge.
        mPath.lineTo(width - strokeSize * 0.5f - arrowWidth, radiusSize + arrowMargin);
        // The arrow tip sits at radiusSize plus arrowMargin plus half the arrow height.
        mPath.lineTo(width - strokeSize * 0.5f, radiusSize + arrowMargin + arrowHeight * 0.5f);
        mPath.lineTo(width - strokeSize * 0.5f - arrowWidth, radiusSize + arrowHeight + arrowMargin);

        // arcTo with forceMoveTo false joins each arc to the previous point with a straight line,
        // keeping the outline one closed contour.
        mPath.lineTo(width - strokeSize * 0.5f - arrowWidth, height - radiusSize);
        mRectF.set(width - radiusSize * 2 - arrowWidth, height - radiusSize * 2, width - strokeSize * 0.5f - arrowWidth, height - strokeSize * 0.5f);
        mPath.arcTo(mRectF, 0, 90, false);

        mPath.lineTo(radiusSize, height - strokeSize * 0.5f);
        mRectF.set(strokeSize * 0.5f, height - radiusSize * 2, radiusSize * 2, height - strokeSize * 0.5f);
        mPath.arcTo(mRectF, 90, 90, false);

        mPath.lineTo(strokeSize * 0.5f, radiusSize);
        mRectF.set(strokeSize * 0.5f, strokeSize * 0.5f, radiusSize * 2, radiusSize * 2);
        mPath.arcTo(mRectF, 180, 90, false);

        mPath.close();

        // Fill and stroke share one colour, so the bubble is a solid shape; the press colour
        // applies while the tag is set.
        final Paint paint = PaintManager.getLinePaint(getTag() == null ? strokeColorNormal : strokeColorSelect, strokeSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        canvas.drawPath(mPath, paint);
    }

    private void drawLeft(Canvas canvas, float width, float height) {
        mPath.reset();

        // This mirrors drawRight: the body is shifted right by arrowWidth and the path still runs
        // clockwise. The arrow is therefore traced upward along the left side, from its lower base
        // point to the tip and back to the upper base point.
        mPath.moveTo(radiusSize + arrowWidth, strokeSize * 0.5f);
        mPath.lineTo(width - radiusSize, strokeSize * 0.5f);
        mRectF.set(width - radiusSize * 2, strokeSize * 0.5f, width - strokeSize * 0.5f, radiusSize * 2);
        mPath.arcTo(mRectF, 270, 90, false);

        mPath.lineTo(width - strokeSize * 0.5f, height - radiusSize);
        mRectF.set(width - radiusSize * 2, height - radiusSize * 2, width - strokeSize * 0.5f, height - strokeSize * 0.5f);
        mPath.arcTo(mRectF, 0, 90, false);

        mPath.lineTo(radiusSize + arrowWidth, height - strokeSize * 0.5f);
        // The bottom-left corner box starts at arrowWidth plus half a stroke, matching the shifted
        // left edge of the body.
        mRectF.set(arrowWidth + strokeSize * 0.5f, height - radiusSize * 2, radiusSize * 2 + arrowWidth, height - strokeSize * 0.5f);
        mPath.arcTo(mRectF, 90, 90, false);

        mPath.lineTo(strokeSize * 0.5f + arrowWidth, radiusSize + arrowMargin + arrowHeight);
        // The tip sits half a stroke from the view's left edge, inside the extra left padding.
        mPath.lineTo(strokeSize * 0.5f, radiusSize + arrowMargin + arrowHeight * 0.5f);
        mPath.lineTo(strokeSize * 0.5f + arrowWidth, radiusSize + arrowMargin);

        mPath.lineTo(strokeSize * 0.5f + arrowWidth, radiusSize);
        mRectF.set(strokeSize * 0.5f + arrowWidth, strokeSize * 0.5f, radiusSize * 2 + arrowWidth, radiusSize * 2);
        mPath.arcTo(mRectF, 180, 90, false);

        mPath.close();

        final Paint paint = PaintManager.getLinePaint(getTag() == null ? strokeColorNormal : strokeColorSelect, strokeSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // An INNER blur softens the fill only inside the path edge, over shadowRadiusSize pixels;
        // drawRight applies no mask filter.
        paint.setMaskFilter(new BlurMaskFilter(shadowRadiusSize, BlurMaskFilter.Blur.INNER));
        canvas.drawPath(mPath, paint);

        // This second pass reuses the same paint, so the blur mask still applies. The outline is
        // drawn in the select colour only while pressed.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getTag() == null ? strokeColorNormal : strokeColorSelect);
        canvas.drawPath(mPath, paint);
    }

}
