/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException, logs it and returns. A
 * list whose adapter data changed without a matching notify therefore does not crash during that
 * pass.
 */
package lib.quasar.recycler.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.quasar.util.LogUtil;

/**
 * 数据与刷新不同步时，RecyclerView布局抛出的IndexOutOfBoundsException不再导致崩溃
 */
public class CrashGridLayoutManager extends GridLayoutManager {

    public CrashGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("CrashGridLayoutManager", e.getMessage(), e);
        }
    }
}
