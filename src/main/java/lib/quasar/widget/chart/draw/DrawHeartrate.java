/*
 * Draws a heart-rate line chart on an Android Canvas for a ChartView whose model is
 * DRAW_HEARTRATE. onDrawInit stores the view's bounds, margins, paddings and center in fields that
 * the draw methods read, so it must run before them. onDrawData derives a y range from all entries
 * via maxAndMin and stores it in maxValue and minValue. It then draws the polyline with dots and
 * value labels inside the padded area, and draws the axes, x/y labels and dashed lines at 60 and
 * 100 over it. onDrawNull draws only the frame plus a centered hint.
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
 * @描述: 动态心率
 */
@SuppressWarnings("SpellCheckingInspection")
public final class DrawHeartrate implements IDraw {

    /**
     * Geometry copied in onDrawInit. The outer box minus margins frames the axes; minus the
     * paddings as well, it frames the plotted points.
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

    /**
     * Initial y range, used until onDrawData first replaces maxValue and minValue. CHART_Y_MIN
     * also sets the point below which maxAndMin stops lowering the minimum.
     */
    private final float CHART_Y_MAX = 90;
    private final float CHART_Y_MIN = 40;
    /**
     * Current y range shared by drawLine and drawBackground. Both map a value v to chartTop +
     * (maxValue - v) * chartHeight / (maxValue - minValue).
     */
    private float maxValue = CHART_Y_MAX;
    private float minValue = CHART_Y_MIN;

    /**
     * Normal band: a reading outside 60..100 gets a red dot, and dashed reference lines are drawn
     * at both bounds.
     */
    private final float STANDARD_MIN = 60;
    private final float STANDARD_MAX = 100;

    /**
     * Scratch buffers reused for every text measurement and every dash segment (startX, startY,
     * stopX, stopY), so drawing allocates no Rect or array per item.
     */
    private final Rect mTextRect = new Rect();
    private final float mDashLine[] = new float[4];

