/*
 * Base for dialogs pinned to the bottom edge at full screen width. A subclass returns a layout id
 * from initView and binds its views in initData. onCreate calls them in that order and sizes the
 * window in between, so the views exist when initData runs.
 */
package com.jalvaza.hdoctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.jalvaza.hdoctor.R;

import lib.quasar.util.DeviceUtil;

public abstract class BaseBottomDialog extends Dialog {

    protected Activity activity;

    /**
     * Uses widgetDialogStyle as the theme when the caller gives none.
     */
    public BaseBottomDialog(Activity activity) {
        super(activity, R.style.widgetDialogStyle);
        this.activity = activity;
    }

    public BaseBottomDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        getWindow().setGravity(Gravity.BOTTOM);
        // Width comes from DeviceUtil.getScreenWidth() and height wraps the content.
        getWindow().setLayout(initWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        initData();
    }

    private final int initWidth() {
        return DeviceUtil.getScreenWidth();
    }
}
