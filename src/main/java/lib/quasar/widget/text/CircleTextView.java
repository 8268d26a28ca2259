package lib.quasar.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.quasar.widget.R;

/**
 *
 * <pre>
 * This class is a TextView which has a colorful round background
 * </pre>
 * <p>
 */
public class CircleTextView extends AppCompatTextView {

    private int circleColor = Color.GREEN;

    /**
     * Get a new instance which is default style
     *
     */
    public CircleTextView(Context context) {
        this(context, null, 0);
    }

    /**
     * Get a new instance which style is defined from styles.xml
     *
     */
    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Get a new instance which style is defined from styles.xml
     *
     */
    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = null;
        try {
            // Attributes are read through the application context. If reading fails, circleColor
            // keeps its default green.
            typedArray = context.getApplicationContext()
                    .obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            this.circleColor = typedArray.getColor(R.styleable.CircleTextView_ctv_circle_color, circleColor);
        } catch (Exception e) {
        } finally {
            // The array is recycled on every path, including when reading throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(circleColor);
        // The circle is drawn before super.onDraw, so the text lands on top. Centre and radius use
        // integer halves of the size: a 100x60 view gives radius 50 around (50,30), and a width of
        // 101 still gives radius 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        super.onDraw(canvas);
    }

    /**
     * Set text view background circle color
     *
     * @param mCircleColor the circle color you want to setting
     */
    public void setCircleColor(int mCircleColor) {
        this.circleColor = mCircleColor;
        // postInvalidate lets this setter be called from a thread other than the UI thread.
        postInvalidate();
    }

}
