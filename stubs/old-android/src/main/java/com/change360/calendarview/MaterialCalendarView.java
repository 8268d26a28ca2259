/*
 * Months change only through the two arrow cells, with no swiping between months as in the
 * library's paged calendar. The title and week-day labels are fixed Chinese text, not formatted
 * for the locale.
 */
package com.change360.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the material calendar view library (not served by any registry), written from the old code's
 * calls: one month at a time (a header with the previous and next arrows, the week days from Sunday, six rows of
 * days). A tap on a day selects it and tells the date listener; the arrows turn the month and tell the month
 * listener. Days after the maximum date can't be chosen, nor months after its month. Decorators are asked about
 * every day shown.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final TextView title;
    private final TextView[] cells = new TextView[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private Calendar month;
    private CalendarDay selectedDate;
    private CalendarDay maximumDate;
    private OnDateChangedListener onDateChangedListener;
    private OnMonthChangedListener onMonthChangedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month = firstOfMonth(Calendar.getInstance());

        LinearLayout header = new LinearLayout(context);
        TextView previous = cell(context, "<");
        previous.setOnClickListener(v -> turn(-1));
        title = cell(context, "");
        TextView next = cell(context, ">");
        next.setOnClickListener(v -> turn(1));
        header.addView(previous, weight(1));
        header.addView(title, weight(5));
        header.addView(next, weight(1));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) week.addView(cell(context, name), weight(1));
        addView(week);

        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = cell(context, "");
                cells[row * 7 + col] = cell;
                line.addView(cell, weight(1));
            }
            addView(line);
        }
        render();
    }

    public void setCurrentDate(Calendar calendar) {
        month = firstOfMonth(calendar);
        render();
    }

    public void setCurrentDate(Date date) {
        setCurrentDate(calendarOf(date));
    }

    public void setSelectedDate(Date date) {
        selectedDate = new CalendarDay(calendarOf(date));
        render();
    }

    public void setMaximumDate(Date date) {
        maximumDate = new CalendarDay(calendarOf(date));
        render();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    private void turn(int months) {
        Calendar to = (Calendar) month.clone();
        to.add(Calendar.MONTH, months);
        if (maximumDate != null && new CalendarDay(to).key() > maximumDate.key()) return;
        month = to;
        render();
        if (onMonthChangedListener != null) onMonthChangedListener.onMonthChanged(this, new CalendarDay(month));
    }

    private void render() {
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - month.get(Calendar.DAY_OF_WEEK));
        for (TextView cell : cells) {
            final CalendarDay calendarDay = new CalendarDay(day);
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            boolean enabled = inMonth && (maximumDate == null || calendarDay.key() <= maximumDate.key());
            boolean selected = inMonth && calendarDay.equals(selectedDate);
            cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
            cell.setEnabled(enabled);
            cell.setTextColor(selected ? SELECTED_COLOR : enabled ? Color.BLACK : Color.LTGRAY);
            cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (inMonth && decorator.shouldDecorate(calendarDay)) decorator.decorate(facade);
            }
            Drawable background = facade.getBackground();
            if (background != null && background.getConstantState() != null) {
                background = background.getConstantState().newDrawable();
            }
            cell.setBackground(background);
            cell.setOnClickListener(enabled ? v -> select(calendarDay) : null);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void select(CalendarDay day) {
        selectedDate = day;
        render();
        if (onDateChangedListener != null) onDateChangedListener.onDateChanged(this, day);
    }

    private static Calendar firstOfMonth(Calendar calendar) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        return first;
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        return cell;
    }

    private static LayoutParams weight(float weight) {
        return new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
    }
}
