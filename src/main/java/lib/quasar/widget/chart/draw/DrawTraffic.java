/*
 * Draws a single-series line chart for the traffic mode of a ChartView, with two-row date/time
 * labels along the bottom and value ticks on the left. The chart first passes its geometry through
 * onDrawInit. It then calls onDrawData to plot entries, or onDrawNull to draw only the axes and a
 * centered message. Every callback does nothing unless the mode is ChartView.DRAW_TRAFFIC.
 * onDrawData derives a padded value range from the whole entry list with maxAndMin and stores it
 * in minValue and maxValue; drawLine and drawBackground both map values to pixels through that
 * shared range. Visible entries come from the chart's dot begin and end indices and are spaced
 * evenly across getDotCountDefault slots.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.List;

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.chart.paint.StockPaint;

/**
 * Keeps the layout from onDrawInit and the last computed value range between calls, so an instance
 * carries state from one frame to the next.
 */
public final class DrawTraffic implements IDraw {
    private final int CHART_Y_MAX = 5000;
    private final int CHART_Y_MIN = 1000;
    /**
     * Thresholds that maxAndMin compares the data's extremes against when choosing the padded axis
     * range.
     */
    private final int STANDARD_MAX = 5000;
    private final int STANDARD_MIN = 1000;

    private float marginTop;
    private float marginBottom;
    private float marginLeft;
    private float marginRight;

    private float paddingTop;
    private float paddingBottom;
    private float paddingLeft;
    private float paddingRight;

    private float top;
    private float bottom;
    private float left;
    private float right;

    private float height;
    private float width;

    private float centerX;
    private float centerY;

    /**
     * Scratch bounds shared by every getTextBounds call; each measurement overwrites the last, so
     * a later read sees whatever text was measured most recently.
     */
    private final Rect mTextRect = new Rect();
    private final float[] mDashLine = new float[4];

    /**
     * Value range mapped onto the plot height; these defaults hold until onDrawData replaces them,
     * and replaced values persist into later onDrawNull calls.
     */
    private float minValue = 1000.0f;
    private float maxValue = 5000.0f;

    @Override
    public void onDrawInit(
            float left, float top, float right, float bottom,
            float marginLeft, float marginTop, float marginRight, float marginBottom,
            float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,
            float width, float height,
            float centerX, float centerY,
            int model) {
        // Calls for any other mode are ignored; the draw methods read these fields, which stay 0
        // until this has run.
        if (model != ChartView.DRAW_TRAFFIC)
            return;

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

    /**
     * Draws only the frame, date labels and centered message; tick values use the last stored
     * range and appear only for a non-empty chart.
     */
    @Override
    public void onDrawNull(Context context, final ChartView chart, final Canvas canvas, String string, int model) {
        if (model != ChartView.DRAW_TRAFFIC)
            return;

        // save/restore keeps any canvas state change made while drawing from reaching the caller.
        canvas.save();
        drawBackground(context, chart, canvas, string);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView chart, final Canvas canvas, float xHighligh, float yHighligh, int model) {
        if (model != ChartView.DRAW_TRAFFIC)
            return;

        // The range is recomputed on every data draw from the whole entry list, not just the
        // visible window; index 0 holds the max and index 1 the min.
        final float[] maxAndMin = maxAndMin(chart.getEntryList());
        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];

        // The series is drawn first, so the axis lines and labels painted afterwards sit on top of
        // it.
        canvas.save();
        drawLine(context, chart, canvas, xHighligh, yHighligh);
        drawBackground(context, chart, canvas, "");
        canvas.restore();
    }

