/*
 * Draws a two-series blood-pressure chart onto an Android Canvas, with lines, coloured dots, value
 * labels, axes with date and scale labels, dashed threshold guides and an optional centred hint.
 * onDrawInit caches the layout geometry in fields that both drawing passes read, so it must run
 * before onDrawNull or onDrawData. onDrawData first recomputes the vertical range from every entry
 * through maxAndMin, then drawLine paints the visible window of entries, then drawBackground
 * paints axes and labels over it. onDrawNull paints only the background, with the hint. mTextRect
 * and mDashLine are scratch buffers shared by every draw step.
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

import static lib.quasar.widget.chart.paint.StockPaint.*;

/**
 * Each of the three IDraw callbacks returns at once unless model equals
 * ChartView.DRAW_BLOODPRESSURE, leaving all fields untouched.
 */
public final class DrawBloodpressure implements IDraw {

    /**
     * Geometry copied from onDrawInit; drawLine insets by margin plus padding, while
     * drawBackground insets by margin only, so the axes sit outside the padded plotting area.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private float width;
    private float height;
    private float centerX;
    private float centerY;

    private final float CHART_Y_MAX = 300;
    private final float CHART_Y_MIN = 30;
    /**
     * Current vertical range, overwritten by every onDrawData and read by both drawing passes;
     * until the first onDrawData it stays 300 and 30.
     */
    private float maxValue = 300;
    private float minValue = 30;

    /**
     * The first value's dot is red outside 80..120 and green inside; the second value's dot is red
     * below 40.1 or above 80 and blue otherwise. Dashed guides are drawn at these same levels.
     */
    private final float STANDARD_MIN = 80;
    private final float STANDARD_MAX = 120;

    /**
     * Text bounds buffer; every getTextBounds call overwrites it, so each width or height read
     * must come after the measurement it belongs to.
     */
    private final Rect mTextRect = new Rect();
    /**
     * One dash segment as x0, y0, x1, y1, reused for every drawLines call.
     */
    private final float[] mDashLine = new float[4];


    /**
     * Stores the geometry only; nothing is drawn here.
     */
    @Override
    public void onDrawInit(float left, float top, float right, float bottom,
                           float marginLeft, float marginTop, float marginRight, float marginBottom,
                           float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,
                           float width, float height, float centerX, float centerY,
                           int model) {
        // 必要条件
        if (model != ChartView.DRAW_BLOODPRESSURE) {
            return;
        }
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
     * 空数据绘制
     */
    @Override
    public void onDrawNull(Context context, ChartView chart, Canvas canvas,
                           String hint, int model) {
        // 必要条件
        if (model != ChartView.DRAW_BLOODPRESSURE) {
            return;
        }

        // The hint is only drawn when it is not empty; while chart.isEmpty() the Y labels, X
        // labels and dashed guides are skipped too, leaving axes, unit and hint.
        canvas.save();
        // 背景
        drawBackground(context, chart, canvas, hint);
        canvas.restore();
    }

    /**
     * The range is recomputed from the entries on every call, and the background is drawn after
     * the data so axes and guides lie on top; the hint is null, so no centred text appears.
     */
    @Override
    public void onDrawData(Context context, ChartView chart, Canvas canvas,
                           float xHighlight, float yHighlight, int model) {
        // 必要条件
        if (model != ChartView.DRAW_BLOODPRESSURE) {
            return;
        }

        // 重置最大值最小值
        float[] maxAndMin = maxAndMin(chart.getEntryList());
        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];

        canvas.save();
        // 绘制折线
        drawLine(context, chart, canvas, xHighlight, yHighlight);

        // 背景
        drawBackground(context, chart, canvas, null);
        canvas.restore();
    }

