/*
 * Touches map the y position onto 27 equal cells; mChoose holds the marked cell and onDraw colours
 * only that one.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.hdoctor.R;

/**
 * Letter index bar: A to Z and "#" stacked down the view. Touching or sliding over a letter tells the
 * listener that letter (once per letter reached); the touched letter is drawn marked.
 */
public class SideBarView extends View {
    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnSelectIndexItemListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is marked; it returns to -1 when the finger lifts or the gesture is
     * cancelled.
     */
    private int mChoose = -1;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each entry gets an equal slice of the height; e.g. a 540 px tall view gives 20 px cells.
        float cellHeight = (float) getHeight() / INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.btcolor : R.color.textcolor));
            // ascent is negative, so this places the baseline to centre the glyphs vertically in
            // their cell.
            float baseline = cellHeight * i + (cellHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(INDEXES[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fraction of the height times 27, truncated: y 100 of 540 gives 5, "F". A touch less than
        // one cell above the top also truncates to 0.
        int index = (int) (event.getY() / getHeight() * INDEXES.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of cell notifies, so sliding within one letter reports it once;
                // cells past the bottom are ignored.
                if (index != mChoose && index >= 0 && index < INDEXES.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onSelectIndexItem(INDEXES[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mark lets the next touch on the same letter report it again.
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
