package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** Stand-in for MPAndroidChart v3 (not served by any registry): one point (x, y), with an optional icon and payload. */
public class Entry {

    private final float x;
    private final float y;
    private final Drawable icon;
    private Object data;

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
