/*
 * Drives VideoPagerFragment against the stub server, with Robolectric's ShadowMediaPlayer standing
 * in for playback. The @Before method fills three video lists, startPlaying opens the video page
 * for one of them and waits until something plays or the empty view shows, and swipe and touch
 * move the pager as a finger would. Each test then reads the fragment's fields directly and checks
 * how it reacts to scrolls, drags, taps, volume calls, player errors and being hidden or shown.
 */
package com.chat.chaliao.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chat.chaliao.AppTest;
import com.chat.chaliao.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class VideoPagerFragmentTest extends AppTest {

    @Before
    public void videos() {
        // Every data source reports a 10000 ms duration and a preparation delay of 0, so prepare
        // completes at once and playback can begin without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // "hot" has 25 entries, enough for the 10 items seen at start and the 20 seen after the
        // next page loads; "short" has fewer than one page, and "none" has no entries at all.
        for (Map.Entry<String, Integer> type : Map.of("hot", 25, "short", 3, "none", 0).entrySet()) {
            List<Map<String, String>> videos = new ArrayList<>();
            for (int i = 1; i <= type.getValue(); i++) {
                // For "hot" with i = 2 this gives the url "/videos/hot2" and the title "hot 2",
                // which the first test expects after swiping to page 1.
                videos.add(Map.of("videoUrl", "/videos/" + type.getKey() + i, "title", type.getKey() + " " + i));
            }
            data.videos.put(type.getKey(), videos);
        }
    }

    /** Once its first video plays or its empty view shows. */
    private VideoPagerFragment startPlaying(String type) throws Exception {
        ActivityController<MainActivity> activity = create("video");
        // Runs the activity's pending transaction so the fragment exists right after onCreate, and
        // its type is set before start and resume let it load anything.
        activity.get().getSupportFragmentManager().executePendingTransactions();
        VideoPagerFragment fragment = (VideoPagerFragment) activity.get().getSupportFragmentManager().getFragments().get(0);
        fragment.setVideoType(type);
        activity.start().postCreate(null).resume().visible();
        // The "none" type never plays, so the empty view is the only other way this wait can end.
        waitUntil(() -> fragment.singleVideoView.isPlaying() || fragment.empty_view.isShown());
        return fragment;
    }

    /** As a finger's swipe: the pager scrolls to the page and settles. */
    private static void swipe(VideoPagerFragment fragment, int page) throws Exception {
        fragment.view_pager.setCurrentItem(page, true);
        waitUntil(() -> {
            // Nothing draws the pager here, so computeScroll is called by hand to step the smooth
            // scroll that drawing would otherwise advance.
            fragment.view_pager.computeScroll();
            return fragment.playingPosition == page && fragment.singleVideoView.isPlaying();
        });
    }

    private static void touch(VideoPagerFragment fragment, int action, float y) {
        // The event is given straight to the pager's OnTouchListener with x 0 and the given y,
        // skipping normal dispatch, so only the fragment's own listener sees it.
        shadowOf(fragment.view_pager).getOnTouchListener().onTouch(fragment.view_pager, MotionEvent.obtain(0, 0, action, 0, y, 0));
    }

    @Test
    public void playsSwipesAndLoadsTheNextPage() throws Exception {
        VideoPagerFragment fragment = startPlaying("hot");
        assertEquals(10, fragment.itemViews.size());
        assertFalse(fragment.itemViews.get(0).cover.isShown());
        swipe(fragment, 1);
        assertEquals(fragment.itemViews.get(1), fragment.singleVideoView.getParent());
        assertEquals(DataSource.toDataSource("/videos/hot2"), shadowOf(fragment.singleVideoView.player).getDataSource());
        // Page 8 is near the end of the first 10 items; the wait needs the next page to arrive,
        // bringing the count to 20 and making item 10 "hot 11".
        swipe(fragment, 8);
        waitUntil(() -> fragment.itemViews.size() == 20);
        assertEquals("hot 11", fragment.adapter.getItem(10).title);
        // A second video activity with the empty list must show its empty view instead of playing.
        assertTrue(startPlaying("none").empty_view.isShown());
    }

    @Test
    public void pullsTheShortListAndRefreshesOnTop() throws Exception {
        VideoPagerFragment fragment = startPlaying("short");
        swipe(fragment, 2);
        // On the last of the 3 short videos, pull-to-refresh must be off.
        assertFalse(fragment.refreshLayout.isEnabled());
        float parked = fragment.nomore_tv.getTranslationY();
        touch(fragment, MotionEvent.ACTION_DOWN, 500);
        // Moving from y 500 to y 450 is a 50 px upward drag, so the pager and the no-more text
        // must both shift by -50 from where they rest; on release the text goes back to its parked
        // offset.
        touch(fragment, MotionEvent.ACTION_MOVE, 450);
        assertEquals(-50, fragment.view_pager.getTranslationY(), 0.1);
        assertEquals(parked - 50, fragment.nomore_tv.getTranslationY(), 0.1);
        touch(fragment, MotionEvent.ACTION_UP, 450);
        assertEquals(parked, fragment.nomore_tv.getTranslationY(), 0.1);

        swipe(fragment, 0);
        VideoChatItemView before = fragment.itemViews.get(0);
        // Calls SwipeRefreshLayout's private listener as a pull on page 0 would; the wait needs a
        // newly built first item view and playback again, and the list must still hold 3 items.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(fragment.refreshLayout, "mListener").onRefresh();
        waitUntil(() -> fragment.itemViews.get(0) != before && fragment.singleVideoView.isPlaying());
        assertEquals(3, fragment.itemViews.size());
    }

    @Test
    public void tapPausesAndResumes() throws Exception {
        VideoPagerFragment fragment = startPlaying("hot");
        // A tap on the player must pause it and show the paused mark on the current item.
        fragment.singleVideoView.performClick();
        assertFalse(fragment.singleVideoView.isPlaying());
        assertTrue(fragment.itemViews.get(0).pausedMark.isShown());
        // Creating another video activity in the meantime must leave this paused player paused
        // until the next tap.
        create("video");
        assertFalse(fragment.singleVideoView.isPlaying());
        fragment.singleVideoView.performClick();
        assertTrue(fragment.singleVideoView.isPlaying());
    }

    @Test
    public void setsVolumeRestartsOnErrorAndStopsWhileHidden() throws Exception {
        VideoPagerFragment fragment = startPlaying("hot");
        // true must mute the player (left volume 0) and false must restore full volume (1).
        fragment.setPlayerVolume(true);
        assertEquals(0, shadowOf(fragment.singleVideoView.player).getLeftVolume(), 0);
        fragment.setPlayerVolume(false);
        assertEquals(1, shadowOf(fragment.singleVideoView.player).getLeftVolume(), 0);

        fragment.singleVideoView.pause();
        // An error reported while paused; the wait needs playback to start again without further
        // calls.
        shadowOf(fragment.singleVideoView.player).invokeErrorListener(-10011, 0);
        waitUntil(() -> fragment.singleVideoView.isPlaying());

        FragmentManager manager = fragment.getParentFragmentManager();
        // Hiding the fragment must stop playback and bring the cover back; showing it again must
        // restart playback and hide the cover.
        manager.beginTransaction().hide(fragment).commitNow();
        assertFalse(fragment.singleVideoView.isPlaying());
        assertEquals(View.VISIBLE, fragment.itemViews.get(0).cover.getVisibility());
        manager.beginTransaction().show(fragment).commitNow();
        waitUntil(() -> fragment.singleVideoView.isPlaying());
        assertFalse(fragment.itemViews.get(0).cover.isShown());
    }
}
