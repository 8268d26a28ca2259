/*
 * A one-view month calendar that keeps the shown month as a single integer index (year*12 +
 * month-1) and the selected date as separate year, month and day fields. dayAt maps a tap to a day
 * cell, which becomes the selection. Horizontal flings and scrollTo move the index, clamped to the
 * range from setRange, and each move reports the new month to the listener. setScheme indexes the
 * marker models by a yyyymmdd integer so onDraw can look one up for each day. notifyDataSetChanged
 * jumps and selects at once but defers its callback with post, cancelling any pending one;
 * detaching also removes the pending callback.
 */
package lib.quasar.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.quasar.util.LogUtil;
import lib.quasar.widget.R;

/**
 * 月历：一屏一个月（周日开头，6 行），点击某天选中并回调，左右滑动或 scrollTo 翻月，
 * setScheme 的数据按日期(key: yyyy-MM-dd)在当天下方画标记点、右上角画标记文字。
 * <p>
 * 回调 onCalendarChange(year, month, day, maxDay, isClick, isInflate)：month 从 1 开始，maxDay 为该月天数；
 * 点击某天 isClick=true；翻月 isClick=false；notifyDataSetChanged 跳转后的回调在下一帧发出，isInflate=true。
 */
public final class CalendarLayout extends View {

    /**
     * Six rows of seven cover every month: a 31-day month that starts on a Saturday needs six
     * weeks.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] mWeeks;
    private final GestureDetector mGesture;

    /**
     * Sizes in pixels, converted from dp or sp; the constructor replaces them with cl_ attributes
     * when present.
     */
    private float weekHeight = 30 * getResources().getDisplayMetrics().density;
    private float dayHeight = 46 * getResources().getDisplayMetrics().density;
    private float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
    private int textColor = Color.parseColor("#333333");
    private int selectColor = Color.parseColor("#2F8CEB");

    // 月份序号 = 年 * 12 + (月 - 1)
    private int minIndex = 1900 * 12;
    /**
     * The default range runs from January 1900 to December 2100.
     */
    private int maxIndex = 2100 * 12 + 11;
    private int showIndex;
    private int selectYear;
    private int selectMonth;
    private int selectDay;

    /**
     * The list as given, returned unchanged by getScheme; drawing uses only mSchemeMap.
     */
    private List<? extends CalendarModel.SchemeModel> mScheme;
    /**
     * Key is year*10000 + month*100 + day, so 2019-05-25 becomes 20190525; a later model with the
     * same date replaces an earlier one.
     */
    private final Map<Integer, CalendarModel.SchemeModel> mSchemeMap = new HashMap<>();

    private OnCalendarChangeListener listener;

