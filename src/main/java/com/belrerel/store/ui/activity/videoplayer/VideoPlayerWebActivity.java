package com.belrerel.store.ui.activity.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.store.task.ApiRequestTask;

import api.ApiConstants;
import api.CommonParams;

import util.ViewUtils;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import java.util.HashMap;

/**
 * 网页播放界面
 *
 */
public class VideoPlayerWebActivity extends BaseActivity implements
        View.OnClickListener {

    private AudioManager audioManager = null;
    private int volume;
    String contentUrl = null;
    WebView webView;
    private RelativeLayout titleLayout;// 标题布局
    private RelativeLayout returnButtonLayout;// 返回布局
    private String contentId = "";
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_player_web_layout);

        // The nid extra replaces the default "" only when it is present and non-empty. loadContent
        // runs either way, so a missing extra sends an empty nid.
        if(getIntent().getStringExtra("nid") != null && !getIntent().getStringExtra("nid").equals("")){
            this.contentId = getIntent().getStringExtra("nid");
        }

        titleLayout = (RelativeLayout) findViewById(R.id.surfaceView_title);
        returnButtonLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
        webView = (WebView) findViewById(R.id.video_webView);// 加载界面
        returnButtonLayout.setOnClickListener(this);

        // This sends the request. The page is loaded only when WebContentCallback gets a non-empty
        // "content" field back.
        this.loadContent(contentId);

        // 调节音量大小为不超过最大音量的1/3
        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Starting volume is capped at a third of the stream maximum, using integer division. With
        // max 15, a current level of 12 becomes 5 and 3 stays 3. The volume keys step from there.
        int startVolume = volume > (maxVolume / 3) ? maxVolume / 3 : volume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume, 0);
        volume = startVolume;
        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setBuiltInZoomControls(false);// 设置是否显示内置缩放控件
        webView.getSettings().setSupportZoom(true);// 设置是否支持缩放

        webView.setWebViewClient(new VideoWebViewClient(this));
        webView.setWebChromeClient(new VideoWebChromeClient(this));
    }
    /**
     * 加载内容
     *
     * @param contentId
     *            String
     */
    private void loadContent(String contentId) {
        // CommonParams is merged after nid and token, so a common key with the same name replaces
        // them. The interface key is put last, so it always holds VIDEO_CONTENT.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nid", contentId); // 对象编号
        map.put("token", ""); // 用户身份编号
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.VIDEO_CONTENT);
        String param = JsonParser.toJson(map);
        final ApiRequestTask task = new ApiRequestTask("", this, null, param);
        task.execute(new WebContentCallback(this, task));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewUtils.scaleView(returnButtonLayout, 0.75f);
                finish();
                break;
        }
    }
    /**
     * 销毁webview
     */
    @Override
    protected void onDestroy() {
        // The WebView is detached from titleLayout before destroy(). Nothing is done unless both
        // views are non-null.
        if (webView != null && titleLayout != null) {
            titleLayout.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the screen clears history, form data and the cache (including disk files), then
        // loads a blank page so the playing content is unloaded; onResume loads it again.
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearFormData();
            this.webView.clearCache(true);
            this.webView.loadUrl("about:blank");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads again the page that onPause blanked; contentUrl stays null until
        // WebContentCallback sets it.
        if (this.webView != null && this.contentUrl != null) {
            this.webView.loadUrl(this.contentUrl);
        }
    }

    /**
     * 实体按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and the volume keys report true; any other key reports what super returns.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.webView != null) {
                    this.webView.clearHistory();
                    this.webView.clearFormData();
                    this.webView.clearCache(true);
                    this.webView.loadUrl("about:blank");
                }
                finish();
                break;
            // 音量增大
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    // Each press moves the stored volume field by 2 and applies it to the music
                    // stream.
                    volume += 2;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            volume, 0);
                }
                break;
            // 音量减小
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    volume -= 2;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            volume, 0);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
