// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it), written from the old code's calls.
package com.chad.library.adapter.base.entity;

/** A row of a BaseMultiItemQuickAdapter: its type picks the layout registered with addItemType. */
public interface MultiItemEntity {
    int getItemType();
}
