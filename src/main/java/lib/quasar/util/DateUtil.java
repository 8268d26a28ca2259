/*
 * Parses and formats date strings and millisecond timestamps with SimpleDateFormat in the Chinese
 * locale, building a new formatter on each call. The display helpers share daysAgo, which counts
 * calendar days between local midnights, to choose between time only, a yesterday label, month and
 * day, or the full date, with isThisYear deciding whether the year is shown.
 */
package lib.quasar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳；无法解析时返回 0
     */
    public static long date2TimeStamp(String date) {
        return getDateMillis(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按格式解析日期为毫秒；无法解析时返回 0
     */
    public static long getDateMillis(String date, String format) {
        // A null or unparseable date gives 0, the same value as the epoch instant.
        if (date == null) return 0;
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳按格式输出
     */
    public static String dateFormat(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 按 fromFormat 解析 date，再按 toFormat 输出；无法解析时抛 ParseException
     */
    public static String dateFormat(String date, String fromFormat, String toFormat) throws ParseException {
        // Unlike getDateMillis, this method lets parse failures reach the caller.
        Date parsed = new SimpleDateFormat(fromFormat, Locale.CHINA).parse(date);
        return new SimpleDateFormat(toFormat, Locale.CHINA).format(parsed);
    }

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * "yyyy-MM-dd" 是星期几（"星期一"）；无法解析时返回 null
     */
    public static String dateToWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEKS, which starts on Sunday.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 聊天气泡上的时间："yyyy-MM-dd HH:mm:ss" → 今天 "HH:mm"、昨天 "昨天 HH:mm"、今年 "MM-dd HH:mm"、更早 "yyyy-MM-dd HH:mm"
     */
    public static String getChatTime(String date) throws ParseException {
        Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        // Example: a message from yesterday at 09:05 gives daysAgo 1 and shows "昨天 09:05"; a
        // future date gives a negative count and falls to the default branch.
        switch (daysAgo(parsed.getTime())) {
            case 0:
                return dateFormat(parsed.getTime(), "HH:mm");
            case 1:
                return "昨天 " + dateFormat(parsed.getTime(), "HH:mm");
            default:
                return dateFormat(parsed.getTime(), isThisYear(parsed.getTime()) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 会话列表的时间："yyyy-MM-dd HH:mm:ss" → 今天 "HH:mm"、昨天 "昨天"、今年 "MM-dd"、更早 "yyyy-MM-dd"
     */
    public static String getListTime(String date) throws ParseException {
        Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        switch (daysAgo(parsed.getTime())) {
            case 0:
                return dateFormat(parsed.getTime(), "HH:mm");
            case 1:
                return "昨天";
            default:
                return dateFormat(parsed.getTime(), isThisYear(parsed.getTime()) ? "MM-dd" : "yyyy-MM-dd");
        }
    }

    /**
     * 毫秒时间戳显示：一分钟内 "刚刚"、一小时内 "N分钟前"，其余同 getListTime
     */
    public static String foamatTimestampDisplay(long millis) {
        // diff is negative for future timestamps, which skips both relative labels.
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0 && diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000) {
            // Whole minutes, truncated: 59 minutes 59 seconds shows 59分钟前.
            return diff / (60 * 1000) + "分钟前";
        }
        switch (daysAgo(millis)) {
            case 0:
                return dateFormat(millis, "HH:mm");
            case 1:
                return "昨天";
            default:
                return dateFormat(millis, isThisYear(millis) ? "MM-dd" : "yyyy-MM-dd");
        }
    }

    // 一周前当天零点 "yyyy-MM-dd 00:00:00"
    public static String getWeekAgainDate() {
        return againDate(Calendar.DAY_OF_MONTH, -7);
    }

    // 两周前
    public static String getTwoWeeksAgainDate() {
        return againDate(Calendar.DAY_OF_MONTH, -14);
    }

    // 一个月前
    public static String getOneMonthAgainDate() {
        return againDate(Calendar.MONTH, -1);
    }

    // 三个月前
    public static String getThreeMonthAgainDate() {
        return againDate(Calendar.MONTH, -3);
    }

    // 半年前
    public static String gethalfYearAgainDate() {
        return againDate(Calendar.MONTH, -6);
    }

    /**
     * The pattern's 00:00:00 is literal text, so the time of day is dropped only in the output.
     * Subtracting months clamps the day, so March 31 minus one month gives the last day of
     * February.
     */
    private static String againDate(int field, int amount) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA).format(calendar.getTime());
    }

    // 距今天的自然日数：今天 0、昨天 1
    private static int daysAgo(long millis) {
        Calendar today = Calendar.getInstance(Locale.CHINA);
        startOfDay(today);
        Calendar day = Calendar.getInstance(Locale.CHINA);
        day.setTimeInMillis(millis);
        startOfDay(day);
        // Math.round absorbs days of 23 or 25 hours around daylight-saving changes, which plain
        // division would turn into an off-by-one count.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    private static void startOfDay(Calendar calendar) {
        // Clearing every field below the day leaves that day's local midnight, so two instants on
        // the same date compare equal.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(long millis) {
        Calendar day = Calendar.getInstance(Locale.CHINA);
        day.setTimeInMillis(millis);
        return day.get(Calendar.YEAR) == Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
    }
}
