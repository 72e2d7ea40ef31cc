/*
 * Streaming screen that encodes both video and audio in software. After the base setup, onCreate
 * makes the aspect layout fill the screen and sends preview touches to this activity. It then
 * creates the MediaStreamingManager over that layout and the preview view. The manager is prepared
 * with the camera, microphone and profile settings before this activity is registered for every
 * streaming callback, and the UI is built last.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.os.Bundle;

import com.belrerel.store190.R;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

//软编码推流界面
public class SWCodecCameraStreamingActivity extends StreamingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //外层布局
        AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        //CameraPreviewFrameView(组装相机视图类)
        CameraPreviewFrameView cameraPreviewFrameView =
                (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        cameraPreviewFrameView.setListener(this);

        streamingManager = new MediaStreamingManager(this, afl, cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);  // soft codec
        streamingManager.prepare(cameraSetting, microphoneSetting, null, streamingProfile);

        //Do some callback settings optionally:
        streamingManager.setStreamingStateListener(this);
        streamingManager.setSurfaceTextureCallback(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setStreamStatusCallback(this);
        streamingManager.setStreamingPreviewCallback(this);
        streamingManager.setAudioSourceCallback(this);

        initStreamingUi();
    }

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        //录音失败时改为仅视频编码继续推流
        streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        // Streaming starts again under the video-only encoder, so the broadcast continues without
        // sound; returning true reports the failure as handled.
        streamingManager.startStreaming();
        return true;
    }
}
