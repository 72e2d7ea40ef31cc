package com.belrerel.store.ui.view.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrerel.store190.R;

/**
 * The control bar of VideoSuperPlayer: play/pause, and on a full-screen page the button that
 * leaves full screen.
 */
public class VideoMediaController extends LinearLayout implements View.OnClickListener {
    /** EXPAND: the player fills the page; SHRINK: it sits inside a page (no leave button). */
    public enum PageType {
        EXPAND, SHRINK
    }

    /** What the bar's buttons ask of the player. */
    interface MediaControl {
        void onPlayTurn();

        void onPageTurn();
    }

    private final ImageView playButton;
    private final ImageView pageButton;
    private MediaControl control;

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_media_controller, this);
        playButton = (ImageView) findViewById(R.id.play_button);
        pageButton = (ImageView) findViewById(R.id.page_button);
        playButton.setOnClickListener(this);
        pageButton.setOnClickListener(this);
    }

    void setMediaControl(MediaControl control) {
        this.control = control;
    }

    void setPlayState(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.video_pause : R.drawable.video_play);
    }

    void setPageType(PageType type) {
        pageButton.setVisibility(type == PageType.EXPAND ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (control == null) {
            return;
        }
        if (v == playButton) {
            control.onPlayTurn();
        } else {
            control.onPageTurn();
        }
    }
}
