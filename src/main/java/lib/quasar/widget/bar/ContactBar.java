/*
 * Vertical index bar that draws the letters from setLetter in equal cells centered vertically and
 * highlights the selected letter with a filled circle. Touch down and move map the y position to a
 * cell, clamped to the first or last letter, and call the listener only when the selection
 * changes. scrollLetter changes the selection without calling the listener, for syncing with a
 * list. Changing the letter set requests layout because the measured height depends on the letter
 * count.
 */
package lib.quasar.widget.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.util.DimenUtil;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 字母导航标尺：竖排显示 setLetter 给出的字母（整体垂直居中，每个字母占 cb_letter_height 高），
 * 手指按下或滑过哪个字母就选中哪个并回调 onBarChange；列表滚动时用 scrollLetter 只改选中、不回调。
 */
public class ContactBar extends View {

    /**
     * The bar's own copy of the letters; setLetter copies the caller's list, so later changes to
     * that list don't affect the bar.
     */
    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Either null or a member of mLetters: setLetter, clearLetter and scrollLetter keep this true,
     * and touches only pick existing letters.
     */
    private String selectLetter;
    private OnBarChangeListener listener;

    /**
     * Height of one letter cell, also used as the content width and as the base for the highlight
     * circle radius.
     */
    private float letterHeight = DimenUtil.dp2px(18f);
    private float textSize = DimenUtil.sp2px(11f);
    private int textColor = Color.parseColor("#666666");
    private int textColorSelect = Color.WHITE;
    private int selectColor = Color.parseColor("#2F8CEB");

    public ContactBar(Context context) {
        this(context, null);
    }

    public ContactBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.ContactBar);
            letterHeight = array.getDimension(R.styleable.ContactBar_cb_letter_height, letterHeight);
            textSize = array.getDimension(R.styleable.ContactBar_cb_text_size, textSize);
            textColor = array.getColor(R.styleable.ContactBar_cb_text_color_normal, textColor);
            textColorSelect = array.getColor(R.styleable.ContactBar_cb_text_color_select, textColorSelect);
            selectColor = array.getColor(R.styleable.ContactBar_cb_select_color, selectColor);
        } catch (Exception e) {
            LogUtil.e("ContactBar", e.getMessage(), e);
        } finally {
            if (array != null)
                array.recycle();
        }
    }

    /**
     * 换一组字母；原来选中的字母还在新的一组里就保持选中
     */
    public void setLetter(List<String> letters) {
        mLetters.clear();
        if (null != letters) {
            mLetters.addAll(letters);
        }
        // contains(null) is false unless the list holds a null, so a null selection stays null.
        if (!mLetters.contains(selectLetter)) {
            selectLetter = null;
        }
        requestLayout();
        invalidate();
    }

    public void clearLetter() {
        mLetters.clear();
        selectLetter = null;
        requestLayout();
        invalidate();
    }

    /**
     * 列表滚动到某个字母时调用：只改选中的字母，不回调监听
     */
    public void scrollLetter(String letter) {
        // Letters not in the bar are ignored, so the selection stays valid.
        if (!mLetters.contains(letter)) return;
        selectLetter = letter;
        invalidate();
    }

    /**
     * 当前选中的字母；还没有选中时为 null
     */
    public String getSelectLetter() {
        return selectLetter;
    }

    public void setOnBarChangeListener(OnBarChangeListener listener) {
        this.listener = listener;
    }

    private float letterTop() {
        // Centers the letter column in the view but never starts above the top padding. A 600 px
        // view with 10 letters of 36 px starts at (600-360)/2 = 120.
        return Math.max(getPaddingTop(), (getHeight() - mLetters.size() * letterHeight) * 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is one cell plus horizontal padding and height is all cells plus vertical padding;
        // resolveSize then applies the parent's constraints.
        final int width = (int) letterHeight + getPaddingLeft() + getPaddingRight();
        final int height = (int) (mLetters.size() * letterHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) return;
        final float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * 0.5f;
        final float top = letterTop();
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        final Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Offset from a cell's center to the baseline that centers the text's ascent-to-descent
        // span on cy.
        final float baseline = -(metrics.ascent + metrics.descent) * 0.5f;
        for (int i = 0; i < mLetters.size(); i++) {
            final String letter = mLetters.get(i);
            final float cy = top + (i + 0.5f) * letterHeight;
            final boolean select = letter.equals(selectLetter);
            if (select) {
                mPaint.setColor(selectColor);
                // A radius of 0.45 cell makes the circle 0.9 of the cell height, leaving a gap to
                // the neighbouring cells.
                canvas.drawCircle(cx, cy, letterHeight * 0.45f, mPaint);
            }
            mPaint.setColor(select ? textColorSelect : textColor);
            canvas.drawText(letter, cx, cy + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed, so the rest of the gesture doesn't come here.
        if (mLetters.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the drag while the finger moves along
                // the bar.
                if (null != getParent()) getParent().requestDisallowInterceptTouchEvent(true);
                // 手指在字母区上下之外时取最近的那个字母
                int index = (int) Math.floor((event.getY() - letterTop()) / letterHeight);
                // With top 120 and 36 px cells, y = 200 gives floor(2.2) = 2, and y = 50 gives -2,
                // which is clamped to 0.
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                final String letter = mLetters.get(index);
                // The listener fires only when the cell changes, not on every move inside the same
                // letter.
                if (!letter.equals(selectLetter)) {
                    selectLetter = letter;
                    invalidate();
                    if (null != listener) {
                        listener.onBarChange(letter);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the gesture ends.
                if (null != getParent()) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as those from extra pointers, are consumed too.
        return true;
    }

    /**
     * Receives the letter chosen by touch; scrollLetter does not call it.
     */
    public interface OnBarChangeListener {
        void onBarChange(String letter);
    }
}
