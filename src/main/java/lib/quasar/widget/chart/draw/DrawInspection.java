/*
 * Draws the inspection chart: a polyline of data points between fixed y-axis limits, axes with
 * tick labels, two dashed warning lines and an optional centred hint. Each of the three callbacks
 * acts only when the model argument equals ChartView.DRAW_INSPECTION, so it can receive the same
 * calls as other IDraw implementations. onDrawInit must run first: it caches the bounds, margins,
 * paddings and centre that both drawing helpers read, and until then they are zero. onDrawNull
 * draws only the background with a hint, while onDrawData draws the data line and then the
 * background over it with no hint.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.text.TextUtils;

import lib.quasar.context.BaseApp;
import lib.quasar.util.DimenUtil;
import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.entry.Entry;
import lib.quasar.widget.chart.paint.StockPaint;

/**
 *@explain 核检数据的Canvas绘制类
 *<p>核检数据专用
 */
public final class DrawInspection implements IDraw{

	/**
	 * Shared by every text measurement; each label offset reads its width or height right after
	 * getTextBounds overwrites it.
	 */
	private final Rect mTextRect = new Rect();//坐标数轴文字的rect绘制
	
	/**
	 * One dash as x0, y0, x1, y1 for Canvas.drawLines; drawBackground shifts it 15 px right per
	 * dash.
	 */
	private final float[] mDashLine = new float[4];//警戒线数组，width == 4
	
	/**
	 * These geometry fields are written only by onDrawInit for the matching model and read by both
	 * draw helpers.
	 */
	private float left;// ChartView's left
	private float right;// ChartView's right
	private float top;// ChartView's top
	private float bottom;// ChartView's bottom
	private float marginLeft;// ChartView's marginLeft
	private float marginTop;// ChartView's marginTop
	private float marginRight;// ChartView's marginRight
	private float marginBottom;// ChartView's marginBottom
	private float paddingLeft;// ChartView's paddingLeft
	private float paddingTop;// ChartView's paddingTop
	private float paddingRight;// ChartView's paddingRight
	private float paddingBottom;// ChartView's paddingBottom
	private float width;// ChartView's width
	private float height;// ChartView's height
	private float centerX;// ChartView's centerX
	private float centerY;// ChartView's centerY

