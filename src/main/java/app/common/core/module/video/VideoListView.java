/*
 * Gets the videos a VideoListPresenter loaded for the screen that implements it.
 */
package app.common.core.module.video;

import com.rabbit.modellib.data.model.UserVideoEntity;

import java.util.List;

public interface VideoListView {

    /** null when the request failed. */
    void onVideoListLoaded(List<UserVideoEntity> videos);
}
