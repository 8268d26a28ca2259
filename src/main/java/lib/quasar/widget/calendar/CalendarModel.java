/*
 * Holds SchemeModel, the per-day marker contract CalendarLayout reads: a date key plus dot and
 * text settings.
 */
package lib.quasar.widget.calendar;

/**
 * 日历数据
 */
public class CalendarModel {

    /**
     * 某一天的标记：key 为日期(yyyy-MM-dd...)，标记点及其颜色、标记文字
     */
    public interface SchemeModel {

        String getKey();

        boolean isSignSymbol();

        int getSignSymbolColor();

        boolean isSignText();

        String getSignText();
    }
}
