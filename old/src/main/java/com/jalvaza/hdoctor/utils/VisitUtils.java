package com.jalvaza.hdoctor.utils;

/**
 * Text of a doctor's clinic times.
 */
public class VisitUtils {

    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "天"};
    private static final String[] PARTS = {"上午", "下午", "晚上"};

    /**
     * times holds comma-separated slots "day-part" (day 1 Monday to 7 Sunday; part 1 morning, 2
     * afternoon, 3 evening), e.g. "1-1,3-2" gives "周一上午,周三下午" when brief, or
     * "星期一上午,星期三下午". A slot of another form is kept as it is.
     */
    public static String getClinicTimeDesc(String times, boolean brief) {
        StringBuilder desc = new StringBuilder();
        for (String slot : times.split(",")) {
            if (desc.length() > 0) {
                desc.append(",");
            }
            String[] parts = slot.trim().split("-");
            if (parts.length == 2 && parts[0].matches("[1-7]") && parts[1].matches("[1-3]")) {
                desc.append(brief ? "周" : "星期")
                        .append(DAYS[Integer.parseInt(parts[0]) - 1])
                        .append(PARTS[Integer.parseInt(parts[1]) - 1]);
            } else {
                desc.append(slot);
            }
        }
        return desc.toString();
    }
}
