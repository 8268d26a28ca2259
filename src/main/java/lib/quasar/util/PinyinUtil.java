/*
 * Maps text to uppercase pinyin initials with pinyin4j. getFirstChar handles the first non-blank
 * character, and getLetter applies it to each character in turn, so any character without a letter
 * becomes #.
 */
package lib.quasar.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * 汉字拼音首字母
 */
public final class PinyinUtil {

    private PinyinUtil() {
    }

    /**
     * 首字的大写拼音首字母；非字母开头时为 "#"
     */
    public static String getFirstChar(String str) {
        if (TextUtils.isEmpty(str)) return "#";
        char c = str.trim().isEmpty() ? '#' : str.trim().charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        // When no pinyin comes back, the character itself is kept, so 'b' yields B and '3' yields
        // #.
        if (pinyin != null && pinyin.length > 0 && !TextUtils.isEmpty(pinyin[0])) {
            c = pinyin[0].charAt(0);
        }
        String letter = String.valueOf(c).toUpperCase(Locale.ROOT);
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * 每个字的拼音首字母连成的大写字符串
     */
    public static String getLetter(String str) {
        if (TextUtils.isEmpty(str)) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Each one-character substring is trimmed inside getFirstChar, so a space becomes #.
            builder.append(getFirstChar(str.substring(i, i + 1)));
        }
        return builder.toString();
    }
}
