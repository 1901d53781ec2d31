/*
 * Screen side of the user list: UserListPresenter calls these on the main thread to show users,
 * empty results and messages.
 */
package app.client.main.mvp.view;

import app.net.core.model.bean.UserInfo;

import java.util.List;

public interface UserListView {

    /** null when the page failed. */
    void showUsers(List<UserInfo> list);

    void onTipMsg(int resId);

    void onTipMsg(String msg);

    void showEmptyView(String message);
}
