/** Stand-in for RecyclerArrayAdapter of EasyRecyclerView (com.jude:easyrecyclerview), which the registry does not serve: only the members this app calls. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Data list + headers + an optional "more"/"no more" footer. Adapter positions are
 * [headers][data][footer]; data positions (getItem, onItemClick, getViewType) start at 0.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);
        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_MORE = -0x7ff00001;
    private static final int TYPE_NO_MORE = -0x7ff00002;
    private static final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_PAUSED = 2, STATE_NO_MORE = 3;
    private static int nextHeaderType = -0x7fe00000;

    private final Context context;
    protected List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private final SparseArray<ItemView> headerByType = new SparseArray<>();
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int moreRes, noMoreRes;
    private int moreState = STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        if (objects != null) mObjects = objects;
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<>(Arrays.asList(objects)));
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the item at a data position. */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    // ---- data ----

    public void add(T object) {
        if (object != null) mObjects.add(object);
        dataAdded(object == null ? 0 : 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int n = 0;
        if (collection != null) {
            mObjects.addAll(collection);
            n = collection.size();
        }
        dataAdded(n);
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) remove(position);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        if (moreState != STATE_IDLE) moreState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /** Number of data items (without headers and footer). */
    public int getCount() {
        return mObjects.size();
    }

    private void dataAdded(int n) {
        if (moreRes != 0 || noMoreRes != 0) {
            // an empty page while more is wanted means there is no more
            moreState = n == 0 && mObjects.size() > 0 ? STATE_NO_MORE : STATE_IDLE;
        }
        notifyDataSetChanged();
    }

    // ---- headers ----

    public void addHeader(ItemView view) {
        int type = nextHeaderType++;
        headers.add(view);
        headerTypes.add(type);
        headerByType.put(type, view);
        notifyDataSetChanged();
    }

    public void removeHeader(ItemView view) {
        int i = headers.indexOf(view);
        if (i < 0) return;
        headerByType.remove(headerTypes.get(i));
        headers.remove(i);
        headerTypes.remove(i);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        headerTypes.clear();
        headerByType.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- more / no more ----

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreRes = res;
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreRes = res;
        notifyDataSetChanged();
    }

    public void pauseMore() {
        moreState = STATE_PAUSED;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        moreState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void stopMore() {
        moreState = STATE_NO_MORE;
        notifyDataSetChanged();
    }

    private int footerType() {
        if (mObjects.isEmpty()) return 0;
        if (moreState == STATE_NO_MORE) return noMoreRes != 0 ? TYPE_NO_MORE : 0;
        return moreRes != 0 ? TYPE_MORE : 0;
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return headerTypes.get(position);
        int dataPos = position - headers.size();
        if (dataPos < mObjects.size()) return getViewType(dataPos);
        return footerType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView header = headerByType.get(viewType);
        if (header != null) return new PlainHolder(header.onCreateView(parent));
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int res = viewType == TYPE_MORE ? moreRes : noMoreRes;
            return new PlainHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.owner = this;
        int type = holder.getItemViewType();
        ItemView header = headerByType.get(type);
        if (header != null) {
            header.onBindView(holder.itemView);
            return;
        }
        if (type == TYPE_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreState == STATE_PAUSED) requestMore();
                }
            });
            if (moreState == STATE_IDLE) requestMore();
            return;
        }
        if (type == TYPE_NO_MORE) return;
        if (itemClickListener != null && !holder.clickBound) {
            holder.clickBound = true;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && pos >= 0 && pos < mObjects.size()) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
        holder.setData(getItem(position - headers.size()));
    }

    private void requestMore() {
        moreState = STATE_LOADING;
        // not during the bind/layout pass: the listener usually changes the data
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) loadMoreListener.onLoadMore();
            }
        });
    }

    private static class PlainHolder extends BaseViewHolder<Object> {
        PlainHolder(View view) {
            super(view);
        }
    }
}
