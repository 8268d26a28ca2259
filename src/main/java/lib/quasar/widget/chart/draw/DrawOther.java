/*
 * Draws a plain line chart for a ChartView whose draw type is DRAW_OTHER: each visible entry
 * becomes a green dot joined to the previous one and labelled with its value, over black axes with
 * X labels taken from the entries and evenly spaced Y labels. onDrawInit must run first, since it
 * stores the bounds, margins, paddings and center that both drawing paths read; until then they
 * are all zero. onDrawNull draws only the axes and a centered hint, while onDrawData draws the
 * series first and the axes after it, with no hint. Each entry point returns at once when drawType
 * is not DRAW_OTHER.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.chart.paint.StockPaint;

public final class DrawOther implements IDraw {

    /**
     * Scratch rectangle shared by every getTextBounds call; it holds only the last measured label,
     * so each measurement is read before the next label is measured.
     */
    private final Rect mTextRect = new Rect();

    /**
     * Outer chart bounds; the axes frame is these bounds shrunk by the margins, and the points sit
     * further inside by the paddings.
     */
    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;

    private float marginLeft = 0;
    private float marginTop = 0;
    private float marginRight = 0;
    private float marginBottom = 0;

    private float paddingLeft = 0;
    private float paddingTop = 0;
    private float paddingRight = 0;
    private float paddingBottom = 0;

    private float width = 0;
    private float height = 0;

    /**
     * Point at which onDrawNull centers its hint text.
     */
    private float centerX = 0;
    private float centerY = 0;

    @Override
    public void onDrawInit(float l, float t, float r, float b, float mL, float mT, float mR, float mB, float pL, float pT, float pR, float pB, float w, float h, float cX, float cY, int drawType) {
        // Calls meant for another draw type leave the previously stored geometry unchanged.
        if(drawType != ChartView.DRAW_OTHER) {
            return;
        }
        left = l;
        right = r;
        top = t;
        bottom = b;

        marginLeft = mL;
        marginTop = mT;
        marginRight = mR;
        marginBottom = mB;

        paddingLeft = pL;
        paddingTop = pT;
        paddingRight = pR;
        paddingBottom = pB;

        width = w;
        height = h;

        centerX = cX;
        centerY = cY;
    }

    @Override
    public void onDrawNull(Context context, ChartView mChartView, Canvas canvas, String hintText, int drawType) {
        if(drawType != ChartView.DRAW_OTHER) {
            return;
        }
        // save/restore brackets the drawing so any canvas state change made inside stays local to
        // this pass.
        canvas.save();
        drawBackground(context, mChartView, canvas, hintText);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView mChartView, Canvas canvas, float x, float y, int drawType) {
        if(drawType != ChartView.DRAW_OTHER) {
            return;
        }
        canvas.save();
        drawLine(context, mChartView, canvas, x, y);
        // The axes are drawn after the series so they paint over it; the empty hint makes
        // drawBackground skip the centered text because TextUtils.isEmpty is true for it.
        drawBackground(context, mChartView, canvas, "");
        canvas.restore();
    }

    private final void drawLine(Context context, ChartView mChartView, Canvas canvas, float x, float y) {
        // With no entries no points are drawn, though drawBackground still draws the axes
        // afterwards.
        if(mChartView.isEmpty()) {
            return;
        }
        // Points use margin plus padding while drawBackground frames only the margin area, so the
        // padding keeps the first and last dots away from the Y axis and the right frame edge.
        float finalLeft = left + marginLeft + paddingLeft;
        float finalTop = top + marginTop + paddingTop;
        float finalRight = right - marginRight - paddingRight;
        float finalBottom = bottom - marginBottom - paddingBottom;
        float finalHeight = finalBottom - finalTop;
        float finalWidth = finalRight - finalLeft;
        // Spacing comes from the default dot count, not the number of visible entries, so fewer
        // entries leave the right side empty. Example: inner width 300 and count 4 give perWidth
        // 100, dots at offsets 0, 100, 200 and 300.
        int count = mChartView.getDotCountDefault();
        float perWidth = finalWidth / ( count - 1 );
        float beforeDotX = -1;
        float beforeDotY = -1;
        int start = mChartView.getDotBegin();
        int end = mChartView.getDotEnd() - 1;
        for (int i = start; i <= end; i++) {
            Entry entry = mChartView.getEntryList().get(i);
            int index = (i - start);
            float currentDotX = finalLeft + index * perWidth;
            float value = entry.getValue();
            float maxValue = entry.getAxisYMax();
            float minValue = entry.getAxisYMin();
            // Values outside the entry's axis range are clamped so dots stay inside the plot
            // vertically; the labels still print the raw value.
            value = value > maxValue ? maxValue : value < minValue ? minValue : value;
            float finalBelowValue = maxValue - value;
            float finalMaxValue = maxValue - minValue;
            // Canvas Y grows downward, so the distance from the maximum is scaled. Example: max
            // 100, min 0, value 25, inner height 200 give 75 * 200 / 100 = 150 pixels below
            // finalTop.
            float currentDotY = finalBelowValue * finalHeight / finalMaxValue + finalTop;
            // The first point has no predecessor: it gets only a dot and a label offset right by a
            // fifth of the label width, and it seeds the previous-point coordinates.
            if(i == start) {
                Paint mDotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(currentDotX, currentDotY, StockPaint.DOT_RADIUS, mDotPaint);
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                String text = String.valueOf(entry.getValue());
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, currentDotX + mTextRect.width() * 0.2f, currentDotY, mTextPaint);
                beforeDotX = currentDotX;
                beforeDotY = currentDotY;
            } else if( i == end ) {
                Paint mLinePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeDotX, beforeDotY, currentDotX, currentDotY, mLinePaint);
                Paint mDotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(currentDotX, currentDotY, StockPaint.DOT_RADIUS, mDotPaint);
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String text = String.valueOf(entry.getValue());
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, currentDotX - mTextRect.width() * 0.2f, currentDotY, mTextPaint);
            } else {
                Paint mLinePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeDotX, beforeDotY, currentDotX, currentDotY, mLinePaint);
                Paint mDotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(currentDotX, currentDotY, StockPaint.DOT_RADIUS, mDotPaint);
                // The previous dot is drawn again so it lies on top of the segment just drawn
                // through it.
                Paint mDotPaintBefore = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(beforeDotX, beforeDotY, StockPaint.DOT_RADIUS, mDotPaintBefore);
                // A larger or equal Y means this point is level with or lower than the previous
                // one, so its label goes one text height below the dot; a rising point gets its
                // label raised by half a text height.
                if(currentDotY >= beforeDotY) {
                    Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(entry.getValue());
                    mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, currentDotX + mTextRect.width() * 0.2f, currentDotY + mTextRect.height(), mTextPaint);
                } else {
                    Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(entry.getValue());
                    mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, currentDotX + mTextRect.width() * 0.2f, currentDotY - mTextRect.height() * 0.5f, mTextPaint);
                }
                beforeDotX = currentDotX;
                beforeDotY = currentDotY;
            }
        }
    }

    private final void drawBackground(Context context, ChartView mChartView, Canvas canvas, String hintText) {
        // The frame uses only the margins; padding is taken out only in the X label spacing, which
        // makes each label X equal to the matching point X in drawLine.
        float finalLeft = left + marginLeft;
        float finalTop = top + marginTop;
        float finalRight = right - marginRight;
        float finalBottom = bottom - marginBottom;
        float finalHeight = finalBottom - finalTop;
        float finalWidth = finalRight - finalLeft;

        //绘制Y轴竖线
        canvas.drawLine(finalLeft, finalTop, finalLeft, finalBottom, StockPaint.getAxisPaint(Color.BLACK));
        //绘制X轴文字
        float finalDotWidth = (finalWidth - paddingLeft - paddingRight) / ( mChartView.getDotCountDefault() - 1 );
        int start = mChartView.getDotBegin();
        // The loop runs at least up to index getDotCountDefault minus one; slots at or past
        // getDotCountReal, negative indexes and an empty list are skipped before any entry is
        // read.
        int end = Math.max(mChartView.getDotEnd(),mChartView.getDotCountDefault()) - 1;
        for (int i = start; i <= end; i++) {
            int index = i - mChartView.getDotBegin();
            float finalDotX = finalLeft + index * finalDotWidth + paddingLeft;
            if(mChartView.isEmpty() || index >= mChartView.getDotCountReal() || i < 0) {
                continue;
            }
            Entry entry = mChartView.getEntryList().get(i);
            String text = entry.getAxisX();
            // The first label starts at its dot, the one at index end finishes at it, and the
            // others are centered, all one and a half text heights below the X axis.
            if(i == start) {
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, finalDotX, finalBottom + mTextRect.height() * 1.5f, mTextPaint);
            } else if(i == end) {
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, finalDotX, finalBottom + mTextRect.height() * 1.5f, mTextPaint);
            } else {
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, finalDotX, finalBottom + mTextRect.height() * 1.5f, mTextPaint);
            }
        }
        //绘制X轴横线
        canvas.drawLine(finalLeft, finalBottom, finalRight, finalBottom, StockPaint.getAxisPaint(Color.BLACK));
        //绘制Y轴文字
        float finalMaxWidth = finalLeft * 0.9f;
        for (int i = 0; i <= mChartView.getSegmentY(); i++) {
            float finalMaxWidth2 = finalHeight / mChartView.getSegmentY();
            float currentDotY = finalTop + i * finalMaxWidth2;
            if(mChartView.isEmpty()) {
                continue;
            }
            // Every row uses the first entry's range. Example: max 100, min 0 and getSegmentY 4
            // give labels 100, 75, 50, 25 and 0 on rows a quarter of the inner height apart; the
            // int cast truncates, so 33.3 prints as 33.
            float maxValue = mChartView.getEntryList().get(0).getAxisYMax();
            float minValue = mChartView.getEntryList().get(0).getAxisYMin();
            float perValue = (maxValue - minValue) / mChartView.getSegmentY();
            String text = "";
            if(i == 0) {
                text = String.valueOf((int)maxValue);
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                // The top label's baseline drops by one text height so the text hangs below the
                // frame top.
                canvas.drawText(text, finalMaxWidth, finalTop + mTextRect.height(), mTextPaint);
            } else if(i == mChartView.getSegmentY()) {
                text = String.valueOf((int)minValue);
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                // The bottom label's baseline sits on the X axis, so this branch needs no text
                // measurement.
                canvas.drawText(text, finalMaxWidth, finalBottom, mTextPaint);
            } else {
                text = String.valueOf((int)(maxValue - i * perValue));
                Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
                // Middle labels move down half a text height so they center vertically on their
                // row.
                canvas.drawText(text, finalMaxWidth, currentDotY + mTextRect.height() * 0.5f, mTextPaint);
            }
        }

        // The hint is drawn at the stored center in a 12.4sp font; because onDrawData passes an
        // empty string, only onDrawNull can show it.
        if(!TextUtils.isEmpty(hintText)) {
            Paint mTextPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
            canvas.drawText(hintText, centerX, centerY, mTextPaint);
        }
    }
}
