/*
 * A banner showing who sent a gift. setModel fills nickname, signature, avatar and gift image, and
 * playGiftAnimation runs the entrance, the combo count and the exit as one AnimatorSet. Listener
 * classes in this package reach into its package-private views and state: GiftStartListener shows
 * the banner and sets flying, GiftRepeatListener updates the combo text, GiftHideListener hides
 * the banner, and GiftResetListener clears repeatCount and flying at the end. isFlying tells
 * callers whether a run is still in progress.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.ImageLoader;
import util.ViewUtils;

import com.belrerel.store.ui.view.RoundImageView;
import com.belrerel.store190.R;

public class GiftFrameLayout extends FrameLayout {
    RelativeLayout personLayout;
    RoundImageView avatarView;
    ImageView giftView;
    ImageView lightView;
    StrokeTextView numView;
    TextView nicknameView;
    TextView signView;
    /**
     * 礼物重复次数（连击数）
     */
    int repeatCount = 1;
    /**
     * Set true when the person slide starts and false when the whole sequence ends.
     */
    boolean flying = false;
    private Context context;
    private LayoutInflater inflater;

    public GiftFrameLayout(Context context){
        this(context,null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching so the views can be looked up on the inflated root, which is
        // then added explicitly below.
        View rootView = inflater.inflate(R.layout.qiniu_animation, this, false);
        personLayout = (RelativeLayout) rootView.findViewById(R.id.animation_person_rl);
        giftView = (ImageView) rootView.findViewById(R.id.animation_gift);
        lightView = (ImageView) rootView.findViewById(R.id.animation_light);
        numView = (StrokeTextView) rootView.findViewById(R.id.animation_num);
        avatarView=rootView.findViewById(R.id.gift_userheader_iv);
        nicknameView=rootView.findViewById(R.id.gift_usernickname_tv);
        signView=rootView.findViewById(R.id.gift_usersign_tv);
        addView(rootView);
    }

    /**
     * 礼物动画播放<br>
     * 首先移动头像，然后移动礼物图标，最后启动帧动画<br>
     * 展示新的礼物
     *
     * @param repeat 重复次数
     */
    public AnimatorSet playGiftAnimation(final int repeat) {
        // Gift, light and number start hidden, and the listeners reveal each one at its stage of
        // the sequence.
        hideViews();
        // -getWidth() starts the panel one banner width off the left edge, so the layout must
        // already be measured; with width 0 the slide would start in place. The overshoot carries
        // the panel past its 20 dp end before it settles.
        ObjectAnimator personAnim = GiftAnimations.createTranslationX(personLayout, -getWidth(), ViewUtils.dip2px(context, 20), 400, new OvershootInterpolator());
        personAnim.addListener(new GiftStartListener(this));
        ObjectAnimator giftAnim = GiftAnimations.createTranslationX(giftView, -getWidth(), 0, 400, new DecelerateInterpolator());
        giftAnim.addListener(new GiftVisibilityListener(this));
        // repeat is the bounce's repeat count, so the number pulses repeat + 1 times, and
        // GiftRepeatListener fires once for each restart.
        ObjectAnimator numAnim = GiftAnimations.createScaleBounce(numView, repeat);
        numAnim.addListener(new GiftRepeatListener(this));
        // Starts 400 ms after the bounce ends, then over 300 ms moves the whole banner up 100 px
        // while fading it out.
        ObjectAnimator hideTransAnim = GiftAnimations.createSlideFade(this, 0, -100, 300, 400);
        hideTransAnim.addListener(new GiftHideListener(this));
        // A 20 ms jump from 100 px below back to 0, returning the hidden banner to its resting Y
        // position.
        ObjectAnimator comeYAnim = GiftAnimations.createSlideFade(this, 100, 0, 20, 0);
        AnimatorSet playlist = GiftAnimations.playGiftSequence(personAnim, giftAnim, numAnim, hideTransAnim, comeYAnim);
        // Resets the combo counter and flying once the last animator in the chain ends.
        playlist.addListener(new GiftResetListener(this));
        return playlist;
    }

    public void hideViews() {
        giftView.setVisibility(View.INVISIBLE);
        lightView.setVisibility(View.INVISIBLE);
        numView.setVisibility(View.INVISIBLE);
    }

    public boolean isFlying() {
        return flying;
    }

    public void setModel(GiftModel model) {
        // Each field is set only when non-empty, so an empty value keeps whatever the previous
        // model showed.
        if (!TextUtils.isEmpty(model.getNickname())) {
            nicknameView.setText(model.getNickname());
        }
        if (!TextUtils.isEmpty(model.getSign())) {
            signView.setText(model.getSign());
        }
        if (!TextUtils.isEmpty(model.getAvatarUrl())) {
            ImageLoader.displayImage(model.getAvatarUrl(),avatarView, ImageView.ScaleType.CENTER_CROP);
        }
        if (!TextUtils.isEmpty(model.getGiftImageUrl())) {
            ImageLoader.displayImage(model.getGiftImageUrl(),giftView,ImageView.ScaleType.FIT_CENTER);
        }
    }
}
