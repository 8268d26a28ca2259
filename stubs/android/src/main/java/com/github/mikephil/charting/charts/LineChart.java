/*
 * Recomputes the X window, both Y ranges and the plot area on every onDraw, then draws the axes,
 * each data set clipped to the plot, and the legend. setData, moveViewToX and drags only change
 * fields and invalidate. Several setters are accepted and ignored where the library's chart acts
 * on them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart v3's LineChart (not served by any registry): a small working line chart. Each data set
 * is drawn as a line with dots (and its fill, values and entry icons when set) against the left or the right Y axis,
 * over an X window as wide as the data, kept within the visible X range; moveViewToX and a horizontal drag move the
 * window. Zoom gestures, highlighting and the description text are not done.
 */
public class LineChart extends View {

    /**
     * Each Y axis always gets five evenly spaced ticks across its padded range. The library's Y
     * axis defaults to six labels on rounded steps and lets setLabelCount change that number.
     */
    private static final int Y_LABELS = 5;

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();
    private final ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float extraBottomOffset;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewLeft = Float.NEGATIVE_INFINITY;
    private float viewWidth = 1f;
    private float lastTouchX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Zoom gestures are not done by the stand-in. */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Ignored, as are the next two. In the library these switch horizontal pinch zoom, vertical
     * pinch zoom and double-tap zoom.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Highlighting is not done by the stand-in. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Ignored. In the library, a drag over a fully zoomed-out chart moves the highlight.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** Extra space below the plot, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        viewLeft = Float.NEGATIVE_INFINITY;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        invalidate();
    }

    /** Puts the left edge of the visible window at x (as far as the data reaches). */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag only shifts the window by the finger's distance. The library's chart also keeps
        // moving after release while drag deceleration is on, which it is by default.
        if (!touchEnabled || !dragEnabled || data == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content.width() > 0) {
            viewLeft -= (event.getX() - lastTouchX) / content.width() * viewWidth;
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // the X window: from the axis minimum (or the data's) over the data, as wide as the visible range allows
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xAxis.isAxisMinCustom()) xMin = xAxis.getAxisMinimum();
        float range = Math.max(xMax - xMin, 0f);
        viewWidth = Math.min(Math.max(range, visibleXRangeMinimum), visibleXRangeMaximum);
        if (viewWidth <= 0) viewWidth = 1f;
        viewLeft = Math.max(xMin, Math.min(viewLeft, xMin + Math.max(range - viewWidth, 0f)));

        float[] left = yRange(YAxis.AxisDependency.LEFT);
        float[] right = yRange(YAxis.AxisDependency.RIGHT);

        // the plot area, leaving room for the axis labels and the legend
        float pad = 10 * dp;
        float xText = xAxis.getTextSize() * dp;
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        boolean showLegend = legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE;
        float legendHeight = showLegend ? legend.getTextSize() * dp + 5 * dp : 0;
        content.set(pad + labelWidth(axisLeft, left, dp),
                pad + (xLabels && !xBottom ? xText + 5 * dp : 0),
                getWidth() - pad - labelWidth(axisRight, right, dp),
                getHeight() - pad - extraBottomOffset * dp - legendHeight - (xLabels && xBottom ? xText + 5 * dp : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        drawXAxis(canvas, dp, xLabels, xBottom);
        drawYAxis(canvas, axisLeft, left, dp);
        drawYAxis(canvas, axisRight, right, dp);

        for (LineDataSet set : data.getDataSets()) {
            float[] y = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            drawDataSet(canvas, set, y, dp);
        }

        if (showLegend) {
            paint.setTextSize(legend.getTextSize() * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = pad, base = getHeight() - pad;
            for (LineDataSet set : data.getDataSets()) {
                float size = 8 * dp;
                paint.setColor(set.getColor());
                canvas.drawRect(x, base - size, x + size, base, paint);
                x += size + 4 * dp;
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, base, paint);
                x += paint.measureText(label) + 10 * dp;
            }
        }
    }

    /** Minimum and maximum of the entries on that axis (or on the other if it has none), with 10% room either side. */
    private float[] yRange(YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (LineDataSet set : data.getDataSets()) {
                if ((set.getAxisDependency() == dependency) == (pass == 0)) {
                    for (Entry e : set.getValues()) {
                        min = Math.min(min, e.getY());
                        max = Math.max(max, e.getY());
                    }
                }
            }
        }
        if (min >= max) {
            min -= 1;
            max += 1;
        }
        float room = (max - min) * 0.1f;
        return new float[]{min - room, max + room};
    }

    private float xPixel(float x) {
        return content.left + (x - viewLeft) / viewWidth * content.width();
    }

    private float yPixel(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private float yTick(float[] range, int i) {
        return range[0] + i * (range[1] - range[0]) / (Y_LABELS - 1);
    }

    private float labelWidth(YAxis axis, float[] range, float dp) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        paint.setTextSize(axis.getTextSize() * dp);
        float width = 0;
        for (int i = 0; i < Y_LABELS; i++) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(yTick(range, i), axis)));
        }
        return width + 5 * dp;
    }

    private void drawXAxis(Canvas canvas, float dp, boolean labels, boolean bottom) {
        if (!xAxis.isEnabled()) return;
        float step = Math.max(xAxis.getGranularity(), 1e-6f);
        step *= Math.max(1, (float) Math.ceil(viewWidth / 6 / step));
        float lineY = bottom ? content.bottom : content.top;
        paint.setStrokeWidth(dp);
        paint.setTextSize(xAxis.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = (float) Math.ceil(viewLeft / step) * step; x <= viewLeft + viewWidth + step * 1e-3f; x += step) {
            float px = xPixel(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (labels) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), px,
                        bottom ? lineY + paint.getTextSize() + 3 * dp : lineY - 5 * dp, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float dp) {
        if (!axis.isEnabled()) return;
        boolean onLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float lineX = onLeft ? content.left : content.right;
        paint.setStrokeWidth(dp);
        paint.setTextSize(axis.getTextSize() * dp);
        paint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < Y_LABELS; i++) {
            float py = yPixel(yTick(range, i), range);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                canvas.drawText(axis.getValueFormatter().getAxisLabel(yTick(range, i), axis),
                        onLeft ? lineX - 3 * dp : lineX + 3 * dp, py + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float[] range, float dp) {
        if (set.getValues().isEmpty()) return;
        path.reset();
        for (Entry e : set.getValues()) {
            if (path.isEmpty()) path.moveTo(xPixel(e.getX()), yPixel(e.getY(), range));
            else path.lineTo(xPixel(e.getX()), yPixel(e.getY(), range));
        }
        canvas.save();
        canvas.clipRect(content);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xPixel(set.getValues().get(set.getValues().size() - 1).getX()), content.bottom);
            fill.lineTo(xPixel(set.getValues().get(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);
        canvas.restore();

        // dots, values and icons of the entries inside the window
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * dp);
        float radius = 4 * dp, slack = viewWidth * 1e-3f;
        for (Entry e : set.getValues()) {
            if (e.getX() < viewLeft - slack || e.getX() > viewLeft + viewWidth + slack) continue;
            float px = xPixel(e.getX()), py = yPixel(e.getY(), range);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, radius / 2, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                canvas.drawText(valueFormatter.getFormattedValue(e.getY()), px, py - radius * 1.75f, paint);
            }
            Drawable icon = e.getIcon();
            if (icon != null) {
                int half = Math.max(icon.getIntrinsicWidth(), (int) (8 * dp)) / 2;
                icon.setBounds((int) px - half, (int) py - half, (int) px + half, (int) py + half);
                icon.draw(canvas);
            }
        }
    }
}
