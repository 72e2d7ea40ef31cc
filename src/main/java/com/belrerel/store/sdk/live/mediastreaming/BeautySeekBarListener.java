/*
 * Maps one seek bar's position onto the camera face-beauty setting, so a single slider drives
 * smoothing, whitening and reddening together through the streaming manager.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.widget.SeekBar;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

/**
 *  美颜拖动监听
 */

class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final StreamingBaseActivity activity;

    BeautySeekBarListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CameraStreamingSetting.FaceBeautySetting fbSetting = activity.cameraSetting.getFaceBeautySetting();
        // Progress is divided by 100, so progress 35 sets each of the three fields to 0.35.
        fbSetting.beautyLevel = progress / 100f;
        fbSetting.whiten = progress / 100f;
        fbSetting.redden = progress / 100f;
        // The changed setting is pushed on every progress change, not only when the drag ends.
        activity.streamingManager.updateFaceBeautySetting(fbSetting);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
