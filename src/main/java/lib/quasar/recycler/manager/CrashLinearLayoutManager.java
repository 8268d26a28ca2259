/*
 * A LinearLayoutManager with the two usual constructors. Its layout pass catches
 * IndexOutOfBoundsException, logs it with the stack trace and returns instead of crashing.
 */
package lib.quasar.recycler.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.quasar.util.LogUtil;

/**
 * 数据与刷新不同步时，RecyclerView布局抛出的IndexOutOfBoundsException不再导致崩溃
 */
public class CrashLinearLayoutManager extends LinearLayoutManager {

    public CrashLinearLayoutManager(Context context) {
        super(context);
    }

    public CrashLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is swallowed; any other failure during layout still
            // propagates.
            LogUtil.e("CrashLinearLayoutManager", e.getMessage(), e);
        }
    }
}
