/*
 * Draws an unread-count badge as a rounded pill at the top-right corner, over the normal image.
 * The colour and text size come from the ChatImageView styleable attributes, with fallbacks set in
 * the field initializers. setBadgeNumber stores the count and requests a redraw. onDraw sizes the
 * pill from the text's font metrics so the badge scales with the text size.
 */
package lib.quasar.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 会话头像：右上角画未读数角标(0 不画，超过 99 显示 99+)
 */
public final class ChatImageView extends AppCompatImageView {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    private int badgeColor = Color.parseColor("#F0533A");
    /**
     * 10sp converted to pixels with the scaled density, so it follows the user's font-size
     * setting.
     */
    private float badgeTextSize = 10 * getResources().getDisplayMetrics().scaledDensity;
    private int badgeNumber = 0;

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any exception while reading attributes is logged, and the field defaults are kept.
        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView);
            badgeColor = typed.getColor(R.styleable.ChatImageView_civ_badge_color, badgeColor);
            badgeTextSize = typed.getDimension(R.styleable.ChatImageView_civ_badge_text_size, badgeTextSize);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }
        // The paints are set up after the attributes are read so they pick up any overridden
        // colour or size.
        mBadgePaint.setColor(badgeColor);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(badgeTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置未读数
     */
    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or negative counts draw only the image.
        if (badgeNumber <= 0) return;

        // Counts above 99 are capped to the three characters "99+".
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // The pill is the font's ascent-to-descent span plus 10%. The corner radius is half of
        // that, so the ends are fully round.
        float height = (metrics.descent - metrics.ascent) * 1.1f;
        // The pill is at least as wide as it is tall, so a single digit gives a circle. Longer
        // text gets 0.6 × height of padding, about 0.3 on each side.
        float width = Math.max(height, mTextPaint.measureText(text) + height * 0.6f);
        float right = getWidth();
        mRectF.set(right - width, 0, right, height);
        canvas.drawRoundRect(mRectF, height / 2, height / 2, mBadgePaint);
        // The baseline is moved by half of (ascent + descent), where ascent is negative, so the
        // glyphs sit centred vertically in the pill.
        canvas.drawText(text, mRectF.centerX(), mRectF.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
