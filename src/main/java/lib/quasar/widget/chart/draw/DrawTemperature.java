/*
 * Draws a body-temperature line chart onto a ChartView canvas when the draw model is
 * DRAW_TEMPERATURE. onDrawInit copies the view's bounds, margins, padding, size and center into
 * fields, and both drawing entry points read them, so it must run first. onDrawData recomputes the
 * shared minValue/maxValue range from the entry list, draws the line, dots and value labels, then
 * the axes, two-row X labels, Y labels and dashed lines at the normal-range limits. onDrawNull
 * draws only the axes plus an optional centered hint.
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
 * 描述: 温度
 */
public final class DrawTemperature implements IDraw {

    /**
     * Geometry stored by onDrawInit. It stays at zero until that method runs with the temperature
     * model, and both drawing paths derive their plot area from it.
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
     * CHART_Y_MAX only seeds maxValue. CHART_Y_MIN seeds minValue and is also the floor that
     * maxAndMin clamps a low minimum down to.
     */
    private final float CHART_Y_MAX = 45.0F;
    private final float CHART_Y_MIN = 33.0F;
    /**
     * Y-axis range shared by drawLine and drawBackground. Each onDrawData call overwrites it from
     * maxAndMin, and onDrawNull reuses whatever the last call left.
     */
    private float minValue = CHART_Y_MIN;//最小值
    private float maxValue = CHART_Y_MAX;//最大值
    /**
     * Normal band: readings outside it get red dots, dashed guide lines are drawn at both limits,
     * and maxAndMin pads the range around them.
     */
    private final float STANDARD_MIN = 35.7F;
    private final float STANDARD_MAX = 37.3F;
    
    /**
     * Scratch objects reused on every draw. mTextRect receives measured text bounds, and mDashLine
     * holds one dash segment as x0, y0, x1, y1 for drawLines.
     */
    private final Rect mTextRect = new Rect();
    private final float[] mDashLine = new float[4];

