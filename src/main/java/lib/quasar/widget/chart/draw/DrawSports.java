/*
 * Draws a distance line chart onto an Android Canvas, and acts only when the model passed in is
 * ChartView.DRAW_SPORT. onDrawInit must run first, because it stores the frame geometry that every
 * drawing method reads. onDrawData computes a padded value range into minValue and maxValue, draws
 * the polyline, dots and value labels with drawLine, then draws the axes and labels with
 * drawBackground. The y-axis labels use the same range fields, so they match the line. onDrawNull
 * draws only the background, plus a centred hint text.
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
 * 普通chart
 */
public final class DrawSports implements IDraw {

    // step1  data
    private final float CHART_Y_MAX = 5f;
    private final float CHART_Y_MIN = 2f;
    /**
     * Hold the current vertical range, with max at the top and min at the bottom of the plot; they
     * are overwritten on every onDrawData call before either draw step reads them.
     */
    private float minValue = CHART_Y_MIN;
    private float maxValue = CHART_Y_MAX;
    /**
     * Thresholds used by maxAndMin: the top of the range is never below about 5 and the bottom is
     * never above 2.
     */
    private final float STANDARD_MAX = 5f;
    private final float STANDARD_MIN = 2f;
    // step2  rect [left , top, right ,bottom], margin, padding
    private float left, right,top,bottom, marginLeft, marginTop, marginRight, marginBottom, paddingLeft, paddingTop, paddingRight, paddingBottom, width; //x轴总宽度
    private float  height; //y轴总高度


    /**
     * Point where the hint text in drawBackground is centred.
     */
    private float centerX, centerY;//中心坐标

    /**
     * Scratch bounds reused by every text measurement in this class, so each getTextBounds call
     * overwrites the previous result.
     */
    private final Rect mTextRect = new Rect();//测量文字边界

    private final float[] mDashLine = new float[4];

