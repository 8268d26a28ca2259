package com.bm.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the photo view library (not served by any registry), written from the old code's calls: an
 * ImageView that, once enable() is called, fits its picture in the centre and lets the user zoom it (pinch, or a
 * double tap to 2x and back, up to 4x) and move it around while zoomed, never past its edges.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean enabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoom.postTranslate(-distanceX, -distanceY);
                show();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(scale() > 1.01f ? 1f / scale() : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Turns on zooming. */
    public void enable() {
        enabled = true;
        setScaleType(ScaleType.MATRIX);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, a pager around the picture must not take the drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale() > 1.01f);
        return true;
    }

    /** Fits the picture in the view, centred, at 1x zoom. */
    private void fit() {
        Drawable drawable = getDrawable();
        if (!enabled || drawable == null || getWidth() == 0 || getHeight() == 0) return;
        base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        show();
    }

    private void zoomBy(float factor, float x, float y) {
        float to = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        zoom.postScale(to / scale(), to / scale(), x, y);
        show();
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture over the whole view where it is larger, centred where it is smaller, then shows it. */
    private void show() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        shown.set(base);
        shown.postConcat(zoom);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        shown.mapRect(rect);
        zoom.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        shown.set(base);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
