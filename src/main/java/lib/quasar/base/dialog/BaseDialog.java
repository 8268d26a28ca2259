/*
 * Base class for centred dialogs tied to an Activity. In onCreate it sets the layout id returned
 * by initView, centres the window, sets the window width from initWidth and the height to wrap
 * content, and then calls initData. Subclasses can therefore rely on the content view existing
 * when initData runs.
 */
package lib.quasar.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import lib.quasar.base.R;
import lib.quasar.util.DeviceUtil;
import lib.quasar.util.DimenUtil;

public abstract class BaseDialog extends Dialog {

    /**
     * Kept so that subclasses can reach the owning Activity.
     */
    protected Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, R.style.widgetDialogStyle);
        this.activity = activity;
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(initWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        initData();
    }

    /**
     * Returns the smaller of 95% of the screen width and 300dp in pixels. For example, a 1080px
     * screen where 300dp converts to 900px gives min(1026, 900) = 900.
     */
    protected final int initWidth() {
        int screWidth = (int) (DeviceUtil.getScreenWidth() * 0.95);
        int realWidth = DimenUtil.dp2px(300);
        return Math.min(screWidth, realWidth);
    }

    /**
     * initView
     * @return contentView
     */
    protected abstract int initView();

    protected abstract void initData();

}
