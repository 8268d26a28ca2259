/*
 * Keeps at most one loading dialog at a time in a static field. Each show call first cancels the
 * current dialog, then builds and shows a non-cancelable one on the given Activity.
 */
package lib.quasar.base.loading;

import android.app.Activity;

import java.lang.ref.WeakReference;

import lib.quasar.base.dialog.LoadingDialog;
import lib.quasar.base.frame.BaseActivity;
import lib.quasar.base.frame.BasePresenter;

public class LoadingManager {

    private static final long DELAY_TIME = 1000 * 10L;
    private static LoadingDialog loadingDialog;

    //显示
    public static void showLoading(BaseActivity<? extends BasePresenter> context) {

        calcelLoading();

        WeakReference<Activity> activityWeakReference = new WeakReference<>(context);
        // The reference is built from the live argument, so get() is null only when context itself
        // is null.
        if (activityWeakReference.get() == null) {
            return;
        }

        loadingDialog = new LoadingDialog(activityWeakReference.get());
        loadingDialog.setCancelable(false);
        loadingDialog.show();

    }

    //显示
    public static void showAutoDismissDialog(BaseActivity<? extends BasePresenter> context) {

        calcelLoading();

        WeakReference<Activity> activityReference = new WeakReference<>(context);
        if (activityReference.get() == null) {
            return;
        }

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.show(DELAY_TIME);

    }

    //取消
    public static void calcelLoading() {

        // The field is cleared only when the dialog was showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

    }

}
