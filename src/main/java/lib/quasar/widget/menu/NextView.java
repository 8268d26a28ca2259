/*
 * A custom row view that draws a left-hand label, then either a message or a grey hint, a chevron
 * near the right edge, and a divider along the bottom. The attribute constructor reads sizes,
 * colours and label and hint strings, while the single-argument one keeps the field defaults.
 * setText and clearText change only the message and request a redraw, and draw decides from that
 * message whether to show it or the hint.
 */
package lib.quasar.widget.menu;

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
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.paint.PaintManager;

/**
 * 菜单控件
 */

public class NextView extends View {

    /**
     * Reused across frames and reset before each chevron is built.
     */
    private final Path mPath = new Path();
    /**
     * -1 means no arrow. The chevron is drawn only when both width and height have been set to
     * something else.
     */
    private float arrowWidth = -1;
    private float arrowHeight = -1;
    private float lineSize = DimenUtil.dp2px(2f);
    private float textSize = DimenUtil.sp2px(16f);
    private float menuWidth = 0f;
    private int hintTextColor = Color.GRAY;
    private int messageTextColor = Color.BLACK;
    private String menuText;
    private String hintText;
    private String messageText;


    public NextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        try {
            // No default style attribute or style resource is applied, so only XML values and the
            // field defaults count.
            array = context.obtainStyledAttributes(attrs, R.styleable.NextView, 0, 0);
            arrowWidth = array.getDimension(R.styleable.NextView_nv_arrow_width, arrowWidth);
            arrowHeight = array.getDimension(R.styleable.NextView_nv_arrow_height, arrowHeight);
            lineSize = array.getDimension(R.styleable.NextView_nv_line_size, lineSize);
            textSize = array.getDimension(R.styleable.NextView_nv_text_size, textSize);
            menuText = array.getString(R.styleable.NextView_nv_menu_text);
            menuWidth = array.getDimension(R.styleable.NextView_nv_menu_width, menuWidth);
            hintText = array.getString(R.styleable.NextView_nv_hint_text);
            hintTextColor = array.getColor(R.styleable.NextView_nv_hint_text_color, hintTextColor);
            messageTextColor = array.getColor(R.styleable.NextView_nv_message_text_color, messageTextColor);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (array != null)
                array.recycle();
        }
    }

    public NextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw puts everything below over the background and any content the
        // view draws itself.
        super.draw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();
        int padding = this.getPaddingRight();
        if (arrowWidth != -1 && arrowHeight != -1) {
            Paint paint = PaintManager.getLinePaint(Color.GRAY, lineSize);
            mPath.reset();
            // The chevron goes from the upper end to a tip at the right padding edge at mid
            // height, then back to the lower end. Example: w 300, right padding 16, arrow 10 by 20
            // and h 60 give (274,20), (284,30), (274,40).
            mPath.moveTo(w - padding - arrowWidth, (0.5f * h) - (0.5f * arrowHeight));
            mPath.lineTo(w - padding, 0.5f * h);
            mPath.lineTo(w - padding - arrowWidth, (0.5f * h) + (0.5f * arrowHeight));
            canvas.drawPath(mPath, paint);
        }
        if (menuWidth > 0 && !TextUtils.isEmpty(menuText)) {
            Paint textPaint = PaintManager.getTextPaint(Color.BLACK, textSize);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Adding 0.3 of the font's full height to the middle pushes the baseline down so the
            // glyphs sit near the vertical centre. Example: top -20 and bottom 5 give 7.5, so with
            // h 60 the baseline is 37.5.
            float font = (fontMetrics.bottom - fontMetrics.top) * 0.3f;
            canvas.drawText(menuText, (menuWidth * 0.5f), h * 0.5f + font, textPaint);
        }
        // The message takes priority, and the hint shows only when the message is null or empty.
        // Both start at the label width plus the left padding.
        if (!TextUtils.isEmpty(messageText)) {
            Paint paint = PaintManager.getTextPaint(messageTextColor, textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float font = (fontMetrics.bottom - fontMetrics.top) * 0.3f;
            canvas.drawText(messageText.toString(), (menuWidth + getPaddingLeft()), (h * 0.5f) + font, paint);
        } else if (!TextUtils.isEmpty(hintText)) {
            Paint paint = PaintManager.getTextPaint(hintTextColor, textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float font = (fontMetrics.bottom - fontMetrics.top) * 0.3f;
            canvas.drawText(hintText, (menuWidth + getPaddingLeft()), (h * 0.5f) + font, paint);
        }
        // The divider is drawn on every frame, whatever the text, as a full-width line at y equal
        // to the view height.
        Paint paint = PaintManager.getLinePaint(this.getResources().getColor(R.color.color_line_gray), lineSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawLine(0, h, w, h, paint);
    }

    /**
     * Null or empty input is ignored and the current message is kept, so use clearText to return
     * to the hint. postInvalidate lets this be called off the UI thread.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messageText = text;
        postInvalidate();
    }

    public void clearText() {
        // An empty message makes draw fall back to the hint.
        messageText = "";
        postInvalidate();
    }

    public String getText(){
        // Returns null until setText has been called with a non-empty value, and an empty string
        // after clearText.
        return messageText;
    }
}
