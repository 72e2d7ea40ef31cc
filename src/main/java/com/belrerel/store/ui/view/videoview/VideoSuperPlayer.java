package com.belrerel.store.ui.view.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrerel.store190.R;

import logging.Logger;

/**
 * A full-page video view: it plays a URL on the media player it is given, with a control bar and
 * a back button, and tells its PlayerListener when the video ends, when full screen is left and
 * when back is tapped.
 */
public class VideoSuperPlayer extends RelativeLayout implements SurfaceHolder.Callback,
        VideoMediaController.MediaControl, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /** The player's events for its page. */
    public interface PlayerListener {
        void onPlayerComplete();

        void onExitFullScreen();

        void onPlayerBack();
    }

    private final VideoMediaController controller;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    private VideoMediaController.PageType pageType = VideoMediaController.PageType.SHRINK;
    private int startPosition;
    private boolean autoStart;
    private boolean prepared;

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_super_player, this);
        ((SurfaceView) findViewById(R.id.video_surface)).getHolder().addCallback(this);
        controller = (VideoMediaController) findViewById(R.id.controller);
        controller.setMediaControl(this);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayerBack();
                }
            }
        });
    }

    /**
     * Plays url on mp from startPos (ms); with autoStart false it stays paused once prepared. A
     * null url leaves the player empty.
     */
    public void loadAndPlay(MediaPlayer mp, String url, int startPos, boolean autoStart) {
        mediaPlayer = mp;
        startPosition = startPos;
        this.autoStart = autoStart;
        prepared = false;
        mp.reset();
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        if (surfaceHolder != null) {
            mp.setDisplay(surfaceHolder);
        }
        if (url == null) {
            return;
        }
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            Logger.log("VideoSuperPlayer", "cannot play " + url + ": " + e);
        }
    }

    /** Whether the loaded video is ready, so that the media player may be started and paused. */
    public boolean isPrepared() {
        return prepared;
    }

    public void setPageType(VideoMediaController.PageType type) {
        pageType = type;
        controller.setPageType(type);
    }

    public void setVideoPlayCallback(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        if (autoStart) {
            mp.start();
        }
        controller.setPlayState(autoStart);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.setPlayState(false);
        if (listener != null) {
            listener.onPlayerComplete();
        }
    }

    @Override
    public void onPlayTurn() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        controller.setPlayState(mediaPlayer.isPlaying());
    }

    @Override
    public void onPageTurn() {
        if (pageType == VideoMediaController.PageType.EXPAND && listener != null) {
            listener.onExitFullScreen();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The media player scales to the surface by itself.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