    /**
     * Two passes over the visible entries: the first draws the connecting segments for both
     * series, and the second draws dots and labels so they cover the line ends.
     */
    private void drawLine(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight) {
        // 1.空数据
        if (chart.isEmpty()) {
            return;
        }

        // Plot area inset by margin and padding; the first visible entry sits on chartLeft and
        // slot dot-1 on chartRight.
        final float chartLeft = left + marginLeft + paddingLeft;
        final float chartTop = top + marginTop + paddingTop;
        final float chartRight = right - marginRight - paddingRight;
        final float chartBottom = bottom - marginBottom - paddingBottom;
        final float chartHeight = chartBottom - chartTop;
        final float chartWidth = chartRight - chartLeft;
        final int dot = chart.getDotCountDefault();
        // Slot spacing uses the default slot count, not the number of real entries. For example,
        // chartWidth 600 with 7 slots gives 100 px per slot, so index 3 sits at chartLeft + 300.
        final float dotWidth = chartWidth / (dot - 1);

        // temp
        float beforeX = -1;
        float beforeY1 = -1;
        float beforeY2 = -1;
        float tempX;
        float tempY1;
        float tempY2;
        int i, begin, end;
        begin = chart.getDotBegin();
        // getDotEnd() is treated as exclusive, so the loop runs from begin to end inclusive.
        end = chart.getDotEnd() - 1;
        for (i = begin; i <= end; i++) {
            final Entry entry = chart.getEntryList().get(i);
            final float[] value = entry.getValues();
            final int index = i - begin;
            tempX = chartLeft + index * dotWidth;

            // 1.验证最大值最小值
            if (value[0] > maxValue) {
                value[0] = maxValue;
            } else if (value[0] < minValue) {
                value[0] = minValue;
            }
            if (value[1] > maxValue) {
                value[1] = maxValue;
            } else if (value[1] < minValue) {
                value[1] = minValue;
            }

            // 2.缩放Y
            tempY1 = (maxValue - value[0]) * chartHeight / (maxValue - minValue) + chartTop;
            tempY2 = (maxValue - value[1]) * chartHeight / (maxValue - minValue) + chartTop;


            // The first point only seeds the previous position; each later point draws a segment
            // from the previous point for both series.
            if (i == begin) {
                beforeX = tempX;
                beforeY1 = tempY1;
                beforeY2 = tempY2;
            } else {
                // 画线
                // Y1
                if (i == end) {
                    canvas.drawLine(beforeX, beforeY1, tempX, tempY1,
                            getLinePaint(GREEN));
                    // 画线
                    // Y2
                    canvas.drawLine(beforeX, beforeY2, tempX, tempY2,
                            getLinePaint(GREEN));
                } else {
                    canvas.drawLine(beforeX, beforeY1, tempX, tempY1,
                            getLinePaint(GREEN));
                    // 画线
                    // Y2
                    canvas.drawLine(beforeX, beforeY2, tempX, tempY2,
                            getLinePaint(GREEN));
                    beforeX = tempX;
                    beforeY1 = tempY1;
                    beforeY2 = tempY2;
                }
            }
        }


        begin = chart.getDotBegin();
        end = chart.getDotEnd() - 1;
        // The second pass repeats the clamping and scaling so the dots land exactly on the segment
        // ends.
        for (i = begin; i <= end; i++) {
            final Entry entry = chart.getEntryList().get(i);
            final float[] value = entry.getValues();
            final int index = i - begin;
            tempX = chartLeft + index * dotWidth;

            // 1.验证最大值最小值
            if (value[0] > maxValue) {
                value[0] = maxValue;
            } else if (value[0] < minValue) {
                value[0] = minValue;
            }
            if (value[1] > maxValue) {
                value[1] = maxValue;
            } else if (value[1] < minValue) {
                value[1] = minValue;
            }

            // 2.缩放Y
            tempY1 = (maxValue - value[0]) * chartHeight / (maxValue - minValue) + chartTop;
            tempY2 = (maxValue - value[1]) * chartHeight / (maxValue - minValue) + chartTop;

            // 3.绘制
            if (i == begin) {
                // 圆形
                canvas.drawCircle(tempX, tempY1, DOT_RADIUS,
                        getDotPaint((value[0] < STANDARD_MIN || value[0] > STANDARD_MAX) ? RED : GREEN));
                // The dot colour tests use the clamped values; the second series uses the fixed
                // 40.1 lower bound and STANDARD_MIN as its upper bound.
                canvas.drawCircle(tempX, tempY2, DOT_RADIUS,
                        getDotPaint((value[1] < 40.1F || value[1] > STANDARD_MIN) ? RED : BLUE));
                // 数值
                // Y1
                Paint axisPaintY1 = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                // The label is the value truncated toward zero, so 119.8 is shown as "119".
                String temperature = String.valueOf((int) value[0]);
                axisPaintY1.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                // The first label is left-aligned, starts a fifth of its own width right of the
                // dot, and has its baseline at the dot's centre.
                canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f,
                        tempY1,
                        axisPaintY1);

                // Y2
                Paint axisPaintY2 = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                String pulse = String.valueOf((int) value[1]);
                axisPaintY2.getTextBounds(pulse, 0, pulse.length(), mTextRect);
                canvas.drawText(pulse, tempX + mTextRect.width() * 0.2f,
                        tempY2,
                        axisPaintY2);


                // The stored y values drive the above-or-below choice for the next middle point.
                beforeX = tempX;
                beforeY1 = tempY1;
                beforeY2 = tempY2;
            } else if (i == end) {
                // 圆形
                canvas.drawCircle(tempX, tempY1, DOT_RADIUS,
                        getDotPaint((value[0] < STANDARD_MIN || value[0] > STANDARD_MAX) ? RED : GREEN));
                canvas.drawCircle(tempX, tempY2, DOT_RADIUS,
                        getDotPaint((value[1] < 40.1F || value[1] > STANDARD_MIN) ? RED : BLUE));
                // 数值
                // Y1
                Paint axisPaintY1 = getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String temperature = String.valueOf((int) value[0]);
                axisPaintY1.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f,
                        tempY1,
                        axisPaintY1);


                // Y2
                Paint axisPaintY2 = getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String pulse = String.valueOf((int) value[1]);
                axisPaintY2.getTextBounds(pulse, 0, pulse.length(), mTextRect);
                canvas.drawText(pulse, tempX + mTextRect.width() * 0.2f,
                        tempY2,
                        axisPaintY2);
            } else {
                // 圆形
                canvas.drawCircle(tempX, tempY1, DOT_RADIUS,
                        getDotPaint((value[0] < STANDARD_MIN || value[0] > STANDARD_MAX) ? RED : GREEN));
                canvas.drawCircle(tempX, tempY2, DOT_RADIUS,
                        getDotPaint((value[1] < 40.1F || value[1] > STANDARD_MIN) ? RED : BLUE));
                // 数值
                // Y1
                if (tempY1 >= beforeY1) {
                    Paint axisPaintY1 = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String temperature = String.valueOf((int) value[0]);
                    axisPaintY1.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f,
                            tempY1 + mTextRect.height(),
                            axisPaintY1);
                } else {
                    Paint axisPaintY1 = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String temperature = String.valueOf((int) value[0]);
                    axisPaintY1.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f,
                            tempY1 - mTextRect.height() * 0.5f,
                            axisPaintY1);
                }

                // Y2
                if (tempY2 >= beforeY2) {
                    Paint axisPaintY2 = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String pulse = String.valueOf((int) value[1]);
                    axisPaintY2.getTextBounds(pulse, 0, pulse.length(), mTextRect);
                    canvas.drawText(pulse, tempX + mTextRect.width() * 0.2f,
                            tempY2 + mTextRect.height(),
                            axisPaintY2);
                } else {
                    Paint axisPaintY2 = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String pulse = String.valueOf((int) value[1]);
                    axisPaintY2.getTextBounds(pulse, 0, pulse.length(), mTextRect);
                    canvas.drawText(pulse, tempX + mTextRect.width() * 0.2f,
                            tempY2 - mTextRect.height() * 0.5f,
                            axisPaintY2);
                }

                // The previous position is advanced only after the labels, because the comparisons
                // above need the old values.
                beforeX = tempX;
                beforeY1 = tempY1;
                beforeY2 = tempY2;
            }
        }
    }

    /**
     * Draws the Y axis, X labels, X axis, unit and Y scale, the dashed guides, and then the hint,
     * in that order. The area is inset by margin only, and padding is re-applied wherever
     * positions must match the data points.
     */
    private final void drawBackground(Context context, ChartView chart, Canvas canvas, String hint) {
        final float chartLeft = left + marginLeft;
        final float chartTop = top + marginTop;
        final float chartRight = right - marginRight;
        final float chartBottom = bottom - marginBottom;
        final float chartHeight = chartBottom - chartTop;
        final float chartWidth = chartRight - chartLeft;

        // y轴
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, getAxisPaint(GRAY));

        // X轴刻度
        final float dotWidth = (chartWidth - paddingLeft - paddingRight) / (chart.getDotCountDefault() - 1);
        final int begin = chart.getDotBegin();
        // The loop covers at least every default slot, even when fewer entries exist; labels are
        // drawn only where a real entry exists (index < getDotCountReal and i >= 0) and the chart
        // is not empty.
        final int end = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;
        Paint axisPaint;
        for (int i = begin; i <= end; i++) {
            final int index = i - chart.getDotBegin();
            final float tempX = chartLeft + paddingLeft + index * dotWidth;
            if (!chart.isEmpty() && index < chart.getDotCountReal() && i >= 0) {
                final Entry entry = chart.getEntryList().get(i);
                String date = entry.getAxisX();
                // axisX must hold two parts separated by '|'. The time_err string is replaced by
                // "0|0" so that split still yields two parts.
                if (BaseApp.getContext().getString(R.string.time_err).equals(date)) {
                    date = "0|0";
                }
                // The first label is left-aligned, the last right-aligned and the others centred,
                // keeping edge labels inside the plot. Here end is the last default slot, so when
                // entries fall short, the last real label is centred.
                if (i == begin) {
                    axisPaint = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    axisPaint.getTextBounds(date, 0, date.length(), mTextRect);
                    // The height comes from measuring the whole unsplit string; line one's
                    // baseline sits 1.5 heights below the X axis and line two's 3 heights below.
                    canvas.drawText(date.split("\\|")[0],
                            tempX,
                            mTextRect.height() * 1.5f + chartBottom,
                            axisPaint);
                    canvas.drawText(date.split("\\|")[1],
                            tempX,
                            mTextRect.height() * 1.5f * 2 + chartBottom,
                            axisPaint);
                } else if (i == end) {
                    axisPaint = getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    axisPaint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date.split("\\|")[0],
                            tempX,
                            mTextRect.height() * 1.5f + chartBottom,
                            axisPaint);
                    canvas.drawText(date.split("\\|")[1],
                            tempX,
                            mTextRect.height() * 1.5f * 2 + chartBottom,
                            axisPaint);
                } else {
                    axisPaint = getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                    axisPaint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date.split("\\|")[0],
                            tempX,
                            mTextRect.height() * 1.5f + chartBottom,
                            axisPaint);
                    canvas.drawText(date.split("\\|")[1],
                            tempX,
                            mTextRect.height() * 1.5f * 2 + chartBottom,
                            axisPaint);
                }
            }
        }

        // x轴
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, getAxisPaint(GRAY));

        // Y轴刻度
        final String unit = "mmHg";
        // The unit label is centred roughly over the Y axis, half its width to the left, with its
        // baseline one text height plus 10 px above chartTop.
        final Paint unitPaint = getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        unitPaint.getTextBounds(unit, 0, unit.length(), mTextRect);
        canvas.drawText(unit,
                chartLeft - mTextRect.width() * 0.5f,
                chartTop - mTextRect.height() + 10,
                unitPaint);

        // For example, max 144, min 64 and 4 segments give a step of 20, so the labels read 144.0,
        // 124.0, 104.0, 84.0 and 64.0 from top to bottom.
        final float dotHeight = chartHeight / chart.getSegmentY();
        final float dotValue = (maxValue - minValue) / chart.getSegmentY();
        // Scale labels are right-aligned to end at 90% of chartLeft's x coordinate, which places
        // them left of the axis.
        final float axisY = chartLeft * 0.9f;
        String value;
        for (int i = 0; i <= chart.getSegmentY(); i++) {
            final float tempY = chartTop + i * dotHeight;
            if (chart.isEmpty()) {
                continue;
            }
            // The top label is lowered by its height so it stays below chartTop, the bottom
            // label's baseline sits on chartBottom, and middle labels are centred on their
            // gridline.
            if (i == 0) {
                value = new DecimalFormat("#.0").format(maxValue);
                axisPaint = getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                axisPaint.getTextBounds(value, 0, value.length(), mTextRect);
                canvas.drawText(value, axisY, chartTop + mTextRect.height(), axisPaint);
            } else if (i == chart.getSegmentY()) {
                value = new DecimalFormat("0.0").format(minValue);
                axisPaint = getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                canvas.drawText(value, axisY, chartBottom, axisPaint);
            } else {
                value = new DecimalFormat("#.0").format(maxValue - i * dotValue);
                axisPaint = getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                axisPaint.getTextBounds(value, 0, value.length(), mTextRect);
                canvas.drawText(value, axisY, tempY + mTextRect.height() * 0.5f, axisPaint);
            }
        }

        // 警戒线
        float dashY;
        float dashBegin;
        float dashOver;
        // 最大值
        if (!chart.isEmpty()) {
            // Dashed guides at 120 and 80, and at 40.1 below, are the same thresholds that colour
            // the dots. Each dash is 5 px long, repeats every 15 px from 2 px right of the axis,
            // and its end is capped at chartRight.
            dashY = chartTop + (maxValue - STANDARD_MAX) * chartHeight / (maxValue - minValue);
            dashBegin = chartLeft + 2;
            dashOver = dashBegin + 5;
            mDashLine[0] = dashBegin;
            mDashLine[2] = dashOver;
            mDashLine[3] = mDashLine[1] = dashY;
            // Each drawLines call with this four-float array draws a single dash, and both ends
            // then move 15 px to the right.
            while (mDashLine[0] <= chartRight) {
                canvas.drawLines(mDashLine, getDashPaint(GRAY));
                mDashLine[0] = mDashLine[0] + 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, chartRight);
            }
            // 最小值
            dashY = chartTop + (maxValue - STANDARD_MIN) * chartHeight / (maxValue - minValue);
            dashBegin = chartLeft + 2;
            dashOver = dashBegin + 5;
            mDashLine[0] = dashBegin;
            mDashLine[2] = dashOver;
            mDashLine[3] = mDashLine[1] = dashY;
            while (mDashLine[0] <= chartRight) {
                canvas.drawLines(mDashLine, getDashPaint(GRAY));
                mDashLine[0] = mDashLine[0] + 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, chartRight);
            }
        }

        // 最小值
        if (!chart.isEmpty()) {
            // This block draws the 80 guide a second time at the same position.
            dashY = chartTop + (maxValue - STANDARD_MIN) * chartHeight / (maxValue - minValue);
            dashBegin = chartLeft + 2;
            dashOver = dashBegin + 5;
            mDashLine[0] = dashBegin;
            mDashLine[2] = dashOver;
            mDashLine[3] = mDashLine[1] = dashY;
            while (mDashLine[0] <= chartRight) {
                canvas.drawLines(mDashLine, getDashPaint(GRAY));
                mDashLine[0] = mDashLine[0] + 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, chartRight);
            }
            // 最小值
            dashY = chartTop + (maxValue - 40.1F) * chartHeight / (maxValue - minValue);
            dashBegin = chartLeft + 2;
            dashOver = dashBegin + 5;
            mDashLine[0] = dashBegin;
            mDashLine[2] = dashOver;
            mDashLine[3] = mDashLine[1] = dashY;
            // The 40.1 guide is drawn only when 40.1 is within the range. For example, when min is
            // 24 it is drawn, and when min is 64 it is skipped.
            while (40.1F >= minValue && mDashLine[0] <= chartRight) {
                canvas.drawLines(mDashLine, getDashPaint(GRAY));
                mDashLine[0] = mDashLine[0] + 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, chartRight);
            }
        }


        // 无数据提示
        if (!TextUtils.isEmpty(hint)) {
            Paint hintPaint = getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
            canvas.drawText(hint, centerX, centerY, hintPaint);
        }
    }

    /**
     * Scans every value of every entry in the full list, not only the visible window, then widens
     * the range. For example, data from 70 to 135 gives {148.5, 24}, and an empty list gives {144,
     * 0}.
     */
    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        float maxValue = 0;
        float minValue = 0;

        float temp;
        // The first value seeds both max and min, so negative or large values are handled without
        // a sentinel.
        boolean first = true;
        for (Entry entry : mEntryList) {
            float[] tempValues = entry.getValues();
            for (int i = 0; i < tempValues.length; i++) {
                temp = tempValues[i];
                if (first) {
                    first = false;
                    maxValue = temp;
                    minValue = temp;
                } else {
                    if (temp > maxValue) {
                        maxValue = temp;
                    }
                    if (temp < minValue) {
                        minValue = temp;
                    }
                }
            }
        }

        // 血压最大值的扭曲算法
        if (maxValue < 120) {
            // A maximum below 120 becomes a fixed 144; otherwise it gets 10% headroom, so the top
            // is always at least 132.
            maxValue = 144;
        } else {
            maxValue *= 1.1f;
        }


        // A minimum above 80 becomes 64, one from 30 to 80 inclusive becomes 24, and one below 30
        // is kept as it is.
        if (minValue > 80) {
            minValue = 64;
        } else if (minValue >= 30) {
            minValue = 24;
        }

        return new float[]{maxValue, minValue};
    }
}
