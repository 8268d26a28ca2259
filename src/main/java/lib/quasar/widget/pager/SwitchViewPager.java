/*
 * A ViewPager whose user swiping can be switched off. Touch and intercept handling pass through to
 * ViewPager only while enableScroll is true; otherwise both return false, so the gesture goes
 * unhandled. The flag starts from the svp_switch_pager XML attribute, which defaults to false, and
 * setEnableScroll can change it at runtime.
 */
package lib.quasar.widget.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import lib.quasar.widget.R;

public class SwitchViewPager extends ViewPager {

    private boolean enableScroll = false;

    public SwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchViewPager);
        try {
            enableScroll = array.getBoolean(R.styleable.SwitchViewPager_svp_switch_pager, false);
        } catch (Exception e){

        } finally {
            // Recycled in finally so the TypedArray is released even when reading the attribute
            // throws.
            array.recycle();
        }
    }

    public SwitchViewPager(Context context) {
        this(context, null);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    //处理滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll ? super.onTouchEvent(ev) : false;
    }

    //处理拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    //设置当前界面
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Programmatic page changes are not gated by enableScroll, so code can still move pages
        // while swiping is off.
        super.setCurrentItem(item, smoothScroll);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
