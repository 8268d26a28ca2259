package com.jalvaza.hdoctor.utils;

import java.util.regex.Pattern;

/**
 * Checks of texts: blank, web address, picture name, and decimals.
 */
public class StringUtils {

    /**
     * True for null or a text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for an http or https address.
     */
    public static boolean isUrl(String str) {
        return str != null && Pattern.matches("(?i)https?://\\S+", str);
    }

    /**
     * True for a path or address naming a picture file (jpg, jpeg, png, gif, bmp).
     */
    public static boolean isImgUrl(String str) {
        return str != null && Pattern.matches("(?i)\\S+\\.(jpg|jpeg|png|gif|bmp)", str);
    }

    /**
     * True for a number with at most decimals digits after its point, such as "12.345" for 3.
     */
    public static boolean isOnlyPointNumber(String number, int decimals) {
        return number != null && Pattern.matches("[0-9]+(\\.[0-9]{0," + decimals + "})?", number);
    }
}
