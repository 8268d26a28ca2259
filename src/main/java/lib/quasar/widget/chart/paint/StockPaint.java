/*
 * Static factory for anti-aliased Paint objects and the shared chart colors. Each method returns a
 * new Paint, so a caller can change it without affecting other callers. Stroke widths and text
 * sizes are passed through DimenUtil.dp2px and sp2px when each paint is built.
 */
package lib.quasar.widget.chart.paint;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import lib.quasar.util.DimenUtil;

/**
 * 折线图用到的画笔与颜色
 */
public final class StockPaint {

    public static final int BLUE = Color.parseColor("#3A8EE6");
    public static final int GRAY = Color.parseColor("#DDDDDD");
    public static final int GREEN = Color.parseColor("#27B96F");
    public static final int ORANGE = Color.parseColor("#FF9F43");
    public static final int RED = Color.parseColor("#F0533A");
    /**
     * Computed once, when the class loads.
     */
    public static final float DOT_RADIUS = DimenUtil.dp2px(3);

    private StockPaint() {
    }

    /** 坐标轴 */
    public static Paint getAxisPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(DimenUtil.dp2px(0.5f));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /** 坐标轴文字 */
    public static Paint getAxisTextPaint(Paint.Align align, int color) {
        return getAxisTextPaint(align, color, DimenUtil.sp2px(10));
    }

    /**
     * Keeps Paint's default fill style, which is what drawing text needs.
     */
    public static Paint getAxisTextPaint(Paint.Align align, int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(align);
        paint.setTextSize(textSize);
        return paint;
    }

    /** 虚线 */
    public static Paint getDashPaint(int color) {
        // Builds on the axis paint so the dashes share its thin stroke; the pattern is 4 on and 2
        // off in dp2px units, starting at phase 0.
        Paint paint = getAxisPaint(color);
        paint.setPathEffect(new DashPathEffect(new float[]{DimenUtil.dp2px(4), DimenUtil.dp2px(2)}, 0));
        return paint;
    }

    /** 数据点 */
    public static Paint getDotPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** 无数据时的提示文字 */
    public static Paint getHintPaint() {
        // A larger, centered version of the axis text paint.
        return getAxisTextPaint(Paint.Align.CENTER, Color.GRAY, DimenUtil.sp2px(14));
    }

    /** 折线 */
    public static Paint getLinePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(DimenUtil.dp2px(1.5f));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /** 背景 */
    public static Paint getRectPaint() {
        // White fill by default.
        return getRectPaint(Color.WHITE);
    }

    public static Paint getRectPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
