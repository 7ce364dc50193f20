/** Stand-in for AbstractExpandableItem of BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which the registry does not serve: only the members this app calls. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** An item that owns sub items which BaseQuickAdapter.expand/collapse insert below it or remove. */
public abstract class AbstractExpandableItem<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    /** Depth of this item: 0 for top-level items. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public boolean hasSubItem() {
        return mSubItems != null && !mSubItems.isEmpty();
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) mSubItems = new ArrayList<>();
        mSubItems.add(subItem);
    }
}
