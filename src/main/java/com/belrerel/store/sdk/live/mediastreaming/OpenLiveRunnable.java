/*
 * Turns a push URL into a start-live request. An empty URL means the user has no live rights, and
 * only a toast is shown. Otherwise the URL gets the URL_PREFIX and is put into the given intent
 * together with the room ids, anchor name and logo, and the intent is started.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import state.AppState;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

/**
 *  开启直播线程
 */

class OpenLiveRunnable implements Runnable {
    final LiveStreamingActivity activity;
    private final String url;
    private final String tid;
    private final Intent intent;
    private final String cid;

    OpenLiveRunnable(LiveStreamingActivity activity, String url, String tid, Intent intent, String cid) {
        this.activity = activity;
        this.url = url;
        this.tid = tid;
        this.intent = intent;
        this.cid = cid;
    }

    @Override
    public void run() {
        Log.i("LiveStreamingActivity", "inputUrl:" + url);
        //判断是否有直播权限
        String inputUrl = null;
        if (!"".equalsIgnoreCase(url)) {
            // For example url "abc" becomes "URL:abc".
            inputUrl = StreamConstants.URL_PREFIX + url;
        }

        //验证推流地址
        if (inputUrl == null) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.no_live_rights), Toast.LENGTH_LONG).show();
        } else {

            if(activity.anchorName.equals("")){
                // An empty anchor name falls back to the saved phone_account preference, and to
                // tid when that key is absent.
                activity.anchorName = PrefsManager.getInstance().getPrefs().getString("phone_account", tid);
            }

            //获取用户的图片用于开播
            String logo = AppState.userInfo.get("clogo");
            // A null or empty clogo is replaced by a fixed default picture URL.
            if (logo == null || logo.equals("") || logo.length() == 0) {
                logo = "http://images.example/headpic.png";
            } else {
                logo = AppState.userInfo.get("clogo");
            }

            // tid, cid, user and logo use the same extra keys as the playback intents in this
            // package.
            intent.putExtra(StreamConstants.PUB_URL_KEY, inputUrl);
            intent.putExtra("tid", tid);
            intent.putExtra("cid", cid);
            intent.putExtra("user", activity.anchorName);
            intent.putExtra("logo", logo);
            activity.startActivity(intent);
        }
    }
}
