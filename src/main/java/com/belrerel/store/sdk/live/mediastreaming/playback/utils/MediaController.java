/*
 * Implements the player's controller interface as a FrameLayout attached to the bottom of the
 * anchor view. show() makes it visible, queues a progress redraw (message 2) on the handler and
 * replaces any pending hide (message 1) with one delayed by the timeout. hide() clears visibility
 * and pending redraws. updateProgress reads position, duration and buffer from the player and
 * scales them onto the 0–1000 seek bar. togglePlayPause and refreshPlayButton keep the play icon
 * in step with isPlaying. dragging, showing and pendingSeek are package fields shared with the
 * listener and handler classes.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrerel.store190.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Playback controls for a recording, laid over the bottom of the video: play/pause, optional
 * rewind (-5 s) and fast-forward (+15 s), the times and a seek bar in thousandths of the
 * duration. A show hides itself after its timeout; while shown the progress is redrawn every
 * second (ControllerHandler what 1 hide, 2 progress).
 */
public class MediaController extends FrameLayout implements IMediaController {
    /**
     * Static, so changing it changes the default timeout for every controller.
     */
    static int defaultTimeout = 3000;

    /**
     * Null until setMediaPlayer is called. updateProgress and refreshPlayButton check for null,
     * but togglePlayPause calls the player directly, so the player must be set before a play
     * click.
     */
    IMediaController.MediaPlayerControl player;
    /**
     * While this is true, updateProgress leaves the views alone, so the thumb under the finger is
     * not overwritten.
     */
    boolean dragging;
    boolean showing;
    /**
     * The last duration that updateProgress read; 0 until the first redraw.
     */
    long duration;
    /** Seeks follow the drag instead of waiting for its end. */
    boolean instantSeeking = true;
    Handler handler = new ControllerHandler(this);
    Runnable pendingSeek;
    TextView currentTimeView;
    AudioManager audioManager;
    private final TextView totalTimeView;
    private final SeekBar seekBar;
    private final ImageView playButton;

    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.qiniu_media_controller, this);
        playButton = (ImageView) findViewById(R.id.mediacontroller_play_pause);
        playButton.setOnClickListener(new PlayClickListener(this));
        View rewind = findViewById(R.id.mediacontroller_rewind);
        rewind.setOnClickListener(new RewindClickListener(this));
        // Rewind and forward are shown or hidden together by the same flag.
        rewind.setVisibility(useFastForward ? VISIBLE : GONE);
        View forward = findViewById(R.id.mediacontroller_forward);
        forward.setOnClickListener(new ForwardClickListener(this));
        forward.setVisibility(useFastForward ? VISIBLE : GONE);
        currentTimeView = (TextView) findViewById(R.id.mediacontroller_time_current);
        totalTimeView = (TextView) findViewById(R.id.mediacontroller_time_total);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        // 1000 steps, so each step is one thousandth of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // This disables only the seek bar. The times and progress still update.
        seekBar.setEnabled(!disableProgressBar);
        // Starts hidden; show() makes the controls visible.
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
        // Redraws the icon right away, so it matches the new player's state.
        refreshPlayButton();
    }

    /** The controls are laid at the bottom of view. */
    @Override
    public void setAnchorView(View view) {
        // Only a ViewGroup anchor receives the controls; any other anchor leaves them detached.
        // The bottom gravity takes effect when the anchor is a FrameLayout.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the play button follows the enabled state. Rewind, forward and the seek bar are not
        // changed here.
        playButton.setEnabled(enabled);
    }

    @Override
    public void show() {
        show(defaultTimeout);
    }

    /** Shows the controls for timeout ms; 0 keeps them until hide(). */
    public void show(int timeout) {
        showing = true;
        setVisibility(VISIBLE);
        refreshPlayButton();
        // Asks for an immediate redraw, so the times are current as soon as the controls appear.
        handler.sendEmptyMessage(2);
        // Drops the earlier hide, so repeated shows extend the visible time. Shows at 0 ms and
        // 2000 ms with a 3000 ms timeout hide at 5000 ms.
        handler.removeMessages(1);
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    @Override
    public void hide() {
        showing = false;
        // Only redraws are removed. A hide that is already queued can still arrive later.
        handler.removeMessages(2);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /** Redraws the times and the seek bar; returns the position. */
    long updateProgress() {
        if (player == null || dragging) {
            // Returns 0 when there is no player or a drag is in progress, without touching the
            // views.
            return 0;
        }
        long position = player.getCurrentPosition();
        duration = player.getDuration();
        if (duration > 0) {
            // A position of 90 000 ms in a 360 000 ms recording gives progress 250. A duration of
            // 0 or less leaves the thumb where it was.
            seekBar.setProgress((int) (1000L * position / duration));
        }
        // The buffer percentage (0–100) times 10 fits the 0–1000 scale.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        totalTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(position));
        return position;
    }

    void refreshPlayButton() {
        playButton.setImageResource(player != null && player.isPlaying() ? R.drawable.live_media_pause : R.drawable.live_media_play);
    }

    void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        refreshPlayButton();
    }

    /** 75000 ms gives "01:15", an hour or more "1:01:15". */
    static String formatTime(long millis) {
        // Integer division drops the milliseconds, so 1999 ms shows "00:01". Locale.US keeps the
        // digits ASCII whatever the device language.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
