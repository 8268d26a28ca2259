/*
 * Paints a coloured corner banner with white diagonal text over the view's normal content. The
 * constructor reads the banner colour, text size and which corner to use from attributes. draw
 * paints the shape and the rotated label after super.draw. setSign replaces the label and colour
 * and requests a redraw. Each draw call takes a banner-coloured paint and a white text paint from
 * PaintManager.
 */
package lib.quasar.widget.sign;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.paint.PaintManager;

/**
 * 文字标记
 */
public final class SignView extends View {

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int bgColor = Color.RED;
    private float textSize = DimenUtil.sp2px(10f);
    /**
     * If both flags are true, only the left banner is drawn; if neither is true, draw adds
     * nothing.
     */
    private boolean locationLeft;
    private boolean locationRight;

    /**
     * Default label, shown until setSign is called.
     */
    private String mText = "重点";

    public SignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignView);
            bgColor = typedArray.getColor(R.styleable.SignView_sv_bg_color, bgColor);
            textSize = typedArray.getDimension(R.styleable.SignView_sv_text_size, textSize);
            locationLeft = typedArray.getBoolean(R.styleable.SignView_sv_location_left, false);
            locationRight = typedArray.getBoolean(R.styleable.SignView_sv_location_right, false);
        } catch (Exception ignored) {

        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    /**
     * super.draw runs first so the banner lies on top of the background and content.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // An empty label suppresses the banner shape as well as the text.
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        if (locationLeft) {
            canvas.save();
            // Triangle through (0,0), (w,0) and (0,h): the top-left half of the view above its
            // anti-diagonal.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(0, getHeight());
            path.lineTo(0, 0);
            path.close();
            canvas.drawPath(path, PaintManager.getTextPaint(bgColor));
            canvas.restore();

            canvas.save();
            // For a square view, rotating -45 degrees about the centre makes the text run parallel
            // to the triangle's long edge.
            canvas.rotate(-45, getWidth() / 2, getHeight() / 2);
            float x = getWidth() * 0.5f * 0.75f;
            float y = getHeight() * 0.5f * 0.75f;
            Paint textPaint = PaintManager.getTextPaint(Color.WHITE, textSize, true);
            // The offsets scale with the font's line height. For an 80x80 view with a 20px line
            // height, x = y = 30, dx1 = 6 and dy1 = 2, so the baseline starts at (36, 32) in the
            // rotated frame.
            float dx1 = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 0.30f;
            float dy1 = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 0.10f;
            canvas.drawText(mText, x + dx1, y + dy1, textPaint);
            canvas.restore();
        } else if (locationRight) {
            canvas.save();

            Path path = new Path();
            // The path runs through (0,0), (w/2,0), (w,h/2) and (w,h), tracing the top-right side
            // of the view.
            path.moveTo(0, 0);
            path.lineTo(getWidth() * 0.5f, 0);
            path.lineTo(getWidth(), getHeight() * 0.5f);
            path.lineTo(getWidth(), getHeight());
            canvas.drawPath(path, PaintManager.getTextPaint(bgColor));
            canvas.restore();

            canvas.save();
            // The +45 degree rotation mirrors the left case, and the text anchor uses the same x,
            // y and offsets.
            canvas.rotate(45, getWidth() / 2, getHeight() / 2);
            float x = getWidth() * 0.5f * 0.75f;
            float y = getHeight() * 0.5f * 0.75f;
            Paint textPaint = PaintManager.getTextPaint(Color.WHITE, textSize, true);
            float dx1 = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 0.30f;
            float dy1 = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 0.10f;
            canvas.drawText(mText, x + dx1, y + dy1, textPaint);
            canvas.restore();
        }
    }

    public void setSign(CharSequence text, int bgColor) {
        // String.valueOf turns a null argument into the word "null", so a null text shows that
        // word instead of hiding the banner.
        mText = String.valueOf(text);
        this.bgColor = bgColor;
        // invalidate must be called from the UI thread, so setSign has the same requirement.
        invalidate();
    }
}