    @Override
    public void onDrawInit(float left, float top, float right, float bottom, float marginLeft, float marginTop, float marginRight,
                           float marginBottom, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,float width, float height,
                           float centerX, float centerY, int model) {
        // Each entry point returns at once for any other model, so this drawer does nothing for
        // them.
        if (ChartView.DRAW_HEARTRATE != model) {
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

    @Override
    public void onDrawNull(Context context, ChartView chart, Canvas canvas, String emptyHint, int model) {
        if (ChartView.DRAW_HEARTRATE != model) {
            return;
        }
        // Save and restore bracket the drawing so the canvas state is the same afterwards.
        canvas.save();
        drawBackground(context, chart, canvas, emptyHint);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView chart, Canvas canvas, float translateX, float scaleX, int model) {
        if (ChartView.DRAW_HEARTRATE != model) {
            return;
        }
        // maxAndMin returns {max, min}, so index 1 is the minimum. The range spans every entry,
        // not only the visible window, so scrolling does not rescale the y axis.
        float[] maxAndMin = maxAndMin(chart.getEntryList());
        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];
        canvas.save();
        // The series is drawn first and the background after, so axes, labels and dashed lines lie
        // on top of the line. A null hint skips the hint text.
        drawLine(context, chart, canvas, translateX, scaleX);
        drawBackground(context, chart, canvas, null);
        canvas.restore();
    }

    /**
     * 绘制折线图
     */
    private void drawLine(Context context, ChartView chart, Canvas canvas, float translateX, float scaleX) {
        if (chart.isEmpty()) {
            return;
        }
        //四边边距，空出文字显示空间
        float chartLeft = left + marginLeft + paddingLeft;
        float chartTop = top + marginTop + paddingTop;
        float chartRight = right - marginRight - paddingRight;
        float chartBottom = bottom - marginBottom - paddingBottom;
        //图表的高度
        float chartHeight = chartBottom - chartTop;
        //图表的宽度
        float chartWidth = chartRight - chartLeft;
        float tempX;
        float tempY;
        float beforeX = -1;
        float beforeY = -1;
        //每个点的宽度
        int dotCountDefault = chart.getDotCountDefault();
        // Spacing lets dotCountDefault slots span the full width. With a width of 600 and 7 slots,
        // dotWidth is 100 and slot i sits at chartLeft + 100 * i.
        float dotWidth = chartWidth / (dotCountDefault - 1);

        //起始位置
        int dotBegin = chart.getDotBegin();
        //结束位置
        int dotEnd = chart.getDotEnd() - 1;
        // The first pass draws only the segments, with beforeX/beforeY holding the previous point.
        // The last index needs no update because the loop ends there, and a window of one point
        // draws nothing.
        for (int index = dotBegin; index <= dotEnd; index++) {
            Entry entry = chart.getEntryList().get(index);
            //x轴
            tempX = chartLeft + (index - dotBegin) * dotWidth;

            //y轴
            float value = entry.getValue();
            // Clamping keeps the point inside the plot even if an entry lies outside the stored
            // range.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            float temp1 = maxValue - value;
            float temp2 = maxValue - minValue;
            // With maxValue 120.00001, minValue 48, chartTop 0 and chartHeight 500, a value of 84
            // maps to about 36 * 500 / 72 = 250, the vertical middle.
            tempY = temp1 * chartHeight / temp2 + chartTop;

            if (index == dotBegin) {
                beforeX = tempX;
                beforeY = tempY;
            } else if (index == dotEnd) {
                Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, linePaint);
            } else {
                Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, linePaint);
                beforeX = tempX;
                beforeY = tempY;
            }
        }
        // The second pass draws dots and labels after all segments, so each dot lies over the
        // lines. Colour and label use the raw value, not the clamped one; String.valueOf prints a
        // float such as 72.0.
        for (int index = dotBegin; index <= dotEnd; index++) {
            Entry entry = chart.getEntryList().get(index);
            //x轴
            tempX = (index - dotBegin)*dotWidth + chartLeft;
            //y轴
            float value = entry.getValue();
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }
            float temp1 = maxValue - value;
            float temp2 = maxValue - minValue;
            tempY = temp1 * chartHeight / temp2 + chartTop;
            if (index == dotBegin) {
                // Red marks a reading below 60 or above 100; green marks one inside that band.
                boolean standardColor = (entry.getValue() < STANDARD_MIN || entry.getValue() > STANDARD_MAX);
                Paint dotPaint = StockPaint.getDotPaint(standardColor ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);
                Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                String text = String.valueOf(entry.getValue());
                textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                // The first label is left-aligned and nudged right by a fifth of its width so it
                // starts past the dot. The last label mirrors this to the left, keeping it inside
                // the right edge.
                canvas.drawText(text, tempX + mTextRect.width() * 0.2f, tempY, textPaint);
                beforeY = tempY;
            } else if (index == dotEnd) {
                boolean standardColor = (entry.getValue() < STANDARD_MIN || entry.getValue() > STANDARD_MAX);
                Paint dotPaint = StockPaint.getDotPaint(standardColor ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);
                Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String text = String.valueOf(entry.getValue());
                textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(text, tempX - mTextRect.width() * 0.2f, tempY, textPaint);
            } else {
                boolean standardColor = (entry.getValue() < STANDARD_MIN || entry.getValue() > STANDARD_MAX);
                Paint dotPaint = StockPaint.getDotPaint(standardColor ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                // Screen y grows downward, so tempY >= beforeY means this value is not above the
                // previous one. Its label then goes one text height below the dot; otherwise it
                // goes half a text height above it.
                if (tempY >= beforeY) {
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(entry.getValue());
                    textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, tempX + mTextRect.width() * 0.2f,
                            tempY + mTextRect.height(), textPaint);
                } else {
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(entry.getValue());
                    textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, tempX + mTextRect.width() * 0.2f,
                            tempY - mTextRect.height() * 0.5f, textPaint);
                }
                // beforeY keeps the previous point's y for the next label comparison.
                beforeY = tempY;
            }
        }
    }

    /**
     * 绘制表格
     */
    private void drawBackground(Context context, ChartView chart, Canvas canvas, String emptyHint) {
        //四边边距，空出文字显示空间
        float chartLeft = left + marginLeft;
        float chartTop = top + marginTop;
        float chartRight = right - marginRight;
        float chartBottom = bottom - marginBottom;
        //宽高
        float chartHeight = chartBottom - chartTop;
        float chartWidth = chartRight - chartLeft;
        //绘制y轴实心线条
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, StockPaint.getAxisPaint(StockPaint.GRAY));
        //下方x轴文字
        float dotWidth = (chartWidth - paddingLeft - paddingRight) / (chart.getDotCountDefault() - 1);
        //起始位置
        int dotBegin = chart.getDotBegin();
        // The x labels cover at least dotCountDefault slots, so fewer entries still use full-width
        // spacing. Slots past the real data are skipped by the getDotCountReal check below.
        int dotEnd = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;
        //绘制x轴
        for (int index = dotBegin; index <= dotEnd; index++) {
            // Subtracting both paddings from the width and adding paddingLeft here put each label
            // at the same x as its point in drawLine.
            float tempX = chartLeft + dotWidth * (index - chart.getDotBegin()) + paddingLeft;
            if(!chart.isEmpty() &&
                (index - chart.getDotBegin()) < chart.getDotCountReal() && index >= 0){
                Entry entry = chart.getEntryList().get(index);
                String axis = entry.getAxisX();
                // An axis text equal to the time_err resource is replaced with "0|0" so both label
                // rows still exist.
                if(BaseApp.getContext().getString(R.string.time_err).equals(axis)){
                    axis = "0|0";
                }
                // Left, right and centre alignment keep the first and last labels inside the ends
                // of the x axis.
                if (index == dotBegin) {//起始位置
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    textPaint.getTextBounds(axis, 0, axis.length(), mTextRect);
                    // Each axis text must hold two non-empty parts split on '|'. The first part is
                    // drawn 1.5 text heights below the x axis and the second 3 heights below, with
                    // the height measured on the whole string.
                    canvas.drawText(axis.split("\\|")[0], tempX, chartBottom + mTextRect.height() * 1.5f, textPaint);
                    canvas.drawText(axis.split("\\|")[1], tempX, chartBottom + (mTextRect.height() * 1.5f)* 2, textPaint);
                } else if (index == dotEnd) {//终点位置
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    textPaint.getTextBounds(axis, 0, axis.length(), mTextRect);
                    canvas.drawText(axis.split("\\|")[0], tempX, chartBottom + mTextRect.height() * 1.5f, textPaint);
                    canvas.drawText(axis.split("\\|")[1], tempX, chartBottom + (mTextRect.height() * 1.5f)* 2, textPaint);
                } else {//中间文字
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                    textPaint.getTextBounds(axis, 0, axis.length(), mTextRect);
                    canvas.drawText(axis.split("\\|")[0], tempX, chartBottom + mTextRect.height() * 1.5f, textPaint);
                    canvas.drawText(axis.split("\\|")[1], tempX, chartBottom + (mTextRect.height() * 1.5f)* 2, textPaint);
                }
            }
        }
        //绘制x轴实心线条
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        //单位
        Paint textUnitPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        // The unit label sits above the top-left corner, starting half its width left of the y
        // axis.
        textUnitPaint.getTextBounds("次/分钟", 0, "次/分钟".length(), mTextRect);
        canvas.drawText("次/分钟", chartLeft - mTextRect.width() * 0.5f,
                chartTop - mTextRect.height() + 10f, textUnitPaint);
        //左侧y轴文字
        float tempX = chartLeft * 0.9f;
        //绘制y轴
        for (int index = 0; index <= chart.getSegmentY(); index++) {
            // segmentY splits the axis into equal steps, with index 0 at the top. With maxValue
            // 120.00001, minValue 48 and 4 segments, spaceY is about 18 and the labels read 120.0,
            // 102.0, 84.0, 66.0, 48.0.
            float tempY = chartTop + (chartHeight / chart.getSegmentY()) * index;
            if(!chart.isEmpty()) {
                float spaceY = (maxValue - minValue) / chart.getSegmentY();
                //起始位置
                if (index == 0) {
                    String text = new DecimalFormat("#.0").format(maxValue);
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    // The top label's baseline is one text height below chartTop so it stays
                    // inside the plot; the bottom label's baseline lies on the x axis.
                    canvas.drawText(text, tempX,chartTop + mTextRect.height(), textPaint);
                } else if (index == chart.getSegmentY()) {//终点位置
                    // "0.0" keeps a leading zero (0.5 prints as 0.5), where "#.0" would print .5.
                    String text = new DecimalFormat("0.0").format(minValue);
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    canvas.drawText(text, tempX, chartBottom, textPaint);
                } else {//中间文字
                    String text = new DecimalFormat("#.0").format(maxValue - index * spaceY);
                    Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    textPaint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, tempX, tempY + mTextRect.height() * 0.5f, textPaint);
                }
            }
        }
        if(!chart.isEmpty()) {
            // After onDrawData both thresholds fall inside the range, because maxAndMin gives a
            // max of at least 105 and a min of at most 48. The dashed lines therefore lie within
            // the plot.
            float tempY = chartTop + (maxValue - STANDARD_MAX) * chartHeight / (maxValue - minValue);
            float beginX1 = chartLeft + 2;
            float beginX2 = beginX1 + 5;
            mDashLine[0] = beginX1;     //startX
            mDashLine[2] = beginX2;     //stopX
            mDashLine[1] = mDashLine[3] = tempY;
            // Draws 5 px dashes every 15 px, starting 2 px right of the axis. The stop x is capped
            // at chartRight.
            while (mDashLine[0] <= chartRight) {
                canvas.drawLines(mDashLine, StockPaint.getDashPaint(StockPaint.GRAY));
                mDashLine[0] = mDashLine[0] + 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, chartRight);
            }
            // The same dash pattern is drawn for the lower bound of 60.
            tempY = chartTop + (maxValue - STANDARD_MIN) * chartHeight / (maxValue - minValue);
            beginX1 = chartLeft + 2;
            beginX2 = beginX1 + 5;
            mDashLine[0] = beginX1;     //startX
            mDashLine[2] = beginX2;     //stopX
            mDashLine[1] = mDashLine[3] = tempY;
            while (mDashLine[0] <= chartRight) {
                canvas.drawLines(mDashLine, StockPaint.getDashPaint(StockPaint.GRAY));
                mDashLine[0] = mDashLine[0] + 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, chartRight);
            }
        }
        //如果当前显示提示文字
        if (TextUtils.isEmpty(emptyHint)) {
            return;
        }
        // Only onDrawNull passes a hint; it is centred on the stored centerX/centerY.
        Paint textPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(emptyHint, centerX, centerY, textPaint);
    }

    /**
     * Scans all values for the extremes, then widens the range. A max below 100 becomes 120.00001,
     * otherwise it grows by 5%; a min above 60 becomes 48, a min from 40 to 60 becomes 32, and a
     * lower min stays. For example, values 55..95 give {120.00001, 32} and values 70..130 give
     * {136.5, 48}.
     */
    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        float maxY = 0, minY = 0;
        boolean first = true;
        for (Entry entry : mEntryList) {
            float temp = entry.getValue();
            // The first value seeds both the running max and min. An empty list leaves both at 0.
            if (first) {
                first = false;
                maxY = temp;
                minY = temp;
            } else {
                if (temp > maxY) {
                    maxY = temp;
                }
                if (temp < minY) {
                    minY = temp;
                }
            }
        }
        // An empty list leaves both at 0 and so yields {120.00001, 0}.
        if (maxY < STANDARD_MAX) {
            maxY = STANDARD_MAX + 20.00001f;
        } else {
            maxY = maxY * 1.05f;
        }
        if (minY > STANDARD_MIN) {
            minY = STANDARD_MIN - 12;
        } else if (minY >= CHART_Y_MIN) {
            minY = CHART_Y_MIN - 8;
        }
        return new float[]{maxY, minY};
    }
}
