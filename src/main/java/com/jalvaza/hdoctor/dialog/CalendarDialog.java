/*
 * Shows a month calendar covering ten years up to the current month and reports the picked date as
 * zero-padded strings. A caller can preset a target date with setScroll(String) before showing.
 * show() then registers this dialog as the calendar's listener, sets the range and scrolls to that
 * date. Each change the CalendarLayout reports updates the month header and is passed to the
 * listener, and a change marked as a click also closes the dialog. The previous and next buttons
 * step from the month reported last.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.dialog.BaseDialog;
import lib.quasar.util.CalendarUtil;
import lib.quasar.widget.calendar.CalendarLayout;

/**
 * 选择日期对话框
 */
public final class CalendarDialog extends BaseDialog implements CalendarLayout.OnCalendarChangeListener {

    /**
     * These default to today's date when the dialog is created, so without setScroll the calendar
     * opens on today. setScroll(String) overwrites them, and every show() scrolls to them.
     */
    private int selectYear = CalendarUtil.getYear(); // 指定跳转年份
    private int selectMonth = CalendarUtil.getMonth(); // 指定跳转月份
    private int selectDay = CalendarUtil.getDay(); // 指定跳转日期

    /**
     * Only onCalendarChange writes these. They stay 0 until the first change arrives.
     */
    private int curYear; // 当前年份
    private int curMonth; // 当前月份

    public CalendarDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int initView() {
        return R.layout.layout_dialog_calendar;
    }

    @Override
    protected void initData() {

        final CalendarLayout calendar = findViewById(R.id.dialog_calendar_list);

        // Month overflow is left to CalendarLayout.scrollTo: from month 1 the previous button
        // passes 0, and from month 12 the next button passes 13.
        findViewById(R.id.dialog_calendar_preview).setOnClickListener(v -> calendar.scrollTo(curYear, curMonth-1));
        findViewById(R.id.dialog_calendar_next).setOnClickListener(v -> calendar.scrollTo(curYear, curMonth+1));
    }

    /**
     * All values arrive as strings, with month, day and maxDay padded to two digits. isSure
     * carries the calendar's isClick flag.
     */
    public interface OnCalendarChangeListener{
        /**
         * 日期变化回调
         *
         * @param year  年份
         */
        void onCalendarChange(String year,String month,String day,String maxDay,boolean isSure);
    }

    private OnCalendarChangeListener listener;

    @Override
    public void show() {
        super.show();
        final CalendarLayout calendar = findViewById(R.id.dialog_calendar_list);
        // The listener is attached on every show, after super.show(), so the view lookup happens
        // once the dialog has been shown.
        calendar.setOnCalendarChangeListener(this);

        int year = CalendarUtil.getYear();
        // With current year Y and month M, the range runs from January of Y-10 to month M of Y.
        setRange(year-10,year);

        setScroll(selectYear,selectMonth,selectDay);
    }

    @Override
    public void onCalendarChange(int year, int month, int day, int maxDay, boolean isClick, boolean isFirst) {
        curYear = year;
        curMonth = month;

        String realMonth;
        String realDay;
        String realMaxDay;
        // One-digit values get a leading zero: month 5, day 9 and maxDay 30 become "05", "09" and
        // "30".
        if (month < 10) {
            realMonth = String.valueOf("0" + month);
        } else {
            realMonth = String.valueOf(month);
        }
        if (day < 10) {
            realDay = String.valueOf("0" + day);
        } else {
            realDay = String.valueOf(day);
        }
        if (maxDay < 10) {
            realMaxDay = String.valueOf("0" + maxDay);
        } else {
            realMaxDay = String.valueOf(maxDay);
        }


        TextView text = findViewById(R.id.dialog_calendar_date);
        if (text != null) {
            text.setText(year + "-" + realMonth);
        }
        // The listener runs before dismiss, so it sees the dialog still open.
        if (listener != null) listener.onCalendarChange(String.valueOf(year),realMonth,realDay,realMaxDay,isClick);
        if (isClick) dismiss();
    }

    /**
     * 指定跳转日期
     *
     * @param yearmonthday 年月日 如：2019-05-25
     * */
    public final void setScroll(String yearmonthday){
        // Only stores the target date; it takes effect on the next show(). Input that does not
        // split into exactly three dash-separated parts is ignored. A non-numeric part throws
        // NumberFormatException, and any parts before it have already been assigned, so
        // "2019-05-x" sets the year and month and then throws.
        if (TextUtils.isEmpty(yearmonthday)) return;
        String[] dates = yearmonthday.split("-");
        if (dates == null || dates.length != 3) return;
        selectYear = Integer.parseInt(dates[0]);
        selectMonth = Integer.parseInt(dates[1]);
        selectDay = Integer.parseInt(dates[2]);
    }

    /**
     * 指定跳转日期
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * */
    public final void setScroll(int year,int month,int day){
        // Acts on the calendar at once and does not change selectYear, selectMonth or selectDay,
        // so the next show() scrolls back to the stored target.
        CalendarLayout calendar = findViewById(R.id.dialog_calendar_list);
        calendar.notifyDataSetChanged(year,month,day);
    }

    /**
     * 设置日期范围
     * @param minYear 最小年份
     * @param maxYear 最大年份
     * */
    public final void setRange(int minYear,int maxYear){
        CalendarLayout calendar = findViewById(R.id.dialog_calendar_list);
        calendar.setRange(minYear,1,maxYear,CalendarUtil.getMonth());
    }

    /**
     * 获取当前日历对象
     * @return CalendarLayout
     * */
    public final CalendarLayout getCalendarView(){
        return findViewById(R.id.dialog_calendar_list);
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener mListener){
        this.listener = mListener;
    }

}
