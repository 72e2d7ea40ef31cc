/*
 * A horizontal lane that shows one danmaku item at a time. showDanmaku marks the lane busy,
 * inflates an item view with name, content and avatar, and slides it from the right screen edge to
 * just past its own width beyond the left edge. ChannelAnimationListener clears busy when the
 * slide ends, and ChannelRemoveTask then removes the view and calls the attached DanmakuAction so
 * the lane is fed again. The busy flag is the only lane state the dispatcher reads when choosing
 * where to send an item.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.ImageLoader;

import com.belrerel.store.ui.view.RoundImageView;
import com.belrerel.store190.R;

public class DanmakuChannel extends RelativeLayout {

    /**
     * Set at the start of showDanmaku and cleared by the animation listener. DanmakuDispatcher
     * skips any lane where this is true.
     */
    public boolean busy = false;

    /**
     * Package-private so ChannelRemoveTask can reach it. When it is null, the lane still removes
     * its finished view, but nothing pulls the next queued item.
     */
    DanmakuAction danAction;

    public DanmakuChannel(Context context) {
        super(context);
        inflateLayout();
    }


    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.qiniu_danmaku_channel_layout, null);
    }

    /***
     * 展示弹幕
     */
    public void showDanmaku(final DanmakuEntity danmakuEntity) {
        busy = true;
        setDanmakuEntity(danmakuEntity);
        // A view and animation are produced only for a non-null entity.
        if (this.danmakuEntity != null) {
            final View view = inflate(getContext(), R.layout.qiniu_item_live_danmu, null);
            final TextView nameText = (TextView) view.findViewById(R.id.name);
            final TextView contentText = (TextView) view.findViewById(R.id.content);
            final RoundImageView avatarView = (RoundImageView) view.findViewById(R.id.avatar);
            nameText.setText(danmakuEntity.name);
            contentText.setText(danmakuEntity.content);
            ImageLoader.displayImage(danmakuEntity.avatarUrl, avatarView, ImageView.ScaleType.CENTER_CROP);
            // The measured width sets how far left the slide ends. For a 1080 px screen and a 300
            // px item, the slide runs from +1080 to -300: it starts off the right edge and ends
            // fully off the left edge.
            view.measure(WindowManager.LayoutParams.MATCH_PARENT, // width
                    WindowManager.LayoutParams.MATCH_PARENT); // height
            int viewWidth = view.getMeasuredWidth();
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            Animation a = DanmakuAnimationFactory.createTranslateAnimation(getContext(), screenWidth, -viewWidth);
            // The listener keeps this lane and the item view so it can clear busy and schedule
            // removal of this exact view.
            a.setAnimationListener(new ChannelAnimationListener(this, view));
            view.startAnimation(a);
            addView(view);
        }
    }

    public DanmakuAction getDanAction() {
        return danAction;
    }

    public void setDanAction(DanmakuAction danAction) {
        this.danAction = danAction;
    }
    /**
     * Holds the last entity passed to showDanmaku. It is overwritten on each call and is not
     * cleared when the item leaves.
     */
    public DanmakuEntity danmakuEntity;

    public void setDanmakuEntity(DanmakuEntity danmakuEntity) {
        this.danmakuEntity = danmakuEntity;
    }
}
