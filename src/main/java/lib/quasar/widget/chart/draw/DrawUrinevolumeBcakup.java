/*
 * Draws a single fluid intake and urine volume group on a ChartView canvas against a fixed 0 to
 * 10000 scale, and acts only for ChartView.DRAW_URINEVOLUME. onDrawInit stores the bounds,
 * margins, paddings and center that the drawing methods read, so it must be called first.
 * onDrawData resets the scale, then drawLine sums every named entry into three totals and paints
 * an intake bar beside a stacked day/night bar. drawBackground then paints the axes, unit, tick
 * marks and Y labels over them, while onDrawNull paints only the background and a centered hint.
 * mTextRect is scratch space reused by every text measurement.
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

public final class DrawUrinevolumeBcakup implements IDraw {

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

    private float maxValue = 10000.0F;
    private float minValue = 0.0F;

    private final Rect mTextRect = new Rect();
    private final float[] mDashLine = new float[4];

    @Override
    public void onDrawInit(float left, float top, float right, float bottom, float marginLeft, float marginTop,
                           float marginRight, float marginBottom, float paddingLeft, float paddingTop, float paddingRight,
                           float paddingBottom, float width, float height, float centerX, float centerY, int model) {
        // Every entry point ignores other models, so several drawers can receive the same calls
        // and only the matching one draws.
        if (model != ChartView.DRAW_URINEVOLUME) {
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
    public void onDrawNull(Context context, ChartView chartView, Canvas canvas, String hint, int model) {
        if (model != ChartView.DRAW_URINEVOLUME) {
            return;
        }
        canvas.save();
        drawBackground(context, chartView, canvas, hint);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView chartView, Canvas canvas, float mSelectedX, float mSelectedY, int model) {
        if (model != ChartView.DRAW_URINEVOLUME) {
            return;
        }
        // The scale is reset on every call so that 10000 maps to contentTop and 0 to
        // contentBottom.
        minValue = 0.0F;
        maxValue = 10000.0F;
        canvas.save();
        // Bars are drawn first so that the axes and labels from drawBackground paint over them.
        drawLine(context, chartView, canvas, mSelectedX, mSelectedY);
        drawBackground(context, chartView, canvas, null);
        canvas.restore();
    }

    private final void drawLine(Context context, ChartView chartView, Canvas canvas, float mSelectedX, float mSelectedY) {

        if (chartView.isEmpty()) {
            return;
        }

        // The bar area lies inside the margins and paddings, shifted a further 10dp right of the Y
        // axis.
        float contentLeft = left + marginLeft + paddingLeft + DimenUtil.dp2px(10);
        float contentTop = top + marginTop + paddingTop;
        float contentRight = right - marginRight - paddingRight;
        float contentBottom = bottom - marginBottom - paddingBottom;
        float contentHeight = contentBottom - contentTop;
        float contentWidth = contentRight - contentLeft;

        float currentValue1 = 0f;// 入量
        float currentValue2 = 0f;// 白天尿量
        float currentValue3 = 0f;// 夜间尿量
        final float marginBar = DimenUtil.dp2px(2.4f);
        final float marginLine = DimenUtil.dp2px(0.6f);

        // 画柱状图数据
        int count = chartView.getDotCountDefault();
        // stepX is one slot width; the group uses the slot left of the content center for intake
        // and the slot right of it for urine.
        float stepX = contentWidth / count;

        List<? extends Entry> entries = chartView.getEntryList();

        // 根据最大最小值来计算缩放比例
        float diff = maxValue - minValue;
        float centerStepX = contentWidth * 0.5f + contentLeft;
        float leftCenterX = centerStepX - stepX;
        float rightCenterX = centerStepX + stepX;

        // Sums values by entry name, skipping empty names and zero values. Any other non-empty
        // name counts as night and is added to both the night total and currentValue2, which
        // therefore holds day plus night, the height of the stacked bar; e.g. day 800 and night
        // 300 give currentValue2 1100 and currentValue3 300.
        for (Entry entry : entries) {
            String name = entry.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            float val = entry.getValue();
            if (val == 0f) {
                continue;
            }
            if ("入量".equals(name)) {
                currentValue1 += val;// 入量
            } else if ("白天尿量".equals(name)) {
                currentValue2 += val;// 白天尿量
            } else { // 夜间尿量
                currentValue2 += val;// 白天尿量
                currentValue3 += val;// 夜间尿量
            }
        }

        // Totals above maxValue are clamped so bars stop at contentTop.
        float lastValue1;
        if (currentValue1 > maxValue) {
            lastValue1 = maxValue;
        } else {
            lastValue1 = currentValue1;
        }
        // Value to y is (maxValue - v) * contentHeight / diff + contentTop; e.g. contentHeight
        // 300, contentTop 40 and a total of 2500 give 7500 * 300 / 10000 + 40 = 265.
        float ratio1 = (maxValue - lastValue1) * contentHeight / diff + contentTop;

        float lastValue2;
        if (currentValue2 > maxValue) {
            lastValue2 = maxValue;
        } else {
            lastValue2 = currentValue2;
        }
        float ratio2 = (maxValue - lastValue2) * contentHeight / diff + contentTop;

        float lastValue3;
        if (currentValue3 > maxValue) {
            lastValue3 = maxValue;
        } else {
            lastValue3 = currentValue3;
        }
        float ratio3 = (maxValue - lastValue3) * contentHeight / diff + contentTop;

        Paint rectPaint1 = StockPaint.getRectPaint(StockPaint.GREEN);
        canvas.drawRect(leftCenterX + marginBar, ratio1, centerStepX - marginLine, contentBottom, rectPaint1); // 入量

        Paint rectPaint2 = StockPaint.getRectPaint(StockPaint.ORANGE);
        // The orange bar spans only ratio2 to ratio3, the daytime share stacked above the blue
        // night bar, which reaches the bottom.
        canvas.drawRect(centerStepX + marginLine, ratio2, rightCenterX - marginBar, ratio3, rectPaint2); // 白天尿量

        Paint rectPaint3 = StockPaint.getRectPaint(StockPaint.BLUE);
        canvas.drawRect(centerStepX + marginLine, ratio3, rightCenterX - marginBar, contentBottom, rectPaint3); // 夜间尿量

        // A label is drawn only for a non-zero total, with its baseline one text height below the
        // bar top; the orange label shows the combined day and night total.
        if (currentValue1 != 0f) {
            Paint paint1 = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
            String value = String.valueOf((int) currentValue1);
            paint1.getTextBounds(value, 0, value.length(), mTextRect);
            canvas.drawText(value, leftCenterX + marginBar + stepX * 0.5f, ratio1 + mTextRect.height(), paint1);
        }

        if (currentValue2 != 0f) {
            Paint paint2 = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
            String value = String.valueOf((int) currentValue2);
            paint2.getTextBounds(value, 0, value.length(), mTextRect);
            canvas.drawText(value, centerStepX + marginLine + stepX * 0.5f, ratio2 + mTextRect.height(), paint2);
        }

        if (currentValue3 != 0f) {
            Paint paint3 = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
            String value = String.valueOf((int) currentValue3);
            paint3.getTextBounds(value, 0, value.length(), mTextRect);
            canvas.drawText(value, centerStepX + marginLine + 0.5f * stepX, ratio3 + mTextRect.height(), paint3);
        }

        Paint paintAxis = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
        // The X-axis caption comes from the first entry only, centered under the group 1.5 text
        // heights below the axis.
        String time = entries.get(0).getAxisX();
        paintAxis.getTextBounds(time, 0, time.length(), mTextRect);
        canvas.drawText(time, centerStepX, contentBottom + 1.5f * mTextRect.height(), paintAxis);
    }

    /**
     * 绘制坐标轴、单位、Y轴刻度与提示
     */
    private final void drawBackground(Context context, ChartView chartView, Canvas canvas, String hint) {

        // 绘制的区域，不包含坐标轴刻度
        float contentLeft = left + marginLeft;
        // This area ignores padding and the 10dp bar shift, so the axes lie on the margin edges.
        float contentTop = top + marginTop;
        float contentRight = right - marginRight;
        float contentBottom = bottom - marginBottom;
        float contentHeight = contentBottom - contentTop;
        float contentWidth = contentRight - contentLeft;

        // 画左边和底部的坐标轴
        canvas.drawLine(contentLeft, contentTop, contentLeft, contentBottom, StockPaint.getAxisPaint(Color.BLACK));
        canvas.drawLine(contentLeft, contentBottom, contentRight, contentBottom, StockPaint.getAxisPaint(Color.BLACK));

        Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        paint.getTextBounds("ml", 0, "ml".length(), mTextRect);
        // The unit is centered horizontally on the Y axis, with its baseline one text height above
        // contentTop.
        canvas.drawText("ml", contentLeft - mTextRect.width() * 0.5f, contentTop - mTextRect.height(), paint);

        // Y labels are right-aligned to 90% of contentLeft, leaving a gap left of the axis.
        float xAxisLeft = contentLeft * 0.9F;

        for (int i = 0; i <= chartView.getSegmentY(); i++) {
            float lineHorizontalY = contentTop + i * (contentHeight / chartView.getSegmentY());
            if (i < chartView.getSegmentY()) {// 最后一根线不需要
                // A 4dp tick marks each division from the top; the bottom one would fall on the X
                // axis.
                canvas.drawLine(contentLeft, lineHorizontalY, contentLeft + DimenUtil.dp2px(4), lineHorizontalY, StockPaint.getLinePaint(Color.BLACK));
            }
            if (!chartView.isEmpty()) {
                // With the fixed scale, e.g. 4 segments give a step of 2500 and labels 10000,
                // 7500, 5000, 2500 and 0 from top to bottom.
                float diff = (maxValue - minValue) / chartView.getSegmentY();
                if (i == 0) { /// 第一个
                    String val = String.valueOf((int) maxValue);
                    Paint paintRight = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paintRight.getTextBounds(val, 0, val.length(), mTextRect);
                    // The top label is lowered one text height to stay inside the area; the bottom
                    // label uses contentBottom as its baseline, and the middle labels are centered
                    // on their division.
                    canvas.drawText(val, xAxisLeft, contentTop + mTextRect.height(), paintRight);
                } else if (i == chartView.getSegmentY()) { /// 最后一个
                    String val = String.valueOf((int) minValue);
                    Paint paintRight = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    canvas.drawText(val, xAxisLeft, contentBottom, paintRight);
                } else { // 其余区域均分
                    String val = String.valueOf((int) (maxValue - i * diff));
                    Paint paintRight = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paintRight.getTextBounds(val, 0, val.length(), mTextRect);
                    canvas.drawText(val, xAxisLeft, lineHorizontalY + mTextRect.height() * 0.5f, paintRight);
                }
            }
        }

        // Only onDrawNull passes a hint, and it is drawn centered on the center stored by
        // onDrawInit.
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        Paint paint1 = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(hint, centerX, centerY, paint1);
    }

}
