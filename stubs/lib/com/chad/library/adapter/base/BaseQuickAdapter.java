package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served here), only the
 * members this app calls: an adapter over a list, an empty view while it is empty, item and child
 * clicks, and a load-more footer that asks for the next page when it comes into view.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM_VIEW = 0, EMPTY_VIEW = 1, LOAD_MORE_VIEW = 2;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private View emptyView;
    private LoadMoreView loadMoreView = new LoadMoreView();
    private RequestLoadMoreListener requestLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the whole list here, whereas the library's addData notifies only the inserted
     * range.
     */
    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * The RecyclerView argument is ignored here, whereas the library keeps it as the adapter's
     * RecyclerView when it has none yet.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        requestLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    private boolean hasLoadMoreView() {
        return requestLoadMoreListener != null && !(loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END
                && loadMoreView.getLoadEndViewId() == 0);
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyView == null ? 0 : 1;
        }
        return data.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return EMPTY_VIEW;
        }
        return position == data.size() ? LOAD_MORE_VIEW : ITEM_VIEW;
    }

    @SuppressWarnings("unchecked")
    private K createViewHolder(View view) {
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return createViewHolder(emptyView);
        }
        int layoutId = viewType == LOAD_MORE_VIEW ? loadMoreView.getLayoutId() : layoutResId;
        K holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(view -> {
            if (viewType == LOAD_MORE_VIEW) {
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    loadMoreComplete();
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOAD_MORE_VIEW) {
            if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                requestLoadMoreListener.onLoadMoreRequested();
            }
            loadMoreView.convert(holder);
        } else if (holder.getItemViewType() == ITEM_VIEW) {
            convert(holder, data.get(position));
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
