/*
 * On click, builds a fresh details popup two thirds of the screen wide and attaches a listener
 * that restores window opacity on dismiss. It then shows the popup centered, anchored to the head
 * title layout.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.Gravity;
import android.view.View;

import util.ViewUtils;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.DetailsPopupWindow;
import com.belrerel.store190.R;

/**
 *  直播详情Popup
 */

class PopupClickListener implements View.OnClickListener {
    final StreamingBaseActivity activity;

    PopupClickListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.scaleView(activity.popupButton,0.9f);
        if (activity.detailsPopupWindow != null){
            // The old reference is dropped before a new popup is built, so each click shows a new
            // instance.
            activity.detailsPopupWindow = null;
        }
        // Width uses integer math, for example a screenWidth of 1080 gives 720.
        activity.detailsPopupWindow = new DetailsPopupWindow(activity, activity.popupContent, activity.screenWidth*2/3);
        //关闭时恢复窗口的背景透明度
        activity.detailsPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        //选择隐藏的动画
        activity.detailsPopupWindow.setAnimationStyle(R.style.anim_popup_dir2);
        // Gravity.CENTER places the popup relative to the window center, with both offsets given
        // in dip and converted to pixels.
        activity.detailsPopupWindow.showAtLocation((View) activity.findViewById(R.id.head_title_layout), Gravity.CENTER, ViewUtils.dip2px(activity,0), ViewUtils.dip2px(activity,0));
    }
}
