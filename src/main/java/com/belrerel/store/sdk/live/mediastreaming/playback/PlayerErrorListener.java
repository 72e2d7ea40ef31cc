/*
 * Maps player error codes to toast messages and decides how to recover. Timeouts, stream
 * disconnects and network IO errors call reconnect, and every other code finishes the activity. It
 * always returns true.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerErrorListener implements PLMediaPlayer.OnErrorListener {
    final PLVideoTextureActivity activity;

    PlayerErrorListener(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Only the codes that set this flag (-110, -11, -5, -2001 and -2002) lead to reconnect.
        boolean isNeedReconnect = false;
        switch (errorCode) {
            case -2:
                activity.showToastOnUiThread("Invalid URL !");
                break;
            case -875574520:
                activity.showToastOnUiThread("404 resource not found !");
                break;
            case -111:
                activity.showToastOnUiThread("Connection refused !");
                break;
            case -110:
                activity.showToastOnUiThread("Connection timeout !");
                isNeedReconnect = true;
                break;
            case -541478725:
                activity.showToastOnUiThread("Empty playlist !");
                break;
            case -11:
                activity.showToastOnUiThread("Stream disconnected !");
                isNeedReconnect = true;
                break;
            case -5:
                activity.showToastOnUiThread("Network IO Error !");
                isNeedReconnect = true;
                break;
            case -825242872:
                activity.showToastOnUiThread("Unauthorized Error !");
                break;
            case -2001:
                activity.showToastOnUiThread("Prepare timeout !");
                isNeedReconnect = true;
                break;
            case -2002:
                activity.showToastOnUiThread("Read frame timeout !");
                isNeedReconnect = true;
                break;
            // Code -1 ends the activity without showing any toast.
            case -1:
                break;
            // An unlisted code shows the generic toast and then, with no reconnect, finishes the
            // activity.
            default:
                activity.showToastOnUiThread("unknown error !");
                break;
        }
        // Recoverable errors reconnect, all others close the player
        if (isNeedReconnect) {
            activity.reconnect();
        } else {
            activity.finish();
        }
        return true;
    }
}