    /**
     * Works in two passes over the visible entries and returns early for an empty chart.
     */
    private final void drawLine(Context context, ChartView chart, final Canvas canvas, float xHighligh, float yHighligh) {
        if (chart.isEmpty())
            return;

        // The plot area is inset by both margin and padding, while drawBackground insets its frame
        // by margin only and adds padding to x; both give the same x for a given slot.
        float chartLeft    = left + marginLeft + paddingLeft;
        float chartTop     = top + marginTop + paddingTop;
        float chartRight   = right - marginRight - paddingRight;
        float chartBottom  = bottom - marginBottom - paddingBottom;
        float chartHeight = chartBottom - chartTop;
        float chartWidth = chartRight - chartLeft;

        int dotCountDefault = chart.getDotCountDefault();

        // Slots are spaced with dotCountDefault-1 gaps, so slot 0 sits at chartLeft and the last
        // default slot at chartRight; width 600 with 7 slots gives dw 100, and position 3 lands at
        // chartLeft+300.
        float dw = chartWidth / (dotCountDefault - 1);

        float beforeX = -1.0f;
        float beforeY = -1.0f;

        // getDotEnd is exclusive, so end is the last visible index; x comes from the position
        // relative to begin, not from the absolute index.
        int begin = chart.getDotBegin();
        int end = chart.getDotEnd() - 1;

        for (int i = begin; i <= end; i++) {
            Entry entry = chart.getEntryList().get(i);

            int position = i - begin;
            float tempX = chartLeft + position * dw;

            float value = entry.getValue();
            // Values outside the stored range are pinned to its edge, so no point leaves the plot.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            float temp1 = (maxValue - value);
            float temp2 = (maxValue - minValue);

            // Y is inverted: maxValue maps to chartTop and minValue to chartBottom. With range
            // 800..6000, height 520 and chartTop 0, value 3400 gives 2600*520/5200 = 260, the
            // middle. After maxAndMin the divisor is never zero, since max is at least 5000 and
            // min at most 1000.
            float tempY = temp1 * chartHeight / temp2 + chartTop;

            // The first point only seeds the previous position, and each later point draws a
            // segment from it; the end point does not update beforeX/beforeY because nothing
            // follows it.
            if (i == begin) {
                beforeX = tempX;
                beforeY = tempY;
            } else if (i == end) {
                Paint paint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, paint);
            } else {
                Paint paint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, paint);

                beforeX = tempX;
                beforeY = tempY;
            }
        }

        // The second pass draws dots and value labels after all segments, so the dots are painted
        // over the lines.
        begin = chart.getDotBegin();
        end = chart.getDotEnd() - 1;

        for (int i = begin; i <= end; i++) {
            Entry entry = chart.getEntryList().get(i);

            int position = i - begin;
            float tempX = position * dw + chartLeft;

            float value = entry.getValue();
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            float temp1 = (maxValue - value);
            float temp2 = (maxValue - minValue);

            float tempY = temp1 * chartHeight / temp2 + chartTop;

            // The first label is left-aligned and shifted right by a fifth of its width so it
            // starts beside the dot.
            if (i == begin) {
                Paint paint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paint);

                paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                String temperature = String.valueOf(entry.getValue());
                paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                canvas.drawText(temperature, tempX + (mTextRect.width() * 0.2f), tempY, paint);

                beforeY = tempY;
            } else if (i == end) {
                Paint paint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paint);

                paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String temperature = String.valueOf(entry.getValue());
                paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                if ((tempY + mTextRect.height()) >= chartBottom) {
                    canvas.drawText(temperature, tempX - (mTextRect.width() * 0.2f), tempY - mTextRect.height(), paint);
                } else {
                    if (tempY >= beforeY)
                        canvas.drawText(temperature, tempX - (mTextRect.width() * 0.2f), (tempY + mTextRect.height()), paint);
                    else
                        canvas.drawText(temperature, tempX - (mTextRect.width() * 0.2f), (tempY - (mTextRect.height() * 0.5f)), paint);
                }
            } else {
                Paint paint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paint);

                // This bottom check reads mTextRect as left by the previous label's measurement,
                // because this point's text has not been measured yet.
                if ((tempY + mTextRect.height()) >= chartBottom) {
                    paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String temperature = String.valueOf(entry.getValue());
                    paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, tempX, tempY - mTextRect.height(), paint);
                } else {
                    if (tempY >= beforeY) {
                        paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                        String temperature = String.valueOf(entry.getValue());
                        paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                        canvas.drawText(temperature, tempX + (mTextRect.width() * 0.2f), tempY + mTextRect.height(), paint);
                    } else {
                        paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                        String temperature = String.valueOf(entry.getValue());
                        paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                        canvas.drawText(temperature, tempX + (mTextRect.width() * 0.2f), (tempY - (mTextRect.height() * 0.5f)), paint);
                    }
                }
                // beforeY tracks the previous point's y so the next label can compare against it.
                beforeY = tempY;
            }
        }
    }

    private final void drawBackground(Context context, ChartView chart, final Canvas canvas, String string) {
        // The frame uses margins only; padding is added to label x positions so labels line up
        // with the dots from drawLine.
        float chartLeft    = left + marginLeft;
        float chartTop     = top + marginTop;
        float chartRight   = right - marginRight;
        float chartBottom  = bottom - marginBottom;
        float chartHeight = chartBottom - chartTop;
        float chartWidth = chartRight - chartLeft;

        // 部分日期刻度的Y轴
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        float dw = (chartWidth - paddingLeft - paddingRight) / (chart.getDotCountDefault() - 1);

        int begin = chart.getDotBegin();
        // The loop covers at least dotCountDefault slots, but a label is drawn only where the
        // chart is non-empty, position is below getDotCountReal and the index is non-negative.
        int end = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;
        for (int i = begin; i <= end; i++) {
            int position = i - chart.getDotBegin();
            float tempX = paddingLeft + chartLeft + position * dw;

            if (!chart.isEmpty() && position < chart.getDotCountReal() && i >= 0) {
                Entry entry = chart.getEntryList().get(i);
                // axisX is split at fixed positions: characters 0-4 form the upper row and 6-10
                // the lower row. Each axisX must therefore be at least 11 characters, or substring
                // throws.
                String date = entry.getAxisX().substring(0, 5);
                String min = entry.getAxisX().substring(6, 11);

                // 部分日期刻度的X轴
                if (i == begin) {
                    // Edge labels are aligned inward: left at the first slot, right at the last
                    // loop index and centered elsewhere. The upper row's baseline sits 1.5 text
                    // heights below chartBottom and the lower row's sits 3.
                    Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    paint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date, tempX, chartBottom + (mTextRect.height() * 1.5f), paint);

                    paint.getTextBounds(min, 0, min.length(), mTextRect);
                    canvas.drawText(min, tempX, chartBottom + (mTextRect.height() * 2 * 1.5f), paint);
                } else if (i == end) {
                    Paint paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date, tempX, chartBottom + (mTextRect.height() * 1.5f), paint);

                    paint.getTextBounds(min, 0, min.length(), mTextRect);
                    canvas.drawText(min, tempX, chartBottom + (mTextRect.height() * 2 * 1.5f), paint);
                } else {
                    Paint paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                    paint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date, tempX, chartBottom + (mTextRect.height() * 1.5f), paint);

                    paint.getTextBounds(min, 0, min.length(), mTextRect);
                    canvas.drawText(min, tempX, chartBottom + (mTextRect.height() * 2 * 1.5f), paint);
                }
            }
        }

        // 部分AxisY刻度的X轴（底线）
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        paint.getTextBounds("h", 0, "h".length(), mTextRect);
        // The "h" unit mark sits left of and above the top of the y axis, pulled down by a fixed
        // 10 px.
        canvas.drawText("h", chartLeft - mTextRect.width(), chartTop - mTextRect.height() + 10.0f, paint);

        // The frame height is split into getSegmentY bands with getSegmentY+1 tick labels. With
        // range 800..6000 and 4 segments, perValue is 1300 and the labels read 6000, 4700, 3400,
        // 2100, 800.
        float dh = chartHeight / chart.getSegmentY();

        // Right-aligned labels end at 90% of chartLeft, so their gap to the axis scales with the
        // left offset.
        float tempX = chartLeft    * 0.90f;
        float tempY = 0;

        for (int i = 0; i <= chart.getSegmentY(); i++) {
            tempY = chartTop + dh * i;

            // Tick labels are skipped for an empty chart; the (int) casts truncate, so 5251.05
            // shows as 5251.
            if (!chart.isEmpty()) {
                float perValue = (maxValue - minValue) / chart.getSegmentY();
                // The top label moves down one text height to stay below chartTop. The bottom
                // label sits on chartBottom, and middle labels are centered on their tick by half
                // a text height.
                if (i == 0) {
                    String temperature = (int) maxValue + "";
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, tempX, tempY + mTextRect.height(), paint);
                } else if (i == chart.getSegmentY()) {
                    String temperature = (int) minValue + "";
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    canvas.drawText(temperature, tempX, tempY, paint);
                } else {
                    float newValue = maxValue - (i * perValue);
                    String temperature = (int) newValue + "";

                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, tempX, tempY + (mTextRect.height() * 0.5f), paint);
                }
            }
        }

        // onDrawData passes an empty string, so the centered message appears only when onDrawNull
        // supplies non-empty text.
        if(TextUtils.isEmpty(string))
            return;

        paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(string, centerX, centerY, paint);
    }

    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        // Scans every entry for the raw extremes; an empty list leaves both at 0.
        float tempMax = 0;
        float tempMin = 0;
        boolean first = true;
        for (Entry entry : mEntryList) {
            float tempValue = entry.getValue();
            if (first) {
                first = false;
                tempMax = tempValue;
                tempMin = tempValue;
                continue;
            }

            if (tempValue > tempMax)
                tempMax = tempValue;

            if (tempValue < tempMin)
                tempMin = tempValue;
        }

        // compare with std
        if (tempMax < STANDARD_MAX) {
            // A max below STANDARD_MAX is replaced by a fixed 6000; otherwise it gets 5% headroom,
            // so a raw 7000 becomes 7350.
            tempMax = 6000;
        } else {
            tempMax = tempMax * 1.05f;
        }

        // A min above STANDARD_MIN is replaced by 800; otherwise the raw min stays. Data
        // 1200..4300 yields 6000/800, data 500..7000 yields 7350/500, and an empty list yields
        // 6000/0.
        if (tempMin > STANDARD_MIN) {
            tempMin = 800;
        } else if (tempMin > CHART_Y_MIN) {
            tempMin = CHART_Y_MIN;
        }

        // The order is max then min, matching how onDrawData reads the array.
        final float[] maxAndMin = new float[]{tempMax, tempMin};

        return maxAndMin;
    }
}
