/*
 * Clips drawing to a circle centered in the view, with a radius of half the shorter side. A 100x60
 * view gets radius 30, so a non-square view shows a circle, not an oval.
 */
package com.jalvaza.hdoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：按控件较短边裁成圆形后绘制图片
 */
public class YLCircleImageView extends AppCompatImageView {

    /**
     * Reset and rebuilt on every draw, so size changes are picked up without allocating a new
     * path.
     */
    private final Path clip = new Path();

    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
