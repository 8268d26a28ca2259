/*
 * Extends SpannableStringBuilder so that text and its styling spans can be chained in one
 * expression. Each append overload first adds the text, then attaches the spans to the range just
 * added, measured back from the new length(). The instance-wide flag, set by setFlag, applies only
 * to spans attached after the change. The two static spanText helpers always use
 * SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package com.jalvaza.hdoctor.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * TextView富文本处理
 */

public class Spanny extends SpannableStringBuilder {

    /**
     * Underlying flag for all spanned elements. Defaults to
     * {@link Spannable#SPAN_EXCLUSIVE_EXCLUSIVE}.
     */
    private int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;


    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        // Spans cover the whole initial text; the varargs form below attaches each object to that
        // same full range.
        setSpan(what, 0, text.length());
    }

    public Spanny(CharSequence text, Object... what) {
        super(text);
        for (Object o : what) {
            setSpan(o, 0, length());
        }
    }


    /**
     * Appends text and applies each of the given spans to the appended part.
     *
     * @param text A character sequence that will be appended using {@link #append(CharSequence)}.
     * @param what Spans that will be added to the entire {@code text} that is appended.
     */
    public Spanny append(CharSequence text, Object... what) {
        append(text);
        for (Object o : what) {
            // After appending "cd" to "ab", length() is 4, so each span covers 2 to 4.
            setSpan(o, length() - text.length(), length());
        }
        return this;
    }

    public Spanny append(CharSequence text, Object what) {
        append(text);
        setSpan(what, length() - text.length(), length());
        return this;
    }

    public Spanny append(CharSequence text, ImageSpan what) {
        // A "." is put in front, and the ImageSpan covers only that one character, so the image
        // replaces the dot and the text after it stays unstyled. This overload applies only when
        // the argument's static type is ImageSpan.
        text = "." + text;
        append(text);
        setSpan(what, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    @NonNull
    @Override
    public Spanny append(@NonNull CharSequence text) {
        super.append(text);
        return this;
    }

    @Deprecated
    public Spanny appendText(CharSequence text) {
        append(text);
        return this;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Every span set through this class goes through here and picks up the current flag.
     */
    private void setSpan(Object what, int start, int end) {
        setSpan(what, start, end, flag);
    }

    public interface GetSpan {
        Object getSpan();
    }

    /**
     * Searches toString() from the end of each match, so matches never overlap: finding "aa" in
     * "aaaa" spans 0-2 and 2-4.
     */
    public Spanny findAndSpan(CharSequence find, GetSpan getSpan) {
        int start = 0;
        while (start != -1) {
            start = toString().indexOf(find.toString(), start);
            if (start != -1) {
                // GetSpan is asked for a new object for each match, because setting a span object
                // that is already attached moves it instead of adding another.
                setSpan(getSpan.getSpan(), start, start + find.length());
                start += find.length();
            }
        }
        return this;
    }

    /**
     * Each span is set over the whole source with exclusive-exclusive flags; the instance flag
     * plays no part.
     */
    public static SpannableString spanText(CharSequence source, Object... spans) {
        SpannableString spannable = new SpannableString(source);
        for (Object span : spans) {
            spannable.setSpan(span, 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString spanText(CharSequence source, Object span) {
        SpannableString spannable = new SpannableString(source);
        spannable.setSpan(span, 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
