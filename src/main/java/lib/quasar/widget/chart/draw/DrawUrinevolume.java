/*
 * Draws a fluid intake and urine volume bar chart on a ChartView canvas, and acts only when the
 * model passed in equals ChartView.DRAW_URINEVOLUME. onDrawInit stores the chart bounds, margins,
 * paddings and center in fields that the drawing methods read, so it must run before any drawing
 * or every coordinate starts at 0. onDrawData first rescales maxValue and minValue from the
 * entries. drawLine then paints one pair of bars per visible entry, and drawBackground paints the
 * axes, unit, legend and Y labels over them. onDrawNull paints only the background plus a centered
 * hint, and the shared mTextRect is scratch space that each text measurement overwrites.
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

public final class DrawUrinevolume implements IDraw {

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
     * The value mapped to contentTop and the lower bound of the range used for bar heights;
     * onDrawData overwrites both on every call before drawing.
     */
    private float maxValue = 10000.0F;
    private float minValue = 0.0F;

    private final Rect mTextRect = new Rect();

    @Override
    public void onDrawInit(float left, float top, float right, float bottom, float marginLeft, float marginTop,
                           float marginRight, float marginBottom, float paddingLeft, float paddingTop, float paddingRight,
                           float paddingBottom, float width, float height, float centerX, float centerY, int model) {
        // Each entry point returns at once for other models, so several IDraw implementations can
        // receive the same calls and only the matching one draws.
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
        // save/restore keeps any canvas state change made while drawing from carrying over to
        // later draws.
        canvas.save();
        drawBackground(context, chartView, canvas, hint);
        canvas.restore();
    }

    @Override
    public void onDrawData(Context context, ChartView chartView, Canvas canvas, float mSelectedX, float mSelectedY, int model) {
        if (model != ChartView.DRAW_URINEVOLUME) {
            return;
        }
        float[] maxAndMin = maxAndMin(chartView.getEntryList());
        // Headroom: when minValue is 0, the tallest value reaches 1/1.4 (about 71%) of the plot
        // height; e.g. a maximum of 1000 gives maxValue 1400, so its bar ends 400/1400 of
        // contentHeight below contentTop.
        maxValue = maxAndMin[0] * 1.4f;
        minValue = maxAndMin[1] * 0.7f;
        canvas.save();
        // Bars are drawn first so that the axes, legend and labels from drawBackground paint over
        // them.
        drawLine(context, chartView, canvas, mSelectedX, mSelectedY);
        drawBackground(context, chartView, canvas, null);
        canvas.restore();
    }

    /**
     * Scans only entries with a non-empty name, each of which must carry at least three values. It
     * keeps a running maximum from values[0] and values[1] and a running minimum driven by
     * values[2], and returns {max, min}. Both start at 0, so max is never below 0, and with
     * non-negative values the minimum stays 0.
     */
    private float[] maxAndMin(List<? extends Entry> entries) {
        float maxTotal = 0f;
        float minTotal = 0f;
        for (Entry e : entries) {
            String name = e.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            float[] vals = e.getValues();
            if (vals[0] > maxTotal) {
                maxTotal = vals[1] > vals[0] ? vals[1] : vals[0];
            } else {
                maxTotal = vals[1] > maxTotal ? vals[1] : maxTotal;
            }
            if (vals[0] < minTotal) {
                minTotal = vals[2] < vals[0] ? vals[2] : vals[2];
            } else {
                minTotal = vals[2] < minTotal ? vals[2] : minTotal;
            }
        }
        float[] maxAndMin = new float[]{maxTotal, minTotal};
        return maxAndMin;
    }

    private final void drawLine(Context context, ChartView chartView, Canvas canvas, float mSelectedX, float mSelectedY) {

        if (chartView.isEmpty()) {
            return;
        }

        // The bar area lies inside the margins and paddings, with an extra 10dp on the left so the
        // first bar clears the Y axis that drawBackground draws at left + marginLeft.
        float contentLeft = left + marginLeft + paddingLeft + DimenUtil.dp2px(10);
        float contentTop = top + marginTop + paddingTop;
        float contentRight = right - marginRight - paddingRight;
        float contentBottom = bottom - marginBottom - paddingBottom;
        float contentHeight = contentBottom - contentTop;
        float contentWidth = contentRight - contentLeft;

        final float marginBar = DimenUtil.dp2px(2.4f);
        final float marginLine = DimenUtil.dp2px(0.6f);

        // 画柱状图数据
        int count = chartView.getDotCountDefault();
        // Each slot gets an equal share of the width; e.g. contentWidth 700 and 7 dots give stepX
        // 100.
        float stepX = contentWidth / count;

        List<? extends Entry> entries = chartView.getEntryList();

        // 根据最大最小值来计算缩放比例
        float diff = maxValue - minValue;
        float centerStepX = contentWidth * 0.5f + contentLeft;
        float leftCenterX = centerStepX - stepX;
        float rightCenterX = centerStepX + stepX;

        int begin = chartView.getDotBegin();
        // Subtracting 1 and looping with <= visits the indices from getDotBegin up to, but not
        // including, getDotEnd.
        int end = chartView.getDotEnd() - 1;
        float spaceOutside = DimenUtil.sp2px(3.0f);
        float spaceInside = DimenUtil.sp2px(1.0f);

        // 每一条记录：左边为入量，右边为白天尿量与夜尿量叠加
        for (int i = begin; i <= end; i++) {
            Entry entry = entries.get(i);
            float[] values = entry.getValues();
            // The slot index is counted from the first visible entry. With stepX 100, position 2
            // spans contentLeft+200 to +300 with its center at +250; the left half holds intake
            // and the right half holds the stacked urine bar.
            int position = i - begin;
            float barLeft = contentLeft + position * stepX;
            float barRight = barLeft + stepX;
            float barCenter = barLeft + stepX * 0.5f;

            // Values above maxValue are clamped so bars never rise past contentTop; entries that
            // maxAndMin skipped for an empty name can exceed it.
            float currentValue1 = values[0] > maxValue ? maxValue : values[0];
            // Maps a value to a y coordinate, with maxValue landing on contentTop and minValue on
            // contentBottom; e.g. maxValue 1400, minValue 0, contentHeight 280, contentTop 40 and
            // value 700 give 700 * 280 / 1400 + 40 = 180.
            float ratio1 = (maxValue - currentValue1) * contentHeight / diff + contentTop;

            float currentValue2 = values[1] > maxValue ? maxValue : values[1];
            float ratio2 = (maxValue - currentValue2) * contentHeight / diff + contentTop;

            float currentValue3 = values[2] > maxValue ? maxValue : values[2];
            float ratio3 = (maxValue - currentValue3) * contentHeight / diff + contentTop;

            Paint rectPaint1 = StockPaint.getRectPaint(StockPaint.GREEN);
            canvas.drawRect(barLeft + spaceOutside, ratio1, barCenter - spaceInside, contentBottom, rectPaint1); // 入量

            Paint paint1 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
            // A zero value gets an empty label. Labels sit just inside the bar top, one text
            // height plus 6px below ratio, and are drawn only when the bar is taller than the
            // text.
            String text1 = (int) values[0] == 0 ? "" : String.valueOf((int) values[0]);
            paint1.getTextBounds(text1, 0, text1.length(), mTextRect);
            if (contentBottom - ratio1 > mTextRect.height()) {
                canvas.drawText(text1, barLeft + spaceOutside, ratio1 + mTextRect.height() + 6f, paint1);
            }

            Paint rectPaint2 = StockPaint.getRectPaint(StockPaint.ORANGE);
            // values[1] is the stacked total: the orange bar runs from its top down to the bottom,
            // and the blue night bar drawn next covers its lower part, so orange stays visible
            // only between ratio2 and ratio3.
            canvas.drawRect(barCenter + spaceInside, ratio2, barRight - spaceOutside, contentBottom, rectPaint2); // 白天尿量

            Paint paint2 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
            // The daytime label is the total minus night, shown only when both the visible orange
            // band (ratio3 - ratio2) and the whole bar are taller than the text.
            String text2 = (int) (values[1] - values[2]) == 0 ? "" : String.valueOf((int) (values[1] - values[2]));
            paint2.getTextBounds(text2, 0, text2.length(), mTextRect);
            if (contentBottom - ratio2 > mTextRect.height() && ratio3 - ratio2 > mTextRect.height()) {
                canvas.drawText(text2, barCenter + spaceInside, ratio2 + mTextRect.height() + 6f, paint2);
            }

            Paint rectPaint3 = StockPaint.getRectPaint(StockPaint.BLUE);
            canvas.drawRect(barCenter + spaceInside, ratio3, barRight - spaceOutside, contentBottom, rectPaint3); // 夜尿量

            Paint paint3 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
            String text3 = (int) values[2] == 0 ? "" : String.valueOf((int) values[2]);
            paint3.getTextBounds(text3, 0, text3.length(), mTextRect);
            if (contentBottom - ratio3 > mTextRect.height()) {
                canvas.drawText(text3, barCenter + spaceInside, ratio3 + mTextRect.height() + 6f, paint3);
            }

            // The X-axis caption is centered under the slot, 1.5 text heights below the axis.
            Paint paintAxis = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
            String time = entry.getAxisX();
            paintAxis.getTextBounds(time, 0, time.length(), mTextRect);
            canvas.drawText(time, barCenter, contentBottom + 1.5f * mTextRect.height(), paintAxis);
        }
    }

    /**
     * 绘制坐标轴、单位、图例、Y轴刻度与提示
     */
    private final void drawBackground(Context context, ChartView chartView, Canvas canvas, String hint) {

        // 绘制的区域，不包含坐标轴刻度
        float contentLeft = left + marginLeft;
        // Unlike drawLine, this area ignores padding and the 10dp shift, so the axes lie on the
        // margin edges and the bars sit inside them.
        float contentTop = top + marginTop;
        float contentRight = right - marginRight;
        float contentBottom = bottom - marginBottom;
        float contentHeight = contentBottom - contentTop;
        float contentWidth = contentRight - contentLeft;

        // 画左边和底部的坐标轴
        canvas.drawLine(contentLeft, contentTop, contentLeft, contentBottom, StockPaint.getAxisPaint(StockPaint.GRAY));
        canvas.drawLine(contentLeft, contentBottom, contentRight, contentBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        Paint paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        paint.getTextBounds("ml", 0, "ml".length(), mTextRect);
        // The unit is centered on a point 10px left of the Y axis, with its baseline one text
        // height above contentTop and then lowered by 10px.
        canvas.drawText("ml", contentLeft - mTextRect.width() * 0.5f - 10f, (contentTop - mTextRect.height()) + 10f, paint);

        // 图例：入量、白天尿量、夜尿量
        float legendLeft = left + marginLeft + paddingLeft + DimenUtil.dp2px(10);
        // Legend squares take 60% of the top margin and are centered in it with equal gaps; e.g.
        // marginTop 50 gives a 30px square from y 10 to y 40, measured from the canvas top rather
        // than from top.
        float legendSize = marginTop * 0.6f;
        float legendSpace = (marginTop - legendSize) * 0.5f;

        Paint legendRectPaint1 = StockPaint.getRectPaint(StockPaint.GREEN);
        float legendRectLeft1 = legendLeft;
        float legendRectRight1 = legendRectLeft1 + legendSize;
        canvas.drawRect(legendRectLeft1, legendSpace, legendRectRight1, legendSize + legendSpace, legendRectPaint1);
        Paint legendTextPaint1 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(11.0f));
        paint.getTextBounds("入量", 0, "入量".length(), mTextRect);
        float legendTextWidth1 = legendTextPaint1.measureText("入量");
        // The baseline sits at mid-margin plus 0.4 text height, which roughly centers the text on
        // the square.
        canvas.drawText("入量", legendRectLeft1 + legendSize + legendSpace,
                marginTop * 0.5f + mTextRect.height() * 0.4f, legendTextPaint1);

        Paint legendRectPaint2 = StockPaint.getRectPaint(StockPaint.ORANGE);
        // Each following legend item starts after the previous label's width plus two square
        // widths.
        float legendRectLeft2 = legendRectLeft1 + legendTextWidth1 + legendSize * 2.0f;
        float legendRectRight2 = legendRectLeft2 + legendSize;
        canvas.drawRect(legendRectLeft2, legendSpace, legendRectRight2, legendSize + legendSpace, legendRectPaint2);
        Paint legendTextPaint2 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(11.0f));
        float legendTextWidth2 = legendTextPaint2.measureText("白天尿量");
        paint.getTextBounds("白天尿量", 0, "白天尿量".length(), mTextRect);
        canvas.drawText("白天尿量", legendRectLeft2 + legendSize + legendSpace,
                marginTop * 0.5f + mTextRect.height() * 0.4f, legendTextPaint2);

        Paint legendRectPaint3 = StockPaint.getRectPaint(StockPaint.BLUE);
        float legendRectLeft3 = legendRectLeft2 + legendTextWidth2 + 2.0f * legendSize;
        float legendRectRight3 = legendRectLeft3 + legendSize;
        canvas.drawRect(legendRectLeft3, legendSpace, legendRectRight3, legendSize + legendSpace, legendRectPaint3);
        Paint legendTextPaint3 = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(11.0f));
        paint.getTextBounds("夜尿量", 0, "夜尿量".length(), mTextRect);
        canvas.drawText("夜尿量", legendRectLeft3 + legendSize + legendSpace,
                marginTop * 0.5f + mTextRect.height() * 0.4f, legendTextPaint3);

        // Right-aligned Y labels end at 90% of contentLeft, leaving a gap before the axis; e.g.
        // contentLeft 60 puts their right edge at x 54.
        float xAxisLeft = contentLeft * 0.9F;

        for (int i = 0; i <= chartView.getSegmentY(); i++) {
            float lineHorizontalY = contentTop + i * (contentHeight / chartView.getSegmentY());
            if (!chartView.isEmpty()) {
                // The step divides maxValue by the segment count, so the middle labels fall evenly
                // toward 0; e.g. maxValue 1400 with 4 segments gives 1400, 1050, 700 and 350, and
                // the bottom label shows minValue.
                float diff = maxValue / chartView.getSegmentY();
                if (i == 0) { /// 第一个
                    String val = String.valueOf((int) maxValue);
                    Paint paintRight = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paintRight.getTextBounds(val, 0, val.length(), mTextRect);
                    // The top label drops one text height so it sits below the top edge; the
                    // bottom label uses contentBottom as its baseline, and the middle labels are
                    // centered on their division line.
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

        // onDrawData passes null, so the hint appears only through onDrawNull, centered on the
        // chart center stored by onDrawInit.
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        Paint paint1 = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(hint, centerX, centerY, paint1);
    }

}
