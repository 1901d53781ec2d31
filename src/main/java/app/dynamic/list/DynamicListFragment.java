/*
 * Shows a swipe-to-refresh grid of dynamic-list items built in code, and pages them from
 * DynamicApi by tab name, 40 items at a time. onCreate reads the tab name and column count from
 * the arguments. getContentView then builds the views once, and init starts the spinner and loads
 * the first page. Pull-to-refresh and load-more both go through loadData. The shared offset
 * decides whether a result replaces the list (offset 0) or is appended, and each completed request
 * moves it on by 40.
 */
package app.dynamic.list;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.chaliao.R;

import app.client.main.logic.DynamicPresenter;
import app.client.main.ui.dynamic.adapter.DynamicAdapter;
import app.kit.base.ui.BaseFragment;
import app.kit.base.util.ToastUtil;
import app.net.core.api.DynamicApi;
import app.net.core.api.UserManager;
import app.net.core.model.bean.dynamic.DynamicListResult;
import app.net.core.rx.ErrorParser;
import app.net.core.rx.subscriber.BaseSubscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAB_NAME = "tabName";
    public static final String SPAN_COUNT = "spanCount";
    public static final int DEFAULT_SPAN_COUNT = 2;

    /**
     * The view fields are filled by getContentView and cleared in onDestroy, so callbacks that use
     * them assume the views exist.
     */
    public RecyclerView recyclerView;
    public DynamicAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public DynamicPresenter presenter;
    public String tabName;
    public int spanCount = DEFAULT_SPAN_COUNT;
    /**
     * Start of the next page to request; 0 means the next result replaces the adapter's data.
     */
    public int offset;
    /**
     * Keeps getContentView from building a second view tree, so repeated calls return the same
     * refreshLayout.
     */
    public boolean contentCreated;

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (!contentCreated) {
            // 创建 RefreshLayout and RecyclerView
            recyclerView = new RecyclerView(activity);
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // spanCount is 2 unless the arguments set another value.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            int spacing = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(spacing, spacing));

            adapter = new DynamicAdapter();
            // Load-more is bound to this recyclerView, so it must be created first.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);

            refreshLayout = new SwipeRefreshLayout(activity);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            refreshLayout.setOnRefreshListener(this);
            // The RecyclerView is nested inside the refresh layout, and the refresh layout is the
            // fragment's root view.
            refreshLayout.addView(recyclerView);
            contentCreated = true;
        }

        return refreshLayout;
    }

    @Override
    public void init() {
        // refreshLayout must already exist here, so getContentView has to run before init.
        refreshLayout.setRefreshing(true);
        // initial is true only for this call and is passed unchanged to the API as its last
        // argument.
        loadData(true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, tabName stays null and spanCount keeps its default of 2.
        if (args != null) {
            tabName = args.getString(TAB_NAME);
            spanCount = args.getInt(SPAN_COUNT, DEFAULT_SPAN_COUNT);
        }
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!refreshLayout.isRefreshing()) {
            // 防止下拉刷新发生时添加多余的 loadmore
            loadData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes loadData treat the result as a first page, so the list is
        // replaced and the spinner is stopped.
        offset = 0;
        loadData(false);
    }


    private void loadData(boolean initial) {
        Log.e("DynamicListFragment", "getContentView");
        if (UserManager.getCurrentUser() == null) {
            return;
        }
        // Captured once, so the callbacks keep this request's mode even though onComplete later
        // changes offset.
        final boolean first = offset == 0;
        requestPage(initial, first).subscribe(new BaseSubscriber<DynamicListResult>() {

            // Size of the last page delivered; it stays 0 when only null arrives, which ends
            // load-more.
            public int lastSize;

            @Override
            public void onSafeNext(DynamicListResult data) {
                if (null == data) return;
                lastSize = data.getList().size();
                if (first) {
                    adapter.setNewData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (first) {
                    refreshLayout.setRefreshing(false);
                } else if (lastSize == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // Runs after refreshes as well as appends, e.g. offset 0 goes to 40, and the next
                // load-more asks for 40, then 80.
                offset += 40;
            }

            @Override
            public void onError(String message) {
                if (first) {
                    refreshLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * refresh receives loadData's first flag. On error the handler shows the parsed message and,
     * for appends, marks load-more failed, then re-emits the same error so the subscriber's
     * onError still runs.
     */
    private Flowable<DynamicListResult> requestPage(final boolean initial, final boolean refresh) {
        return DynamicApi.getDynamicList(tabName, offset, 40, initial)
                .onErrorResumeNext(new Function<Throwable, Publisher<DynamicListResult>>() {
                    @Override
                    public Publisher<DynamicListResult> apply(Throwable throwable) throws Exception {
                        ToastUtil.show(ErrorParser.getMessage(throwable));
                        if (!refresh) {
                            adapter.loadMoreFail();
                        }
                        return Flowable.error(throwable);
                    }
                });
    }

    /**
     * Builds the arguments that onCreate reads back under the same two keys.
     */
    public static Bundle createArguments(String tabName, int spanCount) {
        Bundle args = new Bundle();
        args.putString(TAB_NAME, tabName);
        args.putInt(SPAN_COUNT, spanCount);
        return args;
    }
}
