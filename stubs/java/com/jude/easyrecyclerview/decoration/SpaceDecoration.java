/** Stand-in for SpaceDecoration of EasyRecyclerView (com.jude:easyrecyclerview), which the registry does not serve: only the members this app calls. */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/** Empty space of the given size around the data items (between them and at both ends). */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || position < 0) return;
        int first = 0, end = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            first = ((RecyclerArrayAdapter<?>) adapter).getHeaderCount();
            end = first + ((RecyclerArrayAdapter<?>) adapter).getCount();
        }
        if (position < first || position >= end) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.left = position == first ? space : 0;
            outRect.right = space;
            outRect.top = outRect.bottom = space;
        } else {
            outRect.left = outRect.right = space;
            outRect.top = position == first ? space : 0;
            outRect.bottom = space;
        }
    }
}