    /**
     * Reports the shown month after notifyDataSetChanged; it runs through post, so the callback
     * comes after the current call has returned.
     */
    private final Runnable mInflateNotify = new Runnable() {
        @Override
        public void run() {
            notifyChange(showYear(), showMonth(), reportDay(), false, true);
        }
    };

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = null;
        try {
            typed = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
            weekHeight = typed.getDimension(R.styleable.CalendarLayout_cl_week_height, weekHeight);
            dayHeight = typed.getDimension(R.styleable.CalendarLayout_cl_day_height, dayHeight);
            textSize = typed.getDimension(R.styleable.CalendarLayout_cl_text_size, textSize);
            textColor = typed.getColor(R.styleable.CalendarLayout_cl_text_color, textColor);
            selectColor = typed.getColor(R.styleable.CalendarLayout_cl_select_color, selectColor);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage(), e);
        } finally {
            if (typed != null) {
                typed.recycle();
            }
        }
        // The week titles must start with Sunday to match firstWeekDay; only the first seven are
        // drawn.
        mWeeks = getResources().getStringArray(R.array.widget_calendar_weeks);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSignPaint.setTextAlign(Paint.Align.CENTER);
        mSelectPaint.setColor(selectColor);

        // The view starts by showing and selecting today.
        Calendar today = Calendar.getInstance();
        selectYear = today.get(Calendar.YEAR);
        selectMonth = today.get(Calendar.MONTH) + 1;
        selectDay = today.get(Calendar.DAY_OF_MONTH);
        // For example, May 2019 gives 2019*12 + 4 = 24232.
        showIndex = selectYear * 12 + selectMonth - 1;

        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to deliver the later tap and
                // fling events.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                // Taps on the week row, on blank cells before or after the month, or outside the
                // grid are ignored.
                if (day <= 0) return false;
                selectYear = showYear();
                selectMonth = showMonth();
                selectDay = day;
                invalidate();
                notifyChange(selectYear, selectMonth, selectDay, true, false);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 横向滑动翻月：向左滑下一月，向右滑上一月
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                // A negative velocity is a leftward fling and moves to the next month;
                // scrollToIndex clamps the index and ignores a move that changes nothing.
                scrollToIndex(showIndex + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    /**
     * 日期变化回调
     */
    public interface OnCalendarChangeListener {
        /**
         * @param year      年份
         * @param month     月份(1-12)
         * @param day       日期：点击的那天；翻月时为选中的那天(不在该月则为 1)
         * @param maxDay    该月天数
         * @param isClick   点击某天
         * @param isInflate notifyDataSetChanged 跳转后展示
         */
        void onCalendarChange(int year, int month, int day, int maxDay, boolean isClick, boolean isInflate);
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置可翻动的范围(含首尾月份)
     */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        // Stored as month indices, so March 2020 becomes 24242; the shown month is pulled back
        // into range without a callback.
        minIndex = minYear * 12 + minMonth - 1;
        maxIndex = maxYear * 12 + maxMonth - 1;
        showIndex = clamp(showIndex);
        invalidate();
    }

    /**
     * 翻到指定月份：month 可越界(0 为上一年 12 月，13 为下一年 1 月)，超出范围停在边界
     */
    public void scrollTo(int year, int month) {
        // Months past 12 or below 1 fold into the index: scrollTo(2020, 13) gives 24252, shown as
        // January 2021.
        scrollToIndex(year * 12 + month - 1);
    }

    /**
     * 选中并跳转到指定日期，下一帧回调 onCalendarChange(isInflate = true)
     */
    public void notifyDataSetChanged(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        // Only the shown month is clamped; a date outside the range stays selected but is not
        // drawn.
        showIndex = clamp(year * 12 + month - 1);
        invalidate();
        // Removing the pending call first means several calls in one frame give a single callback
        // for the last date.
        removeCallbacks(mInflateNotify);
        post(mInflateNotify);
    }

    /**
     * 设置标记数据(可为 null：清空标记)
     */
    public void setScheme(List<? extends CalendarModel.SchemeModel> scheme) {
        mScheme = scheme;
        mSchemeMap.clear();
        if (scheme != null) {
            for (CalendarModel.SchemeModel model : scheme) {
                if (model == null) continue;
                // Keys that cannot be parsed give 0 and are skipped.
                int key = parseKey(model.getKey());
                if (key > 0) mSchemeMap.put(key, model);
            }
        }
        invalidate();
    }

    public List<? extends CalendarModel.SchemeModel> getScheme() {
        return mScheme;
    }

    /**
     * 某天的标记，没有为 null
     */
    CalendarModel.SchemeModel schemeOf(int year, int month, int day) {
        // Uses the same packing as parseKey: (2019, 5, 25) looks up 20190525.
        return mSchemeMap.get(year * 10000 + month * 100 + day);
    }

    /**
     * 坐标所在格子的日期(当前展示月)，不在日期格内为 0
     */
    int dayAt(float x, float y) {
        // The week header row and a view not yet laid out hold no days.
        if (y < weekHeight || getWidth() <= 0) return 0;
        // The column comes from equal-width cells; the row comes from the fixed dayHeight below
        // the header.
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) ((y - weekHeight) / dayHeight);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) return 0;
        // Cell number minus the blank cells before the 1st. For a month starting on Wednesday
        // (offset 3), row 0 column 3 is day 1 and row 1 column 0 is day 5.
        int day = row * COLUMNS + column - firstWeekDay() + 1;
        // Cells before the 1st or after the last day give 0.
        return day >= 1 && day <= maxDay() ? day : 0;
    }

    private void scrollToIndex(int index) {
        index = clamp(index);
        // Moves that stay on the same month, such as a fling at a range edge, report nothing.
        if (index == showIndex) return;
        showIndex = index;
        invalidate();
        // The day sent is reportDay: the selected day if it lies in this month, otherwise 1.
        notifyChange(showYear(), showMonth(), reportDay(), false, false);
    }

    private void notifyChange(int year, int month, int day, boolean isClick, boolean isInflate) {
        if (listener != null) {
            // maxDay is computed for the shown month, which is also the month every caller passes
            // in.
            listener.onCalendarChange(year, month, day, maxDay(), isClick, isInflate);
        }
    }

    private int clamp(int index) {
        // 序号不小于 0(公元 0 年 1 月)，年月可直接用 / 和 % 求出
        return Math.max(Math.max(minIndex, 0), Math.min(maxIndex, index));
    }

    private int showYear() {
        // For example, 24232 / 12 = 2019.
        return showIndex / 12;
    }

    private int showMonth() {
        // For example, 24232 % 12 + 1 = 5, which is May.
        return showIndex % 12 + 1;
    }

    private int reportDay() {
        if (selectYear == showYear() && selectMonth == showMonth()) {
            // Clamped to 1..maxDay, so a stored day of 31 in a 30-day month reports 30.
            return Math.min(Math.max(selectDay, 1), maxDay());
        }
        return 1;
    }

    private Calendar monthCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the set date counts; Calendar months are
        // zero-based here.
        calendar.clear();
        calendar.set(showYear(), showMonth() - 1, 1);
        return calendar;
    }

    private int maxDay() {
        // A new Calendar is built on each call.
        return monthCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 号前面的空格数(周日为 0)
     */
    private int firstWeekDay() {
        // DAY_OF_WEEK of the 1st: Sunday (1) gives 0 blank cells and Saturday (7) gives 6.
        return monthCalendar().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * "2019-05-25"、"2019-5-25 08:00:00" 都取年月日，格式不对为 0
     */
    private static int parseKey(String key) {
        if (TextUtils.isEmpty(key)) return 0;
        // Splits on '-', whitespace, '/' or 'T', and only the first three pieces are used, so
        // '2019-5-25 08:00:00' and '2019/05/25' both give 20190525.
        String[] parts = key.trim().split("[-\\s/T]");
        if (parts.length < 3) return 0;
        try {
            // Numbers are not range-checked; a non-numeric piece throws and gives 0.
            return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width defaults to seven cells of dayHeight only when unconstrained; otherwise it takes
        // the full offered size, even under AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (dayHeight * COLUMNS) : MeasureSpec.getSize(widthMeasureSpec);
        // Natural height is the header plus six day rows: 30 + 6*46 = 306 dp with the defaults.
        int height = resolveSize((int) (weekHeight + dayHeight * ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;

        // 星期
        mTextPaint.setTextSize(textSize * 0.85f);
        mTextPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < COLUMNS && i < mWeeks.length; i++) {
            canvas.drawText(mWeeks[i], cellWidth * (i + 0.5f), baseline(weekHeight * 0.5f), mTextPaint);
        }

        Calendar today = Calendar.getInstance();
        int year = showYear();
        int month = showMonth();
        int offset = firstWeekDay();
        int maxDay = maxDay();
        // The selection circle radius is 40% of the smaller cell side, so the circle fits inside
        // the cell.
        float radius = Math.min(cellWidth, dayHeight) * 0.4f;
        for (int day = 1; day <= maxDay; day++) {
            // Position in the 6x7 grid after the leading blank cells.
            int cell = offset + day - 1;
            float cx = cellWidth * (cell % COLUMNS + 0.5f);
            float cy = weekHeight + dayHeight * (cell / COLUMNS + 0.5f);

            boolean select = year == selectYear && month == selectMonth && day == selectDay;
            // Today is read fresh on each draw and shown in selectColor, unless it is also
            // selected, in which case the text turns white on the circle.
            boolean isToday = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH);
            if (select) {
                canvas.drawCircle(cx, cy, radius, mSelectPaint);
            }
            mTextPaint.setTextSize(textSize);
            mTextPaint.setColor(select ? Color.WHITE : (isToday ? selectColor : textColor));
            canvas.drawText(String.valueOf(day), cx, baseline(cy), mTextPaint);

            CalendarModel.SchemeModel scheme = schemeOf(year, month, day);
            if (scheme == null) continue;
            if (scheme.isSignSymbol()) {
                mSignPaint.setColor(scheme.getSignSymbolColor());
                // The marker dot sits below the number, inside the selection circle's radius.
                canvas.drawCircle(cx, cy + radius * 0.75f, radius * 0.12f, mSignPaint);
            }
            if (scheme.isSignText() && !TextUtils.isEmpty(scheme.getSignText())) {
                int color = scheme.getSignSymbolColor();
                // A color of 0 falls back to a fixed color for the text, while the dot uses the
                // color as given.
                mSignPaint.setColor(color == 0 ? Color.parseColor("#ea5757") : color);
                mSignPaint.setTextSize(textSize * 0.6f);
                // Center-aligned text, placed at the upper right of the day number.
                canvas.drawText(scheme.getSignText(), cx + radius * 0.9f, cy - radius * 0.55f, mSignPaint);
            }
        }
    }

    private float baseline(float centerY) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Moves from the center to the baseline by half of ascent+descent, so the text is centered
        // vertically; it reads the paint's current text size, so that size must be set first.
        return centerY - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Every touch goes to the gesture detector; a disabled view ignores touches.
        return mGesture.onTouchEvent(event);
    }

    /**
     * 放在 ViewPager 里时，能翻月就不让 ViewPager 抢走横向滑动
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // A negative direction asks about moving back a month.
        return direction < 0 ? showIndex > minIndex : showIndex < maxIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending notify so no callback fires after detach.
        removeCallbacks(mInflateNotify);
        super.onDetachedFromWindow();
    }
}
