/*
 * Draws a sleep line chart onto a Canvas for a ChartView, and acts only when the mode passed in
 * equals ChartView.DRAW_SLEEP. onDrawInit stores the layout geometry in fields that onDrawNull and
 * onDrawData later read, so it must run before either of them. onDrawData works out a padded value
 * range with maxAndMin and stores it in minValue and maxValue. It then draws segments, dots and
 * value labels with drawLine, and axes and axis labels with drawBackground. onDrawNull draws only
 * the axes plus a centred hint. mTextRect is shared scratch space for measuring text.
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

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.chart.paint.StockPaint;

/**
 * 睡眠
 */

public final class DrawSleep implements IDraw {

     /**
     *固定上下限的阈值
     */
    private final float CHART_Y_MAX = 15.0f;
    /**
     * Both limits are the starting range before onDrawData first runs. maxAndMin also lowers a
     * minimum to CHART_Y_MIN when it lies above 4 but not above 10.
     */
    private final float CHART_Y_MIN = 4.0f;

    /**
     * 睡眠数据的最小值
     */
    private float minValue = CHART_Y_MIN;

    /**
     * 睡眠数据的最大值
     */
    private float maxValue = CHART_Y_MAX;

    /**
     * 绘图区域左侧的坐标
     */
    private float left;

    /**
     * 绘图区域上方的坐标
     */
    private float top;

    /**
     * 绘图区域右侧的坐标
     */
    private float right;

    /**
     * 绘图区域下侧的坐标
     */
    private float bottom;

    /**
     * 绘图区域宽度
     */
    private float width;

    /**
     * 绘图区域高度
     */
    private float height;

    /**
     * 左侧的空白
     */
    private float marginLeft;

    /**
     * 右侧的空白
     */
    private float marginRight;

    /**
     * 顶部的空白
     */
    private float marginTop;

    /**
     * 底部的空白
     */
    private float marginBottom;

    /**
     * 坐标轴左侧的空白
     */
    private float paddingLeft;

    /**
     * 坐标轴右侧的空白
     */
    private float paddingRight;

    /**
     * 坐标轴顶部的空白
     */
    private float paddingTop;


    /**
     * 坐标轴底部的空白
     */
    private float paddingBottom;

    /**
     * 横向中心点坐标
     */
    private float centerX;

    /**
     * 竖向中心点的坐标
     */
    private float centerY;

    /**
     * 标准睡眠范围
     */
    private final float STANDARD_MAX = 7f;
    /**
     * These are the thresholds maxAndMin compares against. A maximum below 7 becomes 7 × 1.2 =
     * 8.4, and a minimum above 10 becomes 10 − 2 = 8.
     */
    private final float STANDARD_MIN = 10f;

    /**
     * 文字的边界
     */
    private final Rect mTextRect = new Rect();

    /**
     * 虚线绘制的点
     */
    private final float[] mDashLine = new float[4];

