/*
 * Handles a gift picked in the gift popup. It parses the gift JSON into a map and requires
 * non-empty "id" and "gift_beans" values; if either is missing, the call ends silently. It opens
 * the confirm dialog only when the activity's bean balance covers the price, and otherwise shows
 * the qm_bean_nohave toast.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.widget.Toast;

import com.belrerel.store190.R;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.GiftPopupWindow;

import java.util.HashMap;

class GiftSendCallback implements GiftPopupWindow.OnGiftSendListener {
    final PLVideoTextureActivity activity;

    GiftSendCallback(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftSelected(String giftJson) {
        if (giftJson == null || giftJson.equals("")) return;

        HashMap<String, Object> gift = JsonParser.fromJson(giftJson, new GiftMapTypeToken(this));
        if (gift == null || gift.equals("")) return;

        String giftId = "";
        if (gift.get("id") == null || gift.get("id").equals("")) {
            return;
        } else {
            giftId = gift.get("id").toString();
        }

        String beans = "";
        if (gift.get("gift_beans") == null || gift.get("gift_beans").equals("")) {
            return;
        } else {
            beans = gift.get("gift_beans").toString();
        }

        // The price is parsed as a float and truncated, so a price of "9.5" passes with a balance
        // of 9, while the original string is passed on unchanged.
        int giftPrice = (int) Float.parseFloat(beans);

        // The confirm dialog opens only when the bean balance covers the price.
        if (activity.beanBalance >= giftPrice) {
            activity.showGiftConfirm(giftId, giftJson, beans);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.qm_bean_nohave), Toast.LENGTH_SHORT).show();
        }

    }
}
