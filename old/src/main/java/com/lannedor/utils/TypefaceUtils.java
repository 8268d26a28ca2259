package com.lannedor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, each loaded once.
 */
public class TypefaceUtils {

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /**
     * The typeface of assets/path.
     */
    public static Typeface getTypeface(Context context, String path) {
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                TYPEFACES.put(path, typeface);
            }
            return typeface;
        }
    }

    /**
     * Sets the typeface of assets/path on view; nothing in the layout editor's preview.
     */
    public static void loadTypeface(TextView view, String path) {
        if (view.isInEditMode()) {
            return;
        }
        view.setTypeface(getTypeface(view.getContext(), path));
    }
}
