/*
 * Maps bracketed text codes to emoji strings in one insertion-ordered table, filled once when the
 * class loads and not changed afterwards. getEmojiList hands the emoji out in table order for the
 * picker panel. handlerEmojiText scans a message from left to right and replaces each bracketed
 * run that matches a table key with its emoji. Text that matches no key is left as it is.
 */
package lib.quasar.widget.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情：消息里的表情就是 Unicode 表情字符，原样收发、原样显示；
 * 文字代码"[微笑]"这类(其他端或旧消息)显示时换成对应的表情字符
 */
public final class EmojiUtil {

    private EmojiUtil() {
    }

    /**
     * 代码 -> 表情，顺序即表情面板的顺序
     */
    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    static {
        // Each row is {code, emoji}. Row order becomes panel order because the map keeps insertion
        // order, and a repeated code would overwrite the earlier value in its original slot.
        String[][] table = {
                {"[微笑]", "\uD83D\uDE0A"}, {"[大笑]", "\uD83D\uDE04"}, {"[呲牙]", "\uD83D\uDE01"}, {"[笑哭]", "\uD83D\uDE02"},
                {"[眨眼]", "\uD83D\uDE09"}, {"[脸红]", "\uD83D\uDE33"}, {"[色]", "\uD83D\uDE0D"}, {"[亲亲]", "\uD83D\uDE18"},
                {"[得意]", "\uD83D\uDE0E"}, {"[思考]", "\uD83E\uDD14"}, {"[流汗]", "\uD83D\uDE13"}, {"[难过]", "\uD83D\uDE1E"},
                {"[哭]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[生气]", "\uD83D\uDE20"}, {"[发怒]", "\uD83D\uDE21"},
                {"[惊讶]", "\uD83D\uDE2E"}, {"[惊恐]", "\uD83D\uDE31"}, {"[睡]", "\uD83D\uDE34"}, {"[口罩]", "\uD83D\uDE37"},
                {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"},
                {"[合十]", "\uD83D\uDE4F"}, {"[OK]", "\uD83D\uDC4C"}, {"[鼓掌]", "\uD83D\uDC4F"}, {"[爱心]", "\uD83D\uDC97"},
                {"[心碎]", "\uD83D\uDC94"}, {"[玫瑰]", "\uD83C\uDF39"}, {"[药]", "\uD83D\uDC8A"}, {"[医院]", "\uD83C\uDFE5"},
        };
        for (String[] item : table) {
            EMOJI.put(item[0], item[1]);
        }
    }

    /**
     * 表情面板里的表情
     */
    public static List<String> getEmojiList() {
        // Copies the values into a fresh list on each call and wraps it read-only, so callers
        // cannot change the table; a caller that needs to append must copy again.
        return Collections.unmodifiableList(new ArrayList<>(EMOJI.values()));
    }

    /**
     * 把文字里的表情代码换成表情字符，其余原样(null 为空)
     *
     * @param str     消息文字
     * @param context 上下文
     */
    public static SpannableStringBuilder handlerEmojiText(String str, Context context) {
        // Null input yields an empty builder, so callers never get null back.
        SpannableStringBuilder builder = new SpannableStringBuilder(str == null ? "" : str);
        int start = indexOf(builder, '[', 0);
        while (start >= 0) {
            // A code runs from this '[' to the nearest following ']'. When no ']' is left, no
            // later '[' can be closed either, so scanning stops.
            int end = indexOf(builder, ']', start + 1);
            if (end < 0) break;
            String emoji = EMOJI.get(builder.subSequence(start, end + 1).toString());
            if (emoji != null) {
                // Scanning resumes just past the inserted emoji, so its characters are not scanned
                // again; for example "a[微笑]b" becomes a, the emoji, then b.
                builder.replace(start, end + 1, emoji);
                start = indexOf(builder, '[', start + emoji.length());
            } else {
                // 不是表情代码：从下一个 '[' 接着找，如 "[[微笑]"
                start = indexOf(builder, '[', start + 1);
            }
        }
        return builder;
    }

    /**
     * Linear scan from 'from' to the end; returns -1 when the character is absent or 'from' is
     * already at or past the end.
     */
    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) return i;
        }
        return -1;
    }
}
