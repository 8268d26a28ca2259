/*
 * Draws a height chart in centimetres on an Android Canvas. It has a green polyline with dotted,
 * value-labelled points, plus X and Y axes with tick labels. The host calls onDrawInit to store
 * the geometry, then onDrawData or onDrawNull, and each of these returns at once unless model is
 * ChartView.DRAW_HEIGHT. onDrawData first recomputes the shared Y range (maxValue, minValue) from
 * every entry through maxAndMin, then draws the series and the axes, so points and tick labels use
 * the same scale. onDrawNull draws only the axes and a centred hint.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

import lib.quasar.context.BaseApp;
import lib.quasar.util.DimenUtil;
import lib.quasar.widget.R;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.chart.paint.StockPaint;

/**
 * Height Draw
 */
public final class DrawHeight implements IDraw {
    private final float CHART_Y_MAX = 200f;
    private final float CHART_Y_MIN = 130f;
    /**
     * Y range shared by drawLine and drawBackground; it starts at 130 to 200 and is replaced on
     * every onDrawData call.
     */
    private float minValue = 130f;
    private float maxValue = 200f;
    /**
     * Thresholds that maxAndMin compares the data extremes against.
     */
    private final float STANDARD_MAX = 200f;
    private final float STANDARD_MIN = 130f;
    /**
     * Scratch rectangle for text measurement; each getTextBounds call overwrites it, so it is read
     * right after measuring.
     */
    private final Rect mTextRect = new Rect();
    /**
     * Geometry copied only by onDrawInit; until that runs with DRAW_HEIGHT these stay 0.
     */
    private float left, right, top, bottom;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private float width, height;
    private final float[] mDashLine = new float[4];
    private float centerX, centerY;

