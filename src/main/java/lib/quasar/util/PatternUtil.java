/*
 * Validates phone numbers, alphanumeric passwords, email addresses and ID card numbers with
 * precompiled regular expressions, and every check returns false for null. A 15-digit ID passes on
 * format alone, while an 18-character ID must also match its check character.
 */
package lib.quasar.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public final class PatternUtil {

    // 手机号：1 开头、第二位 3-9 的 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 密码：6-25 位字母、数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,25}$");
    // 邮箱
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // 身份证：18 位（6 位地区 + 出生年月日 + 3 位顺序码 + 校验位 0-9/X）或 15 位旧号
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    // 18 位身份证前 17 位的加权因子与校验位
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private PatternUtil() {
    }

    public static boolean isPhoneNum(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isPsdNum(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isIdCard(String text) {
        if (text == null) return false;
        // The 15-digit form is tried first and has no check character to verify.
        if (ID_CARD_15.matcher(text).matches()) return true;
        if (!ID_CARD_18.matcher(text).matches()) return false;
        int sum = 0;
        // Weighted sum of the first 17 characters; the regex has already ensured they are digits,
        // so subtracting '0' gives each digit's value.
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum mod 11 indexes CHECKS, and the last character is uppercased so a lowercase x is
        // accepted.
        return Character.toUpperCase(text.charAt(17)) == CHECKS[sum % 11];
    }
}
