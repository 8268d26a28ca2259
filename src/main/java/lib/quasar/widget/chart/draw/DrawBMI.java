/*
 * Draws a BMI line chart for a ChartView onto an Android Canvas, and each entry point acts only
 * when the passed model equals ChartView.DRAW_BMI. onDrawInit must run first, because the bounds,
 * margins, paddings and center it stores drive every later drawing step. onDrawData works out the
 * vertical range from the chart's entries and writes it into the shared minValue and maxValue
 * fields. It then draws the polyline with value labels and colored dots, and after that the axes,
 * x labels, unit text and y labels. onDrawNull draws only the axes and a centered message.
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
 * Keeps the geometry and the current y range between calls, so onDrawInit and onDrawData for the
 * same chart must reach the same instance.
 */
public final class DrawBMI implements IDraw {

    // 图表原始数据最大值
    private final float CHART_Y_MAX   = 40;
    // 图表原始数据最小值
    private final float CHART_Y_MIN   = 10;
    // 纵坐标显示的最小值
    private float minValue = 10;
    // 纵坐标显示的最大值
    private float maxValue   = 40;
    // 标准线最大值
    private final float STANDARD_MAX = 25;
    // 标准线最小值
    private final float STANDARD_MIN = 17;

    /**
     * These hold the outer bounds copied by onDrawInit. drawBackground insets them by the margins
     * to place the axes, and drawLine insets them further by the paddings to place the points.
     */
    private float left;
    private float right;
    private float top;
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
     * Scratch rectangle filled by every getTextBounds call. Its size stays from one label to the
     * next, and the middle-point branch of drawLine reads that leftover size.
     */
    private final Rect mTextRect = new Rect();
    private final float[] mDashLine = new float[4];

    /**
     * 初始化参数
     */
    @Override
    public void onDrawInit(float left, float top, float right, float bottom,
                          float marginLeft, float marginTop, float marginRight, float marginBottom,
                          float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,
                          float width, float height,
                          float centerX, float centerY,
                          int model) {
        // Any other model returns here and keeps the geometry stored by the last BMI init.
        if(model != ChartView.DRAW_BMI) {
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
     * 绘制空数据
     */
    @Override
    public void onDrawNull(Context context, ChartView chart, Canvas canvas, String text, int model) {
        if(model != ChartView.DRAW_BMI) {
            return;
        }
        // The save/restore pair keeps any canvas state set while drawing from reaching the
        // caller's later draws.
        canvas.save();
        // 绘制背景
        drawBackground(context, chart, canvas, text);
        canvas.restore();
    }

    /**
     * 绘制图表数据
     */
    @Override
    public void onDrawData(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight, int model) {
        if(model != ChartView.DRAW_BMI) {
            return;
        }
        // The range is recomputed on each data draw and stored in the fields, so drawLine and
        // drawBackground map values with the same bounds. Index 0 holds the maximum and index 1
        // the minimum.
        float[] maxAndMin = maxAndMin(chart.getEntryList());

        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];

        // The line is drawn before the background, so axes and labels paint over it. The empty
        // string stops drawBackground from drawing the no-data message.
        canvas.save();
        // 绘制折线
        drawLine(context, chart, canvas, xHighlight, yHighlight);
        // 绘制背景
        drawBackground(context, chart, canvas, "");
        canvas.restore();
    }

    /**
     * 绘制折线
     */
    private final void drawLine(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight) {
        if (chart.isEmpty()) {
            return;
        }
        // Points are placed inside the bounds minus both margins and paddings, while the axes in
        // drawBackground use margins only.
        final float chartLeft   = left + marginLeft + paddingLeft;
        final float chartTop    = top + marginTop + paddingTop;
        final float chartRight  = right - marginRight - paddingRight;
        final float chartBottom = bottom - marginBottom - paddingBottom;

        final float chartHeight = chartBottom - chartTop;
        final float chartWidth = chartRight - chartLeft;

        final int dotCount = chart.getDotCountDefault();
        // The width is split into getDotCountDefault minus one gaps, so the first visible entry
        // sits at chartLeft. For example, a 300 px width with 7 slots gives 50 px per step, and
        // the seventh entry lands on chartRight.
        final float pointSpacing = chartWidth / (dotCount - 1);

        int dotIndex;
        float tempX;
        float tempY;
        float beforeX = -1;
        float beforeY = -1;
        final int begin = chart.getDotBegin();
        // getDotEnd is treated as exclusive, so end is the last index drawn and both loops include
        // it.
        final int end = chart.getDotEnd() - 1;

        for (int i = begin; i <= end; i++) {
            Entry entry = chart.getEntryList().get(i);
            dotIndex = i - begin;
            tempX = chartLeft + dotIndex * pointSpacing;
            float y = entry.getValue();
            // Clamping keeps values outside the range on the plot edge. The labels in the second
            // loop still print the unclamped value.
            if(y > maxValue) {
                y = maxValue;
            }else if(y < minValue) {
                y = minValue;
            }
            // Screen y grows downward, so larger values map nearer chartTop. With max 30, min 13.6
            // and height 164, a value of 21.8 gives (30 - 21.8) * 164 / 16.4 = 82, halfway down.
            tempY = chartTop + (maxValue - y) * chartHeight / (maxValue - minValue);
            // The first point only seeds the previous position. Each later point draws a segment
            // from it, and the end branch skips updating it because the loop stops there.
            if (i == begin) {
                beforeX = tempX;
                beforeY = tempY;
            } else if (i == end) {
                // 绘制折线
                Paint paintLine = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, paintLine);
            } else {
                // 绘制折线
                Paint paintLine = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, paintLine);
                beforeX = tempX;
                beforeY = tempY;
            }

        }

