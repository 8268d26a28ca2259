/*
 * Base activity that gives each screen a presenter. In onCreate it relaunches a fixed splash entry
 * when restored from saved state, then locks the orientation through initOrientation and sets the
 * layout from initView. It then creates the presenter by reflection from the subclass's generic
 * type argument, before calling initDataLocal and initDataNet. onSaveInstanceState writes the flag
 * that the restore check reads, and onBackPressed releases the presenter through recycler.
 */
package lib.quasar.base.frame;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;

import lib.quasar.util.LogUtil;

public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity {

    protected T mPresenter;
    protected boolean setFull() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(" onCreate", "onCreate ==>   " + this.getClass().getSimpleName());

        //从保存状态恢复时，结束当前页面并从启动页重新进入
        if (savedInstanceState != null && savedInstanceState.getBoolean("STATE")) {
            // The relaunch starts a new task with NEW_TASK|CLEAR_TASK, which clears the restored
            // stack, and the rest of onCreate still runs afterwards.
            finish();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ComponentName cn = new ComponentName("com.jalvaza.hdoctor", "com.jalvaza.hdoctor.module.basic_splash.SplashActivity");
            intent.setComponent(cn);
            startActivity(intent);
        }

        initOrientation();
        setContentView(initView());

        try {
            // T is read from the direct superclass, so the subclass must itself extend
            // BaseActivity with a concrete presenter type, and that type needs an accessible
            // no-arg constructor. Otherwise the exception is logged, mPresenter stays null and
            // neither init method runs.
            Class<T> clazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mPresenter = clazz.newInstance();

            initDataLocal();
            initDataNet();
        } catch (Exception e) {
            LogUtil.e("BaseActivity", "onCreate ==> exception = " + e.getMessage(), e);
        }
    }

    /**
     * Overridable; by default it forces portrait before the layout is set.
     */
    protected void initOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the bundle so that any recreation from it is detected at onCreate.
        outState.putBoolean("STATE", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // mPresenter is null when reflective creation failed.
        if (mPresenter != null) {
            mPresenter.recycler();
        }
        super.onBackPressed();
    }

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化布局
     *
     * @return 布局
     */
    public abstract int initView();

    /**
     * 初始化本地数据
     */
    public void initDataLocal() {
    }

    /**
     * 初始化网络数据
     */
    public void initDataNet() {
    }

}
