/*
 * Draws a weight line chart onto an Android Canvas for a ChartView whose model is DRAW_WEIGHT, and
 * every entry point returns at once for any other model. onDrawInit must run first, because it
 * stores the bounds, margins, paddings and center that the drawing methods read. onDrawData gets a
 * value range from the entries through maxAndMin and keeps it in minValue and maxValue. It then
 * draws the line, dots and value labels for the visible window, followed by the axes, date labels,
 * Y tick labels and the "kg" unit. onDrawNull draws only that background plus a centered hint, and
 * all text measuring shares mTextRect.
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
 * 体重曲线
 */
public final class DrawWeight implements IDraw {

    private final float CHART_Y_MAX = 90f;//图表最大取值
    private final float CHART_Y_MIN = 3.0f;//图表最小取值
    /**
     * onDrawData overwrites these on every call; until the first call they keep 3 and 90.
     */
    private float minValue = CHART_Y_MIN;
    private float maxValue = CHART_Y_MAX;
    /**
     * These are thresholds used by maxAndMin: a data maximum under 80 is widened to 96, and a data
     * minimum over 40 is lowered to 32.
     */
    private final float STANDARD_MAX = 80f;//标准最大取值
    private final float STANDARD_MIN = 40f;//标准最小取值

    private float left; // 左边界
    private float right; // 右边界
    private float top; // 上边界
    private float bottom; // 下边界

    private float marginLeft; // 左偏移量
    private float marginTop; // 上偏移量
    private float marginRight; // 右偏移量
    private float marginBottom; // 底偏移量

    private float paddingLeft; // 左填充量
    private float paddingTop; // 上填充量
    private float paddingRight; // 右填充量
    private float paddingBottom; // 底填充量

    private float width; // 真实宽度
    private float height; // 真实高度
    private float centerX; // X轴中心点
    private float centerY; // Y轴中心点

    /**
     * This is a scratch rectangle shared by every getTextBounds call, so it only holds the size of
     * the most recently measured string.
     */
    private final Rect mTextRect = new Rect(); // 文字边框矩形

    private final float[] mDashLine = new float[4]; // 虚线坐标集合

    public DrawWeight() {

    }

    /**
     * 初始化
     */
    @Override
    public void onDrawInit(float left, float top, float right, float bottom, float marginLeft, float marginTop,
                           float marginRight, float marginBottom, float paddingLeft, float paddingTop,
                           float paddingRight, float paddingBottom, float width, float height,
                           float centerX, float centerY, final int model) {
        // For other models the geometry stored by an earlier call is left as it was.
        if (model != ChartView.DRAW_WEIGHT) return;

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
    public void onDrawNull(final Context context, final ChartView chart, final Canvas canvas, final String hint, final int model) {
        if (model != ChartView.DRAW_WEIGHT) return;

        // realize
        canvas.save();
        // The range is not recomputed here, but drawBackground prints Y tick values only when the
        // chart has entries.
        drawBackground(context, chart, canvas, hint); // 背景
        canvas.restore();
    }

    @Override
    public void onDrawData(final Context context, final ChartView chart, final Canvas canvas, final float xHighligh, final float yHighligh, final int model) {
        if (model != ChartView.DRAW_WEIGHT) return;

        // check maxValue and minValue
        float[] maxAndMin = maxAndMin(chart.getEntryList());
        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];

        // realize
        canvas.save();
        // The line goes down first so the axes and labels paint over it; the empty string turns
        // off the centered hint.
        drawLine(context, chart, canvas, xHighligh, yHighligh); // 数据线
        drawBackground(context, chart, canvas, ""); // 背景
        canvas.restore();

    }

