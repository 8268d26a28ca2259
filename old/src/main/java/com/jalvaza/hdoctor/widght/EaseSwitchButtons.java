/*
 * The open state lives in mOpen and changes only through openSwitch and closeSwitch, each of which
 * requests a redraw. onMeasure asks for a preferred 48 by 28 dp, and onDraw fits the track and
 * knob into that size inside whatever bounds the view gets.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvaza.hdoctor.R;

/**
 * An on/off switch drawn as a track with a round knob: coloured with the knob on the right when open,
 * grey with the knob on the left when closed. It does not flip itself; its owner opens or closes it
 * (on click, for instance).
 */
public class EaseSwitchButtons extends View {
    private boolean mOpen;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    /**
     * Preferred size in pixels, 48 by 28 dp scaled by screen density; e.g. 144 by 84 px at density
     * 3.
     */
    private final int mWidth;
    private final int mHeight;

    public EaseSwitchButtons(Context context) {
        this(context, null);
    }

    public EaseSwitchButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
    }

    public void openSwitch() {
        mOpen = true;
        invalidate();
    }

    public void closeSwitch() {
        mOpen = false;
        invalidate();
    }

    public boolean isSwitchOpen() {
        return mOpen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the preferred size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track never exceeds the preferred size; it is centred vertically and pinned to the
        // right edge, so a view 200 px wide with a 144 px track starts it at x 56.
        float height = Math.min(getHeight(), mHeight);
        float top = (getHeight() - height) / 2;
        float width = Math.min(getWidth(), mWidth);
        float left = getWidth() - width;
        mTrack.set(left, top, left + width, top + height);
        mPaint.setColor(mOpen ? ContextCompat.getColor(getContext(), R.color.btcolor) : Color.LTGRAY);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(mTrack, height / 2, height / 2, mPaint);
        // The knob is 2 px smaller than half the track height and centred half a height in from
        // the chosen end, leaving a thin rim of track colour around it.
        float radius = height / 2 - 2;
        float centerX = mOpen ? mTrack.right - height / 2 : mTrack.left + height / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, mTrack.centerY(), radius, mPaint);
    }
}
