/** Stand-in for DividerDecoration of EasyRecyclerView (com.jude:easyrecyclerview), which the registry does not serve: only the members this app calls. */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/** A coloured line of the given thickness after each item (below it, or right of it when horizontal). */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;
    private boolean drawHeaderFooter = false;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    private boolean wants(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || position < 0) return false;
        int first = 0, end = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter<?> a = (RecyclerArrayAdapter<?>) adapter;
            first = a.getHeaderCount();
            end = first + a.getCount();
            if (position < first || position >= end) return drawHeaderFooter;
        }
        return drawLastItem || position != end - 1;
    }

    private static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!wants(parent, parent.getChildAdapterPosition(view))) return;
        if (horizontal(parent)) outRect.right = height;
        else outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean h = horizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!wants(parent, parent.getChildAdapterPosition(child))) continue;
            if (h) {
                c.drawRect(child.getRight(), child.getTop() + paddingLeft,
                        child.getRight() + height, child.getBottom() - paddingRight, paint);
            } else {
                c.drawRect(child.getLeft() + paddingLeft, child.getBottom(),
                        child.getRight() - paddingRight, child.getBottom() + height, paint);
            }
        }
    }
}
