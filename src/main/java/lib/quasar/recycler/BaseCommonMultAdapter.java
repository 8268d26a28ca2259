/*
 * Chooses a row layout per item type: getDataType reads each item's getMultType(), and getLayoutId
 * maps that type through a table that subclasses fill with addMult calls inside onMult. The table
 * is filled lazily on the first lookup, not in the constructor.
 */
package lib.quasar.recycler;

import android.util.SparseIntArray;

import java.util.List;

import lib.quasar.recycler.model.MultModel;

/**
 * 多布局列表适配器：条目类型取自MultModel.getMultType()，在onMult()中用addMult登记类型对应的布局
 */
public abstract class BaseCommonMultAdapter<T extends MultModel> extends BaseCommonAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseCommonMultAdapter(List<T> list) {
        super(list, 0);
    }

    /**
     * 登记布局，首次创建条目时调用
     */
    protected abstract void onMult();

    protected void addMult(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    @Override
    int getDataType(int position) {
        return mDatas.get(position).getMultType();
    }

    @Override
    int getLayoutId(int viewType) {
        // An empty table triggers onMult, so if onMult registers nothing it runs again on every
        // lookup, and an unregistered type reads back as 0.
        if (layouts.size() == 0) {
            onMult();
        }
        return layouts.get(viewType);
    }
}
