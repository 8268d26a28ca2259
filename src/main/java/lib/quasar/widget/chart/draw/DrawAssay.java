/*
 * Draws the inspection chart for a ChartView: a polyline of entry values with labeled dots, plus
 * axes, axis labels and dashed lines at the view's standard limits. onDrawInit stores the view
 * geometry in fields, and both drawing callbacks read those fields, so it must run before them.
 * onDrawData refreshes the standard limits, draws the line pass, then draws the background on top
 * with no tip. onDrawNull draws only the background and centres the tip text. Every callback
 * returns at once unless the model is ChartView.DRAW_INSPECTION.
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

import lib.quasar.util.DimenUtil;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.chart.paint.StockPaint;

/**
 * 检视图 绘制
 */
public final class DrawAssay implements IDraw {

	/**
	 * View bounds, margins, paddings and centre, stored by onDrawInit. Subtracting margins (and,
	 * for the data, paddings) from the bounds gives the drawing area.
	 */
	private float left, top, right, bottom;
	private float marginLeft, marginTop, marginRight, marginBottom;
	private float paddingLeft, paddingTop, paddingRight, paddingBottom;
	private float width, height, centerX, centerY;

	/**
	 * Shared measurement buffer filled by getTextBounds. Some branches read its height before
	 * measuring, so they get whatever the previous measurement left.
	 */
	private final Rect mTextRect = new Rect();
	/**
	 * Reused x0, y0, x1, y1 segment passed to drawLines for each dash.
	 */
	private final float[] mDashLine = new float[4];
	
	/**
	 * -1 in both means no standard range. Both are copied from the view in onDrawData; drawLine
	 * uses them for dot colour and drawBackground for the dashed limit lines.
	 */
	private double standardMax = -1;
	private double standardMin = -1;
	
