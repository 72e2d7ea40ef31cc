/*
 * Shows a video column in one of two forms: a single inline player, or two tappable video cards.
 * bindData reads the "next" map and its "videoList", works out the player height from the screen
 * width and a ratio, and chooses the form from mid, where 79 selects the two cards. The card form
 * fills each card through bindVideoItem, which sets the thumbnail, title and description and
 * attaches a VideoClickListener carrying the item's link parts, title and vid. initViews looks up
 * both forms once and hides them, and the top margin depends on whether index is 0.
 */
package com.belrerel.store.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alloc.DataMap;
import image.ImageLoader;
import util.ViewUtils;
import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store190.R;

import java.util.ArrayList;

/**
 * 视频栏目
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class ColumnViewVideoPlay extends LinearLayout
{
	Context context;
	private RelativeLayout videoLayout;
	// 播放器
	private KSYunMediaPlayer player;
	private LinearLayout twoVideoLayout;
	private RelativeLayout videoItem1, videoItem2;
	private ImageView thumb1, thumb2;
	private TextView title1, title2, content1, content2;
	private DataMap<String, Object> nextData = null;
	private ArrayList<DataMap<String, Object>> videoList = null;

	public ColumnViewVideoPlay(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public ColumnViewVideoPlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public ColumnViewVideoPlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.column_item_lay_video_play_3, this);
		videoLayout = (RelativeLayout) findViewById(R.id.videoitem_lay);
		// 播放器
		player = (KSYunMediaPlayer) findViewById(R.id.videoplayer);
		// Hidden right after lookup, so nothing shows before the first bindData call.
		videoLayout.setVisibility(View.GONE);
		twoVideoLayout = (LinearLayout) findViewById(R.id.videoitem_lay2);
		videoItem1 = (RelativeLayout) findViewById(R.id.video_item_layout);
		thumb1 = (ImageView) findViewById(R.id.thumb_image);
		title1 = (TextView) findViewById(R.id.the_title);
		content1 = (TextView) findViewById(R.id.the_content);
		videoItem2 = (RelativeLayout) findViewById(R.id.video_item_layout_2);
		thumb2 = (ImageView) findViewById(R.id.thumb_image_2);
		title2 = (TextView) findViewById(R.id.the_title_2);
		content2 = (TextView) findViewById(R.id.the_content_2);
		twoVideoLayout.setVisibility(View.GONE);
	}

	public void bindData(DataMap<String, Object> data, int scrWidth, int ratio, int index) {
		// Both layouts start hidden and the previous call's data is dropped, so every early return
		// leaves the column empty, and each return still calls invalidate.
		videoLayout.setVisibility(View.GONE);
		twoVideoLayout.setVisibility(View.GONE);
		nextData = null;
		videoList = null;
		// 默认比率16:9
		int height = scrWidth * 9 / 16;
		if (ratio > 0) {
			height = scrWidth / ratio;
		}
		if (data == null || data.size() == 0) {
			invalidate();
			return;
		}
		// nextData and videoList are set only when present and otherwise stay null.
		if (data.get("next") != null && !data.get("next").equals("")) {
			nextData = (DataMap<String, Object>) data.get("next");
		}
		if (nextData == null || nextData.size() == 0) {
			invalidate();
			return;
		}
		if (nextData.get("videoList") != null && !nextData.get("videoList").equals("")) {
			videoList = (ArrayList<DataMap<String, Object>>) nextData.get("videoList");
		}
		// 设置比率
		if (nextData.get("ratio") != null && !nextData.get("ratio").equals("")) {
			String ratioStg = nextData.get("ratio").toString();
			// getRatioHeight is called twice with the same arguments; a zero or negative result
			// keeps the height computed above.
			if (ViewUtils.getRatioHeight(scrWidth, ratioStg) > 0) {
				height = ViewUtils.getRatioHeight(scrWidth, ratioStg);
			}
		}
		// Without a non-empty videoList and a mid, neither form is shown.
		if (videoList != null && videoList.size() > 0 &&
				nextData.get("mid") != null && !nextData.get("mid").equals("")) {
			// Parsed as a float and truncated, so "79.0" counts as 79; every other mid gets the
			// single player.
			int mid = (int) Float.parseFloat(nextData.get("mid").toString());// 栏目模式
			if (mid == 79) {// 两个视频
				twoVideoLayout.setVisibility(View.VISIBLE);
				// Index 0 gets no top margin; every other index gets 8dp above it, converted to
				// pixels.
				if (index == 0) {
					ViewUtils.setMargins(twoVideoLayout, 0, 0, 0, 0);
				} else {
					ViewUtils.setMargins(twoVideoLayout, 0,
							ViewUtils.dip2px(context, 8.0f), 0, 0);
				}
				// With a single video the second card is hidden, so a card filled by an earlier
				// bind does not stay visible.
				if (videoList.size() >= 2) {
					videoItem1.setVisibility(View.VISIBLE);
					bindVideoItem(videoList, 0, videoItem1, thumb1, title1, content1);
					videoItem2.setVisibility(View.VISIBLE);
					bindVideoItem(videoList, 1, videoItem2, thumb2, title2, content2);
				} else {
					videoItem1.setVisibility(View.VISIBLE);
					videoItem2.setVisibility(View.GONE);
					bindVideoItem(videoList, 0, videoItem1, thumb1, title1, content1);
				}
			} else {// 一个视频
				// Only the first video is used, and its missing fields become empty strings.
				String id = "";
				if (videoList.get(0).get("vid") != null && !videoList.get(0).get("vid").equals("")) {
					id = videoList.get(0).get("vid").toString();
				}
				String linkStg = "";
				if (videoList.get(0).get("link") != null && !videoList.get(0).get("link").equals("")) {
					linkStg = videoList.get(0).get("link").toString();
				}
				// The link field can hold several parts separated by ";", and only link[0] is
				// passed to the player.
				String[] link = ViewUtils.split(linkStg, ";");
				String src = "";
				if (videoList.get(0).get("src") != null && !videoList.get(0).get("src").equals("")) {
					src = videoList.get(0).get("src").toString();
				}
				String title = "";
				if (videoList.get(0).get("title") != null && !videoList.get(0).get("title").equals("")) {
					title = videoList.get(0).get("title").toString();
				}
				// The player layout stays hidden when there is no link part to play.
				if (link == null || link.length == 0) {
					invalidate();
					return;
				}
				videoLayout.setVisibility(View.VISIBLE);
				// The player's existing params are cast to RelativeLayout params, so the player
				// must sit directly inside a RelativeLayout; only its height changes.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
				lp.height = height;
				player.setLayoutParams(lp);
				if (index == 0) {
					ViewUtils.setMargins(videoLayout, 0, 0, 0, 0);
				} else {
					ViewUtils.setMargins(videoLayout, 0,
							ViewUtils.dip2px(context, 8.0f), 0, 0);
				}
				// Height and margin are set before setVideo receives the first link part, the
				// title, true and the vid.
				player.setVideo(link[0], title, true, id);
				// The cover comes from the item's src and is loaded into the player's coverImage
				// view, cropped to fill.
				ImageLoader.displayImage(src, player.coverImage, ImageView.ScaleType.CENTER_CROP);
			}
		}
		invalidate();
	}

	// index must be within items; callers pass 0 or 1 after checking the size. A missing "des"
	// empties the view's earlier text.
	public void bindVideoItem(
			ArrayList<DataMap<String, Object>> items,
			int index,
			RelativeLayout layout,
			ImageView thumb,
			TextView title,
			TextView content) {
		if (items == null || items.size() == 0) {
			return;
		}
		String src = "";
		// Missing fields fall back to empty strings, and the title is always set, so a reused card
		// shows no old title.
		if (items.get(index).get("src") != null && !items.get(index).get("src").equals("")) {
			src = items.get(index).get("src").toString();
		}
		ImageLoader.displayImage(src, thumb, ImageView.ScaleType.CENTER_CROP);
		String titleStg = "";
		if (items.get(index).get("title") != null && !items.get(index).get("title").equals("")) {
			titleStg = items.get(index).get("title").toString();
		}
		title.setText(titleStg);
		if (items.get(index).get("des") != null && !items.get(index).get("des").equals("")) {
			content.setText(items.get(index).get("des").toString());
		} else {
			content.setText("");
		}
		String id = "";
		if (items.get(index).get("vid") != null && !items.get(index).get("vid").equals("")) {
			id = items.get(index).get("vid").toString();
		}
		String linkStg = "";
		if (items.get(index).get("link") != null && !items.get(index).get("link").equals("")) {
			linkStg = items.get(index).get("link").toString();
		}
		// The whole split result goes to the listener with the title and vid, and it replaces any
		// listener an earlier bind set on the card.
		String[] link = ViewUtils.split(linkStg, ";");
		layout.setOnClickListener(
				new VideoClickListener(this, link, titleStg, id));
	}
}
