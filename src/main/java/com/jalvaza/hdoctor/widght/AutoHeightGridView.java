/*
 * GridView that, when its layout height is WRAP_CONTENT, grows to the height of all its rows
 * instead of scrolling inside them; every constructor only forwards to GridView.
 */
package com.jalvaza.hdoctor.widght;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * ListView与GridView嵌套使用
 */

public class AutoHeightGridView extends GridView {
    public AutoHeightGridView(Context context) {
        super(context);
    }

    public AutoHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoHeightGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a very large size that still fits below the two mode bits of a
        // MeasureSpec, so AT_MOST with it lets GridView total its rows; missing layout params or
        // any other height keep the parent's spec.
        super.onMeasure(widthMeasureSpec, getLayoutParams() !=null && getLayoutParams().height== ViewGroup.LayoutParams.WRAP_CONTENT? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