	@Override
	public void onDrawInit(float left, float top, float right, float bottom, float marginLeft, float marginTop,
			float marginRight, float marginBottom, float paddingLeft, float paddingTop, float paddingRight,
			float paddingBottom, float width, float height, float centerX, float centerY, int model) {
		// Other models are ignored, so the stored geometry only changes when the view is in
		// inspection mode.
		if (model != ChartView.DRAW_INSPECTION) {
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
	public void onDrawNull(Context context, ChartView chartView, Canvas canvas, String tip, int model) {
		if (model != ChartView.DRAW_INSPECTION) {
			return;
		}
		
		// save/restore keeps any canvas state changes made while drawing the background out of
		// later drawing.
		canvas.save();
		
		drawBackground(context, chartView, canvas, tip);
		
		canvas.restore();
	}
	
	@Override
	public void onDrawData(Context context, ChartView chartView, Canvas canvas, float xHighligh, 
			float yHighligh, int model) {
		if (model != ChartView.DRAW_INSPECTION) {
			return;
		}
		// Read before both passes so dot colours and limit lines use the same current limits.
		standardMax = chartView.getStandardMax();
		standardMin = chartView.getStandardMin();
		canvas.save();

		// The line pass runs first, so axes and labels from drawBackground are painted over it.
		// The empty tip suppresses the centred message.
		drawLine(context, chartView, canvas, xHighligh, yHighligh);
		
		drawBackground(context, chartView, canvas, "");
		
		canvas.restore();
	}

	/**
	 * 绘制线
	 */
	private final void drawLine(Context context, ChartView chartView, Canvas canvas, float xHighligh, float yHighligh) {
		if (chartView.isEmpty()) {
			return;
		}

		// The data area lies inside both margins and paddings, unlike drawBackground, which uses
		// margins only.
		float xStart = left + marginLeft + paddingLeft;
		float yStart = top + marginTop + paddingTop;
		float xends = right - marginRight - paddingRight;
		float yends = bottom - marginBottom - paddingBottom;
		float height = yends - yStart;
		float width = xends - xStart;
		// X轴纬度间隔
		int dotCountDefault = chartView.getDotCountDefault();
		// Slots are spaced over dotCountDefault positions regardless of how many entries are
		// shown. For example, width 600 with 7 slots gives 100 px steps.
		float intervalX = width / (dotCountDefault - 1);
		float xStartTemp = -1, yStartTemp = -1;
		int start = chartView.getDotBegin();
		// getDotEnd is treated as exclusive, so the inclusive loop stops one before it.
		int end = chartView.getDotEnd() - 1;// 当前的结束点
		for (int i = start; i <= end; i++) {
			Entry entry = chartView.getEntryList().get(i);
			int idx = i - start;
			float x = xStart + idx * intervalX;
			float max = entry.getAxisYMax();
			float min = entry.getAxisYMin();
			float val = entry.getValue();
			// Values are clamped to the entry's own axis range so the line stays inside the plot.
			if (val > max) {
				val = max;
			} else if (val < min) {
				val = min;
			}
			// Maps the value linearly so max sits at yStart and min at yStart + height. For
			// example, max 10, min 0, val 7.5 and height 200 give yStart + 50.
			float value = (max - val) * height / (max - min) + yStart;
			// Y轴范围为0时，在中间绘制水平线
			if (min == 0 && max == 0) {
				Paint paintLine = StockPaint.getLinePaint(StockPaint.GREEN);
				// The first point only records a start; each later point draws a segment from the
				// previously stored point. The end point needs no update because nothing follows
				// it.
				if (i == start) {
					xStartTemp = x;
					yStartTemp = (yStart + yends) / 2;
				} else if (i == end) {
					canvas.drawLine(xStartTemp, yStartTemp, x, yStartTemp, paintLine);
				} else {
					canvas.drawLine(xStartTemp, yStartTemp, x, yStartTemp, paintLine);
					xStartTemp = xStart + idx * intervalX;
				}
			} else {
				if (i == start) {
					xStartTemp = x;
					yStartTemp = value;
				} else if (i == end) {
					Paint paintLine = StockPaint.getLinePaint(StockPaint.GREEN);
					canvas.drawLine(xStartTemp, yStartTemp, x, value, paintLine);
				} else {
					Paint paintLine = StockPaint.getLinePaint(StockPaint.GREEN);
					canvas.drawLine(xStartTemp, yStartTemp, x, value, paintLine);
					xStartTemp = x;
					yStartTemp = value;
				}
			}
		}
		// 绘制点和数值
		xStartTemp = -1;
		yStartTemp = -1;
		for (int i = start; i <= end; i++) {
			Entry entry = chartView.getEntryList().get(i);
			int idx = i - start;
			float x = xStart + idx * intervalX;
			float max = entry.getAxisYMax();
			float min = entry.getAxisYMin();
			float val = entry.getValue();
			if (val > max) {
				val = max;
			} else if (val < min) {
				val = min;
			}
			float value = (max - val) * height / (max - min) + yStart;
			Paint paintDot = null;
			// With no standard range every dot is green.
			if(standardMax == -1 && standardMin == -1 ) {
				paintDot= StockPaint.getDotPaint(StockPaint.GREEN);
			} else {
				// 超出标准范围的点绘制为红色
				boolean condition = entry.getValue() < standardMin || entry.getValue() > standardMax;
				paintDot = StockPaint.getDotPaint(condition ?StockPaint.RED :StockPaint.GREEN);
			}
			// Y轴范围为0时，点绘制在中间
			if (min == 0 && max == 0) {
				if (i == start) {
					xStartTemp = xStart + idx * intervalX + 15;
					yStartTemp = (yStart + yends) / 2 + mTextRect.height() * 2;
					canvas.drawCircle(xStartTemp, yStartTemp, StockPaint.DOT_RADIUS, paintDot);
					Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
					String indicatorItem = String.valueOf(entry.getValue());
					paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
					canvas.drawText(indicatorItem, xStartTemp, yStartTemp, paint);
				} else if (i == end) {
					canvas.drawCircle(xStart + idx * intervalX, yStartTemp, StockPaint.DOT_RADIUS, paintDot);

					Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					String indicatorItem = String.valueOf(entry.getValue());
					paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
					canvas.drawText(indicatorItem, xStart + idx * intervalX + mTextRect.width(), yStartTemp, paint);
				} else {
					xStartTemp = xStart + idx * intervalX;
					canvas.drawCircle(xStartTemp, yStartTemp, StockPaint.DOT_RADIUS, paintDot);
					Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
					String indicatorItem = String.valueOf(entry.getValue());
					paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
					canvas.drawText(indicatorItem, xStartTemp, yStartTemp, paint);
				}

			} else {
				// The first label is left-aligned and nudged right by 20% of its width. The last
				// is right-aligned and nudged left, so both stay inside the plot.
				if (i == start) {
					xStartTemp = x;
					yStartTemp = value;
					canvas.drawCircle(xStartTemp, yStartTemp, StockPaint.DOT_RADIUS, paintDot);
					Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
					String indicatorItem = String.valueOf(entry.getValue());
					paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
					canvas.drawText(indicatorItem, xStartTemp + mTextRect.width() * 0.2f, yStartTemp, paint);
				} else if (i == end) {
					canvas.drawCircle(x, value, StockPaint.DOT_RADIUS, paintDot);
					Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					String indicatorItem = String.valueOf(entry.getValue());
					paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
					canvas.drawText(indicatorItem, x - mTextRect.width() * 0.2f, value, paint);
				} else {
					canvas.drawCircle(x, value, StockPaint.DOT_RADIUS, paintDot);
					// A greater y means the point is at or below the previous one on screen. Its
					// label then goes one text height below the dot; otherwise it goes half a text
					// height above.
					if (value >= yStartTemp) {
						Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
						String indicatorItem = String.valueOf(entry.getValue());
						paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
						canvas.drawText(indicatorItem, x - mTextRect.width() * 0.0f + mTextRect.width() * 0.2f, value
								+ mTextRect.height(), paint);
					} else {
						Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
						String indicatorItem = String.valueOf(entry.getValue());
						paint.getTextBounds(indicatorItem, 0, indicatorItem.length(), mTextRect);
						canvas.drawText(indicatorItem, x - mTextRect.width() * 0.0f + mTextRect.width() * 0.2f, value
								- mTextRect.height() * 0.5f, paint);
					}

					xStartTemp = x;
					yStartTemp = value;
				}
			}
		}

	}
	
	/**
	 * 绘制背景
	 */
	private final void drawBackground(Context context, ChartView chartView, Canvas canvas, String tip) {
		// The background spans the margin-only area; padding only offsets the X labels inward.
		float xStart = left + marginLeft;
		float yStart = top + marginTop;
		float xends = right - marginRight;
		float yends = bottom - marginBottom;
		float height = yends - yStart;
		float width = xends - xStart;

		// Y轴
		canvas.drawLine(xStart, yStart, xStart, yends, StockPaint.getAxisPaint(StockPaint.GRAY));

		// X轴纬度间隔
		float intervalX = (width - paddingLeft - paddingRight) / (chartView.getDotCountDefault() - 1);
		int start = chartView.getDotBegin();
		// end is at least dotCountDefault - 1, so the loop covers every slot. Labels are drawn
		// only where an entry exists (idx < getDotCountReal and i >= 0).
		int end = Math.max(chartView.getDotEnd(), chartView.getDotCountDefault()) - 1;// 当前的结束点
		// X轴纬度
		for (int i = start; i <= end; i++) {
			// 统计图上的X位置
			int idx = i - chartView.getDotBegin();
			float x = xStart + paddingLeft + idx * intervalX;
			if (!chartView.isEmpty() && idx < chartView.getDotCountReal() && i >= 0) {
				Entry entry = chartView.getEntryList().get(i);
				String axisX = entry.getAxisX();
				// First, last and middle labels are aligned left, right and centre so the edge
				// labels do not overflow the axis.
				if (i == start) {
					Paint paint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
					paint.getTextBounds(axisX, 0, axisX.length(), mTextRect);
					canvas.drawText(axisX, x, yends + mTextRect.height() * 1.5f, paint);
				} else if (i == end) {
					Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					paint.getTextBounds(axisX, 0, axisX.length(), mTextRect);
					canvas.drawText(axisX, x, yends + mTextRect.height() * 1.5f, paint);
				} else {
					Paint paint = StockPaint.getAxisTextPaint(Align.CENTER, Color.BLACK);
					paint.getTextBounds(axisX, 0, axisX.length(), mTextRect);
					canvas.drawText(axisX, x, yends + mTextRect.height() * 1.5f, paint);
				}

			}
		}
		// X轴
		canvas.drawLine(xStart, yends, xends, yends, StockPaint.getAxisPaint(StockPaint.GRAY));
		
		// The view's dos name is drawn above the top of the Y axis, shifted left by half its
		// width.
		String dos = chartView.getDosName();
		Paint dosPaint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK, DimenUtil.sp2px(12.4f));
		dosPaint.getTextBounds(dos, 0, dos.length(), mTextRect);
		canvas.drawText(dos, xStart - mTextRect.width() * 0.5f, yStart - mTextRect.height(), dosPaint);
		
		// Y轴纬度
		float axisTextX = 0.9f * xStart;
		// Draws getSegmentY + 1 ticks using the first entry's axis range. For example, range 10..0
		// with 5 segments gives labels 10.0, 8.0, 6.0, 4.0, 2.0, 0.0.
		for (int i = 0; i <= chartView.getSegmentY(); i++) {
			float y = i * (height / chartView.getSegmentY()) + yStart;
			if (!chartView.isEmpty()) {
				float axisYMax = chartView.getEntryList().get(0).getAxisYMax();
				float axisYMin = chartView.getEntryList().get(0).getAxisYMin();
				float axisY = (axisYMax - axisYMin) / chartView.getSegmentY();
				// For a 0..0 range, fixed labels from 1.0 down to -1.0 are drawn, and the same
				// five are redrawn on each loop pass.
				if (axisYMax == 0 && axisYMin == 0) {
					String axisMax = "1.0";
					String axisMin = "-1.0";
					Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					paint.getTextBounds(axisMax, 0, axisMax.length(), mTextRect);
					canvas.drawText(axisMax, axisTextX, yStart + mTextRect.height(), paint);
					canvas.drawText(axisMin, axisTextX, yends, paint);
					canvas.drawText("0.0", axisTextX, (yStart + yends) / 2 + mTextRect.height() / 2, paint);
					canvas.drawText("0.5", axisTextX, yStart + (yends - yStart) / 4 + mTextRect.height() + mTextRect.height()
							/ 2, paint);
					canvas.drawText("-0.5", axisTextX, yStart + (yends - yStart) * 3 / 4 - mTextRect.height(),
							paint);
				} else {
					if (i == 0) {
						String axisMax = new DecimalFormat("#.0").format(axisYMax);
						// DecimalFormat "#.0" drops the leading zero, for example 0.5 becomes
						// ".5", so a "0" is prefixed.
						if (axisMax.startsWith(".")) {
							axisMax = "0" + axisMax;
						}
						Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
						paint.getTextBounds(axisMax, 0, axisMax.length(), mTextRect);
						canvas.drawText(axisMax, axisTextX, yStart + mTextRect.height(), paint);
					} else if (i == chartView.getSegmentY()) {
						String axisMin = new DecimalFormat("#.0").format(axisYMin);
						if (axisMin.startsWith(".")) {
							axisMin = "0" + axisMin;
						}
						Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
						// The minimum label uses yends as its baseline, so it needs no
						// measurement.
						canvas.drawText(axisMin, axisTextX, yends, paint);
					} else {
						String axis = new DecimalFormat("#.0").format(axisYMax - i * axisY);
						if (axis.startsWith(".")) {
							axis = "0" + axis;
						}
						Paint paint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
						paint.getTextBounds(axis, 0, axis.length(), mTextRect);
						canvas.drawText(axis, axisTextX, y + mTextRect.height() * 0.5f, paint);
					}
				}
			}
		}
		
		// 绘制告警上下限虚线
		if(!chartView.isEmpty() && standardMax != -1 && standardMin != -1) {
				float axisYMax = chartView.getEntryList().get(0).getAxisYMax();
				float axisYMin = chartView.getEntryList().get(0).getAxisYMin();
				float val = (float) (axisYMax - standardMax);
				float temp = (val * height) / (axisYMax - axisYMin);
				float value = temp + yStart;
				
				// Dashes start 2 px right of the Y axis.
				float dashXStart = xStart +2;
				float dashXends = dashXStart + 5;
				mDashLine[0] = dashXStart;
				mDashLine[2] = dashXends;
				mDashLine[3] = value;
				mDashLine[1] = value;
				// Draws 5 px dashes every 15 px across the plot, with each dash end capped at
				// xends.
				while (mDashLine[0] <= xends) {
					canvas.drawLines(mDashLine, StockPaint.getDashPaint(Color.BLACK));
					mDashLine[0] += 15;
					mDashLine[2] = Math.min(mDashLine[2] + 15, xends);
				}
				
				// The same dash walk is repeated for the lower limit at standardMin.
				float val1 = (float) (axisYMax - standardMin);
				float temp1 = (val1 * height) / (axisYMax - axisYMin);
				float value1 = temp1 + yStart;
				
				float dashXStart1 = xStart +2;
				float dashXends1 = dashXStart1 + 5;
				mDashLine[0] = dashXStart1;
				mDashLine[2] = dashXends1;
				mDashLine[3] = value1;
				mDashLine[1] = value1;
				while (mDashLine[0] <= xends) {
					canvas.drawLines(mDashLine, StockPaint.getDashPaint(Color.BLACK));
					mDashLine[0] += 15;
					mDashLine[2] = Math.min(mDashLine[2] + 15, xends);
				}
		}
		
		// The message is drawn only when tip is non-empty, centred on the stored centre point.
		if (TextUtils.isEmpty(tip)) {
			return;
		}
		Paint paint = StockPaint.getAxisTextPaint(Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
		canvas.drawText(tip, centerX, centerY, paint);
	}
	
}
