/*
 * Builds styled text in one static SpannableStringBuilder shared by all callers. append and
 * newline add text, and the styled append overloads put color and relative-size spans over just
 * the new range. build returns the accumulated text and starts a fresh builder.
 */
package lib.quasar.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 拼接带颜色的文字：append/newline 依次添加，build 取出结果并清空，供下一段文字使用(只在主线程使用)
 */
public final class SpannableUtil {

    private static SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableUtil() {
    }

    public static void append(CharSequence text) {
        if (text == null) return;
        builder.append(text);
    }

    public static void append(CharSequence text, int color) {
        if (text == null) return;
        // The start offset is recorded before appending so the span covers only this piece;
        // EXCLUSIVE_EXCLUSIVE keeps later appends from taking on the color.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 带颜色并按比例缩放字号(1f 为原字号)
     */
    public static void append(CharSequence text, int color, float proportion) {
        if (text == null) return;
        int start = builder.length();
        // start is captured before the delegate appends, so the size span covers the same range as
        // the color span.
        append(text, color);
        builder.setSpan(new RelativeSizeSpan(proportion), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void newline() {
        builder.append("\n");
    }

    public static SpannableStringBuilder build() {
        SpannableStringBuilder result = builder;
        // Replacing the builder instead of clearing it keeps the returned text unchanged by later
        // appends.
        builder = new SpannableStringBuilder();
        return result;
    }
}
