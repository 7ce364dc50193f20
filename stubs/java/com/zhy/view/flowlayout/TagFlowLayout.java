/** Stand-in for TagFlowLayout (com.zhy:flowlayout-lib), which the registry does not serve: only the members this app calls. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. Clicking a tag toggles its selection
 * (limited by the max select count; -1 = no limit, 1 = single choice, 0 = none), then calls
 * the select listener and the tag click listener. The max count can also come from a
 * "max_select" XML attribute.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private int maxSelect = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) maxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @Override
    public void onChanged() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tagView.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag);
            addView(tagView);
            if (adapter.getPreCheckedList().contains(i)) {
                selected.add(i);
                tagView.setChecked(true);
            }
            final int position = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (tagClickListener != null) tagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelect == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            ((TagView) getChildAt(old)).setChecked(false);
            selected.clear();
            selected.add(position);
            tagView.setChecked(true);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            selected.add(position);
            tagView.setChecked(true);
        } else {
            return;
        }
        if (selectListener != null) selectListener.onSelected(new HashSet<>(selected));
    }
}
