// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library 2.9.x): an item that
// names its view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