	@Override
	public void onDrawInit(
			float left, float top, float right, float bottom,
			float marginLeft, float marginTop, float marginRight, float marginBottom, 
			float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, 
			float width, float height, float centerX, float centerY, int model) {
		
		// For other models the previously cached geometry stays as it was.
		if (model != ChartView.DRAW_INSPECTION){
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
	public void onDrawNull(Context context, ChartView chart, Canvas canvas,
			String content, int model) {
		
		if (model != ChartView.DRAW_INSPECTION){
			return;
		}
		
		// save and restore bracket the drawing so the canvas state after this call matches the
		// state before it.
		canvas.save();
		
		drawBackground(context, chart, canvas, content);
		
		canvas.restore();
		
	}
	
	@Override
	public void onDrawData(Context context, ChartView chart, Canvas canvas,
			float xHighlight, float yHighlight, int model) {
		
		if (model != ChartView.DRAW_INSPECTION){
			return;
		}
		
		canvas.save();
		
		// The line goes first so the axes, labels and warning lines of drawBackground paint on top
		// of it; the empty string keeps the hint off when data is shown.
		drawLine(context, chart, canvas, xHighlight, yHighlight);
		drawBackground(context, chart, canvas, "");
		
		canvas.restore();
		
	}
	
	/**
	*@explain 绘制曲线
	*@param canvas -
	*/
	private final void drawLine(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight) {
		
		if (chart.isEmpty()){
			return ;
		}
		
		// The plot area is inset by both margin and padding, so points span mLines to mLiner
		// horizontally and mLinet to mLineb vertically.
		float mLines = left + marginLeft + paddingLeft;
		float mLinet = top + marginTop + paddingTop;
		float mLiner = right - marginRight - paddingRight;	
		float mLineb = bottom - marginBottom - paddingBottom;
		float hs = mLineb - mLinet;
		float ws = mLiner - mLines;
		
		int segmentx = chart.getDotCountDefault();//required dot counts
		// Spacing uses the default dot count, not the real one, so fewer points fill only the left
		// part: with ws 600 and 7 default dots xsegment is 100, and 3 points land at offsets 0,
		// 100 and 200.
		float xsegment = ws / (segmentx - 1);//the alignment of the dots
		
		// last_x and last_y hold the previous point; the first pass always takes the i == begin_
		// branch, so their -1 start is never used to draw a line.
		float begin = -1;
		float last_x = -1;
		float last_y = -1;
		
		//数据点的起点索引为 begin ，终点索引为 end
		final int begin_ = chart.getDotBegin();
		// getDotEnd is treated as exclusive, so the loop covers begin_ through getDotEnd() - 1
		// inclusive.
		final int end_ = chart.getDotEnd() - 1;//need '-1'
			
		//绘制折线图
		for(int i = begin_; i <= end_; i++){
			//entry里存储每个点的数据，包括x轴的date，y轴的value，y轴的axisY
			Entry entry = chart.getEntryList().get(i);
			
			//落点定位
			final int position = i - begin_;//使得position值保持在 [0,dotCount] 区间内
			begin = xsegment * position;
			float drawX = mLines + begin;//x
			
			/* 数据折线的绘制 */
			//填入数据的时候要进行坐标数轴值的判断
			float value = entry.getValue();
			/* y轴坐标的范围规定 */
			float sy_ = entry.getAxisYMax();//y轴显示的上限
			float xy_ = entry.getAxisYMin();//y轴显示的下限
			// Clamping pins out-of-range values to the top or bottom edge of the plot; the printed
			// label still shows the raw value.
			if (value > sy_){
				value = sy_;
			}else if(value < xy_){
				value = xy_;
			}
			float subtract = sy_ - value;
			float subtract2 = sy_ - xy_;
			// Maps linearly with axisYMax at the top: max 200, min 0, value 150 and hs 400 give
			// subtract 50 and percent 100, so the point sits 100 px below mLinet.
			float percent = subtract * hs / subtract2;
			float drawY = mLinet + percent;//y
			
			int dotcolor_ = entry.getDotColor();
			dotcolor_ = BaseApp.getColors(dotcolor_);
			 
			//painting directly
			int color1 = StockPaint.GREEN;//data line color
			
			// First visible point gets a dot only, with its value left-aligned just right of it,
			// offset by a fifth of the text width. If begin_ equals end_, only this branch runs.
			if (i == begin_) {
	        	Paint dotPaint = StockPaint.getDotPaint(dotcolor_);
	        	canvas.drawCircle(drawX, drawY, StockPaint.DOT_RADIUS, dotPaint);
	        	//draw data text
    			Paint datatextpaint = StockPaint.getAxisTextPaint(Align.LEFT,Color.BLACK);
    			String datatext = String.valueOf(entry.getValue());
    			datatextpaint.getTextBounds(datatext, 0, datatext.length(), mTextRect);
    			canvas.drawText(datatext, drawX + (mTextRect.width() * 0.2f), drawY, datatextpaint);
			}else if (i == end_){
				Paint linePaint = StockPaint.getLinePaint(color1);
				canvas.drawLine(last_x, last_y, drawX, drawY, linePaint);
				Paint dotpaint = StockPaint.getDotPaint(dotcolor_);
				canvas.drawCircle(drawX, drawY, StockPaint.DOT_RADIUS, dotpaint);
				//draw data text
    			Paint datatextpaint = StockPaint.getAxisTextPaint(Align.RIGHT,Color.BLACK);
    			String datatext = String.valueOf(entry.getValue());
    			datatextpaint.getTextBounds(datatext, 0, datatext.length(), mTextRect);
    			canvas.drawText(datatext, drawX - (mTextRect.width() * 0.2f), drawY, datatextpaint);
			}else {
				Paint linePaint = StockPaint.getLinePaint(color1);
				canvas.drawLine(last_x, last_y, drawX, drawY, linePaint);
				Paint dotpaint = StockPaint.getDotPaint(dotcolor_);
				canvas.drawCircle(drawX, drawY, StockPaint.DOT_RADIUS, dotpaint);
				
				// Redraws the previous dot in its own colour so the segment just drawn does not
				// cover it.
				Entry entry_ = chart.getEntryList().get(i-1);
				int dotcolor_2 = entry_.getDotColor();
				dotcolor_2 = BaseApp.getColors(dotcolor_2);
				Paint dotpaint2 = StockPaint.getDotPaint(dotcolor_2);
				canvas.drawCircle(last_x, last_y, StockPaint.DOT_RADIUS, dotpaint2);
				
				// Screen y grows downward, so drawY >= last_y means the value fell or stayed
				// level; the label then goes one text height below the point, otherwise half a
				// height above it.
				if (drawY >= last_y){
					//draw data text
	    			Paint datatextpaint = StockPaint.getAxisTextPaint(Align.LEFT,Color.BLACK);
	    			String datatext = String.valueOf(entry.getValue());
	    			datatextpaint.getTextBounds(datatext, 0, datatext.length(), mTextRect);
	    			canvas.drawText(datatext, drawX + (mTextRect.width() * 0.2f), drawY + mTextRect.height(), datatextpaint);
				}else{
					//draw data text
	    			Paint datatextpaint = StockPaint.getAxisTextPaint(Align.LEFT,Color.BLACK);
	    			String datatext = String.valueOf(entry.getValue());
	    			datatextpaint.getTextBounds(datatext, 0, datatext.length(), mTextRect);
	    			canvas.drawText(datatext, drawX + (mTextRect.width() * 0.2f), drawY - (mTextRect.height() * 0.5f), datatextpaint);
				}
				
			}
			
			last_x = drawX;
			last_y = drawY;
		}
		
	}
		
	/**
	*@explain 绘制背景，x、y坐标轴及刻度文字、警戒线，以及提示文字
	*@param canvas - 画布
	*/
	private final void drawBackground(Context context, ChartView chart, Canvas canvas, String content) {

		// The axis box is inset by margins only; padding is applied to tick positions instead, so
		// ticks fall at the same x as the points of drawLine.
		float left_ = left + marginLeft;
		float top_ = top + marginTop;
		float right_ = right - marginRight;
		float bottom_ = bottom - marginBottom;
		float height_ = bottom_ - top_;
		float width_ = right_ - left_;
		
		//y坐标轴绘制
		canvas.drawLine(left_, top_, left_, bottom_, StockPaint.getAxisPaint(Color.BLACK));
		
		float xsegment = (width_ - paddingLeft - paddingRight) / (chart.getDotCountDefault() - 1);
		
		//横坐标刻度线及文字绘制
		final int begin_ = chart.getDotBegin();
		// The larger of getDotEnd and the default count sets the range: with dotBegin 0, dotEnd 3
		// and 7 default dots, ticks run over indexes 0 to 6 although only 3 entries exist.
		final int end_ = Math.max(chart.getDotEnd(), chart.getDotCountDefault()) - 1;
		
		for(int i = begin_; i <= end_; i++){
			final int position = i - chart.getDotBegin();//能让这个position [0,(dotcounts-1)]
			//标准的坐标数轴刻度线
			float segment = xsegment * position;
			float x_sArrow_ = left_ + paddingLeft + segment;//定位标准数轴点
			// No tick mark at the first position.
			if (i > begin_){
	        	canvas.drawLine(x_sArrow_, bottom_ - DimenUtil.dp2px(4), x_sArrow_, bottom_, StockPaint.getLinePaint(Color.BLACK));
	        }
			//横座标数据绘制，数据为空时不绘制
			if (!chart.isEmpty() && position < chart.getDotCountReal() && i >= 0){//取消掉超出索引的异常捕捉隐患。
				Entry entry = chart.getEntryList().get(i);
				String text = entry.getAxisX();
				// The first label is left-aligned and the one at end_ right-aligned so neither
				// runs past the box; the rest are centred on their tick, all 1.5 text heights
				// below the axis.
				if (i == begin_){
        			Paint textpaint = StockPaint.getAxisTextPaint(Align.LEFT, Color.BLACK);
        			textpaint.getTextBounds(text, 0, text.length(), mTextRect);
        			canvas.drawText(text, x_sArrow_ , bottom_ + (mTextRect.height() * 1.5f), textpaint);
        		}else if (i == end_){
        			Paint textpaint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
        			textpaint.getTextBounds(text, 0, text.length(), mTextRect);
        			canvas.drawText(text, x_sArrow_ , bottom_ + (mTextRect.height() * 1.5f), textpaint);
        		}else {
        			Paint textpaint = StockPaint.getAxisTextPaint(Align.CENTER, Color.BLACK);
        			textpaint.getTextBounds(text, 0, text.length(), mTextRect);
        			canvas.drawText(text, x_sArrow_ , bottom_ +(mTextRect.height() * 1.5f), textpaint);
        		}
			}
		}
		//x坐标轴绘制
		canvas.drawLine(left_, bottom_, right_, bottom_, StockPaint.getAxisPaint(Color.BLACK));
		
		//左边  y坐标    纵向坐标文字 + 横向刻度线
		float left2 = left_ * 0.9f;//left
		// Splits the axis height into getSegmentY bands labelled at each of the segmentY + 1
		// boundaries: max 200, min 0 and 4 segments give result 50 and labels 200, 150, 100, 50, 0
		// from top down.
		for(int i = 0; i <= chart.getSegmentY(); i++){
			//drawn the lines of segment left
			float linesegment = height_ / chart.getSegmentY();
			float y_sArrowL = top_ + (i * linesegment);//draw the left segmented Arrow
			float x_sArrowL = left_;//draw the left segmented Arrow
			
			// No tick at the bottom boundary, where the x axis lies.
			if (i < chart.getSegmentY()){
				//draw the line
				canvas.drawLine(x_sArrowL, y_sArrowL, x_sArrowL + DimenUtil.dp2px(4), y_sArrowL, StockPaint.getLinePaint(Color.BLACK));
			}
			
			// The range comes from the first entry only, and the int casts truncate, so 99.9
			// prints as 99.
			if (!chart.isEmpty()){
				//draw number
				Entry entry = chart.getEntryList().get(0);//固定取第一个作为数轴判定依据
				float tsMax = entry.getAxisYMax();
				float tsMin = entry.getAxisYMin();
				
				float result = (tsMax - tsMin) / chart.getSegmentY();
				
				// The top label's baseline is one text height down so it sits inside the box, the
				// bottom label sits on the axis, and middle labels are centred on their tick.
				if (i == 0){
					//the max number
					String str = String.valueOf((int)tsMax);
					Paint textpaint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					textpaint.getTextBounds(str, 0, str.length(), mTextRect);
					canvas.drawText(str, left2, top_ + (mTextRect.height() * 1f), textpaint);
				}else if (i == chart.getSegmentY()){
					//the min number
					String str = String.valueOf((int)tsMin);
					Paint textpaint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					canvas.drawText(str, left2, bottom_, textpaint);
				}else {
					String str = String.valueOf((int)(tsMax - (result * i)));
					Paint textpaint = StockPaint.getAxisTextPaint(Align.RIGHT, Color.BLACK);
					textpaint.getTextBounds(str, 0, str.length(), mTextRect);
					canvas.drawText(str, left2, y_sArrowL + (mTextRect.height() * 0.5f), textpaint);
				}
			}
		}
		
		//警戒线
		if (!chart.isEmpty()){//if not empty
			/* 绘制warning警戒线 */
			float sy_ = chart.getEntryList().get(0).getAxisYMax();//显示的屏幕顶部数值刻度
			float xy_ = chart.getEntryList().get(0).getAxisYMin();//显示的屏幕底部数值刻度
			float yu_ = chart.getEntryList().get(0).getWarningMax();//警戒值
			float yd_ = chart.getEntryList().get(0).getWarningMin();//警戒值
			
			// Same top-down mapping as the data points, but unclamped and over height_: warningMax
			// 150 in a 0 to 200 range with height_ 400 gives drawY at top_ + 100.
			float su = sy_ - yu_;
			float sd = sy_ - xy_;
			float percent = su * height_ / sd;
			float drawY = top_ + percent;//y
			float sLeft = left_ + 2;
			float sRight = sLeft + 5;
			mDashLine[0] = sLeft;
			mDashLine[1] = drawY;
			mDashLine[2] = sRight;
			mDashLine[3] = drawY;
			
			// Dashes are 5 px long every 15 px from left_ + 2; the right end is capped at right_,
			// and the loop ends once a dash would start past right_.
			while(mDashLine[0] <= right_) {
				canvas.drawLines(mDashLine, StockPaint.getDashPaint(Color.BLACK));
				mDashLine[0] = mDashLine[0] + 15;
				mDashLine[2] = Math.min(mDashLine[2] + 15, right_);
			}
			
			// The lower warning line repeats the same steps with warningMin.
			su = sy_ - yd_;
			sd = sy_ - xy_;
			percent = su * height_ / sd;
			drawY = top_ + percent;//y
			sLeft = left_ + 2;
			sRight =  sLeft + 5;
			mDashLine[0] = sLeft;
			mDashLine[1] = drawY;
			mDashLine[2] = sRight;
			mDashLine[3] = drawY;
			
			while(mDashLine[0] <= right_) {
				canvas.drawLines(mDashLine, StockPaint.getDashPaint(Color.BLACK));
				mDashLine[0] = mDashLine[0] + 15;
				mDashLine[2] = Math.min(mDashLine[2] + 15, right_);
			}
		}
		
		// The hint is centred on the view centre; onDrawData passes an empty string, so only
		// onDrawNull can show it.
		if (!TextUtils.isEmpty(content)){
			Paint hintPaint = StockPaint.getAxisTextPaint(Align.CENTER, Color.BLACK, DimenUtil.sp2px(12.4f));
			canvas.drawText(content, centerX, centerY, hintPaint);
		}
				
	}

}
