/*
 * Drives the user list fragment against the test server's data. It covers fifty fans paged forty
 * at a time, the three followed users, a failed page retried at the same offset and nickname
 * search. It also covers a repeated invite and a user page opened from two quick taps.
 */
package app.follow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.client.main.ui.user.UserPageActivity;

import com.chat.chaliao.AppTest;
import com.chat.chaliao.MainActivity;
import com.chat.chaliao.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserListFragmentTest extends AppTest {

    @Before
    public void fiftyFansAndThreeFollowed() {
        // Besides Me and Bob there are fifty fans, f1 to f50, each following u1; u1 follows only
        // f1 to f3.
        data.users.add(user("u1", "Me"));
        data.users.add(user("u2", "Bob"));
        List<String> followed = new ArrayList<>();
        for (int i = 1; i <= 50; i++) {
            data.users.add(user("f" + i, "Fan " + i));
            data.follows.put("f" + i, List.of("u1"));
            if (i <= 3) {
                followed.add("f" + i);
            }
        }
        data.follows.put("u1", followed);
    }

    private static View row(UserListFragment fragment, int position) {
        fragment.recyclerView.scrollToPosition(position);
        idle();
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitForFooter(UserListFragment fragment, int viewId) {
        // More items than data means a footer row sits right after the data; the wait ends when
        // that footer shows the requested state view.
        waitUntil(() -> fragment.adapter.getItemCount() > fragment.adapter.getData().size()
                && row(fragment, fragment.adapter.getData().size()).findViewById(viewId).isShown());
    }

    private static void pauseLongerThanADoubleTap() {
        // Advances the main looper's clock by a second so the next tap is not counted together
        // with the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private UserListFragment fans(Object... extras) throws Exception {
        UserListFragment fans = start("users", extras);
        waitUntil(() -> fans.adapter.getData().size() == 40);
        return fans;
    }

    @Test
    public void pagesFansAndShowsFollowing() throws Exception {
        UserListFragment fans = fans("type", 3);
        fans.recyclerView.scrollToPosition(40);
        waitUntil(() -> fans.adapter.getData().size() == 50);
        waitForFooter(fans, com.chad.library.R.id.load_more_load_end_view);
        UserListFragment following = start("users", "type", 2);
        waitUntil(() -> following.adapter.getData().size() == 3);
        assertEquals("Fan 3", following.adapter.getItem(2).getNickname());
    }

    @Test
    public void retriesAFailedPageAtTheSameOffset() throws Exception {
        UserListFragment fans = fans("type", 3);
        // With the server down, the page at offset 40 fails: the footer switches to its failure
        // view and the network error becomes a toast.
        server.stop(0);
        fans.recyclerView.scrollToPosition(40);
        waitForFooter(fans, com.chad.library.R.id.load_more_load_fail_view);
        assertEquals("Network error: the server can't be reached", ShadowToast.getTextOfLatestToast());
        startServer();
        // Tapping the failed footer retries at offset 40, bringing the remaining 10 fans.
        row(fans, 40).performClick();
        waitUntil(() -> fans.adapter.getData().size() == 50);
    }

    @Test
    public void searchesByNickname() throws Exception {
        UserListFragment search = new UserListFragment();
        // A search set before the fragment is attached is expected to run once it is shown; "AN"
        // matches all fifty "Fan" nicknames regardless of case.
        search.search("AN");
        search.setArguments(new Bundle());
        ActivityController<MainActivity> activity = create("users");
        activity.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();
        activity.start().postCreate(null).resume().visible();
        waitUntil(() -> search.adapter.getData().size() == 50);
        search.search("zzz");
        // No match empties the list and shows the empty view with the no-user-found text.
        waitUntil(() -> search.adapter.getData().isEmpty() && search.emptyView.isShown());
        assertEquals("No user found", search.emptyView.getText().toString());
        // An empty keyword is expected to change nothing, so only Bob's single match follows.
        search.search("");
        search.search("bob");
        waitUntil(() -> search.adapter.getData().size() == 1);
    }

    @Test
    public void invitesAUserOnce() throws Exception {
        UserListFragment fans = fans("type", 3, "data", "room1");
        // The invite carries data room1; the reply's message becomes the toast, so the second tap
        // shows the already-invited text.
        row(fans, 0).findViewById(R.id.tv_invite).performClick();
        waitUntil(() -> "Invited Fan 1".equals(ShadowToast.getTextOfLatestToast()));
        pauseLongerThanADoubleTap();
        row(fans, 0).findViewById(R.id.tv_invite).performClick();
        waitUntil(() -> "Fan 1 is already invited".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensAUsersPageOncePerDoubleTap() throws Exception {
        UserListFragment fans = fans("type", 3);
        pauseLongerThanADoubleTap();
        // Two quick taps on the row for f2 must open exactly one user page carrying that id.
        row(fans, 1).performClick();
        row(fans, 1).performClick();
        Intent opened = shadowOf(fans.getActivity()).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("f2", opened.getStringExtra("userId"));
        assertNull(shadowOf(fans.getActivity()).getNextStartedActivity());
    }
}
