/*
 * Loads a page of videos through ApiClient and gives the view the list on the main thread, or null
 * on failure; getVideos takes the type first.
 */
package app.common.core.module.video;

import app.net.core.api.ApiClient;

public class VideoListPresenter {
    private final VideoListView view;

    public VideoListPresenter(VideoListView view) {
        this.view = view;
    }

    public void loadVideos(String offset, String limit, String type) {
        ApiClient.request(ApiClient.api().getVideos(type, offset, limit))
                .subscribe(view::onVideoListLoaded, e -> view.onVideoListLoaded(null));
    }
}