        // A second pass draws labels and dots after every segment, so they appear on top of the
        // line.
        for (int i = begin; i <= end; i++) {
            Entry entry = chart.getEntryList().get(i);
            dotIndex = i - begin;
            tempX = chartLeft + dotIndex * pointSpacing;
            float y = entry.getValue();
            if(y > maxValue) {
                y = maxValue;
            }else if(y < minValue) {
                y = minValue;
            }
            tempY = chartTop + (maxValue - y) * chartHeight / (maxValue - minValue);
            // 当前数值文本
            String text;
            if (i == begin) {
                // Resets the previous y, which the first loop left at the second-to-last point.
                beforeY = tempY;

                // 绘制文本
                Paint paintText = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                text = String.valueOf(entry.getValue());
                paintText.getTextBounds(text, 0, text.length(), mTextRect);
                // The first label is left-aligned and starts 20 percent of its own width to the
                // right of the point, with its baseline level with the point.
                canvas.drawText(text, tempX + mTextRect.width() * 0.2f, tempY, paintText);
                //当前的亮点
                if(entry.getValue() < 18.5f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 18.5f && entry.getValue() < 24f ) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.GREEN);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 24f && entry.getValue() < 28f ) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 28f && entry.getValue() < 32f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 32f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                }

            } else if (i == end) {
                // 绘制文本
                Paint paintText = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                text = String.valueOf(entry.getValue());
                paintText.getTextBounds(text, 0, text.length(), mTextRect);

                // The last label is right-aligned. If a label placed below the point would reach
                // chartBottom, it is raised one text height above the point. Otherwise it goes
                // below when the point is level with or lower than the previous one (tempY >=
                // beforeY), and half a text height above when it is higher.
                if(mTextRect.height() + tempY >= chartBottom) {
                    canvas.drawText(text, tempX - mTextRect.width() * 0.2f, tempY - mTextRect.height(), paintText);
                } else {
                    if(tempY >= beforeY) {
                        canvas.drawText(text, tempX - mTextRect.width() * 0.2f, mTextRect.height() + tempY, paintText);
                    } else {
                        canvas.drawText(text, tempX - mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, paintText);
                    }
                }
                //当前的亮点
                if(entry.getValue() < 18.5f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 18.5f && entry.getValue() < 24f ) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.GREEN);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 24f && entry.getValue() < 28f ) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 28f && entry.getValue() < 32f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 32f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                }
            } else {
                // This bottom check uses mTextRect as the previous label left it, because this
                // entry's text is measured only inside the chosen branch. The placement rules
                // otherwise match the last-point branch, but with left alignment.
                if(mTextRect.height() + tempY >= chartBottom) {
                    // 绘制文本
                    Paint paintText = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    text = String.valueOf(entry.getValue());
                    paintText.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, tempX, tempY - mTextRect.height(), paintText);
                } else {
                    if(tempY >= beforeY) {
                        // 绘制文本
                        Paint paintText = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                        text = String.valueOf(entry.getValue());
                        paintText.getTextBounds(text, 0, text.length(), mTextRect);
                        canvas.drawText(text, tempX + mTextRect.width() * 0.2f, mTextRect.height() + tempY, paintText);
                    } else {
                        // 绘制文本
                        Paint paintText = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                        text = String.valueOf(entry.getValue());
                        paintText.getTextBounds(text, 0, text.length(), mTextRect);
                        canvas.drawText(text, tempX + mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, paintText);
                    }
                }
                //当前的亮点
                if(entry.getValue() < 18.5f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 18.5f && entry.getValue() < 24f ) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.GREEN);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 24f && entry.getValue() < 28f ) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 28f && entry.getValue() < 32f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                } else if(entry.getValue() >= 32f) {
                    Paint paintPoint = StockPaint.getDotPaint(StockPaint.RED);
                    canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, paintPoint);
                }
                // The previous y is updated only after this label is placed, so the next point
                // compares against this one.
                beforeY = tempY;
            }

        }

    }

    /**
     * 绘制背景
     */
    private final void drawBackground(Context context, ChartView chart, Canvas canvas, String text) {
        // The axis frame uses the margins only, so with nonzero paddings the axes sit outside the
        // area where points are plotted.
        final float chartLeft   = left + marginLeft;
        final float chartTop    = top + marginTop;
        final float chartRight  = right - marginRight;
        final float chartBottom = bottom - marginBottom;
        final float chartHeight = chartBottom - chartTop;
        final float chartWidth  = chartRight - chartLeft;

        // 绘制Y轴
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        // 点距
        final float pointSpacing = (chartWidth - paddingLeft - paddingRight) / (chart.getDotCountDefault() - 1);

        // 索引
        int dotIndex;
        // 横坐标
        float tempX;

        final int begin = chart.getDotBegin();
        // The loop always covers at least the getDotCountDefault slots. Slots whose index reaches
        // getDotCountReal are skipped, so if end falls in a skipped slot, no label is
        // right-aligned.
        final int end = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;
        for (int i = begin; i <= end; i++) {
            dotIndex = i - chart.getDotBegin();
            tempX = chartLeft + paddingLeft + dotIndex * pointSpacing;
            // 标注X轴文本
            if (chart.isEmpty() || dotIndex >= chart.getDotCountReal() || i < 0) {
                continue;
            }
            Entry entry = chart.getEntryList().get(i);
            // Both substrings need getAxisX to be at least 11 characters long, or substring throws
            // StringIndexOutOfBoundsException. The character at index 5 is left out of both
            // labels.
            String textDate = entry.getAxisX().substring(0, 5);
            String textTime = entry.getAxisX().substring(6, 11);
            // 绘制文本
            Paint paint;
            // The first label is left-aligned so it does not spill past the y axis, the last is
            // right-aligned so it stays inside chartRight, and the rest are centered on their
            // point.
            if (i == begin) {
                paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                paint.getTextBounds(textDate, 0, textDate.length(), mTextRect);
                // The two rows have baselines at 1.5 and at 3 times the height just measured,
                // below the x axis.
                canvas.drawText(textDate, tempX, chartBottom + 1.5f * mTextRect.height(), paint);
                paint.getTextBounds(textTime, 0, textTime.length(), mTextRect);
                canvas.drawText(textTime, tempX, chartBottom + 2 * 1.5f * mTextRect.height(), paint);
            } else if (i == end) {
                paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                paint.getTextBounds(textDate, 0, textDate.length(), mTextRect);
                canvas.drawText(textDate, tempX, chartBottom + 1.5f * mTextRect.height(), paint);
                paint.getTextBounds(textTime, 0, textTime.length(), mTextRect);
                canvas.drawText(textTime, tempX, chartBottom + 2 * 1.5f * mTextRect.height(), paint);
            } else {
                paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                paint.getTextBounds(textDate, 0, textDate.length(), mTextRect);
                canvas.drawText(textDate, tempX, chartBottom + 1.5f * mTextRect.height(), paint);
                paint.getTextBounds(textTime, 0, textTime.length(), mTextRect);
                canvas.drawText(textTime, tempX, chartBottom + 2 * 1.5f * mTextRect.height(), paint);
            }
        }

        // 绘制X轴
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        // 纵坐标描述文本
        String unitText = "Kg/m²";
        Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        paint.getTextBounds(unitText, 0, unitText.length(), mTextRect);
        // The unit label sits left of the y axis by its own width minus 15 px and above chartTop
        // by its height minus 10 px.
        canvas.drawText(unitText, chartLeft - mTextRect.width() + 15f, chartTop - mTextRect.height() + 10f, paint);


        // 纵坐标文本位置
        float textX = chartLeft * 0.9f;
        // 纵坐标文本内容
        String yText;
        // 每段纵坐标的数值间隔
        float yLabelAvg;
        // 纵坐标位置
        float tempY;
        // Running i from 0 to getSegmentY inclusive gives one label per gridline position, top to
        // bottom. With max 30, min 13.6 and 4 segments, the step is 4.1 and the labels read 30.0,
        // 25.9, 21.8, 17.7 and 13.6.
        for (int i = 0; i <= chart.getSegmentY(); i++) {
            // 纵坐标位置
            tempY = i * (chartHeight / chart.getSegmentY()) + chartTop;
            // Without entries the stored range may still hold the defaults or an older data range,
            // so no y labels are drawn.
            if(!chart.isEmpty()) {
                yLabelAvg = (maxValue -minValue) / chart.getSegmentY();
                if (i == 0)  {//第一个纵坐标，即最大值
                    // 绘制文本
                    yText = new DecimalFormat("#.0").format(maxValue);
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(yText, 0, yText.length(), mTextRect);
                    // The top baseline is lowered by the text height so the label sits below
                    // chartTop instead of above it.
                    canvas.drawText(yText, textX, chartTop + mTextRect.height(), paint);
                } else if (i == chart.getSegmentY()) { //最底部的纵坐标
                    // 绘制文本
                    yText = new DecimalFormat("0.0").format(minValue);
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    // The bottom label's baseline sits on the x axis and is not measured, so
                    // mTextRect keeps its previous size.
                    canvas.drawText(yText, textX, chartBottom, paint);
                } else {
                    // 绘制文本
                    yText = new DecimalFormat("#.0").format(maxValue - yLabelAvg * i);
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(yText, 0, yText.length(), mTextRect);
                    // Shifting the baseline down by half the text height centers the label
                    // vertically on its gridline position.
                    canvas.drawText(yText, textX, tempY + mTextRect.height() * 0.5f, paint);
                }
            }
        }

        // Only onDrawNull passes a non-empty message, and it is drawn centered on the center point
        // given to onDrawInit.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 绘制空数据
        paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(text, centerX, centerY, paint);
    }

    /**
     * Returns {max, min} of the entry values, widened around the standard band. The maximum is
     * always at least 26.25 and the minimum at most 17, so the divisions by max minus min in this
     * class never divide by zero.
     */
    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        float tempValue = 0;
        float maxValue = 0;
        float minValue = 0;
        boolean first = true;
        for (Entry entry : mEntryList) {
            tempValue = entry.getValue();
            // The first entry seeds both bounds; an empty list leaves both at 0.
            if (first) {
                first = false;
                maxValue = tempValue;
                minValue = tempValue;
                continue;
            }
            if (tempValue > maxValue) {
                maxValue = tempValue;
            }
            if (tempValue < minValue) {
                minValue = tempValue;
            }
        }

        // A data maximum below 25 is replaced by 25 * 1.2 = 30. Otherwise it gets 5 percent
        // headroom, so 32 becomes 33.6.
        if(maxValue < STANDARD_MAX) {
            maxValue = STANDARD_MAX * 1.2f;
        } else {
            maxValue = maxValue * 1.05f;
        }

        // A data minimum above 17 becomes 17 * 0.8 = 13.6, and one in (10, 17] becomes 10. A
        // minimum of 10 or below, such as 8, is kept as it is.
        if(minValue > STANDARD_MIN) {
            minValue = STANDARD_MIN * 0.8f;
        } else if(minValue > CHART_Y_MIN) {
            minValue = CHART_Y_MIN;
        }

        float[] f = {maxValue, minValue};

        return f;

    }
}