    /**
     * 绘制数据
     */
    private final void drawLine(final Context context, final ChartView chart, final Canvas canvas, final float xHighligh, final float yHighligh) {
        if (chart.isEmpty()) return;

        // The plot area subtracts both margin and padding, while drawBackground subtracts only
        // margins, so data points sit inside the axes by the padding.
        float left = this.left + marginLeft + paddingLeft; // 为横轴的X铺平道路
        float top = this.top + marginTop + paddingTop; // 为纵轴的Y铺平道路
        float right = this.right - marginRight - paddingRight; // 为横轴的X铺平道路
        float bottom = this.bottom - marginBottom - paddingBottom; // 为纵轴的Y铺平道路
        float height = bottom - top; // 为纵轴的温度铺平道路
        float width = right - left; // 为横轴的时间铺平道路
        int dotCountDefault = chart.getDotCountDefault(); // 默认数据点个数
        // For example, a width of 600 with 7 default dots gives 100 px per step; slots follow the
        // default count, not the number of visible entries.
        float segmentX = width / (float) (dotCountDefault - 1); // 默认每份数据的步幅

        int dotBegin = chart.getDotBegin();
        // getDotEnd is treated as exclusive, so one is subtracted to get an inclusive loop bound.
        int dotEnd = chart.getDotEnd() - 1;
        float startX = -1;
        float startY = -1;

        // The first pass draws only the connecting segments, so a window holding one entry draws
        // no line.
        for (int i = dotBegin; i <= dotEnd; i++) {
            final Entry entry = chart.getEntryList().get(i);
            final int dotIndex = i - dotBegin;
            // 计算点坐标
            float tempX = left + dotIndex * segmentX; // 横坐标
            float tempY;

            float entryValue = entry.getValue(); // 数值
            if (entryValue > maxValue) {
                entryValue = maxValue;
            } else if (entryValue < minValue) {
                entryValue = minValue;
            }

            // Larger values map nearer the top. With max 96, min 32, height 400 and value 64,
            // (96-64)*400/64 = 200, which is the vertical middle.
            float flaotTemp = ((maxValue - entryValue) * height) / (maxValue - minValue);
            tempY = top + flaotTemp;

            // The first point only seeds the start, a middle point draws a segment and becomes the
            // new start, and the last point draws its segment without advancing.
            if (i == dotBegin) {
                startX = tempX;
                startY = tempY;
            } else if (i != dotEnd) {
                final Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(startX, startY, tempX, tempY, linePaint);
                startX = tempX;
                startY = tempY;
            } else {
                final Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(startX, startY, tempX, tempY, linePaint);
            }
        }

        // The second pass draws dots and labels over the finished line, and reuses startY to hold
        // the previous point's Y coordinate.
        for (int i = dotBegin; i <= dotEnd; i++) {
            final Entry entry = chart.getEntryList().get(i);
            final int dotIndex = i - dotBegin;
            // 计算点坐标
            float tempX = left + dotIndex * segmentX; // 横坐标
            float tempY;

            float entryValue = entry.getValue(); // 数值
            if (entryValue > maxValue) {
                entryValue = maxValue;
            } else if (entryValue < minValue) {
                entryValue = minValue;
            }

            float flaotTemp = ((maxValue - entryValue) * height) / (maxValue - minValue);
            tempY = top + flaotTemp;

            if (i == dotBegin) {
                startY = tempY;
                // 绘制圆点
                final Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                // 绘制文字
                final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                final String temperature = String.valueOf(entry.getValue());
                axisTextPaint.getTextBounds(temperature, 0, temperature.length(), mTextRect); // 计算文字的矩形
                // The label is left-aligned, shifted right by a fifth of its own width, with its
                // baseline on the dot.
                canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f, tempY, axisTextPaint);
            } else if (i == dotEnd) {
                // 绘制圆点
                final Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                // 绘制文字
                final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                final String temperature = String.valueOf(entry.getValue());
                axisTextPaint.getTextBounds(temperature, 0, temperature.length(), mTextRect); // 计算文字的矩形
                // The label is right-aligned and shifted left by a fifth of its width, so it
                // extends leftward from the final dot.
                canvas.drawText(temperature, tempX - mTextRect.width() * 0.2f, tempY, axisTextPaint);
            } else {
                // 绘制圆点
                final Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                // Canvas Y grows downward, so tempY >= startY means this point is level with or
                // below the previous one. The label then goes below the dot; otherwise it sits
                // half a text height above.
                if (tempY >= startY) {
                    // 绘制文字
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    final String temperature = String.valueOf(entry.getValue());
                    axisTextPaint.getTextBounds(temperature, 0, temperature.length(), mTextRect); // 计算文字的矩形
                    canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f, tempY + mTextRect.height(), axisTextPaint);
                } else {
                    // 绘制文字
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    final String temperature = String.valueOf(entry.getValue());
                    axisTextPaint.getTextBounds(temperature, 0, temperature.length(), mTextRect); // 计算文字的矩形
                    canvas.drawText(temperature, tempX + mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, axisTextPaint);
                }
                // This records the point so the next middle point can compare against it.
                startY = tempY;
            }

        }

    }


    /**
     * 绘制背景
     */
    private final void drawBackground(final Context context, final ChartView chart, final Canvas canvas,
                                      String defaultText
    ) {
        // Only margins are removed here; padding is added back per label so the date text lines up
        // with the data points.
        float left = this.left + marginLeft; // 为横轴的X铺平道路
        float top = this.top + marginTop; // 为纵轴的Y铺平道路
        float right = this.right - marginRight; // 为横轴的X铺平道路
        float bottom = this.bottom - marginBottom; // 为纵轴的Y铺平道路
        float height = bottom - top; // 为纵轴的温度铺平道路
        float width = right - left; // 为横轴的时间铺平道路
        // draw y

        canvas.drawLine(left, top, left, bottom, StockPaint.getAxisPaint(StockPaint.GRAY));


        /////////////////////////////////////
        // draw x axis text
        float segmentX = (width - paddingLeft - paddingRight) / (float) (chart.getDotCountDefault() - 1); // 默认每份数据的步幅
        // The loop covers every default slot even when fewer entries are visible. For example,
        // begin 0, end 4 and default 7 run i from 0 to 6.
        for (int i = chart.getDotBegin(); i <= Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1; i++) {
            final int dotIndex = i - chart.getDotBegin();
            float stopX = left + paddingLeft + dotIndex * segmentX; // 线止点X坐标

            // Slots past the real dot count or at a negative index get no label, and an empty
            // chart gets no X labels at all.
            if (!chart.isEmpty() && dotIndex < chart.getDotCountReal() && i >= 0) {
                final Entry entry0 = chart.getEntryList().get(i);
                String date = entry0.getAxisX();// 日期
                // The time_err text is replaced by "0|0", so both label rows print 0.
                if (BaseApp.getContext().getString(R.string.time_err).equals(date)) {
                    date = "0|0";
                }
                // axisX is read as two parts split on '|': the first row sits 1.5 text heights
                // below the axis and the second 3. The first slot is left-aligned, the slot at the
                // loop's last index is right-aligned and the others are centered.
                if (i == chart.getDotBegin()) {
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    // 绘制文字
                    axisTextPaint.getTextBounds(date, 0, date.length(), mTextRect); // 计算文字的矩形
                    // X轴
                    canvas.drawText(date.split("\\|")[0], stopX, bottom + mTextRect.height() * 1.5f, axisTextPaint);
                    canvas.drawText(date.split("\\|")[1], stopX, bottom + mTextRect.height() * 1.5f * 2, axisTextPaint);
                } else if (i == Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1) {
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    // 绘制文字
                    axisTextPaint.getTextBounds(date, 0, date.length(), mTextRect); // 计算文字的矩形
                    // X轴
                    canvas.drawText(date.split("\\|")[0], stopX, bottom + mTextRect.height() * 1.5f, axisTextPaint);
                    canvas.drawText(date.split("\\|")[1], stopX, bottom + mTextRect.height() * 1.5f * 2, axisTextPaint);
                } else {
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                    // 绘制文字
                    axisTextPaint.getTextBounds(date, 0, date.length(), mTextRect); // 计算文字的矩形
                    // X轴
                    canvas.drawText(date.split("\\|")[0], stopX, bottom + mTextRect.height() * 1.5f, axisTextPaint);
                    canvas.drawText(date.split("\\|")[1], stopX, bottom + mTextRect.height() * 1.5f * 2, axisTextPaint);
                }
            }
        }
        // draw x
        canvas.drawLine(left, bottom, right, bottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        // 单位
        String strBase = new String("kg");
        // The unit label uses a fixed 12.4sp size, not the default axis text size.
        final Paint axisTextPaint2 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        // 绘制文字
        axisTextPaint2.getTextBounds(strBase, 0, strBase.length(), mTextRect); // 计算文字的矩形
        // "kg" sits left of the Y axis, its baseline one text height above the top edge and then
        // 10 px lower.
        canvas.drawText(strBase, left - mTextRect.width(), top - mTextRect.height() + 10, axisTextPaint2);


        // Y轴刻度
        float segmentY = (height / (float) chart.getSegmentY()); // 每条线的步幅
        // Tick labels are right-aligned at 90% of the axis X coordinate, so they fall into the
        // left margin only when left is well above zero.
        float drawX = left * 0.9f;
        for (int i = 0; i <= chart.getSegmentY(); i++) {
            float drawY = segmentY * i + top;
            if (!chart.isEmpty()) {
                // This is the value step per tick. For example, max 96, min 32 and 4 segments give
                // 16, so the middle ticks read 80, 64 and 48.
                float prices = (maxValue - minValue) / (float) chart.getSegmentY();
                if (i == 0) {
                    /*绘制最大Y轴*/
                    DecimalFormat decimalFormat1 = new DecimalFormat("#.0");
                    String str1 = decimalFormat1.format(maxValue);//格式化设置
                    final Paint axisTextPaint0 = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    axisTextPaint0.getTextBounds(str1, 0, str1.length(), mTextRect);

                    canvas.drawText(str1,
                            drawX, top + mTextRect.height(), axisTextPaint0);
                } else if (i == chart.getSegmentY()) {
                    DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
                    String str2 = decimalFormat2.format(minValue);//格式化设置
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    // The minimum label's baseline sits exactly on the bottom axis, so no text
                    // measuring is needed.
                    canvas.drawText(str2, drawX, bottom, axisTextPaint);
                } else {
                    float price = maxValue - i * prices;
                    DecimalFormat decimalFormat3 = new DecimalFormat("#.0");
                    String str = decimalFormat3.format(price);//格式化设置
                    final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    axisTextPaint.getTextBounds(str, 0, str.length(), mTextRect);
                    // Middle labels are moved down half a text height so they sit vertically
                    // centered on their tick.
                    canvas.drawText(str, drawX, drawY + mTextRect.height() * 0.5f, axisTextPaint);
                }


            }
        }

        // draw default text
        if (TextUtils.isEmpty(defaultText)) return;
        // The hint is drawn at the center stored by onDrawInit.
        final Paint axisTextPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(defaultText, centerX, centerY, axisTextPaint);
    }

    /**
     * function:返回List中的最大值和最小值
     */

    private float[] maxAndMin(final List<? extends Entry> mEntryList) {
        // Both start at 0 and the first value seeds them. An empty list ends as {96, 0}.
        float max = 0;
        float min = 0;
        boolean first = true;
        // A single pass finds the raw extremes before they are widened below.
        for (Entry entry : mEntryList) {
            final float tempValue = entry.getValue();
            if (first) {
                first = false;
                max = tempValue;
                min = tempValue;
            }
            if (tempValue > max) {
                max = tempValue;
            }
            if (tempValue < min) {
                min = tempValue;
            }
        }
        // 判断最值
        if (max < STANDARD_MAX) {
            max = STANDARD_MAX * 1.2f;
        } else {
            max *= 1.05f; // +5%
        }

        // A min above 40 becomes 32, a min from above 3 up to 40 drops to 3, and 3 or less is
        // kept. For example, 48 gives 32, 30 gives 3 and 2 stays 2.
        if (min > STANDARD_MIN) {
            min = STANDARD_MIN * 0.8f;
        } else if (min > CHART_Y_MIN) {
            min = CHART_Y_MIN;
        }
        return new float[]{max, min};
    }

}
