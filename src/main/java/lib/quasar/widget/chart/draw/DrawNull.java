/*
 * Draws a placeholder for the ChartView.DRAW_TEMPERATURE model: a rectangle over the full cached
 * bounds with the given text at the centre. onDrawInit caches the geometry that onDrawNull later
 * reads, and both return at once for any other model. onDrawData draws nothing for any model, so
 * no data ever appears through this class.
 */
package lib.quasar.widget.chart.draw;

import android.content.Context;
import android.graphics.Canvas;

import lib.quasar.widget.chart.ChartView;
import lib.quasar.widget.chart.paint.StockPaint;

/**
 *@explain 公用view绘制的空值处理类
 */
public final class DrawNull implements IDraw {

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
			float width, float height, float centerX, float centerY,int model) {
		
		// Only the temperature model updates the cached bounds; calls for other models leave them
		// unchanged.
		if (model != ChartView.DRAW_TEMPERATURE){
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
	public void onDrawNull(Context context, ChartView chart, Canvas canvas, String content,int model) {
		
		if (model != ChartView.DRAW_TEMPERATURE){
			return;
		}
		
		canvas.save();
		drawBackground(context, chart, canvas, content);
		canvas.restore();
		
	}

	@Override
	public void onDrawData(Context context, ChartView chart, Canvas canvas, float xHighlight, float yHighlight,int model) {
		
		// Even for the matching model nothing is drawn.
		if (model != ChartView.DRAW_TEMPERATURE){
			return;
		}
		
	}

	/**
	*@explain 绘制背景
	*@param canvas - 画布
	*@param content - 显示文字内容
	*/
	private void drawBackground(Context context, ChartView chart, Canvas canvas, String content) {
		
		//bg
		canvas.drawRect(left, top, right, bottom, StockPaint.getRectPaint());
		
		//info
		canvas.drawText(content, centerX, centerY, StockPaint.getHintPaint());
		
	}

}
