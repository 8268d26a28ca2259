/*
 * Shows, hides and toggles the soft keyboard through the input method service from BaseApp's
 * context. Hiding needs a window token, so the no-argument close uses the current activity's
 * focused view, or its decor view when nothing has focus.
 */
package lib.quasar.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lib.quasar.context.BaseApp;

/**
 * 软键盘
 */
public final class InputUtil {

    private InputUtil() {
    }

    private static InputMethodManager manager() {
        return (InputMethodManager) BaseApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // 为 view 打开软键盘
    public static void openKeybord(View view) {
        if (view == null) return;
        // The view is focused first so the keyboard opens for it.
        view.requestFocus();
        manager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // 关闭 view 所在窗口的软键盘
    public static void closeKeybord(View view) {
        if (view == null) return;
        manager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 关闭当前页面的软键盘
    public static void closeKeybord() {
        Activity activity = BaseApp.getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // The decor view is in the same window, so its token still works when nothing is focused.
        closeKeybord(focus != null ? focus : activity.getWindow().getDecorView());
    }

    // 软键盘开关切换
    public static void toogleKeybord() {
        manager().toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
