/** Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which the registry does not serve: only the members this app calls. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that inflates a layout per view type and lets convert() fill it.
 * Expandable items (AbstractExpandableItem) can be expanded (their sub items are inserted
 * after them) and collapsed (their shown descendants are removed).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    protected int mLayoutResId;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Layout for a view type; the single layout by default. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    // ---- expandable items ----

    private static AbstractExpandableItem<?> expandable(Object item) {
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    public int expand(int position) {
        return expand(position, true);
    }

    public int expand(int position, boolean animate) {
        return expand(position, animate, true);
    }

    /** Inserts the sub items of the expandable item at position after it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate, boolean shouldNotify) {
        AbstractExpandableItem<?> item = expandable(getItem(position));
        if (item == null || item.isExpanded()) return 0;
        item.setExpanded(true);
        List<T> subs = item.getSubItems() == null ? new ArrayList<T>() : (List<T>) item.getSubItems();
        mData.addAll(position + 1, subs);
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, subs.size());
            } else {
                notifyDataSetChanged();
            }
        }
        return subs.size();
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }

    /** Removes the shown descendants of the expandable item at position; returns how many. */
    public int collapse(int position, boolean animate, boolean shouldNotify) {
        AbstractExpandableItem<?> item = expandable(getItem(position));
        if (item == null || !item.isExpanded()) return 0;
        int removed = 0;
        if (item.getSubItems() != null) {
            for (Object sub : item.getSubItems()) {
                int next = position + 1;
                if (next >= mData.size() || mData.get(next) != sub) continue;
                if (expandable(sub) != null) removed += collapse(next, false, false);
                mData.remove(next);
                removed++;
            }
        }
        item.setExpanded(false);
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, removed);
            } else {
                notifyDataSetChanged();
            }
        }
        return removed;
    }

    /** Position of the expandable item the given item belongs to; a top-level item is its own parent. */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position < 0) return -1;
        AbstractExpandableItem<?> e = expandable(item);
        if (e != null && e.getLevel() == 0) return position;
        int level = e == null ? Integer.MAX_VALUE : e.getLevel();
        for (int i = position - 1; i >= 0; i--) {
            AbstractExpandableItem<?> p = expandable(mData.get(i));
            if (p != null && p.getLevel() >= 0 && p.getLevel() < level) return i;
        }
        return -1;
    }
}
