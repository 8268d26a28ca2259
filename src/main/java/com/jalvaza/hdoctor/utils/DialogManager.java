/*
 * Keeps at most one loading dialog open through a static field. Showing does nothing while the
 * stored dialog is still up, and dismissing clears the field before closing the dialog.
 */
package com.jalvaza.hdoctor.utils;

import android.content.Context;

import lib.quasar.base.dialog.LoadingDialog;

/**
 * 不会自己消失的加载框(点外面、按返回都不关)，由调用方关闭；同一时间只显示一个。
 * 后台线程可以用 isNoAutoDissmissDialogShowing 判断是否还在加载
 */
public final class DialogManager {

    /**
     * Volatile so that a background thread calling isNoAutoDissmissDialogShowing sees the latest
     * dialog.
     */
    private static volatile LoadingDialog noAutoDismissDialog;

    private DialogManager() {
    }

    public static void showNoAutoDismissDialog(Context context) {
        if (isNoAutoDissmissDialogShowing()) return;
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        noAutoDismissDialog = dialog;
    }

    public static void dismissNoAutoDismissDialog() {
        LoadingDialog dialog = noAutoDismissDialog;
        // Cleared first, so a second dismiss call finds null and does nothing.
        noAutoDismissDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isNoAutoDissmissDialogShowing() {
        LoadingDialog dialog = noAutoDismissDialog;
        return dialog != null && dialog.isShowing();
    }
}