    /**
     * 初始化相关变量
     *
     * @param l left 绘图区域的左侧
     * @param t top 绘图区域的顶部
     * @param r right 绘图区域的右侧
     * @param b bottom 绘图区域的底部
     * @param ml margin left 左侧的空白
     * @param mt margin top 顶部的空白
     * @param mr margin right 右侧的空白
     * @param mb margin bottom 底部的空白
     * @param pl padding left 坐标轴左侧的空白
     * @param pt padding top 坐标轴顶部的空白
     * @param pr padding right 坐标轴右侧的空白
     * @param pb padding bottom 坐标轴底部的空白
     * @param contentWidth contentWidth 绘图区域的内容宽度
     * @param contentHeight contentHeight 绘图区域的内容高度
     * @param centerX centerX 坐标轴的中心x点
     * @param centerY centerY 坐标轴的中心y点
     * @param model 当前图要变换成的模式
     */
    @Override
    public void onDrawInit(float l, float t, float r, float b, float ml, float mt,
                           float mr, float mb, float pl, float pt, float pr, float pb,
                           float contentWidth, float contentHeight, float centerX, float centerY, int model) {
        // Returns before touching any field unless the sleep mode is requested, so the stored
        // geometry keeps the values from the last sleep-mode call.
        if (model != ChartView.DRAW_SLEEP) {
            return;
        }

        this.left = l;
        this.right = r;
        this.top = t;
        this.bottom = b;

        this.marginLeft = ml;
        this.marginTop = mt;
        this.marginRight = mr;
        this.marginBottom = mb;

        this.paddingLeft = pl;
        this.paddingTop = pt;
        this.paddingRight = pr;
        this.paddingBottom = pb;

        this.width = contentWidth;
        this.height = contentHeight;

        // drawBackground reads these fields only to place the hint text; its own local centerX is
        // a different value.
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * 无数据的时候图标的现实
     *
     * @param context 上下文
     * @param chartView 当前的chartView
     * @param canvas 画布
     * @param hint 没数据的提示信息
     * @param model 当前图要变换成的模式
     */
    @Override
    public void onDrawNull(Context context, ChartView chartView, Canvas canvas, String hint, int model) {
        if (model != ChartView.DRAW_SLEEP) {
            return;
        }

        // save and restore bracket the drawing so that canvas state changed inside drawBackground
        // does not leak to later drawing.
        canvas.save();

        // Passing the hint makes drawBackground draw it at the stored centre after the axes; the
        // y-axis numbers are still skipped when the chart is empty.
        drawBackground(context, chartView, canvas, hint);

        canvas.restore();
    }

    /**
     * 数据绘制
     *
     * @param context 上下文
     * @param chartView 当前的chartView
     * @param canvas 画布
     * @param xHighligh 当前高亮线所在的x坐标点
     * @param yHighligh 当前高亮线所在的y坐标点
     * @param model 当前图要变换成的模式
     */
    @Override
    public void onDrawData(Context context, ChartView chartView, Canvas canvas, float xHighligh, float yHighligh, int model) {
        if (model != ChartView.DRAW_SLEEP) {
            return;
        }

        // The range comes from the whole entry list, not only the visible slice between
        // getDotBegin and getDotEnd, so the vertical scale stays the same whichever slice is
        // shown.
        float[] maxAndMin = maxAndMin(chartView.getEntryList());

        // These must be set before drawLine and drawBackground run, because both read minValue and
        // maxValue for point positions and axis labels.
        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];

        canvas.save();

        drawLine(context, chartView, canvas, xHighligh, yHighligh);

        // The empty hint makes drawBackground return before drawing any hint text. The background
        // is drawn after the line, so the axes lie on top of it.
        drawBackground(context, chartView, canvas, "");

        canvas.restore();
    }

