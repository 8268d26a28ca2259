/*
 * ViewPager subclass that only forwards both constructors and adds nothing of its own, so it
 * behaves as ViewPager.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
