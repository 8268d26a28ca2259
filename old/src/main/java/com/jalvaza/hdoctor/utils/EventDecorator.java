/*
 * Works as a calendar day decorator: shouldDecorate answers true only for the given days, and
 * decorate sets the same drawable as the background of whatever view it is passed.
 */
package com.jalvaza.hdoctor.utils;

import android.graphics.drawable.Drawable;

import com.change360.calendarview.CalendarDay;
import com.change360.calendarview.DayViewDecorator;
import com.change360.calendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks the given days of a calendar view with a background drawable.
 */
public class EventDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public EventDecorator(Drawable drawable, Collection<CalendarDay> dates) {
        this.drawable = drawable;
        // Copies dates into a HashSet, so later changes to the caller's collection do not move the
        // marks and each lookup is a hash check.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
