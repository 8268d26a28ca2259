package com.change360.calendarview;

/**
 * Stand-in for the material calendar view library (not served by any registry), written from the old code's
 * calls: decorates the days it chooses each time the calendar draws its month.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