    /**
     * 绘制折线
     *
     * @param context 上下文
     * @param chartView 当前的chartView
     * @param canvas 画布
     */
    private void drawLine(Context context, ChartView chartView, Canvas canvas, float xHighligh, float yHighligh) {
        // With no entries, no line, dots or labels are drawn, and the later list lookups are never
        // reached.
        if (chartView.isEmpty()) {
            return;
        }

        // The plot area is the stored edges shrunk by both margin and padding, so the data sits
        // inset from the axis lines that drawBackground draws at the margin edge.
        float left = this.left + marginLeft + paddingLeft;
        float top = this.top + marginTop + paddingTop;
        float right = this.right - marginRight - paddingRight;
        float bottom = this.bottom - marginBottom - paddingBottom;

        float len = bottom - top;
        float width = right - left;

        int dotDefault = chartView.getDotCountDefault();
        // The horizontal step divides the width evenly between the default dot count. For example,
        // a width of 300 and 7 default dots give 300 / 6 = 50 px between points, so at least two
        // default dots are needed.
        float xDotWidth = width / (dotDefault - 1);

        float beforeTempX = -1;
        float beforeTempY = -1;

        final int start = chartView.getDotBegin();
        // getDotEnd is exclusive, so end is the inclusive index of the last visible entry.
        final int end = chartView.getDotEnd() - 1;
        for (int i = start; i <= end; i++) {
            final Entry entry = chartView.getEntryList().get(i);
            int pos = i - start;
            float tempX = left + pos * xDotWidth;

            float value = entry.getValue();
            // Values are clamped to the current range so that no point is drawn above top or below
            // bottom.
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            float temp1 = maxValue - value;
            float temp2 = maxValue - minValue;

            // The value maps linearly, with maxValue at top and minValue at bottom. For example,
            // with max 9.45, min 4, top 0 and len 200, the value 6.725 gives (9.45 − 6.725) × 200
            // / 5.45 = 100, the vertical middle.
            float tempY = temp1 * len / temp2 + top;

            // The first point only records its position. Each later point draws a segment from the
            // previous point to itself, and the last point needs no update because the loop ends
            // there.
            if (i == start) {
                beforeTempX = tempX;
                beforeTempY = tempY;
            } else if (i == end) {
                final Paint linePaint =  StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeTempX, beforeTempY, tempX, tempY, linePaint);
            } else {
                final Paint linePaint =  StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeTempX, beforeTempY, tempX, tempY, linePaint);

                beforeTempX = tempX;
                beforeTempY = tempY;
            }
        }

        // A second pass over the same entries draws the dots and labels after all segments exist,
        // so the lines never cover a dot.
        final int firstStart = chartView.getDotBegin();
        final int firstEnd = chartView.getDotEnd() - 1;
        for (int i = firstStart; i <= firstEnd; i++) {
            final Entry entry = chartView.getEntryList().get(i);
            int pos = i - firstStart;
            float tempX = pos * xDotWidth + left;

            float value = entry.getValue();
            if (value > maxValue) {
                value = maxValue;
            } else if (value < minValue) {
                value = minValue;
            }

            float temp1 = maxValue - value;
            float temp2 = maxValue - minValue;

            float tempY = temp1 * len / temp2 + top;

            // The first label is left-aligned just to the right of its dot, shifted by 20% of its
            // own width. Its y becomes the reference for the next label.
            if (i == firstStart) {
                final Paint pointPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, pointPaint);

                final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                final String valueTemp =  String.valueOf(entry.getValue());
                textPaint.getTextBounds(valueTemp, 0, valueTemp.length(), mTextRect);
                canvas.drawText(valueTemp, tempX + mTextRect.width() * 0.2f, tempY, textPaint);

                beforeTempY = tempY;
            } else if (i == firstEnd) {
                final Paint pointPaint =  StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, pointPaint);

                final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                final String valueTemp =  String.valueOf(entry.getValue());
                textPaint.getTextBounds(valueTemp, 0, valueTemp.length(), mTextRect);

                // The last label is right-aligned. If the text would reach the bottom, it is
                // lifted a full text height above the point.
                if (mTextRect.height() + tempY >= bottom) {
                    canvas.drawText(valueTemp, tempX - mTextRect.width() * 0.2f, tempY - mTextRect.height(), textPaint);
                } else {
                    // Canvas y grows downward, so tempY >= beforeTempY means the point is level
                    // with or lower than the previous one. In that case the label goes below the
                    // point; otherwise it goes half a text height above.
                    if (tempY >= beforeTempY) {
                        canvas.drawText(valueTemp, tempX - mTextRect.width() * 0.2f, tempY + mTextRect.height(), textPaint);
                    } else {
                        canvas.drawText(valueTemp, tempX - mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, textPaint);
                    }
                }
            } else {
                final Paint pointPaint =  StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, pointPaint);

                // The bottom check here uses whatever bounds mTextRect holds from the last
                // measured label, before this label is measured.
                if (mTextRect.height() + tempY >= bottom) {
                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    final String valueTemp =  String.valueOf(entry.getValue());
                    textPaint.getTextBounds(valueTemp, 0, valueTemp.length(), mTextRect);
                    canvas.drawText(valueTemp, tempX, tempY - mTextRect.height(), textPaint);
                } else {
                    if (tempY >= beforeTempY) {
                        final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                        final String valueTemp =  String.valueOf(entry.getValue());
                        textPaint.getTextBounds(valueTemp, 0, valueTemp.length(), mTextRect);
                        canvas.drawText(valueTemp, tempX + mTextRect.width() * 0.2f, tempY + mTextRect.height(), textPaint);
                    } else {
                        final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                        final String valueTemp =  String.valueOf(entry.getValue());
                        textPaint.getTextBounds(valueTemp, 0, valueTemp.length(), mTextRect);
                        canvas.drawText(valueTemp, tempX + mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, textPaint);
                    }
                }

                // Remembering this point's y lets the next label choose above or below by
                // comparing against it.
                beforeTempY = tempY;
            }
        }
    }

    /**
     * 画背景以及坐标轴
     *
     * @param context 上下文
     * @param chartView 当前的chartView
     * @param canvas 画布
     */
    private void drawBackground(Context context, ChartView chartView, Canvas canvas, String hint) {
        // The axes use only the margins, not the paddings, so the axis lines frame the padded area
        // where drawLine plots.
        float left = this.left + this.marginLeft;
        float top = this.top + this.marginTop;
        float right = this.right - this.marginRight;
        float bottom = this.bottom - this.marginBottom;
        float len = bottom - top;
        float width = right - left;

        //画x轴

        //第一条纵向分割线
        final Paint paint =  StockPaint.getAxisPaint(StockPaint.GRAY);
        canvas.drawLine(left, top, left, bottom, paint);

        //x轴
        float xDotWidth = (width - paddingLeft - paddingRight) / (chartView.getDotCountDefault() - 1);

        final int start = chartView.getDotBegin(); //绘制的起点
        // The loop runs at least to the default dot count even when fewer entries exist. The guard
        // below skips positions that have no real entry.
        final int end = Math.max(chartView.getDotEnd(), chartView.getDotCountDefault()) - 1;

        for (int i = start; i <= end; i++) {

            int counts = i - chartView.getDotBegin();
            float tempX = left + paddingLeft + counts * xDotWidth;

            // A label is drawn only for positions inside the real dot count with a non-negative
            // index, which keeps get(i) within the list.
            if (!chartView.isEmpty() && counts < chartView.getDotCountReal() && i >= 0) {
                final Entry entry = chartView.getEntryList().get(i);

                // getAxisX must have at least 11 characters. Characters 0–4 form the first label
                // line, characters 6–10 the second, and the character at index 5 is not drawn.
                String date = entry.getAxisX().substring(0, 5);
                String time = entry.getAxisX().substring(6, 11);
                // The first label is left-aligned and the last is right-aligned so that edge
                // labels stay within the axis width; middle labels are centred on their point.
                if (i == start) {
                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    textPaint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date, tempX, bottom + mTextRect.height() * 1.5f, textPaint);

                    textPaint.getTextBounds(time, 0, time.length(), mTextRect);
                    // The second line sits at three text heights below the axis, under the first
                    // line at one and a half.
                    canvas.drawText(time, tempX, bottom + mTextRect.height() * 2 * 1.5f, textPaint);

                } else if (i == end) {

                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    textPaint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date, tempX, bottom + mTextRect.height() * 1.5f, textPaint);

                    textPaint.getTextBounds(time, 0, time.length(), mTextRect);
                    canvas.drawText(time, tempX, bottom + mTextRect.height() * 2 * 1.5f, textPaint);
                } else {
                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                    textPaint.getTextBounds(date, 0, date.length(), mTextRect);
                    canvas.drawText(date, tempX, bottom + mTextRect.height() * 1.5f, textPaint);

                    textPaint.getTextBounds(time, 0, time.length(), mTextRect);
                    canvas.drawText(time, tempX, bottom + mTextRect.height() * 2 * 1.5f, textPaint);
                }
            }
        }

        //y轴

        // 底线
        final Paint paint1 =  StockPaint.getAxisPaint(StockPaint.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint1);

        // A unit label "h" is drawn at the upper left, just outside the vertical axis.
        final Paint textPaint1 =  StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));

        String tempStr = "h";

        textPaint1.getTextBounds(tempStr, 0, tempStr.length(), mTextRect);
        canvas.drawText(tempStr, left - mTextRect.width(),top - mTextRect.height() + 10, textPaint1);

        // The y-axis numbers are right-aligned at 90% of the left coordinate, which puts them to
        // the left of the vertical axis line.
        float centerX = left * 0.9f;
        for (int i = 0; i <= chartView.getSegmentY(); i++) {
            // Tick rows are evenly spaced, with row 0 at top and row getSegmentY at bottom.
            float tempY = top + i * (len / chartView.getSegmentY());

            if (!chartView.isEmpty()) {
                // This is the value step per row. For example, with max 9.45, min 4 and 5
                // segments, the step is 1.09, so row 2 reads 9.45 − 2.18 = 7.27, printed as 7.3.
                float valueDefault = (maxValue - minValue) / chartView.getSegmentY();

                if (i == 0) {
                    //第一个 top
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
                    String formatStr = decimalFormat.format(maxValue);

                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    textPaint.getTextBounds(formatStr, 0, formatStr.length(), mTextRect);
                    canvas.drawText(formatStr, centerX, top + mTextRect.height(), textPaint);
                } else if (i == chartView.getSegmentY()) {
                    //最后一个 bottom
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
                    String formatStr = decimalFormat.format(minValue);
                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    canvas.drawText(formatStr, centerX, bottom, textPaint);
                } else {
                    //中间
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
                    String formatStr = decimalFormat.format(maxValue - valueDefault * i);
                    final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    textPaint.getTextBounds(formatStr, 0, formatStr.length(), mTextRect);
                    canvas.drawText(formatStr, centerX, tempY + mTextRect.height() * 0.5f, textPaint);
                }
            }
        }

        // When the hint is null or empty, only the axes are drawn.
        if (TextUtils.isEmpty(hint)) {
            return;
        }

        final Paint textPaint =  StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(hint, this.centerX, this.centerY , textPaint);
    }

    /**
     * 最大值处理
     *
     *  获取最大值与最小值,并进行适当的加减处理
     *
     * @param mEntryList 数据列表
     * @return {最大值, 最小值}
     */
    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        // An empty list leaves both values at 0, which the adjustments below turn into max 8.4 and
        // min 0.
        float max = 0;
        float min = 0;
        boolean first = true;

        //求出最大值与最小值
        for (Entry Entry : mEntryList ) {
            final float tempValue = Entry.getValue();
            if (first) {
                first = false;
                max = tempValue;
                min = tempValue;
            } else {
                if(tempValue > max) {
                    max = tempValue;
                }
                if(tempValue < min) {
                    min = tempValue;
                }
            }
        }

        // The maximum gets headroom. For example, 9 ≥ 7 becomes 9 × 1.05 = 9.45, while 5 < 7
        // becomes the fixed 8.4.
        if(max < STANDARD_MAX) {
            max = STANDARD_MAX * 1.2f;
        } else {
            //适当加一个数值
            max *= 1.05f;
        }

        //处理最小值
        if(min > STANDARD_MIN) {
            min = STANDARD_MIN - 2;
        } else if(min > CHART_Y_MIN) {
            min = CHART_Y_MIN;
        }

        final float[] tempMax = new float[] {max, min};
        return tempMax;
    }

}
