/*
 * Fills the video detail page from one info reply. With code 1000 and data, it sets the title,
 * description, comment count, video id, share image and share link, and builds the episode grid
 * and the recommended list from "link" and "tuijian". If nothing is playing yet, it also starts
 * playback. Any other reply, or a failure, falls back to the static playTitle and hides the
 * episode and recommend sections. The episodeUrls, currentEpisode and anthologyAdapter set here
 * are read by the episode-click and next-episode listeners.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.View;
import android.widget.ImageView;

import app.store.task.ApiRequestTask;

import image.ImageLoader;

import util.ViewUtils;

import callback.RequestCallback;

import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store190.R;

import java.util.ArrayList;

/**
 * 视频详情界面加载JSON回调接口类
 */
class VideoDetailLoadCallback implements RequestCallback {
    final VideoDetailActivity activity;
    private final ApiRequestTask task;

    /**
     * 构造函数
     *
     * @param task ApiRequestTask
     */
    VideoDetailLoadCallback(final VideoDetailActivity activity, final ApiRequestTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 && task.data != null && task.data.size() != 0) {
            activity.infoLayout.setVisibility(View.VISIBLE);
            if (task.data.get("title") != null && !task.data.get("title").equals("")) {
                // Without a title in the reply, the static playTitle from before is kept, and it
                // may be null.
                VideoDetailActivity.playTitle = task.data.get("title").toString();
            }
            if (VideoDetailActivity.playTitle != null) {
                activity.titleText.setText(VideoDetailActivity.playTitle);
            }
            // savedTitle takes the title before the episode grid code below may add a number to
            // the displayed text.
            activity.savedTitle = VideoDetailActivity.playTitle;

            if (task.data.get("des") != null && !task.data.get("des").equals("")) {
                activity.detailText.setVisibility(View.VISIBLE);
                activity.detailText.setText(task.data.get("des").toString());
            } else {
                activity.detailText.setVisibility(View.GONE);
            }
            int commentCount = 0;
            // num is parsed as a float and truncated, so "12.0" gives 12 and a value of 0 leaves
            // the count at 0. A non-numeric string makes parseFloat throw NumberFormatException.
            if (task.data.get("num") != null && !task.data.get("num").equals("")
                    && Float.parseFloat(task.data.get("num").toString()) != 0) {
                commentCount = (int) Float.parseFloat(task.data.get("num").toString());
            }
            activity.commentCountText.setText(String.format(activity.getResources().getString(R.string.the_comment),
                    commentCount));
            if (task.data.get("vid") != null && !task.data.get("vid").equals("")) {
                activity.currentVideoId = task.data.get("vid").toString();
            }
            String shareContent = "";
            if (task.data.get("src") != null && !task.data.get("src").equals("")) {
                shareContent = task.data.get("src").toString();
            }
            activity.shareContent = shareContent;
            // The share image becomes the player cover only in series mode; a tap on a recommended
            // video turns that mode off.
            if (VideoDetailActivity.isSeriesMode) {
                ImageLoader.displayImage(shareContent, activity.player.coverImage, ImageView.ScaleType.CENTER_CROP);
            }
            if (task.data.get("sharelink") != null && !task.data.get("sharelink").equals("")) {
                activity.shareUrl = task.data.get("sharelink").toString();
            }
            String links = "";
            if (task.data.get("link") != null && !task.data.get("link").equals("")) {
                links = task.data.get("link").toString();
            }
            // episodeUrls comes from ViewUtils.split over "link" with ";". It feeds the autoplay
            // below, the episode grid and the next-episode listener, and stays empty-linked when
            // the reply has no link.
            activity.episodeUrls = ViewUtils.split(links, ";");
            // Opened by the video's id alone (PageJumper), the page plays the first URL of link.
            if ((VideoDetailActivity.playUrl == null || VideoDetailActivity.playUrl.equals(""))
                    && activity.episodeUrls != null && activity.episodeUrls.length > 0) {
                VideoDetailActivity.playUrl = activity.episodeUrls[0];
                activity.player.playVideo(VideoDetailActivity.playUrl, "", false, "");
                activity.player.setplay(KSYunMediaPlayer.STATE_PLAYING);
            }
            // The episode grid is shown only for two or more URLs; with a single URL the video
            // plays without an episode choice.
            if (activity.episodeUrls != null && activity.episodeUrls.length > 1) {
                activity.selectLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < activity.episodeUrls.length; i++) {
                    // The loop finds the index of the URL now playing. If none matches,
                    // currentEpisode keeps its earlier value and the title gets no number. For
                    // example, playUrl equal to the third URL gives index 2 and a title ending in
                    // （3）.
                    if (activity.episodeUrls[i].equals(VideoDetailActivity.playUrl)) {
                        activity.currentEpisode = i;
                        activity.titleText.setText(VideoDetailActivity.playTitle + "（"
                                + (activity.currentEpisode + 1) + "）");
                        break;
                    }
                }
                // A new grid adapter is made on every successful load and replaces any earlier
                // one.
                activity.anthologyAdapter = activity.new AnthologyAdapter(activity, activity.episodeUrls);
                activity.episodeGrid.setAdapter(activity.anthologyAdapter);
                ViewUtils.setGridViewHeight(activity.episodeGrid, 6);
            } else {
                activity.selectLayout.setVisibility(View.GONE);
            }
            // When tuijian is absent, recommendList keeps whatever an earlier load stored.
            if (task.data.get("tuijian") != null && !task.data.get("tuijian").equals("")) {
                // The value is cast to a raw ArrayList, so a reply holding another type here fails
                // with ClassCastException.
                activity.recommendList = (ArrayList) task.data.get("tuijian");
            }
            if (activity.recommendList != null && activity.recommendList.size() != 0) {
                activity.recommendLayout.setVisibility(View.VISIBLE);
                activity.recommendAdapter = activity.new RecommendAdapter(activity, activity.recommendList);
                activity.recommendListView.setAdapter(activity.recommendAdapter);
                ViewUtils.setListViewHeight(activity.recommendListView);
            } else {
                activity.recommendLayout.setVisibility(View.GONE);
            }
        } else {
            // This branch and onFailure do the same thing: keep the static title, show the info
            // block only when a title exists, and hide the episode and recommend sections.
            activity.savedTitle = VideoDetailActivity.playTitle;
            if (VideoDetailActivity.playTitle != null) {
                activity.infoLayout.setVisibility(View.VISIBLE);
                activity.titleText.setText(VideoDetailActivity.playTitle);
            } else {
                activity.infoLayout.setVisibility(View.GONE);
            }
            activity.selectLayout.setVisibility(View.GONE);
            activity.recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        activity.savedTitle = VideoDetailActivity.playTitle;
        if (VideoDetailActivity.playTitle != null) {
            activity.infoLayout.setVisibility(View.VISIBLE);
            activity.titleText.setText(VideoDetailActivity.playTitle);
        } else {
            activity.infoLayout.setVisibility(View.GONE);
        }
        activity.selectLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
    }
}
