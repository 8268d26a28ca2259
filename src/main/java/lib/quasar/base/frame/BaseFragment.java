/*
 * Inflates the layout from initView. Once the view exists, it creates the presenter by reflection
 * from the subclass's generic argument, then runs initDataLocal before initDataNet. The
 * presenter's recycler hook runs on destroy.
 */
package lib.quasar.base.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

import lib.quasar.util.LogUtil;

/**
 * 与 BaseActivity 相同：Presenter 由直接父类的泛型参数反射创建，创建成功后依次执行 initDataLocal、initDataNet
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    protected T mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(initView(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // This only works when the runtime class directly extends BaseFragment with a concrete
            // type, as in X extends BaseFragment<XPresenter>; a deeper subclass fails this cast.
            Class<T> clazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Needs a public no-argument constructor; any failure here skips both init methods.
            mPresenter = clazz.newInstance();

            initDataLocal();
            initDataNet();
        } catch (Exception e) {
            // The error is only logged. If creation failed, mPresenter stays null, which onDestroy
            // allows for.
            LogUtil.e("BaseFragment", "onViewCreated ==> exception = " + e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.recycler();
        }
        super.onDestroy();
    }

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * 页面中的控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Fragment.getView() is null before the view is created and after it is destroyed, so this
        // also returns null then.
        View root = getView();
        return root == null ? null : (V) root.findViewById(id);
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
