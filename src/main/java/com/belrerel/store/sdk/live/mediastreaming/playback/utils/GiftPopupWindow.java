/*
 * Builds the gift picker from one inflated layout and wires three paths. A gift tapped in the
 * GoodsListView is forwarded as JSON to whichever OnGiftSendListener is set at that moment. The
 * recharge button starts BeanRechargeListActivity with the chat id. The gift-list request started
 * by the constructor fills the pager. The loaded list is also stored in the shared
 * AppState.giftList. setBeanCount can be called again later to refresh the shown count.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.sdk.live.mediastreaming.playback.BeanRechargeListActivity;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.CartTask;
import callback.RequestCallback;
import state.AppState;

/**
 * The gift picker of a live room: the room's gifts in pages, the viewer's bean count and a
 * recharge entry. The gift list is loaded when the popup is made and kept in AppState.giftList;
 * a tapped gift goes to the OnGiftSendListener as JSON. Shown, it dims the screen.
 */
public class GiftPopupWindow extends PopupWindow {
    private final Activity activity;
    private final TextView beanCountText;
    private final GoodsListView giftList;
    /**
     * Null until setGiftSendCallback is called. Taps made before then are dropped.
     */
    private OnGiftSendListener giftSendListener;

    public GiftPopupWindow(final Activity activity, int beans, final String chatId) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.qiniu_gift_popup, null);
        beanCountText = (TextView) view.findViewById(R.id.bean_count);
        giftList = (GoodsListView) view.findViewById(R.id.gift_list);
        // giftSendListener is read when a tap happens, so a callback set after construction still
        // receives later taps.
        giftList.itemListener = new GoodsListView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String json) {
                if (giftSendListener != null) {
                    giftSendListener.onGiftSelected(json);
                }
            }
        };
        view.findViewById(R.id.recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BeanRechargeListActivity.class);
                // chatId is final so the click listener can capture it. It is passed on as the
                // "cid" extra.
                intent.putExtra("cid", chatId);
                activity.startActivity(intent);
            }
        });
        // Must run after beanCountText is looked up, because it writes into that view.
        setBeanCount(beans);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // The request starts last, once the content view and the gift list are in place. Its
        // success callback can then fill the pager, and its failure can dismiss the popup.
        loadGifts(chatId);
    }

    public void setGiftSendCallback(OnGiftSendListener listener) {
        giftSendListener = listener;
    }

    public void setBeanCount(int beans) {
        beanCountText.setText(String.valueOf(beans));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void loadGifts(String chatId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cid", chatId);
        // A common parameter named "cid" would replace the chat id. "interface" is put last, so it
        // always keeps its value.
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.GIFT_LIST);
        final CartTask task = new CartTask("", activity, null, JsonParser.toJson(params));
        task.execute(new RequestCallback() {
            @Override
            public void onSuccess() {
                // Only a resultCode of 1000 with non-null data replaces the gifts. Any other
                // successful reply leaves the pager empty.
                if (task.resultCode == 1000 && task.data != null) {
                    // Copies the reply into a new list, stores it app-wide, and hands the same
                    // list object to the pager. A later change to AppState.giftList therefore
                    // changes the list the pages read from.
                    AppState.giftList = new ArrayList<DataMap>(task.data);
                    giftList.setItems(AppState.giftList);
                }
            }

            @Override
            public void onFailure() {
                // A failed load closes the picker instead of showing it without gifts.
                dismiss();
            }
        });
    }

    public interface OnGiftSendListener {
        void onGiftSelected(String giftJson);
    }
}
