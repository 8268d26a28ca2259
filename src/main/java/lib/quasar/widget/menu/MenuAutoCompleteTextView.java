/*
 * An AutoCompleteTextView that can show a fixed label in a reserved strip on its left and draw
 * bars on chosen edges. onMeasure widens the left padding so typed text starts after the label
 * strip. onDraw then reads that padding both to place the label and to inset the bars. The label
 * appears only when its width and text size are positive and its text is non-empty, and onMeasure
 * and onDraw test that same condition.
 */
package lib.quasar.widget.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.paint.PaintManager;

@SuppressLint("AppCompatCustomView")
public final class MenuAutoCompleteTextView extends AutoCompleteTextView {

    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;
    /**
     * The default is 0, so no bars are drawn unless a thickness attribute is given, even if edge
     * flags are set.
     */
    private float lineHeight = 0;
    private int lineColor = Color.BLACK;
    private float menuWidth = 0;
    private int menuTextColor= Color.BLACK;
    private float menuTextSize = 0;
    private String menuText;

    public MenuAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public MenuAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.MenuAutoCompleteTextView);
            localtionTop = array.getBoolean(R.styleable.MenuAutoCompleteTextView_mactv_line_top, false);
            localtionBottom = array.getBoolean(R.styleable.MenuAutoCompleteTextView_mactv_line_bottom, false);
            localtionLeft = array.getBoolean(R.styleable.MenuAutoCompleteTextView_mactv_line_left, false);
            localtionRight = array.getBoolean(R.styleable.MenuAutoCompleteTextView_mactv_line_right, false);
            lineHeight = array.getDimension(R.styleable.MenuAutoCompleteTextView_mactv_line_height, lineHeight);
            lineColor = array.getColor(R.styleable.MenuAutoCompleteTextView_mactv_line_color, lineColor);
            menuWidth = array.getDimension(R.styleable.MenuAutoCompleteTextView_mactv_menu_width, menuWidth);
            menuText = array.getString(R.styleable.MenuAutoCompleteTextView_mactv_menu_text);
            menuTextColor = array.getColor(R.styleable.MenuAutoCompleteTextView_mactv_menu_text_color, menuTextColor);
            menuTextSize = array.getDimension(R.styleable.MenuAutoCompleteTextView_mactv_menu_text_size, menuTextSize);
        } catch (Exception e) {
            LogUtil.e("MenuAutoCompleteTextView", e.getMessage(), e);
        } finally {
            if (array != null)
                array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (menuWidth > 0 && menuTextSize > 0 && !TextUtils.isEmpty(menuText)) {
            // The left padding becomes whichever is larger, the current padding or the label
            // width. Example: padding 16 and width 120 give 120, while padding 200 stays 200.
            // Because it uses max, measuring again leaves the padding unchanged.
            float right = Math.max(this.getPaddingLeft(), this.menuWidth);
            this.setPadding((int) right, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All four bars are skipped together when the thickness is not positive.
        if (lineHeight > 0) {
            int height = this.getHeight();
            int width = this.getWidth();
            // This is the live padding, which already includes the label strip from onMeasure. Top
            // and bottom bars therefore start to the right of the label, and the left bar sits at
            // the strip's right edge.
            float paddingLeft = this.getPaddingLeft();
            int paddingRight = this.getPaddingRight();
            int paddingTop = this.getPaddingTop();
            int paddingBottom = this.getPaddingBottom();
            // Paint setup comes from PaintManager for the given colour and thickness. Only the
            // rectangles' bounds decide each bar's size here.
            Paint paint = PaintManager.getLinePaint(lineColor, lineHeight);
            if (localtionTop) {
                // Example: width 300, left padding 120, right padding 8 and thickness 2 give the
                // top bar (120, 0, 292, 2).
                canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);
            }
            if (localtionBottom) {
                canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);
            }
            if (localtionLeft) {
                canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);
            }
            if (localtionRight) {
                canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, paint);
            }
        }
        if (menuWidth > 0 && menuTextSize > 0 && !TextUtils.isEmpty(menuText)) {
            Paint textPaint = PaintManager.getTextPaint(menuTextColor, menuTextSize);
            // Read after onMeasure has run, so this equals at least the label width.
            float left = this.getPaddingLeft();
            // x is the middle of the left padding strip; for example padding 120 gives x 60. y is
            // half the view height, used as the text baseline.
            canvas.drawText(menuText, 0.5f * left, (0.5f * this.getHeight()), textPaint);
        }
    }
}
