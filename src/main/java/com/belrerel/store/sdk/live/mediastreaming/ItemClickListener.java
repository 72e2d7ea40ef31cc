/*
 * Handles a tap on one row of the live room list. Logged-out users are sent to login. For room
 * type "1" the row's cid, user and clogo go to the activity's enterRoom. For any other type the
 * playback screen is started directly with the row's stream URL and ids. Rows lacking a required
 * key are ignored with no message.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.content.Intent;
import android.view.View;

import state.AppState;
import util.ViewUtils;
import com.belrerel.store.sdk.live.mediastreaming.playback.PLVideoTextureActivity;
import com.belrerel.store.ui.activity.LoginActivity;

/**
 *  item 点击事件监听
 */

class ItemClickListener implements View.OnClickListener {
    /**
     * The adapter supplies context, activity, room type and the row list, all read when the tap
     * happens.
     */
    final LiveStreamingActivity.RoomListAdapter adapter;
    /**
     * Row index into adapter.items, fixed when the listener is built for that row.
     */
    private final int position;

    ItemClickListener(LiveStreamingActivity.RoomListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.scaleView(v, 0.98f);
        //登录用户才可以点击
        if (AppState.userInfo == null || AppState.userInfo.equals("")
                || AppState.userInfo.get("token") == null
                || AppState.userInfo.get("token").equals("")) {

            // A null or empty user info, or a missing or empty token, counts as logged out.
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.activity.startActivity(intent);

        } else {
            // Only roomType "1" goes through enterRoom; every other value opens the player here.
            if (adapter.roomType.equals("1")) {
                if (adapter.items == null || adapter.items.size() == 0 ||
                        adapter.items.get(position).get("cid") == null || adapter.items.get(position).get("cid").equals("")) {
                    // Without a cid the tap does nothing.
                    return;
                }
                // A missing or empty user or clogo becomes an empty string, so enterRoom never
                // receives null for them.
                String user = adapter.items.get(position).get("user") !=null && !adapter.items.get(position).get("user").equals("") ? adapter.items.get(position).get("user").toString():"";
                String clogo = adapter.items.get(position).get("clogo") !=null && !adapter.items.get(position).get("clogo").equals("") ? adapter.items.get(position).get("clogo").toString():"";

                adapter.activity.enterRoom(adapter.context,adapter.items.get(position).get("cid").toString(),
                        user,clogo,adapter.roomType);
            } else {
                // This path needs liveurl, tid and cid all non-empty; if any is missing the tap is
                // dropped.
                if (adapter.items == null || adapter.items.size() == 0 ||
                        adapter.items.get(position).get("liveurl") == null || adapter.items.get(position).get("liveurl").equals("") ||
                        adapter.items.get(position).get("tid") == null || adapter.items.get(position).get("tid").equals("") ||
                        adapter.items.get(position).get("cid") == null || adapter.items.get(position).get("cid").equals("")) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(adapter.context, PLVideoTextureActivity.class);

                intent.putExtra("liveurl", adapter.items.get(position).get("liveurl").toString());
                intent.putExtra("cid", adapter.items.get(position).get("cid").toString());
                intent.putExtra("tid", adapter.items.get(position).get("tid").toString());
                // The row's name key is sent under the extra user, and clogo under logo; a missing
                // or empty value is sent as an empty string.
                if (adapter.items.get(position).get("name") == null || adapter.items.get(position).get("name").equals("")) {
                    intent.putExtra("user", "");
                } else {
                    intent.putExtra("user", adapter.items.get(position).get("name").toString());
                }
                if (adapter.items.get(position).get("clogo") == null || adapter.items.get(position).get("clogo").equals("")) {
                    intent.putExtra("logo", "");
                } else {
                    intent.putExtra("logo", adapter.items.get(position).get("clogo").toString());
                }
                intent.putExtra("type", adapter.roomType);

                adapter.activity.startActivity(intent);
            }
        }
    }
}
