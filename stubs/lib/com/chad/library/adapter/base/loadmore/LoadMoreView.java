package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView (not served here): the load-more
 * footer's layout, the views of its states and the state it is in; by default quick_view_load_more.
 */
public class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /** 0: no footer once loading has ended. */
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        int[] views = {getLoadingViewId(), getLoadFailViewId(), getLoadEndViewId()};
        for (int i = 0; i < views.length; i++) {
            if (views[i] != 0) {
                holder.getView(views[i]).setVisibility(loadMoreStatus == STATUS_LOADING + i ? View.VISIBLE : View.GONE);
            }
        }
    }
}
