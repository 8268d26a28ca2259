package com.change360.calendarview;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the material calendar view library (not served by any registry), written from the old code's
 * calls: what a decorator may change on one day's cell.
 */
public class DayViewFacade {

    private Drawable background;

    DayViewFacade() {
    }

    /** Drawn behind the day's number. */
    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    Drawable getBackground() {
        return background;
    }
}
