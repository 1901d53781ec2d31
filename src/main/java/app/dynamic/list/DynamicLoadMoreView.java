/*
 * Supplies the adapter's load-more footer from the quick_view_load_more layout, with separate
 * loading and failure views, and returns 0 as the end-view id.
 */
package app.dynamic.list;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jpushlib.R;

public class DynamicLoadMoreView extends LoadMoreView {
    public DynamicLoadMoreView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return 0;
    }
}