    /**
     * 描述: Initialise.
     *
     * @param left          : ChartView left.
     * @param top           : ChartView top.
     * @param right         : ChartView right.
     * @param bottom        : ChartView bottom.
     * @param marginLeft    : ChartView marginLeft.
     * @param marginTop     : ChartView marginTop.
     * @param marginRight   : ChartView marginRight.
     * @param marginBottom  : ChartView marginBottom.
     * @param paddingLeft   : ChartView paddingLeft.
     * @param paddingTop    : ChartView paddingTop.
     * @param paddingRight  : ChartView paddingRight.
     * @param paddingBottom : ChartView paddingBottom.
     * @param width         : ChartView width.
     * @param height        : ChartView height.
     * @param centerX       : ChartView centerX.
     * @param centerY       : ChartView centerY.
     * @param model         : Draw model
     */
    @Override
    public void onDrawInit(float left, float top, float right, float bottom,
                           float marginLeft, float marginTop, float marginRight, float marginBottom,
                           float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,
                           float width, float height,
                           float centerX, float centerY,
                           int model) {
        // Each callback is offered to every drawer, so this one ignores calls for other models and
        // keeps its previous geometry.
        if (model != ChartView.DRAW_TEMPERATURE) return;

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
     * 描述: Draw empty.
     *
     * @param context : Application Context(Activity is easy to cause memory leaks.)
     * @param chart   : (detail)
     * @param canvas  : A {@code Canvas} to use for the draw operations.
     * @param hint    : Some hint.
     * @param model   : Draw model
     */
    @Override
    public void onDrawNull(Context context, ChartView chart, Canvas canvas, String hint, int model) {
        if (model != ChartView.DRAW_TEMPERATURE) return;

        // Save/restore keeps any canvas state changes made while drawing from leaking to the other
        // drawers.
        canvas.save();
        drawBackground(context, chart, canvas, hint);
        canvas.restore();
    }

    /**
     * 描述: Draw data.
     *
     * @param context    : Application Context(Activity is easy to cause memory leaks.)
     * @param chart      : (detail)
     * @param canvas     : A {@code Canvas} to use for the draw operations.
     * @param xHighlight : Highlight x.
     * @param yHighlight : Highlight y.
     * @param model      : Draw model
     */
    @Override
    public void onDrawData(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight, int model) {
        if (model != ChartView.DRAW_TEMPERATURE) return;

        // 获取列表中的最大值和最小值
        final float[] maxAndMin = maxAndMin(chart.getEntryList());
        // maxAndMin returns the padded maximum at index 0 and the padded minimum at index 1.
        minValue = maxAndMin[1];
        maxValue = maxAndMin[0];

        // The data is drawn before the background, so the axes, labels and dashed lines paint on
        // top of the line.
        canvas.save();

        //画实体
        drawLine(context, chart, canvas, xHighlight, yHighlight);

        //画背景
        drawBackground(context, chart, canvas, "");

        canvas.restore();
    }

    /**
     * 描述: Draw data.
     *
     * @param context    : Application Context(Activity is easy to cause memory leaks.)
     * @param chart      : (detail)
     * @param canvas     : A {@code Canvas} to use for the draw operations.
     * @param xHighlight : Highlight x.
     * @param yHighlight : Highlight y.
     */
    private void drawLine(final Context context, final ChartView chart, final Canvas canvas,
                          final float xHighlight, final float yHighlight) {
        // 列表为空
        if (chart.isEmpty()) return;
        
        // The -1 values are placeholders that the begin iteration overwrites before any segment is
        // drawn.
        float previousXInCanvas = -1.0F, previousYInCanvas = -1.0F;
        float currentXInCanvas, currentYInCanvas;
        float mCurrentValue;
        
        // This left/right and top/bottom are in the View's coordinate.
        final float left = this.left + marginLeft + paddingLeft;
        // The plot area is inset by both margin and padding, whereas drawBackground insets only by
        // margin, so the data sits inside the axes by the padding amount.
        final float top = this.top + marginTop + paddingTop;
        final float right = this.right - marginRight - paddingRight;
        final float bottom = this.bottom - marginBottom - paddingBottom;

        final float height = bottom - top;
        final float width = right - left;
        final int countDefault = chart.getDotCountDefault();
        // The width is split into countDefault slots regardless of how many entries exist.
        // Example: a width of 600 with 7 slots gives 100 px between dots.
        final float averageX = width / (countDefault - 1);
        final int begin = chart.getDotBegin();
        // getDotEnd is treated as exclusive, so end is the last visible index and both loops
        // include it.
        final int end = chart.getDotEnd() - 1;
        Paint paint;

        for (int i = begin; i <= end; i++) {
            
            // 设置线的起始颜色
            paint = StockPaint.getLinePaint(StockPaint.GREEN);
            
            final Entry entry = chart.getEntryList().get(i);

            // 线点
            currentXInCanvas = left + (i - begin) * averageX;
            // y=((Ƶ-Ƶbase)/(Ƶtop-Ƶbottom))h
            mCurrentValue = entry.getValue();
            // Values are clamped into the range, so an outlier is pinned to the top or bottom edge
            // instead of leaving the plot.
            if (mCurrentValue > maxValue) {
                mCurrentValue = maxValue;
            } else if (mCurrentValue < minValue) {
                mCurrentValue = minValue;
            }
            // Maps a value linearly, with max at top and min at bottom. Example: range
            // 28.56–44.76, top 20, height 200, value 36.5 gives 20 + 8.26*200/16.2 ≈ 122.
            currentYInCanvas = top + (maxValue - mCurrentValue) * height / (maxValue - minValue);

            // The first index only records a start point, middle indices draw a segment and
            // advance it, and the last draws its closing segment. With a single visible entry, no
            // line is drawn.
            if (i == begin) {
                previousXInCanvas = currentXInCanvas;
                previousYInCanvas = currentYInCanvas;

            } else if (i == end) {
                canvas.drawLine(previousXInCanvas, previousYInCanvas, currentXInCanvas, currentYInCanvas, paint);

            } else {
                canvas.drawLine(previousXInCanvas, previousYInCanvas, currentXInCanvas, currentYInCanvas, paint);

                // 上次Y值
                previousXInCanvas = currentXInCanvas;
                previousYInCanvas = currentYInCanvas;

            }
        }
        
        // 画点和数值
        for (int i = begin; i <= end; i++) {
            
            final Entry entry = chart.getEntryList().get(i);

            // 线点
            float x = i - begin;
            currentXInCanvas = x * averageX + left;
            // y=((Ƶ-Ƶbase)/(Ƶtop-Ƶbottom))h
            mCurrentValue = entry.getValue();
            if (mCurrentValue > maxValue) {
                mCurrentValue = maxValue;
            } else if (mCurrentValue < minValue) {
                mCurrentValue = minValue;
            }
            currentYInCanvas = top + (maxValue - mCurrentValue) * height / (maxValue - minValue);

            if (i == begin) {
                previousYInCanvas = currentYInCanvas;

                // 超出标准范围为红色, 否则为绿色
                boolean isTempred = entry.getValue() < STANDARD_MIN || entry.getValue() > STANDARD_MAX;
                paint = StockPaint.getDotPaint(isTempred ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(currentXInCanvas, currentYInCanvas, StockPaint.DOT_RADIUS, paint);

                // 数值画黑色
                paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                // String.valueOf on a float prints its shortest form, such as 36.5, and that text
                // is measured to size the horizontal offset.
                final String text = String.valueOf(entry.getValue());
                paint.getTextBounds(text, 0, text.length(), mTextRect);

                // The first label is left-aligned and shifted right by 20% of its width, and the
                // last is right-aligned and shifted left, so both stay inside the plot edges.
                canvas.drawText(text, currentXInCanvas + mTextRect.width() * 0.2f, currentYInCanvas, paint);

            } else if (i == end) {

                boolean isTempred = entry.getValue() < STANDARD_MIN || entry.getValue() > STANDARD_MAX;
                paint = StockPaint.getDotPaint(isTempred ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(currentXInCanvas, currentYInCanvas, StockPaint.DOT_RADIUS, paint);

                paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                final String text = String.valueOf(entry.getValue());
                paint.getTextBounds(text, 0, text.length(), mTextRect);
                
                canvas.drawText(text, currentXInCanvas - mTextRect.width() * 0.2f, currentYInCanvas, paint);

            } else {
                
                boolean isTempred = entry.getValue() < STANDARD_MIN || entry.getValue() > STANDARD_MAX;
                paint = StockPaint.getDotPaint(isTempred ? StockPaint.RED : StockPaint.GREEN);
                canvas.drawCircle(currentXInCanvas, currentYInCanvas, StockPaint.DOT_RADIUS, paint);

                // A larger canvas y means the point is lower than or level with the previous one.
                // Its label then goes one text height below the dot, otherwise half a height
                // above, keeping it off the incoming segment.
                if (currentYInCanvas >= previousYInCanvas) {

                    paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    final String text = String.valueOf(entry.getValue());
                    paint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, currentXInCanvas + mTextRect.width() * 0.2f, currentYInCanvas + mTextRect.height(), paint);
                } else {
                    paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                    final String text = String.valueOf(entry.getValue());
                    paint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, currentXInCanvas + mTextRect.width() * 0.2f, currentYInCanvas - mTextRect.height() * 0.5f, paint);
                }

                // Only middle points update the previous y, since the last point needs no
                // successor.
                previousYInCanvas = currentYInCanvas;
            }
        }
    }

    /**
     * 描述: Draw background.
     *
     * @param context : Application Context(Activity is easy to cause memory leaks.)
     * @param chart   : (detail)
     * @param canvas  : A {@code Canvas} to use for the draw operations.
     * @param hint    : Some hint.
     */
    private void drawBackground(final Context context, final ChartView chart, final Canvas canvas, final String hint) {
        // This left/right and top/bottom are in the View's coordinate.
        final float left = this.left + marginLeft;
        // Only margins are applied here, so the axes frame the padded area that drawLine plots in.
        final float top = this.top + marginTop;
        final float right = this.right - marginRight;
        final float bottom = this.bottom - marginBottom;

        final float height = bottom - top;
        final float width = right - left;
        Paint paint;

        // Y轴
        paint = StockPaint.getAxisPaint(StockPaint.GRAY);
        canvas.drawLine(left, top, left, bottom, paint);

        // 确定每份宽度
        final int xSegment = chart.getDotCountDefault();
        // The spacing matches drawLine because width minus both paddings equals drawLine's inner
        // width.
        final float averageX = (width - paddingLeft - paddingRight) / (xSegment - 1);

        int begin = chart.getDotBegin();
        // The end is raised to at least countDefault - 1 so the loop spans every default slot.
        // Example: begin 0, dotEnd 3, countDefault 7 gives end 6, and slots past the real data are
        // skipped by the check below.
        int end = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;

        for (int i = begin; i <= end; i++) {
            
            // X轴位置
            final float currentXInCanvas = paddingLeft + left + (i - begin) * averageX;

            // 没有对应数据时不显示日期
            if (chart.isEmpty() || i - begin >= chart.getDotCountReal() || i < 0) {
                continue;
            }
            
            Entry entry = chart.getEntryList().get(i);
            String strAxisX = entry.getAxisX();
            
            // An axis string equal to the time_err resource is replaced by a two-part zero label.
            // Every label must contain a '|' separator, because index [1] of the split is read for
            // the second row.
            if (BaseApp.getContext().getString(R.string.time_err).equals(strAxisX)) {
                strAxisX = "0|0";
            }
            
            if (i == begin) {
                // 显示内容处理
                paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK);
                // Bounds come from the whole unsplit string, and only their height is used,
                // placing the two rows at 1.5 and 3 text heights below the axis.
                paint.getTextBounds(strAxisX, 0, strAxisX.length(), mTextRect);
                canvas.drawText(strAxisX.split("\\|")[0], currentXInCanvas, bottom + mTextRect.height() * 1.5f, paint);
                canvas.drawText(strAxisX.split("\\|")[1], currentXInCanvas, bottom + mTextRect.height() * 1.5f * 2, paint);

            } else if (i == end) {
                // 获取需要显示的内容
                paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                paint.getTextBounds(strAxisX, 0, strAxisX.length(), mTextRect);
                canvas.drawText(strAxisX.split("\\|")[0], currentXInCanvas, bottom + mTextRect.height() * 1.5f, paint);
                canvas.drawText(strAxisX.split("\\|")[1], currentXInCanvas, bottom + mTextRect.height() * 1.5f * 2, paint);

            } else {
                // 显示内容处理
                paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK);
                paint.getTextBounds(strAxisX, 0, strAxisX.length(), mTextRect);
                canvas.drawText(strAxisX.split("\\|")[0], currentXInCanvas, bottom + mTextRect.height() * 1.5f, paint);
                canvas.drawText(strAxisX.split("\\|")[1], currentXInCanvas, bottom + mTextRect.height() * 1.5f * 2, paint);
            }
        }

