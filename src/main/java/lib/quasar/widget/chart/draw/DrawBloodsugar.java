/*
 * Draws a blood-glucose line chart onto an Android Canvas for a ChartView, and ignores every
 * callback whose model is not DRAW_BLOODGLUCOSE. onDrawInit caches the view geometry in fields,
 * and every later draw reads them, so it must run first. onDrawData sets maxValue and minValue
 * from the whole entry list through maxAndMin. It then draws the background (axes, two-line x
 * labels, y tick labels, unit text, dashed lines at STANDARD_MAX and STANDARD_MIN) and then the
 * polyline with its dots and value labels. onDrawNull draws only the background plus a centred
 * hint, using whatever range the last onDrawData left, or 40..0 before any.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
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

public final class DrawBloodsugar implements IDraw {
    private float bottom, centerX, centerY, height, left, marginBottom, marginLeft;
    private float marginRight, marginTop, paddingBottom, paddingLeft, paddingRight;
    private float paddingTop, right, top, width;
    /**
     * These only seed maxValue and minValue; onDrawData replaces them with the result of
     * maxAndMin.
     */
    private final float CHART_Y_MAX = 40, CHART_Y_MIN = 0;
    private float maxValue = CHART_Y_MAX, minValue = CHART_Y_MIN;
    /**
     * Bounds of the normal band: dots outside it turn red, dashed reference lines are drawn at
     * both values, and maxAndMin widens the y range so both lines stay on the chart.
     */
    private final float STANDARD_MIN = 2.8f, STANDARD_MAX = 10.9f;

    /**
     * Scratch bounds shared by every getTextBounds call; each label reads it right after its own
     * measurement, so the order of measure then draw matters.
     */
    private final Rect mTextRect = new Rect();
    /**
     * One dash as x0, y0, x1, y1, reused for both dashed lines, which is why the lower line
     * re-initialises every slot.
     */
    private final float[] mDashLine = new float[4];

    @Override
    public void onDrawInit(float left, float top, float right, float bottom,
                           float marginLeft, float marginTop, float marginRight, float marginBottom,
                           float paddingLeft, float paddingTop, float paddingRight,
                           float paddingBottom, float width, float height,
                           float centerX, float centerY, int model) {
        if (model != ChartView.DRAW_BLOODGLUCOSE) return;
        this.left = left;this.right = right;this.top = top;this.bottom = bottom;
        this.marginLeft = marginLeft;this.marginTop = marginTop;
        this.marginRight = marginRight;this.marginBottom = marginBottom;
        this.paddingLeft = paddingLeft;this.paddingTop = paddingTop;this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;this.width = width;this.height = height;
        this.centerX = centerX;this.centerY = centerY;
    }

    @Override
    public void onDrawNull(Context context, ChartView chart, Canvas canvas, String hint, int model) {
        if (model != ChartView.DRAW_BLOODGLUCOSE) return;
        canvas.save();
        drawBackground(context, chart, canvas, hint);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView chart, Canvas canvas, float xHighligh, float yHighligh, int model) {
        if (model != ChartView.DRAW_BLOODGLUCOSE) return;

        // The range comes from every entry, not only the visible begin..end window, so scrolling
        // does not rescale the y axis.
        float[] data = maxAndMin(chart.getEntryList());// 获取最大值、最小值
        minValue = data[1];
        maxValue = data[0];

        canvas.save();
        // A null hint keeps the centred hint text off charts that have data.
        drawBackground(context, chart, canvas, null);
        drawLine(context, chart, canvas, xHighligh, yHighligh);
        canvas.restore();
    }

    private final void drawLine(Context context, ChartView chart, Canvas canvas, float xHighligh, float yHighligh) {
        if (chart.isEmpty()) return;
        // Plot edges sit inside both margin and padding; drawBackground uses margin-only edges and
        // adds padding itself, so both end up with the same x spacing.
        float left = this.left + marginLeft + paddingLeft;
        float top = this.top + marginTop + paddingTop;
        float right = this.right - marginRight - paddingRight;
        float bottom = this.bottom - marginBottom - paddingBottom;
        float heightChart = bottom - top;
        float widthChart = right - left;
        float sizeDot = chart.getDotCountDefault();
        // Spacing between neighbouring points, e.g. a 600 px plot with 7 default dots gives 100
        // px.
        float widthSegment = widthChart / (sizeDot - 1);

        //(x1,y1): 起始点
        float x1Temp = -1f, y1Temp = -1f;
        int begin = chart.getDotBegin();
        // getDotEnd is treated as exclusive, so the last drawn index is one below it.
        int end = chart.getDotEnd() - 1;

        //绘制折线
        for (int index = begin ; index <= end ; index++){
            // The first point is only remembered; each later point draws a segment from the
            // remembered point and becomes the next start. With a single visible point no line is
            // drawn.
            Entry dot = chart.getEntryList().get(index);
            int i = index - begin;//i: 当前点
            float x2Temp = left + i * widthSegment;
            Float cost = dot.getValue();
            float value = cost;
            // Clamping keeps a point inside the plot if its value lies outside the range; values
            // from the same list already fit, because maxAndMin always widens past them.
            if (value > maxValue) {
                value = maxValue;
            }else if (value < minValue) {
                value = minValue;
            }
            // Higher values map to smaller y, e.g. top 0, height 300, range 13.08..0 and value
            // 6.54 gives y = 300 * 6.54 / 13.08 = 150.
            float y2Temp = top + heightChart * (maxValue - value) / (maxValue - minValue);

            if (index == begin ) {
                //起始点保存
                x1Temp = x2Temp;
                y1Temp = y2Temp;
            } else if (index == end) {
                //终点连线
                Paint paint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(x1Temp, y1Temp, x2Temp, y2Temp, paint);
            } else {
                //中间点连线
                Paint paint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(x1Temp, y1Temp, x2Temp, y2Temp, paint);
                //把当前点作为下个线段的起始点继续向右边画线
                x1Temp = x2Temp;
                y1Temp = y2Temp;
            }
        }

        //(x1,y1): 起始点
        y1Temp = -1f;
        //绘制点
        for (int index = begin ; index <= end ; index++){
            // y1Temp now holds the previous dot's y, used only to choose where the next label
            // goes.
            Entry dot = chart.getEntryList().get(index);
            int i = index - begin;//i: 当前点
            float x2Temp = i * widthSegment + left;
            // The red test uses the raw value, before clamping, and is strict, so exactly 2.8 or
            // 10.9 stays green.
            Float value = dot.getValue();
            // 超出正常范围的点标红
            boolean isPanic = dot.getValue() < STANDARD_MIN || dot.getValue() > STANDARD_MAX;
            float maxTempValue = this.maxValue;
            float minTempValue = this.minValue;
            if (value > maxTempValue) {
                value = maxTempValue;
            }else if (value < minTempValue) {
                value = minTempValue;
            }
            float y2Temp = top + heightChart * (maxTempValue - value) / (maxTempValue - minTempValue);
            if (index == begin) {
                Paint dotPaint = StockPaint.getDotPaint(isPanic ? StockPaint.RED : StockPaint.GREEN);
                // The first label is left-aligned, starting 20 % of its own width right of the
                // dot, so it does not run off the left edge.
                canvas.drawCircle(x2Temp, y2Temp, StockPaint.DOT_RADIUS, dotPaint);

                Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                String text = String.valueOf(dot.getValue());
                paint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(String.valueOf(dot.getValue()), x2Temp + mTextRect.width() * 0.2f, y2Temp, paint);

                y1Temp = y2Temp;
            } else if (index == end) {
                // The last label is right-aligned and shifted left by 20 % of its width, keeping
                // it inside the right edge.
                Paint dotPaint = StockPaint.getDotPaint(isPanic ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(x2Temp, y2Temp, StockPaint.DOT_RADIUS, dotPaint);

                Paint paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                String text = String.valueOf(dot.getValue());
                paint.getTextBounds(text, 0, text.length(), mTextRect);
                canvas.drawText(String.valueOf(dot.getValue()), x2Temp - mTextRect.width() * 0.2f, y2Temp, paint);
            } else {
                Paint dotPaint = StockPaint.getDotPaint(isPanic ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(x2Temp, y2Temp, StockPaint.DOT_RADIUS, dotPaint);
                // Larger y is lower on screen: if this dot is at or below the previous one, the
                // label goes one text height below it, otherwise half a text height above it.
                if (y2Temp >= y1Temp) {
                    Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(dot.getValue());
                    paint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(String.valueOf(dot.getValue()), x2Temp + mTextRect.width() * 0.2f, y2Temp + mTextRect.height(), paint);
                } else {
                    Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    String text = String.valueOf(dot.getValue());
                    paint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(String.valueOf(dot.getValue()), x2Temp + mTextRect.width() * 0.2f, y2Temp - mTextRect.height() * 0.5f, paint);
                }
                y1Temp = y2Temp;
            }
        }
    }

    private final void drawBackground(Context context, ChartView chart, Canvas canvas, String hint) {
        // 边界区域包括padding, 是下面参考点的左上角和右下角
        float left = this.left + marginLeft;
        float top = this.top + marginTop;
        float right = this.right - marginRight;
        float bottom = this.bottom - marginBottom;

        // 内容区域包括padding和content, 是下面点的左上角和右下角
        float height = bottom - top;
        float width = right - left;

        //绘制纵坐标轴
        canvas.drawLine(left, top, left, bottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        //绘制横坐标
        float sizeDot = chart.getDotCountDefault(); //总的点数
        // Equals the drawLine spacing, since width minus both paddings is the drawLine plot width.
        float dotWidth = (width - paddingLeft - paddingRight) / (sizeDot - 1);
        int begin = chart.getDotBegin(); //默认显示起始元素下标
        // The loop spans at least the default dot count, e.g. begin 0, dot end 3 and default 7
        // give end 6. Offsets from getDotCountReal upward are skipped, so in that case index 2
        // gets a centred label, not a right-aligned one.
        int end = chart.getDotEnd();
        int size = Math.max(end, chart.getDotCountDefault());
        end = size - 1;

        //绘制横坐标标题
        for (int index = begin ; index <= end ; index++) {
            // Any offset at or above getDotCountReal is skipped, as is everything when the chart
            // is empty.
            int i = index - chart.getDotBegin();
            float x = left + paddingLeft + i * dotWidth;
            if (chart.isEmpty() || i >= chart.getDotCountReal()) continue;
            if (index < 0) continue;

            Entry dot = chart.getEntryList().get(index);
            String text = dot.getAxisX();
            // Each axis label must contain a '|', since part [1] is read; the time_err string
            // becomes "0|0". Part [0] is drawn 1.5 text heights below the axis and part [1] 3
            // heights below.
            if (BaseApp.getContext().getString(R.string.time_err).equals(text)) {
                text = "0|0";
            }

            // First label left-aligned, last right-aligned and the rest centred on their x, so the
            // edge labels stay inside the plot.
            if (index == begin) {
                Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
                paint.getTextBounds(text, 0, text.length(), mTextRect);
                float startY = bottom + mTextRect.height() * 1.5f;
                canvas.drawText(text.split("\\|")[0], x, startY, paint);
                canvas.drawText(text.split("\\|")[1], x, bottom + mTextRect.height() * 1.5f * 2, paint);
            } else if (index == end) {
                Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
                paint.getTextBounds(text, 0, text.length(), mTextRect);
                float startY = bottom + mTextRect.height() * 1.5f;
                canvas.drawText(text.split("\\|")[0], x, startY, paint);
                canvas.drawText(text.split("\\|")[1], x, bottom + mTextRect.height() * 1.5f * 2, paint);
            } else {
                Paint paint = StockPaint.getAxisTextPaint(Align.CENTER, Color.BLACK);
                paint.getTextBounds(text, 0, text.length(), mTextRect);
                float startY = bottom + mTextRect.height() * 1.5f;
                canvas.drawText(text.split("\\|")[0], x, startY, paint);
                canvas.drawText(text.split("\\|")[1], x, bottom + mTextRect.height() * 1.5f * 2, paint);
            }
        }

        //画最下面的线
        canvas.drawLine(left, bottom, right, bottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        //绘制左上角血糖单位
        Paint unitPaint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        String value = "mmol/L";
        unitPaint.getTextBounds(value, 0, value.length(), mTextRect);
        // The unit text is centred on the y axis by shifting half its width left, with its
        // baseline one text height minus 10 px above the top edge.
        canvas.drawText("mmol/L", left - mTextRect.width() * 0.5f, top - mTextRect.height() + 10, unitPaint);

        //绘制纵坐标
        int segmentY = chart.getSegmentY();
        // Example: 4 segments over 13.08..0 give 3.27 per step, labelled 13.1, 9.8, 6.5, 3.3, 0.0.
        float segmentHeight = (height - paddingTop - paddingBottom) / segmentY;//纵坐标小格的高度
        float segmentValue = (maxValue - minValue) / segmentY;
        // Labels are right-aligned at 90 % of the axis x, e.g. 90 when the axis sits at 100, so
        // the gap grows with the left offset.
        float textX = 0.9f * left;
        for (int i = 0; i <= segmentY; i++) {
            float segmentTop = top + paddingTop + segmentHeight * i;
            // With no data, no y labels are drawn.
            if (chart.isEmpty()) continue;

            if (i == 0) {
                //绘制最大值
                DecimalFormat df = new DecimalFormat("#.0");
                String value01 = df.format(maxValue);
                Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
                paint.getTextBounds(value01, 0, value01.length(), mTextRect);
                // The maximum label hangs from the top edge, its baseline one text height down,
                // rather than sitting on the padded first tick.
                canvas.drawText(value01, textX, 0 + top + mTextRect.height(), paint);
            } else if (i == segmentY) {
                //绘制最小值
                DecimalFormat df = new DecimalFormat("0.0");
                // The "0.0" pattern keeps the leading zero, so a minimum of 0 prints "0.0" where
                // "#.0" would print ".0". Its baseline sits on the bottom axis line, so no
                // measurement is needed.
                String value02 = df.format(minValue);
                Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
                canvas.drawText(value02, textX, 0 + bottom, paint);
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                String value03 = df.format(maxValue - i * segmentValue);
                Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
                paint.getTextBounds(value03, 0, value03.length(), mTextRect);
                // Middle labels are centred on their tick by moving the baseline down half a text
                // height.
                canvas.drawText(value03, textX, 0 + segmentTop + mTextRect.height() * 0.5f, paint);
            }
        }

        // 中间虚线
        if (!chart.isEmpty()) {
            //画偏上的一条线
            float segment01Y = maxValue - STANDARD_MAX;
            float segment02Y = maxValue - minValue;
            float segmentY3 = top + paddingTop + (height - paddingTop - paddingBottom) * segment01Y / segment02Y;

            // Each dash is 5 px long and repeats every 15 px, starting 2 px right of the axis. The
            // dash end is clamped to right.
            float x1Temp = left + 2;
            float x2Temp = x1Temp + 5;
            mDashLine[0] = x1Temp;
            mDashLine[2] = x2Temp;
            mDashLine[3] = mDashLine[1] = segmentY3;
            while (mDashLine[0] <= right) {
                canvas.drawLines(mDashLine, StockPaint.getDashPaint(StockPaint.GRAY));
                x1Temp = mDashLine[0];
                x2Temp = mDashLine[2];
                mDashLine[0] = x1Temp + 15;
                mDashLine[2] =  Math.min(x2Temp + 15, right);
            }

            //画偏下的一条线
            float segment01Y1 = maxValue - STANDARD_MIN;
            float segment02Y1 = maxValue - minValue;
            // With the same range the 2.8 line lands about 235.8 px below the padded top.
            // maxAndMin keeps max at least 11.445 and min at most 2.24, so the divisor is never
            // zero.
            float segmentY4 = top + paddingTop + (height - paddingTop - paddingBottom) * segment01Y1 / segment02Y1;

            x1Temp = left + 2;
            x2Temp = x1Temp + 5;
            mDashLine[0] = x1Temp;
            mDashLine[2] = x2Temp;
            mDashLine[3] = mDashLine[1] = segmentY4;
            while (mDashLine[0] <= right) {
                canvas.drawLines(mDashLine, StockPaint.getDashPaint(StockPaint.GRAY));
                x1Temp = mDashLine[0];
                x2Temp = mDashLine[2];
                mDashLine[0] = x1Temp + 15;
                mDashLine[2] =  Math.min(x2Temp + 15, right);
            }
        }

        // 中间提示
        if (TextUtils.isEmpty(hint)) return;
        // Only onDrawNull passes a hint; it is centred on the cached centre point.
        Paint paint = StockPaint.getAxisTextPaint(Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(hint, centerX, centerY, paint);
    }

    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        // Returns {max, min}.
        float max=0.0f,min = 0.0f;
        boolean first = true;
        for(Entry kPointDateI : mEntryList){
            float value = kPointDateI.getValue();
            // The first value seeds max and min. An empty list returns {13.08, 0}.
            if (first) {
                first = false;
                max = min = value;
                continue;
            }

            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }

        // A peak below 10.9 is replaced by a fixed 13.08; otherwise 5 % headroom is added, e.g. 20
        // becomes 21. In both cases the upper reference line stays visible.
        if (max < STANDARD_MAX) {
            max = 13.08f;
        } else {
            max = max * 1.05f;
        }

        // A lowest value above 2.8 drops to 2.24, and one from 0 to 2.8 drops to 0, so the lower
        // reference line shows. A negative minimum is kept unchanged.
        if (min > STANDARD_MIN) {
            min = 2.24f;
        } else if (min >= 0) {
            min = 0;
        }

        return new float[]{max, min};
    }
}
