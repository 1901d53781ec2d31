/*
 * Wraps one MediaPlayer that draws onto a TextureView child and forwards every player event to a
 * single VideoPlayer.Listener. play() resets the player and prepares the URL asynchronously, and
 * playback starts by itself once prepared. The texture callbacks give the player an output surface
 * when the texture appears and take it away when the texture is destroyed.
 */
package com.chat.chaliao.module.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.common.core.module.video.VideoPlayer;

import java.io.IOException;

/**
 * The one player view, moved from item to item: a MediaPlayer that shows on a TextureView.
 */
public class SingleVCView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public final MediaPlayer player = new MediaPlayer();
    /**
     * Every player callback calls it, so it must be set before play().
     */
    public VideoPlayer.Listener listener;

    public SingleVCView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView);
        player.setOnPreparedListener(mp -> {
            mp.start();
            listener.onPrepared();
        });
        player.setOnCompletionListener(mp -> listener.onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            listener.onError(what);
            // true marks the error as handled, so MediaPlayer won't also call the completion
            // listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo();
            return false;
        });
    }

    public void setListener(VideoPlayer.Listener listener) {
        this.listener = listener;
    }

    public void setCallback(VideoPlayer.Listener callback) {
        this.listener = callback;
    }

    public void play(String url) {
        // reset() returns the player to the idle state, the only state in which setDataSource is
        // allowed, whatever the previous video was doing.
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            // A bad or unreadable source is reported as an I/O error through the same listener.
            listener.onError(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void pause() {
        player.pause();
        listener.onPaused(player.getCurrentPosition());
    }

    public void resume() {
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** 0 to 100. */
    public void setVolume(int volume) {
        // For example, 50 gives 0.5 on both channels.
        player.setVolume(volume / 100f, volume / 100f);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.setSurface(null);
        // true lets the texture view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
