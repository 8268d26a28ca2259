/*
 * Builds and holds one loading overlay view shared by the whole app: a rounded vertical panel with
 * a spinner above a caption. The singleton is created lazily through the holder class on the first
 * getManager call. Its constructor builds the view with the application context, so the view does
 * not depend on any Activity.
 */
package lib.quasar.base.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import lib.quasar.base.R;
import lib.quasar.context.BaseApp;
import lib.quasar.util.DimenUtil;
import lib.quasar.widget.bold.TextBoldView;
import lib.quasar.widget.radius.RadiusLinearLayout;

public class LoadManage {

    private RadiusLinearLayout linearLayout;// 加载层

    private static class SingletonHolder {
        private static LoadManage instance = new LoadManage();
    }

    /**
     * JVM class initialization makes the holder create its instance only once, even when several
     * threads call this first.
     */
    public static LoadManage getManager() {
        return SingletonHolder.instance;
    }

    /**
     * 构造函数
     */
    private LoadManage() {
        create();
    }


    /***
     * 获取加载层
     */
    public LinearLayout getLayout() {
        // Every caller gets the same view object, and an Android view may have only one parent. It
        // must be removed from its old container before being added to another.
        if (linearLayout == null) {
            create();
        }
        return linearLayout;
    }

    /***
     * 创建Layout
     */
    private final void create() {

        Context context = BaseApp.getContext();

        linearLayout = new RadiusLinearLayout(context);
        int width = DimenUtil.dp2px(200);
        int height = DimenUtil.dp2px(150);
        // FrameLayout params: the centering gravity applies only when the parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setBackgroundResource(R.drawable.bg_load);
        linearLayout.setRadius(DimenUtil.dp2px(4));

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ProgressBar progressBar = new ProgressBar(context);
        int size = DimenUtil.dp2px(30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Equal top and bottom margins make the spinner block 90dp tall: a 30dp margin, the 30dp
        // bar, then another 30dp margin.
        params.topMargin = size;
        params.bottomMargin = size;
        progressBar.setLayoutParams(params);
        Drawable drawable = new ColorDrawable(Color.WHITE);
        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);

        linearLayout.addView(progressBar);


        TextBoldView textView = new TextBoldView(context);
        int height1 = DimenUtil.dp2px(90);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1);
        textView.setTextColor(Color.BLACK);
        textView.setText("正在加载中...");
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(params1);

        textView.setTextColor(Color.WHITE);
        textView.setTextSize(6.0F);

        linearLayout.addView(textView);

    }
}
