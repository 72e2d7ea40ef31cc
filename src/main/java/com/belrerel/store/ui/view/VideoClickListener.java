package com.belrerel.store.ui.view;

import android.view.View;

import util.ViewUtils;

import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store.ui.activity.videoplayer.VideoDetailActivity;

/**
 * A video card of the video column: opens the video's detail page, as a series when its link
 * holds several episodes.
 */
class VideoClickListener implements View.OnClickListener {
    final ColumnViewVideoPlay column;
    private final String[] links;
    private final String title;
    private final String vid;

    VideoClickListener(ColumnViewVideoPlay column, String[] links, String title, String vid) {
        this.column = column;
        this.links = links;
        this.title = title;
        this.vid = vid;
    }

    @Override
    public void onClick(View v) {
        // A card without a link has nothing to play.
        if (links == null || links.length == 0) {
            return;
        }
        ViewUtils.scaleView(v, 0.95f);
        if (links.length > 1) {
            VideoDetailActivity.launchSeries(column.context, links[0], title, vid);
        } else {
            VideoDetailActivity.launch(column.context, KSYunMediaPlayer.STATE_NORMAL, links[0], title, vid);
        }
    }
}
