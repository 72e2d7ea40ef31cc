package com.belrerel.store.sdk.ksyunplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.activity.videoplayer.VideoDetailActivity;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * The video view of the video column and the detail page. It plays one URL at a time with
 * android.media.MediaPlayer: the cover and the start button show until the video plays, the start
 * button pauses and resumes, and a series player asks VideoDetailActivity.playerListener for the
 * next episode when an episode has played to the end.
 */
public class KSYunMediaPlayer extends RelativeLayout implements View.OnClickListener, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /** The states of setState and setplay: stopped (cover shown), paused, playing. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAYING = 2;
    /** True while a player plays. */
    public static boolean isActive = false;
    // The players that hold a media player, so that they can all be paused or released.
    private static final List<KSYunMediaPlayer> PLAYERS = new ArrayList<KSYunMediaPlayer>();

    public ImageView coverImage;
    /** When true, startPlay starts the video as soon as it is prepared. */
    public boolean autoPlay = false;
    private final ImageView startButton;
    private final TextView titleText;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean looping;
    private boolean seriesMode;
    private boolean muted;
    private boolean prepared;
    private int state = STATE_NORMAL;

    public KSYunMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ksyun_media_player, this);
        ((SurfaceView) findViewById(R.id.video_surface)).getHolder().addCallback(this);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        titleText = (TextView) findViewById(R.id.video_title);
        startButton = (ImageView) findViewById(R.id.start_button);
        startButton.setOnClickListener(this);
    }

    /** Pauses every player that plays (tab switch, app in the background). */
    public static void stopPlayback() {
        if (!isActive) {
            return;
        }
        for (KSYunMediaPlayer player : new ArrayList<KSYunMediaPlayer>(PLAYERS)) {
            if (player.state == STATE_PLAYING) {
                player.setplay(STATE_PAUSE);
            }
        }
    }

    /** Releases the media players of all players; none stays current. */
    public static void releaseAll() {
        for (KSYunMediaPlayer player : new ArrayList<KSYunMediaPlayer>(PLAYERS)) {
            player.release();
        }
        PlayerManager.getInstance().currentPlayer = null;
        isActive = false;
    }

    /** Shows a video and its title, ready to play; nothing plays yet. */
    public void setUp(String url, String title) {
        release();
        this.url = url;
        seriesMode = false;
        looping = false;
        titleText.setText(title);
    }

    /** Like setUp; at the end of each episode the detail page plays the next one. vid is not needed here. */
    public void setUpSeries(String url, String title, boolean looping, String vid) {
        setUp(url, title);
        this.looping = looping;
        seriesMode = true;
    }

    /**
     * Like setUp, for the video column: the cover shows until the start button is tapped, or the
     * video starts by itself when the shop's autoplay is on; it plays muted when the shop's sound is off.
     */
    public void setVideo(String url, String title, boolean looping, String vid) {
        setUp(url, title);
        this.looping = looping;
        muted = !PrefsManager.getInstance().getPrefs().getBoolean("sound", true);
        if (PrefsManager.getInstance().getPrefs().getBoolean("autoplay", false)) {
            setplay(STATE_PLAYING);
        }
    }

    /** Switches to another video (an episode or a recommendation) and keeps the series mode. */
    public void playVideo(String url, String title, boolean looping, String vid) {
        release();
        this.url = url;
        this.looping = looping;
        titleText.setText(title);
    }

    /** Plays (STATE_PLAYING), pauses (STATE_PAUSE) or stops (STATE_NORMAL) the video. */
    public void setplay(int play) {
        if (play == STATE_PLAYING) {
            autoPlay = true;
            startPlay();
        } else if (play == STATE_PAUSE) {
            if (mediaPlayer != null && prepared) {
                mediaPlayer.pause();
            }
            isActive = false;
            setState(STATE_PAUSE);
        } else {
            release();
        }
    }

    /** Shows a state: the cover while stopped, the pause icon while playing. Other values are ignored. */
    public void setState(int state) {
        if (state < STATE_NORMAL || state > STATE_PLAYING) {
            return;
        }
        this.state = state;
        coverImage.setVisibility(state == STATE_NORMAL ? View.VISIBLE : View.GONE);
        startButton.setImageResource(state == STATE_PLAYING ? R.drawable.video_pause : R.drawable.video_play);
    }

    /** Loads the video; it starts once prepared if autoPlay is set. A loaded video resumes. */
    public void startPlay() {
        if (mediaPlayer != null) {
            if (prepared) {
                onPrepared(mediaPlayer);
            }
            return;
        }
        if (url == null || url.equals("")) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setLooping(looping);
        if (muted) {
            mediaPlayer.setVolume(0f, 0f);
        }
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        PLAYERS.add(this);
        PlayerManager.getInstance().mediaPlayer = mediaPlayer;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.log("KSYunMediaPlayer", "cannot play " + url + ": " + e);
            release();
        }
    }

    /** Releases the media player; the cover shows again. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            PLAYERS.remove(this);
            if (PlayerManager.getInstance().mediaPlayer == mediaPlayer) {
                PlayerManager.getInstance().mediaPlayer = null;
            }
            mediaPlayer = null;
        }
        prepared = false;
        setState(STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        setplay(state == STATE_PLAYING ? STATE_PAUSE : STATE_PLAYING);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (autoPlay) {
            mp.start();
            isActive = true;
            setState(STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isActive = false;
        setState(STATE_NORMAL);
        if (seriesMode && VideoDetailActivity.playerListener != null) {
            VideoDetailActivity.playerListener.playNextEpisode();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.log("KSYunMediaPlayer", "error " + what + "/" + extra + " playing " + url);
        release();
        return true;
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
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
