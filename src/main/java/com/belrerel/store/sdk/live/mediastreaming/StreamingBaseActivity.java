/*
 * Runs the anchor's live broadcast by linking the streaming SDK's callbacks to the screen and to
 * the server. onCreate builds the camera, microphone and profile settings from the intent and the
 * layout. The subclass then supplies streamingManager, and initStreamingUi wires the controls and
 * starts the chat login. SDK callbacks may arrive off the main thread, so view changes go through
 * runOnUiThread with small runnables, and start, stop and zoom requests are queued on
 * streamHandler. Chat events reach handleMessage through chatHandler, which fills the chat list
 * and hands gifts to two banner layouts, with giftQueue holding the overflow.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.sdk.live.mediastreaming.animationright.GiftFrameLayout;
import com.belrerel.store.sdk.live.mediastreaming.animationright.GiftModel;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.DetailsPopupWindow;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.animation.HeartLayout;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.message.GiftMessage;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget.ChatListView;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import chat.ChatManager;
import chatlist.ChatMessageAdapter;
import image.ImageLoader;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import logging.Logger;
import state.AppState;

/**
 * The anchor's streaming screen; the subclass makes streamingManager in onCreate and then calls
 * initStreamingUi. It reads OpenLiveRunnable's extras (pub_url "URL:" + publish URL, tid the room,
 * cid its chat room, user the anchor's name, logo the avatar) and shows the camera preview, the
 * stream state and stats, the viewer count and avatars (every 15 s), hearts (every second), the
 * chat room and its gift banners. Buttons start and stop the stream, switch the light, focus,
 * open the room details and the gift bills, and close.
 */
