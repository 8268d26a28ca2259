package com.jalvaza.hdoctor.utils;

import java.util.regex.Pattern;

/**
 * Checks of typed values: numbers, mobile numbers, ID card numbers and passwords.
 */
public class UrlUtils {

    /**
     * True for a plain decimal number such as "12" or "0.5".
     */
    public static boolean StrNum(String str) {
        return str != null && Pattern.matches("[0-9]+(\\.[0-9]+)?", str);
    }

    /**
     * True for an 11-digit mainland mobile number.
     */
    public static boolean isTelPhoneNumber(String phone) {
        return phone != null && Pattern.matches("1[3-9][0-9]{9}", phone);
    }

    /**
     * True for a resident ID card number: 15 digits, or 17 digits and a check character (0-9 or
     * X) that matches them.
     */
    public static boolean isLegalId(String id) {
        if (id == null) {
            return false;
        }
        if (Pattern.matches("[0-9]{15}", id)) {
            return true;
        }
        if (!Pattern.matches("[0-9]{17}[0-9Xx]", id)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    /**
     * True for a password of letters and digits holding at least one of each.
     */
    public static boolean isLegalIdss(String password) {
        return password != null && Pattern.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+", password);
    }
}