    @Override
    public void onDrawInit(float left, float top, float right, float bottom,
                           float marginLeft, float marginTop, float marginRight,
                           float marginBottom, float paddingLeft, float paddingTop,
                           float paddingRight, float paddingBottom, float width,
                           float height, float centerX, float centerY, int model) {
        // Every entry point returns early for other models, so several drawers can receive the
        // same calls while only the matching one draws.
        if (model != ChartView.DRAW_SPORT) return;

        // Until this runs, all geometry fields are 0, and the plot box in drawLine and
        // drawBackground would collapse.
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
    public void onDrawNull(Context nContext, ChartView chartView, Canvas canvas, String hint, int model) {
        if (model != ChartView.DRAW_SPORT) return;

        canvas.save();
        // 空数据
        drawBackground(nContext, chartView, canvas, hint);
        canvas.restore();

    }

    @Override
    public void onDrawData(Context nContext, ChartView chartView, Canvas canvas,float mDx,float mDy,int model) {
        if (model != ChartView.DRAW_SPORT) return;

        // The range is stored in fields rather than passed on, so drawBackground's y labels read
        // exactly the range used to place the line.
        float[] temp = maxAndMin(chartView.getEntryList());
        minValue = temp[1];// 计算数据的最值，min值在第二位
        maxValue = temp[0]; //max值第一位

        // The line is drawn before the background, so the axes and axis labels are painted over
        // it.
        canvas.save();
        // 画线
        drawLine(nContext, chartView, canvas,mDx,mDy);
        // 画背景
        drawBackground(nContext, chartView, canvas, "");
        canvas.restore();

    }

    /*=======================================  tools ======================================*/

    /**
     * 计算数据的最大值和最小值
     */
    private float[] maxAndMin(List<? extends Entry> mEntryList) {
        // Example: values 3, 7, 1 give max 7 and min 1; 7 is at least 5, so max becomes 7.35; 1 is
        // not above 2, so min stays 1; the result is {7.35, 1}.
        float max = 0f;
        float min = 0f;
        boolean first = true;
        for (Entry entry : mEntryList) {
            float tempValue = entry.getValue();
            // Both trackers are seeded from the first value only, so leading zero values keep
            // the minimum at 0. An empty list leaves max and min at 0, which gives the range
            // 6 to 0.
            if (first) {
                first = false;
                max = tempValue;
                min = tempValue;
                continue;
            }
            if (tempValue > max) {
                max = tempValue;
            }
            if (tempValue < min) {
                min = tempValue;
            }
        }

        // The result is therefore at least 5.25, while min is at most 2, so the range is never
        // zero and the division in drawLine stays finite.
        if (max < STANDARD_MAX) {
            // 最大值小于5,最大值设置为6
            max = STANDARD_MAX + 1;
        } else {
            // 最大值不小于标准值5，最大值扩大1.05倍，用于留出绘图空间
            max = max * 1.05f;
        }
        // Example: values 2.5 and 4 give min 2.5, which is above 2, so the bottom becomes 1.6 and
        // the max 4 becomes 6.
        if (min > STANDARD_MIN) {
            // 最小值大于2，最小值设置为1.6
            min = CHART_Y_MIN - 0.4f;
        } else if (min > STANDARD_MIN) {
            // 最小值大于2，等于2
            min = CHART_Y_MIN;
        }
        // Callers rely on this order: index 0 is max and index 1 is min.
        return new float[]{max, min};
    }

    private final void drawLine(Context nContext,ChartView chartView, Canvas canvas,float mDx,float mDy) {
        // With no entries, there is nothing to plot, and the background still draws.
        if (chartView.isEmpty()) return;

        // The plot box is inset by both margin and padding, while drawBackground insets only by
        // margin, so the line sits inside the axes by the padding.
        float drawLeft = left + marginLeft + paddingLeft;//畫图开始的left
        float drawTop = top + marginTop + paddingTop;//画图开始的top
        float drawRight = right - marginRight - paddingRight;//画图结束的right
        float drawBottom = bottom - marginBottom - paddingBottom;//画图结束Bottom
        float chartHeight = drawBottom - drawTop;      //责画图部分的高
        float drawWidth = drawRight - drawLeft;        //责画图部分的宽
        int dotCountDefault = chartView.getDotCountDefault();//x坐标点的总数
        // This needs dotCountDefault of at least 2. Example: a width of 600 with 7 dots gives 100
        // px between points.
        float segmentX = drawWidth / (dotCountDefault - 1);//每个x的距离

        float beforeX = -1, beforeY = -1, amount, tempX, tempY;
        int begin = chartView.getDotBegin();

        // getDotEnd is treated as exclusive, so end is the last drawn index.
        int end = chartView.getDotEnd() - 1;

        // 1.画折线
        for (int i = begin; i <= end; i++) {
            Entry entry = chartView.getEntryList().get(i);

            // X is measured from begin, so the first visible entry always sits at drawLeft,
            // whatever its index in the list.
            tempX = drawLeft + (i - begin) * segmentX;

            //Y就是数值点
            amount = entry.getValue();
            // Clamping keeps out-of-range values on the top or bottom edge of the plot box.
            if (amount > maxValue) {
                amount = maxValue;
            } else if (amount < minValue) {
                amount = minValue;
            }

            // Screen y grows downward, so larger values get smaller y. Example: max 6, min 1.6,
            // chartHeight 440, drawTop 20 and a value of 3.8 give (6 − 3.8) × 440 / 4.4 + 20 =
            // 240.
            tempY = ((maxValue - amount) * chartHeight / (maxValue - minValue)) + drawTop;

            // The first point only seeds the previous position; each later point draws a segment
            // back to it. The last branch skips the update because the loop ends there.
            if (i == begin) {
                beforeX = tempX;
                beforeY = tempY;
            } else if (i == end) { //最后一个点画【线】

                // 画线
                Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, linePaint);

            }else{
                // 画线
                Paint linePaint = StockPaint.getLinePaint(StockPaint.GREEN);
                canvas.drawLine(beforeX, beforeY, tempX, tempY, linePaint);
                beforeX = tempX;
                beforeY = tempY;
            }
        }

        // 2.画点
        for (int i = begin; i <= end; i++) {
            // Dots and labels are drawn in a second pass, so they lie on top of every segment.
            Entry entry = chartView.getEntryList().get(i);
            tempX = drawLeft + (i - begin) * segmentX;

            //Y就是数值点
            amount = entry.getValue();
            if (amount > maxValue) {
                amount = maxValue;
            } else if (amount < minValue) {
                amount = minValue;
            }

            tempY = ((maxValue - amount) * chartHeight / (maxValue - minValue)) + drawTop;
            // The first label is left-aligned and pushed right by 20% of its own width, so it
            // starts just right of the dot.
            if (i == begin) { //第一个点,画【点 + 值】

                // 画点
                Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                // 画值
                Paint textValuePaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT,Color.BLACK);
                String textValue = String.valueOf(entry.getValue());
                textValuePaint.getTextBounds(textValue, 0, textValue.length(), mTextRect);
                canvas.drawText(textValue, tempX + mTextRect.width() * 0.2f, tempY, textValuePaint);

                // beforeY tracks the previous point's y within this pass, and later points use it
                // to choose whether their label goes above or below.
                beforeY = tempY;// 到下一个点再画线

            }else if (i == end) { //最后一个点,画【点 + 值】

                // 画点
                Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                // 画值
                Paint textValuePaint =  StockPaint.getAxisTextPaint(Paint.Align.RIGHT,Color.BLACK);
                String textValue = String.valueOf(entry.getValue());
                textValuePaint.getTextBounds(textValue, 0, textValue.length(), mTextRect);
                // The last label is right-aligned so it ends left of the dot. It goes above when
                // it would cross the bottom edge, below when the point is at or lower than the
                // previous one, and otherwise half a text height above.
                if((tempY + mTextRect.height()) >= drawBottom){// 如果超出最下面，则绘制在上面
                    canvas.drawText(textValue, tempX - mTextRect.width() * 0.2f, tempY - mTextRect.height(), textValuePaint);
                }else{
                    if(tempY >= beforeY){ //下凹，则绘制在点的下面（大于意为下凹）
                        canvas.drawText(textValue, tempX - mTextRect.width() * 0.2f, tempY + mTextRect.height(), textValuePaint);

                    }else{// 高于前一个点，就绘制在点的上方
                        canvas.drawText(textValue, tempX - mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, textValuePaint);
                    }
                }
            }else {  //中间点画，画【点 + 值】


                // 画点
                Paint dotPaint = StockPaint.getDotPaint(StockPaint.GREEN);
                canvas.drawCircle(tempX, tempY, StockPaint.DOT_RADIUS, dotPaint);

                //画值 - 判断 ：如果超出最下面则绘制在上面
                if((tempY + mTextRect.height()) >= drawBottom){// 如果超出最下面，则绘制在上面
                    Paint textValuePaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT,Color.BLACK);
                    String textValue = String.valueOf(entry.getValue());
                    textValuePaint.getTextBounds(textValue, 0, textValue.length(), mTextRect);
                    canvas.drawText(textValue, tempX , tempY - mTextRect.height(), textValuePaint);

                }else{// 判断 ：如果不高于前一个点就绘制在点的下面 且左对齐
                    // tempY >= beforeY means this point is at or below the previous one on screen,
                    // so the label goes under the dot, away from the incoming segment.
                    if(tempY >= beforeY){
                        Paint textValuePaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT,Color.BLACK);
                        String textValue = String.valueOf(entry.getValue());
                        textValuePaint.getTextBounds(textValue, 0, textValue.length(), mTextRect);
                        canvas.drawText(textValue, tempX + mTextRect.width() * 0.2f , tempY + mTextRect.height(), textValuePaint);
                    }else{ // 高于前一个点就绘制在点的上方 且左对齐
                        Paint textValuePaint =  StockPaint.getAxisTextPaint(Paint.Align.LEFT,Color.BLACK);
                        String textValue = String.valueOf(entry.getValue());
                        textValuePaint.getTextBounds(textValue, 0, textValue.length(), mTextRect);
                        canvas.drawText(textValue,tempX + mTextRect.width() * 0.2f, tempY - mTextRect.height() * 0.5f, textValuePaint);

                    }

                }

