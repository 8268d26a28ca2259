/*
 * A RecyclerView that draws filled bars of one color and thickness along any chosen edges after
 * its item views are drawn. The three constructors chain to the last, which reads the lrv_
 * attributes once into fields that dispatchDraw then reads every frame with a single reused Paint.
 */
package lib.quasar.widget.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import lib.quasar.widget.R;

public class LineRecyclerView extends RecyclerView {
    private boolean localtionTop = false;
    private boolean localtionBottom = false;
    private boolean localtionLeft = false;
    private boolean localtionRight = false;

    private float paddingTop = 0.0f;
    private float paddingBottom = 0.0f;
    private float paddingLeft = 0.0f;
    private float paddingRight = 0.0f;

    /**
     * Thickness in pixels shared by all four bars; 5 when lrv_line_height is absent.
     */
    private float lineHeight = 5.0f;
    private int lineColor = Color.BLACK;

    /**
     * Reused across frames; antialias, cap and color are set on it each time dispatchDraw runs.
     */
    private Paint paint = new Paint();

    public LineRecyclerView(final Context context) {
        this(context, null);
    }

    public LineRecyclerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = null;
        try {
            // Defaults passed to each lookup equal the field initializers; any exception is
            // discarded silently, keeping the values read before it.
            a = context.obtainStyledAttributes(attrs, R.styleable.LineRecyclerView);
            localtionTop = a.getBoolean(R.styleable.LineRecyclerView_lrv_location_top, false);
            localtionBottom = a.getBoolean(R.styleable.LineRecyclerView_lrv_location_bottom, false);
            localtionLeft = a.getBoolean(R.styleable.LineRecyclerView_lrv_location_left, false);
            localtionRight = a.getBoolean(R.styleable.LineRecyclerView_lrv_location_right, false);

            paddingTop = a.getDimension(R.styleable.LineRecyclerView_lrv_padding_top, 0.0f);
            paddingBottom = a.getDimension(R.styleable.LineRecyclerView_lrv_padding_bottom, 0.0f);
            paddingLeft = a.getDimension(R.styleable.LineRecyclerView_lrv_padding_left, 0.0f);
            paddingRight = a.getDimension(R.styleable.LineRecyclerView_lrv_padding_right, 0.0f);

            lineHeight = a.getDimension(R.styleable.LineRecyclerView_lrv_line_height, lineHeight);
            lineColor = a.getColor(R.styleable.LineRecyclerView_lrv_line_color, lineColor);
        } catch (Exception e) {
        } finally {
            // Recycled on both paths; null only when obtainStyledAttributes itself threw.
            if (null != a) {
                a.recycle();
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas $canvas) {
        // Drawing after super.dispatchDraw places the bars above every item view.
        super.dispatchDraw($canvas);
        if (null == paint) {return;}

        // Bars are placed from the view's own width and height, not from any item's bounds.
        final int height = this.getHeight();
        final int width = this.getWidth();

        paint.setAntiAlias(true);/* 抗锯齿 */
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(lineColor);
        // The top bar spans y 0 to lineHeight whatever paddingTop is; for example, width 360 with
        // paddingLeft 16 and paddingRight 16 gives x 16 to 344.
        if (localtionTop) {
            $canvas.drawRect(paddingLeft, 0, width - paddingRight, lineHeight, paint);
        }
        if (localtionBottom) {
            $canvas.drawRect(paddingLeft, height - lineHeight, width - paddingRight, height, paint);
        }
        if (localtionLeft) {
            // Only the side bars use paddingTop and paddingBottom, which trim their vertical
            // extent.
            $canvas.drawRect(paddingLeft, paddingTop, paddingLeft + lineHeight, height - paddingBottom, paint);
        }
        if (localtionRight) {
            $canvas.drawRect(width - paddingRight - lineHeight, paddingTop, width - paddingRight, height - paddingBottom, paint);
        }
    }
}