public abstract class StreamingBaseActivity extends BaseActivity implements CameraPreviewFrameView.PreviewTouchListener,
        StreamingStateChangedListener, SurfaceTextureCallback, StreamingSessionListener, StreamStatusCallback,
        StreamingPreviewCallback, AudioSourceCallback, Handler.Callback {
    private static final String TAG = "StreamingBaseActivity";

    /**
     * Created by the subclass, not here, yet the lifecycle methods, onZoom, onTap and
     * focusRunnable all dereference it, so it must exist before onResume runs.
     */
    MediaStreamingManager streamingManager;
    CameraStreamingSetting cameraSetting;
    MicrophoneStreamingSetting microphoneSetting;
    StreamingProfile streamingProfile;

    /**
     * Set back to false when the SDK reports SHUTDOWN.
     */
    boolean streaming;
    /**
     * Zoom level that onZoom derives from the pinch factor and the manager's maximum zoom.
     */
    int zoomValue;
    boolean lightOn;
    /**
     * True from onStop until the next onStart.
     */
    boolean stopped;
    Random random = new Random();
    HeartLayout heartLayout;
    Handler colorHandler = new ColorCycleHandler(this);
    Handler refreshHandler = new PeriodicTaskHandler(this);
    /**
     * Pinned to the main looper, so start, stop and zoom work runs there whichever thread asks for
     * it.
     */
    private final Handler streamHandler = new StreamHandler(this, Looper.getMainLooper());
    /**
     * Uses this activity as its Handler.Callback, so chat events posted here end in handleMessage;
     * it binds to the looper of the thread that constructs the activity.
     */
    private final Handler chatHandler = new Handler(this);

    View streamButton;
    boolean streamButtonPressed;
    ImageView flashButton;
    View focusArea;
    Runnable focusRunnable;
    View closeButton;
    View giftBillButton;
    View popupButton;
    DetailsPopupWindow detailsPopupWindow;
    String popupContent;
    int screenWidth;
    TextView viewerCountText;
    LinearLayout viewerAvatarLayout;
    View controlLayout;
    TextView statsText;
    private TextView statusText;
    TextView titleView;
    String titleText;
    TextView roomNameView;
    String roomNameText;
    TextView roomIdView;
    String roomIdText;
    private String logoUrl;
    private SeekBar beautySeekBar;
    private CameraPreviewFrameView previewView;
    private ChatMessageAdapter chatAdapter;
    private GiftFrameLayout giftLayout1;
    private GiftFrameLayout giftLayout2;

    /** Gifts waiting while both banners fly; the newest plays first. Also the lock for it. */
    List<GiftModel> giftQueue = new ArrayList<GiftModel>();
    String chatRoomId;
    String chatUserId;
    /** The anchor's chat id when the server names none: the room's chat room id. */
    String defaultUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown, so a long broadcast is not
        // interrupted by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qiniu_camera_streaming);
        // Missing extras become empty strings through extra(), so later string calls and request
        // maps never see null.
        roomIdText = extra("tid");
        roomNameText = extra("cid");
        titleText = extra("user");
        logoUrl = extra("logo");
        // The details popup shows the room id, while both the chat room to join and the fallback
        // anchor chat id take the cid value.
        popupContent = roomIdText;
        chatRoomId = roomNameText;
        defaultUserId = roomNameText;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        previewView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        controlLayout = findViewById(R.id.control_layout);
        titleView = (TextView) findViewById(R.id.name);
        roomNameView = (TextView) findViewById(R.id.room_name);
        roomIdView = (TextView) findViewById(R.id.room_id);
        viewerCountText = (TextView) findViewById(R.id.num);
        viewerAvatarLayout = (LinearLayout) findViewById(R.id.spectator_layout);
        popupButton = findViewById(R.id.the_details);
        statusText = (TextView) findViewById(R.id.streaming_status);
        statsText = (TextView) findViewById(R.id.stream_stats);
        streamButton = findViewById(R.id.toggle_stream);
        flashButton = (ImageView) findViewById(R.id.flash_btn);
        focusArea = findViewById(R.id.focus_btn);
        giftBillButton = findViewById(R.id.gift_bill_btn);
        closeButton = findViewById(R.id.the_return);
        beautySeekBar = (SeekBar) findViewById(R.id.beauty_seekbar);
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        giftLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        giftLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        // Kept in a field because handleMessage adds each incoming chat message to it.
        chatAdapter = new ChatMessageAdapter();
        ((ChatListView) findViewById(R.id.chat_listview)).setAdapter(chatAdapter);
        ImageLoader.displayImage(logoUrl, (ImageView) findViewById(R.id.my_head_image), ImageView.ScaleType.CENTER_CROP);

        // The seek bar's starting progress divided by 100 seeds all three face-beauty values; a
        // progress of 50 gives 0.5 for each.
        float beauty = beautySeekBar.getProgress() / 100f;
        cameraSetting = new CameraStreamingSetting().setFaceBeautySetting(
                new CameraStreamingSetting.FaceBeautySetting(beauty, beauty, beauty));
        microphoneSetting = new MicrophoneStreamingSetting();
        streamingProfile = new StreamingProfile();
        String publishUrl = extra(StreamConstants.PUB_URL_KEY);
        // Only a pub_url that starts with the prefix is used, and the prefix is cut off first. Any
        // other value leaves the profile without a publish URL, and so does one the profile
        // rejects as a malformed URI, which is only logged.
        if (publishUrl.startsWith(StreamConstants.URL_PREFIX)) {
            try {
                streamingProfile.setPublishUrl(publishUrl.substring(StreamConstants.URL_PREFIX.length()));
            } catch (URISyntaxException e) {
                Logger.log(TAG, "invalid publish url " + publishUrl);
            }
        }
        // Taps the centre of the preview, for example (540, 960) on a 1080x1920 view. It reads
        // streamingManager only when run, so the subclass may create the manager after this point.
        focusRunnable = new Runnable() {
            @Override
            public void run() {
                streamingManager.doSingleTapUp(previewView.getWidth() / 2, previewView.getHeight() / 2);
            }
        };
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : "";
    }

    /** Wires the controls and logs into the chat; the controls show once the camera is ready. */
    protected void initStreamingUi() {
        streamButton.setOnClickListener(new StreamToggleClickListener(this));
        flashButton.setOnClickListener(new LightClickListener(this));
        focusArea.setOnClickListener(new FocusClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        giftBillButton.setOnClickListener(new GiftBillClickListener(this));
        popupButton.setOnClickListener(new PopupClickListener(this));
        beautySeekBar.setOnSeekBarChangeListener(new BeautySeekBarListener(this));
        runOnUiThread(new UpdateTextRunnable(this));
        // Controls start disabled; onStateChanged enables them again on READY, STREAMING or
        // SHUTDOWN.
        setControlsEnabled(false);
        loginChat();
    }

    private void loginChat() {
        HashMap<String, String> map = new HashMap<String, String>();
        // When nobody is logged in the token is sent as an empty string rather than left out;
        // reset is always "1".
        map.put("token", AppState.userInfo != null ? AppState.userInfo.get("token") : "");
        map.put("reset", "1");
        // The common parameters are merged after token and reset, so a common key with the same
        // name replaces them. interface is put last so it always names the chat-login call.
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_CHAT_LOGIN);
        ApiRequestTask request = new ApiRequestTask("", this, null, JsonParser.toJson(map));
        request.execute(new LoginCallback(this, request));
    }

    /** Every 15 s while started: the viewer count and avatars. */
    void refreshLiveInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The room is identified by its tid alone, and RoomInfoCallback receives the request task
        // along with this activity.
        map.put("tid", roomIdText);
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_LIVE_STATUS);
        ApiRequestTask request = new ApiRequestTask("", this, null, JsonParser.toJson(map));
        request.execute(new RoomInfoCallback(this, request));
    }

    /** Tells the server that the room's stream started or stopped; the reply is not used. */
    private void sendLiveState(String operation, RequestCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppState.userInfo != null ? AppState.userInfo.get("token") : "");
        map.put("tid", roomIdText);
        map.put("cid", roomNameText);
        map.putAll(CommonParams.getParams());
        // interface is set after the common parameters, so the server always sees the operation
        // passed in, start or stop.
        map.put("interface", operation);
        new ApiRequestTask("", this, null, JsonParser.toJson(map)).execute(callback);
    }

    void joinChatRoom(String roomId) {
        // The handler is registered before joining, so messages that arrive right after the join
        // already reach handleMessage.
        ChatManager.addEventHandler(chatHandler);
        ChatManager.joinChatRoom(roomId, 2, new JoinRoomCallback(this));
    }

    UserInfo createUserInfo(String userId, String name, String portraitUrl) {
        return new UserInfo(userId, name, Uri.parse(portraitUrl));
    }

    /** One avatar per viewer; an entry is a picture URL or a map with "clogo". */
    void showViewerAvatars(Context context, ArrayList<DataMap<String, Object>> icons, LinearLayout layout) {
        // Old avatars are cleared first, so each refresh replaces the row instead of growing it.
        layout.removeAllViews();
        for (Object icon : icons) {
            // The item is inflated against the layout without being attached, so it gets the row's
            // layout params before addView places it.
            View item = LayoutInflater.from(context).inflate(R.layout.qiniu_spectator_logo_horizontal_scrollview_layout_item, layout, false);
            // A map entry shows its clogo value and any other entry shows its own string form; a
            // map without clogo produces the text "null".
            String url = icon instanceof Map ? String.valueOf(((Map) icon).get("clogo")) : String.valueOf(icon);
            ImageLoader.displayImage(url, (ImageView) item.findViewById(R.id.head_image), ImageView.ScaleType.CENTER_CROP);
            layout.addView(item);
        }
    }

    /** Chat messages of the room: all go to the list, gifts also fly a banner. */
    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be a MessageContent; any other object fails this cast.
        MessageContent content = (MessageContent) msg.obj;
        // The gift is handled before the list add because showGift rewrites the message content,
        // so the list shows the rewritten text.
        if (content instanceof GiftMessage) {
            showGift((GiftMessage) content);
        }
        chatAdapter.addMessage(content);
        chatAdapter.notifyDataSetChanged();
        // Returning true marks the message as consumed by this callback.
        return true;
    }

    /** The gift's JSON content (gift_name, gift_img) becomes its chat text and its banner. */
    private void showGift(GiftMessage gift) {
        Object parsed = JsonParser.fromJson(gift.getContent(), new HashMapCallback(this));
        Map<?, ?> map = parsed instanceof Map ? (Map<?, ?>) parsed : null;
        // If the content is not a JSON map, has no gift_name or has no sender, the message is left
        // untouched. It still reaches the chat list with its raw content, but no banner flies.
        if (map == null || map.get("gift_name") == null || gift.getUserInfo() == null) {
            return;
        }
        // The content becomes a fixed prefix followed by the gift name, and that same text becomes
        // the banner's sign.
        gift.setContent("送了一个" + map.get("gift_name"));
        GiftModel model = new GiftModel();
        // Every banner uses gift id 1, which showGiftInLayout passes on to pick the animation.
        model.setGiftId(1);
        model.setNickname(gift.getUserInfo().getName());
        model.setSign(gift.getContent());
        model.setAvatarUrl(String.valueOf(gift.getUserInfo().getPortraitUri()));
        model.setGiftImageUrl(String.valueOf(map.get("gift_img")));
        // The first banner is preferred, then the second. When both are flying, the gift is
        // appended to giftQueue under its own lock.
        if (!giftLayout1.isFlying()) {
            showGiftInLayout(giftLayout1, model);
        } else if (!giftLayout2.isFlying()) {
            showGiftInLayout(giftLayout2, model);
        } else {
            synchronized (giftQueue) {
                giftQueue.add(model);
            }
        }
    }

    void showGiftInLayout(GiftFrameLayout layout, GiftModel model) {
        // The layout is made visible and given its model before the animation starts, and the end
        // listener is bound to this particular layout.
        layout.setVisibility(View.VISIBLE);
        layout.setModel(model);
        layout.playGiftAnimation(model.getGiftId()).addListener(new GiftAnimationEndListener(this, layout));
    }

    /** Shows the state's text; called on the main thread. */
    void handleUiUpdate(int textId) {
        // textId is a string resource id, so setText resolves it to the localized text.
        statusText.setText(textId);
    }

    /** May be called on any thread. */
    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        // Any state without a case below keeps the preparing text.
        int textId = R.string.live_state_preparing;
        switch (state) {
            case READY:
                textId = R.string.live_state_ready;
                // READY enables the controls and posts ShowViewRunnable with true.
                setControlsEnabled(true);
                runOnUiThread(new ShowViewRunnable(this, true));
                break;
            case CONNECTING:
                textId = R.string.live_state_connecting;
                break;
            case STREAMING:
                // STREAMING enables the controls and reports LIVE_START to the server.
                textId = R.string.live_state_streaming;
                setControlsEnabled(true);
                sendLiveState(ApiConstants.LIVE_START, new LiveStartCallback(this));
                break;
            case SHUTDOWN:
                textId = R.string.live_state_shutdown;
                // SHUTDOWN clears the streaming flag, passes false to onStreamingStateChanged,
                // enables the controls and reports LIVE_STOP.
                streaming = false;
                setControlsEnabled(true);
                onStreamingStateChanged(false);
                sendLiveState(ApiConstants.LIVE_STOP, new LiveStopCallback(this));
                break;
            default:
                break;
        }
        // Every state, unhandled ones included, ends by posting its text to the main thread,
        // because this callback may run on another thread.
        runOnUiThread(new StatusTextRunnable(this, textId));
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus status) {
        // Stream stats may come from an SDK thread, so they are drawn on the main thread.
        runOnUiThread(new StreamStatsRunnable(this, status));
    }

    void setControlsEnabled(boolean enabled) {
        runOnUiThread(new EnabledStateRunnable(this, enabled));
    }

    void onStreamingStateChanged(boolean isStreaming) {
        runOnUiThread(new PressedStateRunnable(this, isStreaming));
    }

    void onLightStateChanged(boolean on) {
        runOnUiThread(new FlashIconRunnable(this, !on));
    }

    void startStream() {
        // Any pending start, stop or zoom message is dropped before what 0 is queued, so only the
        // latest start or stop request stays waiting.
        streamHandler.removeCallbacksAndMessages(null);
        streamHandler.sendEmptyMessage(0);
    }

    void stopStream() {
        // Works like startStream but queues what 1, so a stop issued right after a start cancels
        // the start if it has not run yet.
        streamHandler.removeCallbacksAndMessages(null);
        streamHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean onZoom(float factor) {
        // The pinch factor scales the manager's maximum zoom and the result is truncated; a
        // maximum of 30 and a factor of 0.5 give 15.
        zoomValue = (int) (streamingManager.getMaxZoom() * factor);
        // At most one zoom message waits at a time; further pinches before it runs only overwrite
        // zoomValue.
        if (!streamHandler.hasMessages(2)) {
            streamHandler.sendEmptyMessage(2);
        }
        return true;
    }

    @Override
    public boolean onTap(MotionEvent ev) {
        // The tap goes straight to the manager at the touch point, and the manager's answer
        // becomes the touch result.
        return streamingManager.doSingleTapUp((int) ev.getX(), (int) ev.getY());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // stopped is cleared before any message goes out, then one what-1 message restarts each
        // periodic loop.
        stopped = false;
        refreshHandler.sendEmptyMessage(1);
        colorHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager follows the activity's foreground lifetime: it is resumed here and paused in
        // onPause.
        streamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // stopped is raised and the queued what-1 messages are removed, so the pending next step
        // of each loop is dropped while the screen is hidden.
        refreshHandler.removeMessages(1);
        colorHandler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is destroyed, the chat handler is unregistered, and the chat room is left,
        // with LeaveRoomCallback receiving the result.
        streamingManager.destroy();
        ChatManager.removeHandlerCallbacks(chatHandler);
        ChatManager.quitChatRoom(new LeaveRoomCallback(this));
    }
}
