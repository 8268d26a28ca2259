package lib.quasar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
        Date parsed = new SimpleDateFormat(fromFormat, Locale.CHINA).parse(date);
        return new SimpleDateFormat(toFormat, Locale.CHINA).format(parsed);
    }
}
