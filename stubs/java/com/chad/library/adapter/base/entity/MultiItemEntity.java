/** Stand-in for MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which the registry does not serve: only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter; its type picks the item layout. */
public interface MultiItemEntity {
    int getItemType();
}