                // Only dots between the first and last update beforeY; the last needs no update.
                beforeY = tempY;// 到下一个点再画线
            }
        }
    }

    /**
     * 画背景
     */
    private final void drawBackground(Context nContext,ChartView chartView, Canvas canvas, String string) {
        // The background box uses margins only; the y axis sits at drawLeft and the x axis at
        // drawBottom.
        float drawLeft = left + marginLeft;//外部 + 画图部分的left
        float drawTop = top + marginTop;//外部 + 画图部分的top
        float drawRight = right - marginRight;//外部 + 画图部分的right
        float drawBottom = bottom - marginBottom;//外部 + 画图部分的bottom
        float chartHeight = drawBottom - drawTop;//外部 + 画图部分的height
        float drawWidth = drawRight - drawLeft;//外部 + 画图部分的width

        /**
         * 画y轴
         */
        canvas.drawLine(drawLeft, drawTop, drawLeft, drawBottom, StockPaint.getAxisPaint(StockPaint.GRAY));


        /**
         * 画x轴标志
         */
        float segmentX = (drawWidth - paddingLeft - paddingRight) / (chartView.getDotCountDefault() - 1);//每个x点的间距

        // The x spacing subtracts padding, the same way drawLine does, so each x label lines up
        // under its dot.
        int begin = chartView.getDotBegin();
        // The loop covers at least dotCountDefault slots. Labels are drawn only for slots that
        // fall within getDotCountReal and have a non-negative index.
        int end = Math.max(chartView.getDotEnd(), chartView.getDotCountDefault()) - 1;
        float temp;
        for (int i = begin; i <= end; i++) {
            // This is the same x formula as in drawLine, with drawLeft + paddingLeft as its
            // origin.
            temp = drawLeft + paddingLeft + segmentX * (i - chartView.getDotBegin());


            /* 画x轴标志 （上面日期+下面时间） */
            if (!chartView.isEmpty() && (i - chartView.getDotBegin() < chartView.getDotCountReal()) && i >= 0  ) {

                /* 画x轴对应的标志 */
                Entry entry = chartView.getEntryList().get(i);
                // getAxisX must be at least 11 characters. The first five and characters 6 to 10
                // form two label rows, and the character at index 5 is skipped; a shorter string
                // throws StringIndexOutOfBoundsException.
                String axisTextDate = entry.getAxisX().substring(0, 5);
                String axisTextTime = entry.getAxisX().substring(6, 11);

                // 第一个x点
                if (i == begin) {
                    // 画文字 左对齐 黑色
                    Paint textDataPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT,Color.BLACK);
                    textDataPaint.getTextBounds(axisTextDate, 0, axisTextDate.length(), mTextRect);
                    // The first row's baseline is 1.5 text heights below the x axis. The second
                    // row uses 3 heights, so the two rows stack without overlap.
                    canvas.drawText(axisTextDate, temp , drawBottom + mTextRect.height() * 1.5f, textDataPaint);
                    // 画文字 左对齐 黑色
                    textDataPaint.getTextBounds(axisTextTime, 0, axisTextTime.length(), mTextRect);
                    canvas.drawText(axisTextTime, temp , drawBottom + mTextRect.height() * 2 * 1.5f, textDataPaint);

                }else if(i == end){ // 最后一个x点
                    // 画文字 右对齐 黑色
                    Paint textDataPaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT,Color.BLACK);
                    // Right alignment makes the last label end at its dot's x instead of running
                    // past it.
                    textDataPaint.getTextBounds(axisTextDate, 0, axisTextDate.length(), mTextRect);
                    canvas.drawText(axisTextDate, temp, drawBottom + mTextRect.height() * 1.5f, textDataPaint);
                    // 画文字 右对齐 黑色
                    textDataPaint.getTextBounds(axisTextTime, 0, axisTextTime.length(), mTextRect);
                    canvas.drawText(axisTextTime, temp, drawBottom + mTextRect.height() * 2 * 1.5f, textDataPaint);

                }else{// 中间点
                    // 画文字 居中 黑色
                    Paint textDataPaint = StockPaint.getAxisTextPaint(Paint.Align.CENTER,Color.BLACK);
                    // Middle labels are centred on their dot's x.
                    textDataPaint.getTextBounds(axisTextDate, 0, axisTextDate.length(), mTextRect);
                    canvas.drawText(axisTextDate, temp, drawBottom + mTextRect.height() * 1.5f , textDataPaint);
                    // 画文字 居中 黑色
                    textDataPaint.getTextBounds(axisTextTime, 0, axisTextTime.length(), mTextRect);
                    canvas.drawText(axisTextTime, temp , drawBottom + mTextRect.height() * 2 * 1.5f, textDataPaint);
                }


            }
        }
        // 画x轴
        canvas.drawLine(drawLeft, drawBottom, drawRight, drawBottom, StockPaint.getAxisPaint(StockPaint.GRAY));

        // 画Y轴单位
        Paint textUnitPaint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        // The unit text ends at the y axis and sits above the top of the plot box. The larger text
        // size is set explicitly here.
        String textUnitKm = "km";
        textUnitPaint.getTextBounds(textUnitKm, 0, textUnitKm.length(), mTextRect);
        canvas.drawText(textUnitKm, drawLeft - mTextRect.width(), drawTop - mTextRect.height() + 10 , textUnitPaint);

        /* 画y轴标志 （左边数字） */
        float segmentY = chartHeight / chartView.getSegmentY();
        // The y labels are right-aligned at 90% of drawLeft. Example: with drawLeft 100 they end
        // at x 90, so the gap grows with the left offset.
        float temp1 = drawLeft * 0.90f;

        // There are getSegmentY + 1 ticks from top to bottom. Example: max 6, min 1.6 and 4
        // segments give a step of 1.1 and labels 6.0, 4.9, 3.8, 2.7, 1.6.
        for (int i = 0; i <= chartView.getSegmentY(); i++) {
            temp = drawTop + segmentY * i;

            if (!chartView.isEmpty()) {

                float mYAxisTextHeightUnit = (maxValue - minValue) / chartView.getSegmentY();
                if(i == 0){// Y轴 - 最顶上的文字
                	// With the "#.0" pattern, DecimalFormat drops the leading zero, so 0.5 would
                	// print as ".5". The bottom label uses "0.0" and keeps it.
                	String temperature = new DecimalFormat("#.0").format(maxValue);
                    Paint temperaturePaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT,Color.BLACK);
                    temperaturePaint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, temp1, drawTop + mTextRect.height() , temperaturePaint);
                }else if(i == chartView.getSegmentY()){ // Y轴 - 最底下的文字
                	String temperature = new DecimalFormat("0.0").format(minValue);
                    Paint temperaturePaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT,Color.BLACK);
                    // The bottom label's baseline is the x axis itself, so no bounds are measured
                    // for it.
                    canvas.drawText(temperature, temp1, drawBottom, temperaturePaint);
                }else{ // Y轴 - 中间的文字

                    // 画数字
                	String temperature = new DecimalFormat("#.0").format(maxValue - mYAxisTextHeightUnit * i);
                    Paint temperaturePaint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT,Color.BLACK);
                    temperaturePaint.getTextBounds(temperature, 0, temperature.length(), mTextRect);
                    canvas.drawText(temperature, temp1,  temp+ mTextRect.height() * 0.5f, temperaturePaint);

                }
            }
        }

        /**
         * 画空数据文字
         *
         */
        if (TextUtils.isEmpty(string)) return;
        // onDrawData passes an empty string, so this hint is drawn only through onDrawNull,
        // centred on the stored centre point.
        Paint paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(string, centerX, centerY, paint);
    }
}
