/*
 * Lays out one video's page as a FrameLayout: a full-size dark cover showing the title, and a
 * centred play icon kept hidden until setPaused(true). The shared player view is slipped in
 * beneath both when this item receives it, and showCover and hideCover put the cover over it or
 * reveal it.
 */
package com.chat.chaliao.module.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.chaliao.R;
import com.rabbit.modellib.data.model.UserVideoEntity;

/**
 * One video's page: a cover with its title over the player, and a play mark while paused.
 */
public class VideoChatItemView extends FrameLayout {
    public final TextView cover;
    public final ImageView pausedMark;

    public VideoChatItemView(Context context, UserVideoEntity video) {
        super(context);
        cover = new TextView(context);
        cover.setText(video.title);
        cover.setTextColor(Color.WHITE);
        cover.setBackgroundColor(Color.DKGRAY);
        cover.setGravity(Gravity.CENTER);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pausedMark = new ImageView(context);
        pausedMark.setImageResource(R.drawable.ic_play);
        pausedMark.setVisibility(View.GONE);
        addView(pausedMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void addPlayerView(SingleVCView player) {
        // Index 0 draws the player under the cover and the mark, so the video stays covered until
        // hideCover().
        addView(player, 0);
    }

    public void showCover() {
        cover.setVisibility(View.VISIBLE);
    }

    public void hideCover() {
        cover.setVisibility(View.GONE);
    }

    public void setPaused(boolean paused) {
        pausedMark.setVisibility(paused ? View.VISIBLE : View.GONE);
    }
}
