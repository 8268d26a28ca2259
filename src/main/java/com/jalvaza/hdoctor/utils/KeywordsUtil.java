/*
 * Builds spannable text in which every match of a keyword is colored, for highlighting search
 * results.
 */
package com.jalvaza.hdoctor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * 搜索结果里的关键字高亮
 */
public final class KeywordsUtil {

    private KeywordsUtil() {
    }

    /**
     * text 中每处 keyword 着 color(颜色资源)色；text 为空时返回空串
     */
    public static SpannableString matcherSearchTitle(Context context, int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        // color is a resource id; it is resolved to an ARGB value once, before the loop.
        int value = ContextCompat.getColor(context, color);
        // Each new search starts after the whole previous match, so matches never overlap: keyword
        // "aa" in "aaaa" colors 0-2 and 2-4, not 1-3.
        for (int start = text.indexOf(keyword); start >= 0; start = text.indexOf(keyword, start + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(value), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
