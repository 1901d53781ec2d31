/*
 * Shows a vertically paged feed of user videos, fetched ten at a time through the presenter, with
 * one shared player view that is moved into whichever page is current. onVideoListLoaded either
 * builds a new adapter or appends to the current one, and the adapter keeps itemViews in step with
 * its video list. Page callbacks update currentPosition, request the next batch near the end, and
 * reattach and start the player once scrolling settles. Visibility and lifecycle callbacks stop or
 * restart that player, and a touch listener drags the pager up past the last page to reveal
 * nomore_tv.
 */
package com.chat.chaliao.module.video;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.lib.ui.BaseFragment;
import app.common.core.module.video.VideoListPresenter;
import app.common.core.module.video.VideoListView;
import app.common.core.module.video.VideoPlayer;
import app.common.core.utils.RxBus;
import app.common.core.utils.ScreenUtil;
import app.common.core.utils.VideoPlayEvent;

import butterknife.BindView;

import com.chat.chaliao.R;
import com.rabbit.modellib.data.model.UserVideoEntity;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerFragment extends BaseFragment implements VideoListView, View.OnTouchListener, VideoPlayer.Listener {
    @BindView(R.id.view_pager)
    public VerticalViewPager view_pager;
    @BindView(R.id.empty_view)
    public View empty_view;
    @BindView(R.id.nomore_tv)
    public View nomore_tv;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public VideoListPresenter presenter;
    /**
     * Largest upward drag in pixels allowed past the last page; 120dp, so 360px on a 3x screen.
     */
    public int pullLimit;
    /**
     * Index of the selected page, used for both the adapter's videos and itemViews.
     */
    public int currentPosition = 0;
    /**
     * Page whose item view holds the player; compared with currentPosition to decide when to stop
     * and reattach it.
     */
    public int playingPosition = 0;
    /**
     * One view per loaded video, in the adapter's order; rebuilt on a first load and appended on
     * later loads.
     */
    public final List<VideoChatItemView> itemViews = new ArrayList<>();
    public VideoPagerAdapter adapter;
    public boolean noMoreData = false;
    /**
     * While true, the next result replaces the adapter instead of appending, and getItemPosition
     * reports POSITION_NONE.
     */
    public boolean isFirstLoad = true;
    /**
     * Offset of the next batch. It starts at 10 after the batch at offset 0 and grows by 10 per
     * request, so itemViews.size() below it means the last batch came back short.
     */
    public int loadLimit = 0;
    public String videoType = "hot";
    /**
     * True while the fragment is not fully visible; stops onResume from restarting playback.
     */
    public boolean pausedByVisibility = false;
    public SingleVCView singleVideoView;
    public VideoChatItemView currentItemView;
    /**
     * Finger Y and pager scroll from the previous touch event; zero means no gesture is being
     * tracked.
     */
    public float lastTouchY;
    public float scrollYStart;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_chat_page;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // Created once and reused for every page; taps on it go to onClick.
        singleVideoView = new SingleVCView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        singleVideoView.setLayoutParams(layoutParams);
        singleVideoView.setOnClickListener(this::onClick);
        view_pager.setOnTouchListener(this);

        pullLimit = ScreenUtil.dp2px(getContext(), 120);
        presenter = new VideoListPresenter(this);
        isFirstLoad = true;
        // Matches the first request, which asks for "10" items at offset "0".
        loadLimit = 10;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });
        refreshLayout.setEnabled(true);
        singleVideoView.setCallback(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 当手指按下的时候
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
            scrollYStart = view_pager.getScrollY();

        }
        // 获取手指移动的距离
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            // Negative when the finger moves up; zero on a move with no recorded down.
            float dy = lastTouchY != 0 ? currentY - lastTouchY : 0;
            // A recorded scroll of 0 yields 100, so no drag happens until the pager has a nonzero
            // scroll start.
            float scrollDy = scrollYStart != 0 ? view_pager.getScrollY() - scrollYStart : 100;
            // Drags only while the finger moves up, the pager itself did not scroll, the last page
            // is shown, the last batch was short (13 views with loadLimit 20) and the pull has not
            // passed pullLimit; the check comes before adding dy, so one step can overshoot.
            if (dy < 0 && scrollDy == 0 && currentPosition == itemViews.size() - 1 && itemViews.size() < loadLimit && view_pager.getTranslationY() >= -pullLimit) {
                view_pager.setTranslationY(view_pager.getTranslationY() + dy);
                nomore_tv.setTranslationY(nomore_tv.getTranslationY() + dy);
            }
            scrollYStart = view_pager.getScrollY();
            lastTouchY = event.getY();
        }
        // 当手指松开监听的时候
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Ends the gesture and snaps both views back, parking nomore_tv pullLimit pixels down.
            scrollYStart = 0;
            lastTouchY = 0;
            view_pager.setTranslationY(0);
            nomore_tv.setTranslationY(pullLimit);
        }
        // Returning false leaves the event to the pager so normal paging still works.
        return false;
    }

    @Override
    public void onError(int what) {
        Log.e("singleVideoView", "onError: " + what);
        // restart the current video on this error code
        if (what == -10011) {
            // Guards getItem against an index past the loaded videos.
            if (adapter.getCount() > currentPosition) {
                singleVideoView.play(adapter.getItem(currentPosition).videoUrl);
            }
        }
    }

    @Override
    public void onVideoListLoaded(List<UserVideoEntity> videos) {
        refreshLayout.setRefreshing(false);
        if (isFirstLoad) {
            this.noMoreData = false;
            // An empty first result stops playback and shows the empty view; the existing adapter
            // is left in place.
            if (videos == null || videos.isEmpty()) {
                if (singleVideoView != null) singleVideoView.stop();
                noMoreData = true;
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
            // A view can have only one parent, so the player is detached from the old page before
            // the pages are replaced.
            ViewGroup parentView = (ViewGroup) singleVideoView.getParent();
            if (parentView instanceof VideoChatItemView) {
                parentView.removeView(singleVideoView);
            }
            adapter = new VideoPagerAdapter();
            adapter.setVideos(videos);
            view_pager.removeAllViews();
            view_pager.setAdapter(adapter);
            view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Pull-to-refresh works only on the first page.
                    refreshLayout.setEnabled(position == 0);
                    // Read before currentPosition changes, so this is the page being left.
                    VideoChatItemView lastItem = itemViews.get(currentPosition);
                    if (lastItem != null) {
                        lastItem.setPaused(false);
                    }
                    currentPosition = position;
                    // Prefetch: with loadLimit 10, selecting page 8 requests offset "10" and
                    // raises loadLimit to 20 at once, so page 9 does not request again.
                    if (loadLimit - currentPosition <= 2) {
                        presenter.loadVideos(String.valueOf(loadLimit), "10", videoType);
                        loadLimit += 10;
                    }
                    // Playback stops as soon as another page is chosen; the player stays attached
                    // to the old page until scrolling goes idle.
                    if (playingPosition != currentPosition && singleVideoView != null) {
                        singleVideoView.stop();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Settling back on the page that already holds the player needs no reattach.
                    if (playingPosition == currentPosition) {
                        return;
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        ViewGroup parentView = (ViewGroup) singleVideoView.getParent();
                        if (parentView instanceof VideoChatItemView) {
                            parentView.removeView(singleVideoView);
                        }
                        playItem(currentPosition);
                    }
                }
            });
            // Later results take the append branch from here on.
            view_pager.setCurrentItem(0);
            currentPosition = 0;
            playingPosition = 0;
            isFirstLoad = false;
        } else {
            if (videos == null || videos.isEmpty()) {
                noMoreData = true;
            } else {
                noMoreData = false;
                // With isFirstLoad false, getItemPosition keeps the default, so pages already
                // built stay in place.
                adapter.appendVideos(videos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPaused(long position) {
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onPrepared() {
        // Cover stays up until the player reports the video is ready.
        hideCurrentCover();
    }

    @Override
    public void onRealVisible(boolean isExposured, boolean isTotalVisible) {
        pausedByVisibility = !isTotalVisible;
        if (isExposured) {
            // Requests the batch at offset 0; isFirstLoad decides whether it replaces or appends.
            presenter.loadVideos("0", "10", videoType);
            if (isTotalVisible) {
                singleVideoView.setListener(this);
            }
        } else {
            // Not fully visible: stop and put the cover back over the current page.
            if (!isTotalVisible) {
                if (singleVideoView != null) {
                    singleVideoView.stop();
                }
                if (itemViews.size() > currentPosition) {
                    itemViews.get(currentPosition).showCover();
                }
            } else {
                singleVideoView.setListener(this);
                // Playback restarts only if the player is still attached to a page.
                if (singleVideoView != null && singleVideoView.getParent() != null) {
                    if (itemViews.size() > currentPosition) {
                        itemViews.get(currentPosition).setPaused(false);
                        itemViews.get(currentPosition).hideCover();
                    }
                    singleVideoView.play(adapter.getItem(currentPosition).videoUrl);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden by visibility, so onRealVisible decides when to restart.
        if (singleVideoView != null && singleVideoView.getParent() != null && !pausedByVisibility) {
            if (itemViews.size() > currentPosition) {
                itemViews.get(currentPosition).setPaused(false);
            }
            singleVideoView.play(adapter.getItem(currentPosition).videoUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (singleVideoView != null) {
            singleVideoView.stop();
        }
    }

    public void setVideoType(String type) {
        this.videoType = type;
    }

    public void playItem(int index) {
        // playingPosition comes from currentPosition, not from index.
        playingPosition = currentPosition;
        // Cleared before being moved into the new page and given its URL.
        singleVideoView.reset();
        itemViews.get(index).addPlayerView(singleVideoView);
        Log.e("singleVideoView", "onPlay: " + index);
        singleVideoView.play(adapter.getItem(index).videoUrl);
    }

    public void reloadList() {
        // Called by pull-to-refresh; the next result rebuilds the list from offset 0.
        isFirstLoad = true;
        loadLimit = 10;
        presenter.loadVideos("0", "10", videoType);
    }

    /**
     * Pages are the prebuilt views in itemViews, matched by identity in isViewFromObject.
     */
    public class VideoPagerAdapter extends PagerAdapter {
        public List<UserVideoEntity> videos = new ArrayList<>();
        /**
         * Each adapter starts playback once, on the first page it instantiates.
         */
        public boolean autoPlayOnce = true;

        public UserVideoEntity getItem(int position) {
            return videos.get(position);
        }

        /**
         * A null list is ignored, keeping the previous videos and views; otherwise the given list
         * itself is stored, and appendVideos adds to it.
         */
        public void setVideos(List<UserVideoEntity> videos) {
            if (videos == null) {
                return;
            }
            this.videos = videos;
            itemViews.clear();
            for (UserVideoEntity video : videos) {
                VideoChatItemView itemView = new VideoChatItemView(getContext(), video);
                itemViews.add(itemView);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (itemViews.size() > position) {
                VideoChatItemView videoChatItemView = itemViews.get(position);
                container.removeView(videoChatItemView);
            }
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (view == object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Needs an itemViews entry for every position, which setVideos and appendVideos keep
            // in step.
            VideoChatItemView itemView = itemViews.get(position);
            container.addView(itemView);
            if (autoPlayOnce) {
                autoPlayOnce = false;
                // Starts item 0 whatever position is being built, then uncovers this page.
                playItem(0);
                itemView.hideCover();
            }
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild pages on notify while a reload is
            // pending.
            if (isFirstLoad) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void appendVideos(List<UserVideoEntity> videos) {
            this.videos.addAll(videos);
            for (UserVideoEntity video : videos) {
                VideoChatItemView itemView = new VideoChatItemView(getContext(), video);
                itemViews.add(itemView);
            }
        }
    }

    public void hideCurrentCover() {
        if (itemViews.size() > currentPosition) {
            itemViews.get(currentPosition).hideCover();
        }
    }

    public void setPlayerVolume(boolean mute) {
        if (singleVideoView != null) {
            // Mute maps to volume 0, otherwise 100.
            singleVideoView.setVolume(mute ? 0 : 100);
        }
    }

    public void onClick(View v) {
        if (v == singleVideoView) {
            // Waits for one VideoPlayEvent from the bus, then toggles pause and resume and mirrors
            // the state on the current page; both values of isActive run the same toggle.
            RxBus.getDefault().toObservable(VideoPlayEvent.class)
                    .take(1)
                    .subscribe(event -> {
                        if (event.isActive()) {
                            if (singleVideoView.isPlaying()) {
                                singleVideoView.pause();
                                itemViews.get(currentPosition).setPaused(true);
                            } else {
                                singleVideoView.resume();
                                itemViews.get(currentPosition).setPaused(false);
                            }
                        } else {
                            if (v == singleVideoView) {
                                if (singleVideoView.isPlaying()) {
                                    singleVideoView.pause();
                                    itemViews.get(currentPosition).setPaused(true);
                                } else {
                                    singleVideoView.resume();
                                    itemViews.get(currentPosition).setPaused(false);
                                }
                            }
                        }
                    });
        }
    }
}
