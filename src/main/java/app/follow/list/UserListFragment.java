/*
 * Lists users in a linear RecyclerView. The bundle's type picks the source: 3 loads "funs", 2
 * loads "follow", and any other type (default 1) searches by keyword. The presenter created in
 * init calls back into showUsers, showEmptyView and onTipMsg. Paging moves offset by 40 only for
 * types other than 1, which also get load-more. Row taps open the user's page, and taps on the
 * tv_invite child send an invite carrying extraData. getContentView must run before init, and a
 * search made before init is kept in pendingKeyword until init loads.
 */
package app.follow.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.chaliao.R;
import com.luck.picture.lib.tools.DoubleUtils;

import app.client.main.Navigator;
import app.client.main.mvp.presenter.UserListPresenter;
import app.client.main.mvp.view.UserListView;
import app.client.main.ui.follow.adapter.UserListAdapter;
import app.kit.base.lazy.BaseLazyFragment;
import app.kit.base.util.ToastUtil;
import app.net.core.model.bean.UserInfo;

import java.util.List;

public class UserListFragment extends BaseLazyFragment implements UserListView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public UserListAdapter adapter;
    public RecyclerView recyclerView;
    public UserListPresenter presenter;
    public String extraData;
    public int type;
    public int offset;
    public TextView emptyView;
    public boolean viewCreated;
    public String pendingKeyword;

    private void loadData() {
        // offset is sent as a string. Types other than 2 and 3 do nothing unless a keyword is
        // pending.
        if (type == 3) {
            presenter.loadUsers("funs", String.valueOf(offset));
        } else if (type == 2) {
            presenter.loadUsers("follow", String.valueOf(offset));
        } else if (!TextUtils.isEmpty(pendingKeyword)) {
            presenter.search(pendingKeyword);
        }
    }

    public void search(String keyword) {
        // The presenter exists only after init. An earlier keyword is stored and then used by
        // init's loadData.
        if (presenter != null) {
            presenter.search(keyword);
        } else {
            pendingKeyword = keyword;
        }
    }

    @Override
    public void showUsers(List<UserInfo> list) {
        // With offset above 0 the result is appended: an empty list ends load-more, and null marks
        // it failed. At offset 0 the list, even null, replaces the data.
        if (offset > 0) {
            if (list != null) {
                if (list.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(list);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            adapter.setNewData(list);
        }
        // For type 2, the first page moves offset from 0 to 40, and the next load-more asks for
        // "40". Type 1 stays at 0, so every search result replaces the list.
        if (list != null && type != 1) {
            offset += 40;
        }
    }

    @Override
    public View getContentView() {
        if (!viewCreated) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // Attached as the adapter's empty view; showEmptyView sets its text.
            emptyView = new TextView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            emptyView.setLayoutParams(params);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new UserListAdapter();
            adapter.setEmptyView(emptyView);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            viewCreated = true;
        }
        return recyclerView;
    }


    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRealVisible(boolean createView, boolean lazyInit) {

    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // type defaults to 1, the search mode. extraData is kept for invites.
        type = bundle.getInt("type", 1);
        extraData = bundle.getString("data");
    }

    @Override
    public void showEmptyView(String message) {
        // Clearing the data lets the adapter show emptyView with the new message.
        adapter.setNewData(null);
        emptyView.setText(message);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void init() {
        // From here on, search() forwards straight to the presenter instead of storing the
        // keyword.
        presenter = new UserListPresenter(this);
        // Needs getContentView() to have run, since adapter and recyclerView are used here.
        if (type != 1) {
            // Search mode (type 1) gets no load-more, matching showUsers leaving its offset at 0.
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        loadData();
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Ignores repeated fast taps so one tap sends a single invite or navigation.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_invite) {
            UserInfo userBean = (UserInfo) baseQuickAdapter.getItem(position);
            // Sends extraData from the bundle together with the tapped row's user id.
            presenter.invite(extraData, userBean.getUserId());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        UserInfo userBean = (UserInfo) baseQuickAdapter.getItem(position);
        Navigator.openUserPage(getActivity(), userBean.getUserId());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if init never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
