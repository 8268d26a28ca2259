/*
 * A TextView that can draw its text in fake bold and paint solid bars along any chosen edges, all
 * in lineColor and lineHeight thick. The three-argument constructor reads the ltv_ attributes into
 * fields. onDraw applies the bold flag to the text paint, lets TextView draw, then draws the bars
 * with a separate Paint, and setText reapplies the bold flag whenever the text changes.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

public class LineTextView extends AppCompatTextView {
	private boolean localtionTop = false;
	private boolean localtionBottom = false;
	private boolean localtionLeft = false;
	private boolean localtionRight = false;
	/**
	 * When true, the text paint is switched to fake bold before drawing and on each setText;
	 * nothing here switches it back.
	 */
	private boolean paintBold = false;

	private float paddingTop = 0.0f;
	private float paddingBottom = 0.0f;
	private float paddingLeft = 0.0f;
	private float paddingRight = 0.0f;

	private float lineHeight = 5.0f;
	private int lineColor = Color.BLACK;

	/**
	 * Separate from getPaint(), so setting the bar color leaves the text color unchanged.
	 */
	private  Paint paint = new Paint();

	public LineTextView(final Context context) {
		this(context, null);
	}

	public LineTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
		
	public LineTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = null;
		try {
			// Each lookup falls back to the field's current value, so the initializers serve as
			// defaults; a thrown exception is logged and stops the remaining reads.
			typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
			localtionTop =     typedArray.getBoolean(R.styleable.LineTextView_ltv_location_top, localtionTop);
			localtionTop =     typedArray.getBoolean(R.styleable.LineTextView_ltv_location_top, localtionTop);
			localtionBottom =  typedArray.getBoolean(R.styleable.LineTextView_ltv_location_bottom, localtionBottom);
			localtionLeft =    typedArray.getBoolean(R.styleable.LineTextView_ltv_location_left, localtionLeft);
			localtionRight =   typedArray.getBoolean(R.styleable.LineTextView_ltv_location_right, localtionRight);
			paintBold =        typedArray.getBoolean(R.styleable.LineTextView_ltv_paint_bold, paintBold);

			paddingTop =       typedArray.getDimension(R.styleable.LineTextView_ltv_padding_top, paddingTop);
			paddingBottom =    typedArray.getDimension(R.styleable.LineTextView_ltv_padding_bottom, paddingBottom);
			paddingLeft =      typedArray.getDimension(R.styleable.LineTextView_ltv_padding_left, paddingLeft);
			paddingRight =     typedArray.getDimension(R.styleable.LineTextView_ltv_padding_right, paddingRight);

			lineHeight =       typedArray.getDimension(R.styleable.LineTextView_ltv_line_height, lineHeight);
			lineColor =        typedArray.getColor(R.styleable.LineTextView_ltv_line_color, lineColor);
		} catch (final Exception $e) {
			LogUtil.e("LineTextView", $e.getMessage(), $e);
		} finally {
			if(null != typedArray){typedArray.recycle();}
		}
	}

	@Override
	protected void onDraw(final Canvas $canvas) {
		// Bold is set before super.onDraw so the text drawn in this frame already uses it.
		if (paintBold) { getPaint().setFakeBoldText(true);}
		// Text is drawn before the bars, so the bars overlap the text where they meet.
		super.onDraw($canvas);
		final int height = getHeight();
		final int width = getWidth();

		paint.setAntiAlias(true);/* 抗锯齿 */
		paint.setStrokeCap(Paint.Cap.ROUND);

		paint.setColor(lineColor);
		// Example: width 120, paddingLeft 8, paddingRight 8 and lineHeight 1 give a top bar from
		// (8, 0) to (112, 1); the top and bottom bars do not use paddingTop or paddingBottom.
		if (localtionTop) { $canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);}
		if (localtionBottom) { $canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);}
		// Side bars run from paddingTop down to height - paddingBottom.
		if (localtionLeft) { $canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);}
		if (localtionRight) { $canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom,paint);}
	}

	@Override
	public void setText(final CharSequence $text, final TextView.BufferType $type) {
		// Any call made while the superclass constructor is still running sees paintBold as false,
		// because this class's fields are assigned only after super returns; the flag affects only
		// later calls.
		if (paintBold) { getPaint().setFakeBoldText(true); }
		super.setText($text, $type);
	}
}
