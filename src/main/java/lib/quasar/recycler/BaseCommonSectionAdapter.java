/*
 * Shows section titles and content rows in one list: items whose isSection() is true get type 1
 * and the title layout, and other items get type 0 and the base class's layout. Title rows also
 * report full span, so in a grid each one takes a whole row.
 */
package lib.quasar.recycler;

import java.util.List;

import lib.quasar.recycler.model.SectionModel;

/**
 * 分组列表适配器：isSection()为true的条目使用标题布局，在网格中占满一行；
 * 标题行与内容行都回调onNext，由model.isSection()区分
 */
public abstract class BaseCommonSectionAdapter<T extends SectionModel> extends BaseCommonAdapter<T> {

    private static final int TYPE_SECTION = 1;

    private final int titleLayoutId;

    public BaseCommonSectionAdapter(List<T> list, int layoutId, int titleLayoutId) {
        super(list, layoutId);
        this.titleLayoutId = titleLayoutId;
    }

    @Override
    int getDataType(int position) {
        return mDatas.get(position).isSection() ? TYPE_SECTION : 0;
    }

    @Override
    int getLayoutId(int viewType) {
        return viewType == TYPE_SECTION ? titleLayoutId : super.getLayoutId(viewType);
    }

    @Override
    boolean isFullSpan(int viewType) {
        return viewType == TYPE_SECTION || super.isFullSpan(viewType);
    }
}
