/*
 * Runs the user list's requests for a UserListView. Each one builds a call on ApiClient's service
 * and wraps it with ApiClient.request so results arrive on the main thread, then sends the data or
 * an ErrorParser message to the view. All subscriptions share one CompositeDisposable, which
 * detachView() ends.
 */
package app.client.main.mvp.presenter;

import android.text.TextUtils;

import app.client.main.mvp.view.UserListView;
import app.net.core.api.ApiClient;
import app.net.core.rx.ErrorParser;

import com.chat.chaliao.App;
import com.chat.chaliao.R;

import io.reactivex.disposables.CompositeDisposable;

public class UserListPresenter {
    private final UserListView view;
    private final CompositeDisposable requests = new CompositeDisposable();

    public UserListPresenter(UserListView view) {
        this.view = view;
    }

    public void loadUsers(String type, String offset) {
        // Pages are 40 users; on failure showUsers(null) marks the page as failed before the
        // message is shown.
        requests.add(ApiClient.request(ApiClient.api().getUsers(type, offset, 40)).subscribe(view::showUsers, e -> {
            view.showUsers(null);
            view.onTipMsg(ErrorParser.getMessage(e));
        }));
    }

    public void search(String keyword) {
        // Empty or null keywords send no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        requests.add(ApiClient.request(ApiClient.api().search(keyword)).subscribe(users -> {
            if (users.isEmpty()) {
                view.showEmptyView(App.instance.getString(R.string.no_user_found));
            } else {
                view.showUsers(users);
            }
        }, e -> view.onTipMsg(ErrorParser.getMessage(e))));
    }

    public void invite(String data, String userId) {
        requests.add(ApiClient.request(ApiClient.api().invite(data, userId))
                .subscribe(answer -> view.onTipMsg(answer.get("message")), e -> view.onTipMsg(ErrorParser.getMessage(e))));
    }

    public void detachView() {
        // A disposed composite also disposes anything added to it later, so calls made after
        // detaching never reach the view.
        requests.dispose();
    }
}
