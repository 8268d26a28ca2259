/*
 * Supplies the row type that a multi-layout adapter maps to a layout.
 */
package lib.quasar.recycler.model;

/**
 * 多布局列表的数据模型：返回条目的布局类型
 */
public interface MultModel {

    int getMultType();
}
