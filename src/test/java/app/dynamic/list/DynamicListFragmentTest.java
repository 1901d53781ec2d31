/*
 * Drives the dynamic list fragment against the test server's data. It pages through 90 posts forty
 * at a time, retries a failed page by tapping its footer and ends load-more. It also refreshes
 * back to the first page and shows the server's refusal of an unknown tab.
 */
package app.dynamic.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.GridLayoutManager;

import app.net.core.api.UserManager;

import com.chat.chaliao.AppTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DynamicListFragmentTest extends AppTest {

    @Test
    public void showsPagesAndRefreshesATab() throws Exception {
        data.users.add(user("u1", "Me"));
        List<Map<String, String>> posts = new ArrayList<>();
        for (int i = 1; i <= 90; i++) {
            posts.add(Map.of("userId", "u1", "text", "post " + i));
        }
        data.tabs.put("hot", posts);
        DynamicListFragment fragment = start("dynamic", "tabName", "hot", "spanCount", 3);
        waitUntil(() -> fragment.adapter.getData().size() == 40);
        assertFalse(fragment.refreshLayout.isRefreshing());
        assertEquals(3, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        // Stopping the server makes the next page fail, which is reported by exactly one toast.
        server.stop(0);
        fragment.recyclerView.scrollToPosition(40);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        startServer();
        // Position 40 is the footer row after the 40 posts; tapping it retries the failed page now
        // that the server is back.
        fragment.recyclerView.findViewHolderForAdapterPosition(40).itemView.performClick();
        // The retried page brings the data to 80, and the last page of 10 brings it to 90.
        for (int size : new int[]{80, 90}) {
            fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
            waitUntil(() -> fragment.adapter.getData().size() == size);
        }
        // The empty page after the last one ends load-more: no footer is left.
        fragment.recyclerView.scrollToPosition(90);
        waitUntil(() -> fragment.adapter.getItemCount() == 90);
        // A refresh starts over, leaving only the first 40 posts, beginning with post 1.
        fragment.onRefresh();
        waitUntil(() -> fragment.adapter.getData().size() == 40);
        assertEquals("post 1", fragment.adapter.getItem(0).text);
    }

    @Test
    public void toastsARefusalAndAsksNothingWithoutAUser() throws Exception {
        // The server refuses this tab, and its message, taken from the error body, is the expected
        // toast.
        DynamicListFragment fragment = start("dynamic", "tabName", "nope");
        waitUntil(() -> "Unknown tab: nope".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.refreshLayout.isRefreshing());
        // With no user set, the refresh is expected to send nothing, so the toast count stays at
        // 1.
        UserManager.setCurrentUser(null);
        fragment.onRefresh();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