        // X轴
        paint = StockPaint.getAxisPaint(StockPaint.GRAY);
        // The X axis is drawn after the date labels, and this lands on the same bottom line.
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint = StockPaint.getAxisTextPaint(Paint.Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
        final String unit = "°C";
        paint.getTextBounds(unit, 0, unit.length(), mTextRect);
        // The unit sits to the left of the Y axis and above the top edge. The 10 px nudge is in
        // raw pixels, not sp.
        canvas.drawText(unit, left - mTextRect.width(), top - mTextRect.height() + 10.0f, paint);

        // 绘制左侧数据
        float textXPosition = 0.9f * left;

        // Draws segmentY + 1 labels evenly from top to bottom. Example: range 28.56–44.76 with 4
        // segments steps by 4.05, giving 44.8, 40.7, 36.7, 32.6 and 28.6.
        for (int i = 0; i <= chart.getSegmentY(); i++) {
            float textYPosition = top + i * (height / chart.getSegmentY());

            // 数据为空时不显示
            if (!chart.isEmpty()) {
                float value = (maxValue - minValue) / chart.getSegmentY();

                if (i == 0) {
                    String text = new DecimalFormat("#.0").format(maxValue);
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(text, 0, text.length(), mTextRect);
                    // The top label is pushed down by its height to stay inside the chart. The
                    // bottom one uses bottom as its baseline, and middle labels are centered on
                    // their tick by half a height.
                    canvas.drawText(text, textXPosition, top + mTextRect.height(), paint);

                } else if (i == chart.getSegmentY()) {
                    // The "0.0" pattern keeps a leading zero for values below one, where "#.0"
                    // would print ".5".
                    String text = new DecimalFormat("0.0").format(minValue);
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    canvas.drawText(text, textXPosition, bottom, paint);

                } else {
                    String text = new DecimalFormat("#.0").format(maxValue - value * i);
                    paint = StockPaint.getAxisTextPaint(Paint.Align.RIGHT, Color.BLACK);
                    paint.getTextBounds(text, 0, text.length(), mTextRect);
                    canvas.drawText(text, textXPosition, textYPosition + mTextRect.height() * 0.5f, paint);
                }
            }
        }

        // 有数据时绘制高低标准线
        if (!chart.isEmpty()) {

            // 高标准线
            float value = maxValue - STANDARD_MAX;
            // The limit is mapped with this method's margin-only top and height, not the padded
            // area used by drawLine.
            mDashLine[3] = mDashLine[1] = top + (value * height / (maxValue - minValue));
            mDashLine[0] = left + 2;
            // Each dash is 5 px long and starts 15 px after the previous one, giving 5 on and 10
            // off, starting 2 px right of the Y axis.
            mDashLine[2] = mDashLine[0] + 5;
            // 避免刚好越界
            while (mDashLine[0] <= right) {

                canvas.drawLines(mDashLine, StockPaint.getDashPaint(StockPaint.GRAY));

                mDashLine[0] += 15;
                // The dash end is capped at the right end of the X axis.
                mDashLine[2] = Math.min(mDashLine[2] + 15, right);//如果超出右侧则显示右侧位置
            }

            // 低标准线
            value = maxValue - STANDARD_MIN;
            // The same dash pattern is reused for the lower limit, so the array is reset before
            // drawing it.
            mDashLine[3] = mDashLine[1] = top + (value * height / (maxValue - minValue));
            mDashLine[0] = left + 2;// 图表截取开始
            mDashLine[2] = mDashLine[0] + 5;
            // 避免刚好越界
            while (mDashLine[0] <= right) {// 图表截取结束
                canvas.drawLines(mDashLine, StockPaint.getDashPaint(StockPaint.GRAY));
                mDashLine[0] += 15;
                mDashLine[2] = Math.min(mDashLine[2] + 15, right);//如果超出右侧则显示右侧位置
            }
        }

        // 如果不需要提示语直接返回
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        paint = StockPaint.getAxisTextPaint(Paint.Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
        canvas.drawText(hint, centerX, centerY, paint);
    }
    
    /**
     * 求最大值和最小值
     * 
     * @param mEntryList 实体列表
     * @return 最大值和最小值
     */
    private float[] maxAndMin(final List<? extends Entry> mEntryList) {
        float max = 0, min = 0;
        float mMax;
        boolean first = true;
        for (Entry entry : mEntryList) {
            mMax = entry.getValue();
            // The first entry seeds max and min. An empty list leaves both at 0.
            if (first) {
                first = false;
                min = max = mMax;
            } else {
                if (mMax > max) {
                    max = mMax;
                }
                if (mMax < min) {
                    min = mMax;
                }
            }
        }

        // Pads the range so both standard lines always fall inside it. A maximum below 37.3
        // becomes 44.76, otherwise it grows by 5% (38 becomes 39.9).
        if (max < STANDARD_MAX) {
            max = STANDARD_MAX * 1.2F;
        } else {
            max *= 1.05F;
        }
        
        // A minimum above 35.7 becomes 28.56, one between 33 and 35.7 drops to 33, and lower ones
        // stay as they are. Since max is at least 39.165 and min at most 33, the divisor max - min
        // is never zero; an empty list yields 0 to 44.76.
        if (min > STANDARD_MIN) {
            min = STANDARD_MIN * 0.8F;
        } else if (min > CHART_Y_MIN) {// 大于预定义最小值
            min = CHART_Y_MIN;
        }

        return new float[]{
                max,
                min
        };
    }
}