    @Override
    public void onDrawInit(float left, float top, float right, float bottom, float marginLeft, float marginTop, float marginRight, float marginBottom, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float width, float height, float centerX, float centerY, int model) {
        if (model != ChartView.DRAW_HEIGHT) return;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void onDrawNull(Context context, ChartView chart, Canvas canvas, String hint, int model) {
        if (model != ChartView.DRAW_HEIGHT) return;
        canvas.save();
        drawBackground(context, chart, canvas, hint);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView chart, Canvas canvas, float xHighligh, float yHighligh, int model) {
        if (model != ChartView.DRAW_HEIGHT) return;
        // maxAndMin returns {max, min}; the range must be set here, before either draw step reads
        // it.
        float[] accuracy = maxAndMin(chart.getEntryList());
        minValue = accuracy[1];
        maxValue = accuracy[0];
        canvas.save();
        drawLine(context, chart, canvas, xHighligh, yHighligh);
        drawBackground(context, chart, canvas, "");
        canvas.restore();
    }

    private final void drawLine(Context context, ChartView chart, Canvas canvas, float lightPositionX, float lightPositionY) {
        if (chart.isEmpty()) return;
        // Plot area inset by both margin and padding, which gives the same X positions that
        // drawBackground uses for its tick labels.
        float axisOriginX = left + marginLeft + paddingLeft;
        float axisOriginY = top + marginTop + paddingTop;
        float actualWidth = right - marginRight - paddingRight;
        float actualHeight = bottom - marginBottom - paddingBottom;
        float axisYLength = actualHeight - axisOriginY;
        float axisXLength = actualWidth - axisOriginX;
        int dotCountDefault = chart.getDotCountDefault();
        // Spacing divides the width into getDotCountDefault slots, so a window with fewer points
        // ends before the right edge.
        float dotPositionOffset = axisXLength / (dotCountDefault - 1);
        float startX = -1, startY = -1, stopX = -1, stopY = -1;
        int dotBegin = chart.getDotBegin();
        // getDotEnd is treated as exclusive, so the loop covers dotBegin up to getDotEnd() - 1.
        int dotEnd = chart.getDotEnd() - 1;
        for (int j = dotBegin; j <= dotEnd; j++) {
            Entry entry = chart.getEntryList().get(j);
            int index = j - dotBegin;
            stopX = axisOriginX + index * dotPositionOffset;

            float value = entry.getValue();
            // Values outside the range are clamped so points stay inside the plot area.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            // Maps maxValue to the top and minValue to the bottom; e.g. range 104 to 240 and value
            // 172 gives (240-172)/136 = 0.5, which is half-way down.
            stopY = ((maxValue - value) * axisYLength) / (maxValue - minValue) + axisOriginY;
            // The first point only seeds the start, middle points draw a segment and advance it,
            // and the last draws its segment; a single visible point draws no line.
            if (j == dotBegin) {
                startX = stopX;
                startY = stopY;
            } else if (j == dotEnd) {
                Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            } else {
                Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(startX, startY, stopX, stopY, linePaint);
                startX = stopX;
                startY = stopY;
            }
        }

        // Second pass draws dots and value labels after all segments, so the lines never cover
        // them.
        dotBegin = chart.getDotBegin();
        dotEnd = chart.getDotEnd() - 1;
        for (int j = dotBegin; j <= dotEnd; j++) {
            Entry entry = chart.getEntryList().get(j);
            int index = j - dotBegin;

            stopX = index * dotPositionOffset + axisOriginX;

            float value = entry.getValue();
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }
            stopY = ((maxValue - value) * axisYLength) / (maxValue - minValue) + axisOriginY;
            if (j == dotBegin) {
                Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(stopX, stopY, StockPaint.DOT_RADIUS, dotPaint);
                Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                String text = String.valueOf(entry.getValue());
                textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                // The first label sits to the right of its dot and the last label to the left,
                // offset by a fifth of the text width, keeping both inside the plot.
                canvas.drawText(text, stopX + mTextRect.width() * 0.2f, stopY, textPaint);
                startY = stopY;
            } else if (j == dotEnd) {
                Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(stopX, stopY, StockPaint.DOT_RADIUS, dotPaint);
                Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String text = String.valueOf(entry.getValue());
                textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, stopX - mTextRect.width() * 0.2f, stopY, textPaint);
            } else {
                Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(stopX, stopY, StockPaint.DOT_RADIUS, dotPaint);
                // startY holds the previous point's Y, and screen Y grows downward; a point not
                // higher than the previous one gets its label below, otherwise half a text height
                // above.
                if (stopY >= startY) {
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(entry.getValue());
                    textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, stopX + mTextRect.width() * 0.2f, stopY + mTextRect.height(), textPaint);
                } else {
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(entry.getValue());
                    textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, stopX + mTextRect.width() * 0.2f, stopY - mTextRect.height() * 0.5f, textPaint);
                }
                startY = stopY;
            }
        }
    }

    private final void drawBackground(Context context, ChartView chart, Canvas canvas, String alertNull) {
        // Axis Vertical X
        float axisOriginX = left + marginLeft;
        // Axis frame is inset by margins only; padding is added per tick so X labels line up with
        // drawLine's points.
        float axisOriginY = top + marginTop;
        float actualWidth = right - marginRight;
        float actualHeight = bottom - marginBottom;
        float axisYLength = actualHeight - axisOriginY;
        float axisXLength = actualWidth - axisOriginX;
        canvas.drawLine(axisOriginX, axisOriginY, axisOriginX, actualHeight, StockPaint.getAxisPaint(StockPaint.GRAY));
        // Equals drawLine's spacing, because drawLine's axisXLength already excludes both
        // paddings.
        float dotPositionOffset = (axisXLength - paddingLeft - paddingRight) / (chart.getDotCountDefault() - 1);
        int dotBegin = chart.getDotBegin();
        // The loop reaches at least the default slot count, but the check below skips slots with
        // no real entry, negative indices and empty charts.
        int dotEnd = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;

        for (int j = dotBegin; j <= dotEnd; j++) {
            int index = j - chart.getDotBegin();
            float startX = paddingLeft + axisOriginX + index * dotPositionOffset;
            if (chart.isEmpty() || index >= chart.getDotCountReal() || j < 0) continue;
            // Each label must hold two parts separated by '|', drawn as two stacked lines.
            String axisX = chart.getEntryList().get(j).getAxisX();
            // The time_err placeholder string is shown as "0|0".
            if (BaseApp.getContext().getString(R.string.time_err).equals(axisX)) {
                axisX = "0|0";
            }
            // Alignment is left for the first tick, right for the last and centred for the rest,
            // so edge labels stay within the axis span.
            if (j == dotBegin) {
                Paint axisXTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                axisXTextPaint.getTextBounds(axisX, 0, axisX.length(), mTextRect);
                // The first part sits 1.5 text heights below the X axis and the second part 3 text
                // heights below it.
                canvas.drawText(axisX.split("\\|")[0], startX, actualHeight + mTextRect.height() * 1.5f, axisXTextPaint);
                canvas.drawText(axisX.split("\\|")[1], startX, actualHeight + mTextRect.height() * 1.5f * 2, axisXTextPaint);
            } else if (j == dotEnd) {
                Paint axisXTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                axisXTextPaint.getTextBounds(axisX, 0, axisX.length(), mTextRect);
                canvas.drawText(axisX.split("\\|")[0], startX, actualHeight + mTextRect.height() * 1.5f, axisXTextPaint);
                canvas.drawText(axisX.split("\\|")[1], startX, actualHeight + mTextRect.height() * 1.5f * 2, axisXTextPaint);
            } else {
                Paint axisXTextPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                axisXTextPaint.getTextBounds(axisX, 0, axisX.length(), mTextRect);
                canvas.drawText(axisX.split("\\|")[0], startX, actualHeight + mTextRect.height() * 1.5f, axisXTextPaint);
                canvas.drawText(axisX.split("\\|")[1], startX, actualHeight + mTextRect.height() * 1.5f * 2, axisXTextPaint);
            }
        }

        // Axis Horizontal Y
        canvas.drawLine(axisOriginX, actualHeight, actualWidth, actualHeight, StockPaint.getAxisPaint(StockPaint.GRAY));
        Paint cmTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        cmTextPaint.getTextBounds("cm", 0, "cm".length(), mTextRect);
        // The "cm" unit label is placed left of and above the Y axis top.
        canvas.drawText("cm", axisOriginX - mTextRect.width(), axisOriginY - mTextRect.height() + 10, cmTextPaint);
        for (int j = 0; j <= chart.getSegmentY(); j++) {
            float startX = 0.90f * axisOriginX;
            // Tick j = 0 is at the top and tick getSegmentY() is on the X axis.
            float startY = (axisYLength / chart.getSegmentY()) * j + axisOriginY;
            // An empty chart keeps the axis lines but draws no Y labels.
            if (chart.isEmpty()) continue;
            // Step between labels; e.g. range 104 to 240 with 4 segments gives 34, so the labels
            // read 240.0, 206.0, 172.0, 138.0 and 104.0.
            float axisYTextOffset = (maxValue - minValue) / chart.getSegmentY();
            if (j == 0) {
                String format = new DecimalFormat("#.0").format(maxValue);
                Paint axisYTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                axisYTextPaint.getTextBounds(format, 0, format.length(), mTextRect);
                canvas.drawText(format, startX, axisOriginY + mTextRect.height(), axisYTextPaint);
            } else if (j == chart.getSegmentY()) {
                String format = new DecimalFormat("0.0").format(minValue);
                Paint axisYTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                // The bottom label uses the X axis as its baseline, so no measurement is needed.
                canvas.drawText(format, startX, actualHeight, axisYTextPaint);

            } else {
                String format = new DecimalFormat("#.0").format(maxValue - j * axisYTextOffset);
                Paint axisYTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                axisYTextPaint.getTextBounds(format, 0, format.length(), mTextRect);
                canvas.drawText(format, startX, mTextRect.height() * 0.5f + startY, axisYTextPaint);
            }
        }

        // onDrawData passes "", so the hint is drawn only when onDrawNull supplies one.
        if (TextUtils.isEmpty(alertNull)) return;
        Paint alertTextPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(alertNull, centerX, centerY, alertTextPaint);
    }


    /**
     * Finds the data extremes and widens them into a display range returned as {max, min}. An
     * empty list leaves both extremes at 0, which gives 240 and 0.
     */
    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        float maxData = 0, minData = 0, tmpData;
        boolean first = true;
        for (Entry entry : mEntryList) {
            tmpData = entry.getValue();
            // The first value seeds both bounds.
            if (first) {
                first = false;
                maxData = tmpData;
                minData = tmpData;
                continue;
            }
            if (tmpData > maxData) {
                maxData = tmpData;
            }
            if (tmpData < minData) {
                minData = tmpData;
            }
        }
        // A maximum below 200 becomes a fixed 240; otherwise 5% headroom is added, so 210 becomes
        // 220.5.
        if (maxData < STANDARD_MAX) {
            maxData = STANDARD_MAX * 1.2f;
        } else {
            maxData = maxData * 1.05f;
        }
        // A minimum above 130 becomes a fixed 104; otherwise the observed minimum is kept. The
        // maximum is thus at least 210 and the minimum at most 130, so the range drawLine divides
        // by is always positive.
        if (minData > STANDARD_MIN) {
            minData = STANDARD_MIN / 1.25f;
        } else {
            if (minData > STANDARD_MIN) {
                minData = STANDARD_MIN;
            }
        }
        return new float[]{maxData, minData};
    }
}
