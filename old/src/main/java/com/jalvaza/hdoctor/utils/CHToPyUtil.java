package com.jalvaza.hdoctor.utils;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese characters, from their place in GB2312, whose first level is in
 * pinyin order.
 */
public class CHToPyUtil {

    /** GB2312 area-position codes where each initial's characters start; the last ends them. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Each character of str replaced by its pinyin initial (lower case), e.g. "张三" gives "zs".
     * Characters outside GB2312's first level, such as letters and digits, stay as they are.
     */
    public static String ch2py(String str) {
        StringBuilder py = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            py.append(initial(str.charAt(i)));
        }
        return py.toString();
    }

    private static char initial(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
