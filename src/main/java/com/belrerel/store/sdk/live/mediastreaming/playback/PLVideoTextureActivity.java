/*
 * Plays a live stream in a portrait, screen-on activity and layers chat, bullet comments, gift
 * animations and shop, gift and details popups over it. onCreate reads the stream URL and room ids
 * from the intent, configures and starts the player, reports a join event, wires the views and
 * logs into chat; onDestroy reports a leave event and releases the player, DNS cache and chat
 * room. Chat messages posted to chatHandler with what 0 or 1 pass through onMessageContent, which
 * turns gift messages into queued animations and text messages into bullet comments, and then
 * reach the chat adapter. Server calls follow one pattern: a map of request fields, then the
 * common params, then the interface key, serialized to JSON and executed with a callback object
 * built with this activity.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.sdk.live.mediastreaming.animationdan.DanmakuChannel;
import com.belrerel.store.sdk.live.mediastreaming.animationdan.DanmakuDispatcher;
import com.belrerel.store.sdk.live.mediastreaming.animationdan.DanmakuEntity;
import com.belrerel.store.sdk.live.mediastreaming.animationright.GiftFrameLayout;
import com.belrerel.store.sdk.live.mediastreaming.animationright.GiftModel;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.DetailsPopupWindow;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.GiftPopupWindow;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.MediaController;
import com.belrerel.store.sdk.live.mediastreaming.playback.utils.ShoppingPopup;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.animation.HeartLayout;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.fragment.BottomPanelFragment;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.message.GiftMessage;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget.ChatListView;
import com.belrerel.store.ui.view.RoundImageView;
import com.belrerel.store190.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLNetworkManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import api.ApiConstants;
import api.CommonParams;
import chatlist.ChatMessageAdapter;
import chat.ChatManager;
import app.ui.MessageDialog;
import state.AppState;
import image.ImageLoader;
import app.alloc.DataMap;
import share.ShareUtils;
import app.store.task.ApiRequestTask;
import app.store.task.BaseResponse;
import util.ViewUtils;

/**
 * Holds the playback, chat and popup state shared with the helper listener, callback and handler
 * classes, most of which are built with a reference to this activity.
 */
public class PLVideoTextureActivity extends FragmentActivity implements Handler.Callback {
    /**
     * Host names handed to the player library's DNS cache service in onCreate; that service is
     * stopped again in onDestroy.
     */
    private static final String[] DNS_HOSTS = {"pili-live-rtmp.live.example", "pili-live-hdl.live.example", "pili-live-hls.live.example"};

    /**
     * reconnect clears every pending message on reconnectHandler before posting one with this
     * code, so at most one is queued at a time.
     */
    static final int RECONNECT_WHAT = 1;

    PLVideoTextureView videoView;
    private View loadingView;

    /**
     * Stays null when the intent has no non-empty liveurl extra, and is passed to setVideoPath as
     * it is.
     */
    String liveUrl = null;
    Toast toast = null;

    /**
     * Starts true and turns false only in onResume, so it reads true until the first resume and
     * again after each pause.
     */
    boolean isPaused = true;

    /**
     * Chat room id from the cid extra; it is also the suffix of the share link, the cid of the
     * gift request and an argument to both popups, and it stays empty when the extra is missing.
     */
    String chatId = "";

    private String channelId = "";
    private String userName = "";
    private String logoUrl = "";
    String streamType = "1"; // 为"2"时添加播放控制器
    private boolean controlsHidden = false;
    /**
     * Set false in onStart and true in onStop, alongside the start and stop messages sent to the
     * two handlers.
     */
    boolean isStopped = false;
    Random random = new Random();
    /**
     * Built with this activity as its callback, so messages posted here are handled by this
     * activity's handleMessage, which updates the chat list.
     */
    Handler chatHandler = new Handler(this);

    private LinearLayout headTitleLayout;
    private RoundImageView headImage;
    private TextView nameText;

    TextView viewerCountText;

    private TextView detailsText;
    LinearLayout spectatorLayout;
    // ----------------------head布局控制键----------------------//
    private ImageView returnButton;
    private DetailsPopupWindow detailsPopup = null;
    private ShoppingPopup shopPopup;
    GiftPopupWindow giftPopup;
    private int screenHeight;// 屏幕的高度

    // ----------------------controller 布局(聊天等)控制键----------------------//
    private ViewGroup videoLayout;// 视频图层，用于响应点击事件

    private ChatListView chatList;// 聊天列表
    HeartLayout heartLayout;
    BottomPanelFragment bottomBar;
    private ImageView giftButton;
    private ImageView shoppingButton;
    private ImageView shareButton;
    private ImageView closeUpButton;
    private ImageView inputButton;
    private ChatMessageAdapter chatAdapter;

    String pendingTitle;

    // ----------------------直播弹幕控件----------------------//
    private DanmakuChannel danmakuChannelA, danmakuChannelB, danmakuChannelC;
    /**
     * One dispatcher is shared by all three bullet-comment channels and is fed by
     * onMessageContent; it is null until initViews runs, and text messages are skipped before
     * then.
     */
    private DanmakuDispatcher danmakuAction;

    // ----------------------直播动画礼物控件----------------------//
    private GiftFrameLayout giftLayout1, giftLayout2;
    private MediaController mediaController;

    /**
     * Holds gifts that arrive while both gift layouts are busy; enqueueGift only appends to it, in
     * arrival order.
     */
    List<GiftModel> pendingGifts = new ArrayList<GiftModel>();

    /**
     * Read by togglePopups when the gift popup is built; it starts at 0.
     */
    int beanBalance = 0;

    /**
     * Loads the model into the layout, then starts the animation for the model's gift id and
     * attaches a listener that is given both this activity and the layout being animated.
     */
    void showGiftInLayout(GiftFrameLayout layout, GiftModel model) {
        layout.setModel(model);
        layout.playGiftAnimation(model.getGiftId()).addListener(new GiftAnimationEndListener(PLVideoTextureActivity.this, layout));
    }

    // 两个礼物位都在展示时，先放入等待队列
    private void enqueueGift(GiftModel model) {
        // Layout 1 is tried first, so when both are idle a gift always goes there. For example, if
        // gifts A, B and C arrive before any animation ends, A goes to layout 1, B to layout 2 and
        // C to pendingGifts.
        if (!giftLayout1.isFlying()) {
            giftLayout1.setVisibility(View.VISIBLE);
            showGiftInLayout(giftLayout1, model);
        } else if (!giftLayout2.isFlying()) {
            giftLayout2.setVisibility(View.VISIBLE);
            showGiftInLayout(giftLayout2, model);
        } else {
            pendingGifts.add(model);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler liveStatusHandler = new PeriodicHandler(this);

    // 在UI线程显示提示信息
    void showToastOnUiThread(String message) {
        // Posting through runOnUiThread lets this method be called from any thread.
        runOnUiThread(new ShowToastRunnable(this, message));
    }

    final void joinChatRoom(String chatId) {
        // Joins the given room through ChatManager; the outcome is handled by JoinRoomCallback,
        // which holds this activity.
        ChatManager.joinChatRoom(chatId, 2, new JoinRoomCallback(this));
    }

    /**
     * The three player listeners are created as field initializers, before onCreate runs. onCreate
     * registers them on the video view before playback starts.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(PLVideoTextureActivity.this);

    private PLMediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(PLVideoTextureActivity.this);


    private PLMediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);


    private void initViews() {
        headTitleLayout = (LinearLayout) findViewById(R.id.head_title_layout);
        headImage = (RoundImageView) findViewById(R.id.my_head_image);
        nameText = (TextView) findViewById(R.id.name);
        viewerCountText = (TextView) findViewById(R.id.num);
        detailsText = (TextView) findViewById(R.id.the_details);
        spectatorLayout = (LinearLayout) findViewById(R.id.spectator_layout);
        returnButton = (ImageView) findViewById(R.id.the_return);
        // Names longer than 8 characters are cut to their first 7 plus "...". For example,
        // "abcdefghij" shows as "abcdefg...", while an 8-character name shows whole.
        if (userName != null && !userName.equals("") && userName.length() > 8) {
            nameText.setText(userName.substring(0, 7) + "...");
        } else {
            nameText.setText(userName);
        }
        ImageLoader.displayImage(logoUrl, headImage, ImageView.ScaleType.CENTER_CROP);

        videoLayout = (ViewGroup) findViewById(R.id.video_texture_layout);

        chatList = (ChatListView) findViewById(R.id.chat_listview);
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        // The bottom bar is a fragment from the layout, and its view supplies the input, close-up,
        // share, shopping and gift buttons, so that view must exist when this runs.
        bottomBar = (BottomPanelFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);
        inputButton = (ImageView) bottomBar.getView().findViewById(R.id.btn_input);
        closeUpButton = (ImageView) bottomBar.getView().findViewById(R.id.the_close_up);
        shareButton = (ImageView) bottomBar.getView().findViewById(R.id.the_share);
        shoppingButton = (ImageView) bottomBar.getView().findViewById(R.id.the_shopping);
        giftButton = (ImageView) bottomBar.getView().findViewById(R.id.btn_gift);


        chatAdapter = new ChatMessageAdapter();
        chatList.setAdapter(chatAdapter);

        // 直播动画照片墙(弹幕)
        danmakuChannelA = (DanmakuChannel) findViewById(R.id.danA);
        danmakuChannelB = (DanmakuChannel) findViewById(R.id.danB);
        danmakuChannelC = (DanmakuChannel) findViewById(R.id.danC);
        // Each channel is given the dispatcher and the dispatcher is given each channel, which
        // links all three channels to the one dispatcher that onMessageContent fills.
        danmakuAction = new DanmakuDispatcher();
        danmakuChannelA.setDanAction(danmakuAction);
        danmakuChannelB.setDanAction(danmakuAction);
        danmakuChannelC.setDanAction(danmakuAction);
        danmakuAction.addChannel(danmakuChannelA);
        danmakuAction.addChannel(danmakuChannelB);
        danmakuAction.addChannel(danmakuChannelC);

        // 直播动画礼物展示(双排)
        giftLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        giftLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        // Both gift layouts start hidden; enqueueGift makes a layout visible when it places a gift
        // in it.
        giftLayout1.setVisibility(View.GONE);
        giftLayout2.setVisibility(View.GONE);

        // 返回后,结束页面
        returnButton.setOnClickListener(new ActionClickListener(0));

        // 购物(商品列表)
        shoppingButton.setOnClickListener(new ActionClickListener(1));

        // 分享直播
        shareButton.setOnClickListener(new ActionClickListener(2));

        // 聊天列表视图关闭和开启
        closeUpButton.setOnClickListener(new ActionClickListener(3));

        // 礼物布局
        giftButton.setOnClickListener(new ActionClickListener(4));

        // 点击视频区域
        videoLayout.setOnClickListener(new ActionClickListener(6));

        // 直播详情定义
        detailsText.setOnClickListener(new ActionClickListener(7));
    }

    /**
     * Rewrites gift messages for display and queues their animation, and sends text messages to
     * the bullet-comment channels. It returns the same message object, so handleMessage adds the
     * possibly rewritten content to the chat list; other message types pass through unchanged.
     */
    public MessageContent onMessageContent(MessageContent message) {
        String tempGiftImage = "";
        // The check compares exact classes, so a subclass of GiftMessage or TextMessage matches
        // neither branch.
        if (message.getClass().equals(GiftMessage.class)) { // 礼物消息
            GiftMessage giftmessage = (GiftMessage) message;
            String giftcontent = giftmessage.getContent();
            String nickname;
            String sign;
            String userImage;

            // Non-empty content is read as JSON. gift_name replaces the content with a fixed
            // prefix plus the name, and gift_img becomes the animation's gift image; for example,
            // content {"gift_name":"rose","gift_img":"r.png"} yields the prefix plus rose, with
            // image r.png.
            if (giftcontent != null && !giftcontent.equals("")) {
                if (giftcontent != null && !giftcontent.equals("")) {
                    // JSON格式的字符串转成Map
                    HashMap<String, Object> map = JsonParser.fromJson(
                            giftcontent, new HashMapTypeToken(this)
                    );

                    if (map != null && !map.equals("")) {
                        if (map.get("gift_name") != null && !map.get("gift_name").equals("")) {
                            giftmessage.setContent("送了一个" + map.get("gift_name").toString());
                        }
                        if (map.get("gift_img") != null && !map.get("gift_img").equals("")) {
                            tempGiftImage = map.get("gift_img").toString();
                        }
                    }

                }
            } else {
                // With empty content, the gift type is matched against the id of each entry in
                // AppState.giftList, and the first match supplies the name and image. If nothing
                // matches, the content stays empty and no gift image is set.
                String giftType = giftmessage.getType();
                if (giftType != null && !giftType.equals("") && AppState.giftList != null && AppState.giftList.size() != 0) {
                    for (int i = 0; i < AppState.giftList.size(); i++) {
                        DataMap dataMap = AppState.giftList.get(i);
                        if (dataMap != null && dataMap.size() != 0 && dataMap.get("id") != null && dataMap.get("id").equals(giftType)) {
                            if (dataMap.get("gift_name") != null && !dataMap.get("gift_name").equals("")) {
                                giftmessage.setContent("送了一个" + dataMap.get("gift_name").toString());
                            }
                            if (dataMap.get("gift_img") != null && !dataMap.get("gift_img").equals("")) {
                                tempGiftImage = dataMap.get("gift_img").toString();
                            }
                            break;
                        }
                    }

                }
            }

            // The sender's name and portrait come from the message's user info, which must be set;
            // a missing portrait gives an empty image URL.
            nickname = giftmessage.getUserInfo().getName();
            sign = giftmessage.getContent();
            userImage = giftmessage.getUserInfo().getPortraitUri() != null &&
                    !giftmessage.getUserInfo().getPortraitUri().equals("") ?
                    giftmessage.getUserInfo().getPortraitUri().toString()
                    : "";

            // A gift animation is queued only when the sender has a portrait and a gift image was
            // found. Every model built here uses gift id 1 for its animation.
            if (sign != null && nickname != null && !userImage.equals("") && !tempGiftImage.equals("")) {
                GiftModel model = new GiftModel();
                model.setGiftId(1);
                model.setNickname(nickname);
                model.setSign(sign);
                model.setAvatarUrl(userImage);
                model.setGiftImageUrl(tempGiftImage);
                enqueueGift(model);
            }
        } else if (message.getClass().equals(TextMessage.class)) {// 弹幕消息
            TextMessage barragemessage = (TextMessage) message;

            // DanmakuEntity receives the sender's name first, then the text.
            String text = barragemessage.getContent();
            // If there is no portrait, the image stays an empty string, and the message still
            // passes the check below.
            String senderName = barragemessage.getUserInfo().getName();
            Uri picUri = barragemessage.getUserInfo().getPortraitUri();
            String userImage = "";
            if (picUri != null && !picUri.equals("")) {
                userImage = barragemessage.getUserInfo().getPortraitUri().toString();
            }

            if (text != null && senderName != null && userImage != null && danmakuAction != null)
                danmakuAction.addDanmaku(new DanmakuEntity(senderName, text, userImage));
        }

        return message;
    }

    public UserInfo createUserInfo(String userId, String name, String url) {
        return new UserInfo(userId, name, Uri.parse(url));
    }

    /**
     * Replaces the row's children with one inflated head view per URL, in list order. Null or
     * empty entries still add a head but load no image into it; for example, three entries always
     * give three heads.
     */
    public void showSpectators(Context context, ArrayList<String> list, LinearLayout spectatorLayout) {
        spectatorLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.qiniu_spectator_logo_horizontal_scrollview_layout_item, spectatorLayout, false);
            RoundImageView spectatorHead = (RoundImageView) view.findViewById(R.id.head_image);
            if (list != null && !list.equals("") && list.get(i) != null && !list.get(i).equals("")) {
                ImageLoader.displayImage(list.get(i), spectatorHead, ImageView.ScaleType.CENTER_CROP);
            }

            spectatorLayout.addView(view);
        }
    }

    /**
     * Type "1" is sent from onCreate and "2" from onDestroy. AppState.userInfo must be set.
     * "interface" is put after putAll so common params cannot replace it, while earlier keys can
     * be overwritten by them.
     */
    public void sendLiveEvent(String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppState.userInfo.get("token"));
        map.put("type", type);
        map.put("tid", channelId);
        map.put("lng", AppState.longitude);
        map.put("lat", AppState.latitude);
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_LIVE_EVENT);

        String jsonString = JsonParser.toJson(map);

        BaseResponse request = new BaseResponse("", this, null, jsonString);
        request.execute(new EmptyResultCallback(this));
    }

    /**
     * The gift's price goes as "beans"; all gift arguments are passed on to the result callback.
     */
    public void sendGift(String id, final String giftJson, final String beans) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppState.userInfo.get("token"));
        map.put("cid", chatId);
        map.put("gid", id);
        map.put("beans", beans);
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_SEND_GIFT);

        String jsonString = JsonParser.toJson(map);

        BaseResponse request = new BaseResponse("", this, null, jsonString);
        // Unlike the other requests, this callback also receives the request and the gift's beans,
        // id and JSON.
        request.execute(new GiftSendResultCallback(this, request, beans, id, giftJson));
    }

    /**
     * Builds a confirmation dialog. The positive button's listener gets only this activity, while
     * the negative button's listener carries the gift's id, JSON and beans.
     */
    public void showGiftConfirm(final String id, final String giftJson, final String beans) {

        MessageDialog.MessageDialogBuilder messageDialog = new MessageDialog.MessageDialogBuilder(PLVideoTextureActivity.this);
        messageDialog.setMessage(getResources().getString(R.string.confirmation_of_gifts));
        messageDialog.setPositiveButton(getResources().getString(R.string.order_dialog_btn), new DialogDismissListener(this));
        messageDialog.setNegativeButton(getResources().getString(R.string.compliment_away), new DialogConfirmListener(this, id, giftJson, beans));
        messageDialog.create().show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What codes 0 and 1 are handled the same way. Any other code adds no message, but the
        // list is still refreshed below.
        switch (msg.what) {
            case 0:
                MessageContent sendMessage = (MessageContent) msg.obj;
                sendMessage = onMessageContent(sendMessage);
                chatAdapter.addMessage(sendMessage);
                break;
            case 1:
                MessageContent receivedMessage = (MessageContent) msg.obj;

                receivedMessage = onMessageContent(receivedMessage);
                chatAdapter.addMessage(receivedMessage);
                break;
            default:

                break;
        }
        chatAdapter.notifyDataSetChanged();
        // Returning false lets the Handler's own handleMessage run as well, and the plain Handler
        // built for chatHandler does nothing there.
        return false;

    }

    /**
     * Asks for the channel's status using only tid, with no token. OnlineCountCallback receives
     * the response together with the request.
     */
    public void requestLiveStatus() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("tid", channelId);
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_LIVE_STATUS);

        String jsonString = JsonParser.toJson(map);

        ApiRequestTask request = new ApiRequestTask("", this, null, jsonString);

        request.execute(new OnlineCountCallback(this, request));
    }

    /**
     * Fetches the signed-in user's profile, and BeanBalanceCallback receives the response with the
     * request. It runs on every onStart just before togglePopups, which reads beanBalance as it
     * stands at that moment.
     */
    public void requestUserProfile() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppState.userInfo.get("token"));
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_USER_PROFILE);

        String jsonString = JsonParser.toJson(map);
        ApiRequestTask request = new ApiRequestTask("", this, null, jsonString);
        request.execute(new BeanBalanceCallback(this, request));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is kept on and the orientation fixed to portrait before the layout is set.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.qiniu_pl_video_texture);
        // screenHeight sizes the popups: half of it for the shop popup and two thirds of it for
        // the details popup.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels; // 屏幕高度（像素）

        //初始化七牛云dns解析服务
        try {
            // A failure to start the DNS cache is only logged, and onCreate carries on.
            PLNetworkManager.getInstance().startDnsCacheService(this, DNS_HOSTS);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        // Each extra replaces its default only when present and non-empty. A missing cid, tid,
        // user or logo leaves an empty string, and a missing type leaves "1".
        if (getIntent().getStringExtra("liveurl") != null && !getIntent().getStringExtra("liveurl").equals("")) {
            liveUrl = getIntent().getStringExtra("liveurl");
        }

        if (getIntent().getStringExtra("cid") != null && !getIntent().getStringExtra("cid").equals("")) {
            chatId = getIntent().getStringExtra("cid");
        }

        if (getIntent().getStringExtra("tid") != null && !getIntent().getStringExtra("tid").equals("")) {
            channelId = getIntent().getStringExtra("tid");
        }

        if (getIntent().getStringExtra("user") != null && !getIntent().getStringExtra("user").equals("")) {
            userName = getIntent().getStringExtra("user");
        }

        if (getIntent().getStringExtra("logo") != null && !getIntent().getStringExtra("logo").equals("")) {
            logoUrl = getIntent().getStringExtra("logo");
        }

        if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
            streamType = getIntent().getStringExtra("type");
        }

        videoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        loadingView = findViewById(R.id.LoadingView);
        // The loading view is shown at once and is also given to the player as its buffering
        // indicator.
        videoView.setBufferingIndicator(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(2);

        AVOptions options = new AVOptions();

        // Both timeouts are 10 * 1000 = 10000 ms.
        options.setInteger("timeout", 10 * 1000);//设置连接超时时间
        options.setInteger("get-av-frame-timeout", 10 * 1000);// 设置取流超时时间
        options.setInteger("live-streaming", 1);// 直播
        options.setInteger("delay-optimization", 1);//延迟优化
        options.setInteger("mediacodec", 0);// 0软解
        options.setInteger("start-on-prepared", 1); // 1准备好之后进行播放

        videoView.setAVOptions(options);

        if (streamType.equals("2")) {
            mediaController = new MediaController(this, false, true);
            videoView.setMediaController(mediaController);
        }

        // The listeners are attached before the path is set and playback starts, so the first
        // prepare, completion or error reaches them.
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnPreparedListener(preparedListener);

        videoView.setVideoPath(liveUrl);
        videoView.start();

        // The join event is sent before the views exist. initViews must come after setContentView
        // because it looks up views and the bottom bar fragment, and loginChat runs last.
        sendLiveEvent("1");

        initViews();

        loginChat();
    }

    /**
     * Requests a chat login with reset set to "1"; ChatLoginCallback gets the response and the
     * request.
     */
    private void loginChat() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppState.userInfo.get("token"));
        map.put("reset", "1");
        map.putAll(CommonParams.getParams());
        map.put("interface", ApiConstants.INTERFACE_CHAT_LOGIN);

        String jsonString = JsonParser.toJson(map);
        ApiRequestTask request = new ApiRequestTask("", this, null, jsonString);
        request.execute(new ChatLoginCallback(this, request));
    }


    /**
     * Bound to the main looper, so reconnect messages are handled on the UI thread whichever
     * thread posts them.
     */
    protected Handler reconnectHandler = new ReconnectHandler(PLVideoTextureActivity.this, Looper.getMainLooper());


    final void reconnect() {
        showToastOnUiThread("正在重连...");
        loadingView.setVisibility(View.VISIBLE);

        // 取消未开始的Runnable
        reconnectHandler.removeCallbacksAndMessages(null);
        // Each call drops every pending message and callback, then queues one RECONNECT_WHAT after
        // 500 ms. For example, calls at 0 ms and 300 ms leave a single message, due at 800 ms.
        reconnectHandler.sendMessageDelayed(reconnectHandler.obtainMessage(RECONNECT_WHAT), 500);
    }

    @SuppressLint("HandlerLeak")
    Handler heartHandler = new HeartHandler(this);

    // 弹窗存在时关闭并释放，不存在时创建
    private void togglePopups() {
        // Each popup is toggled on its own: a null popup is created, and an existing one is
        // dismissed and dropped. One call can therefore create one popup and dismiss the other.
        if (shopPopup == null) {
            // The shop popup is half the screen height; for example, 1920 px gives 960.
            shopPopup = new ShoppingPopup(this, screenHeight / 2, chatId);
            shopPopup.setOnDismissListener(new PopupDismissListener(this));
        } else {
            shopPopup.dismiss();
            shopPopup = null;
        }

        if (giftPopup == null) {
            // The gift popup receives beanBalance as it is now; later changes to the field are not
            // passed to this popup here.
            giftPopup = new GiftPopupWindow(this, beanBalance, chatId);
            giftPopup.setOnDismissListener(new PopupDismissAlphaListener(this));
            giftPopup.setGiftSendCallback(new GiftSendCallback(this));
        } else {
            giftPopup.dismiss();
            giftPopup = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The leave event is sent after super.onDestroy, followed by stopping playback, stopping
        // the DNS cache and leaving the chat room.
        super.onDestroy();

        sendLiveEvent("2");

        videoView.stopPlayback();

        // 释放七牛云dns解析服务
        PLNetworkManager.getInstance().stopDnsCacheService(this);
        ChatManager.quitChatRoom(new LeaveRoomCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        toast = null;

        videoView.pause();
        // isPaused is set after the player pauses and cleared in onResume before the player
        // restarts.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // start runs on every resume, including the first one, right after onCreate has already
        // started playback.
        videoView.start();
    }

    @Override
    protected void onStart() {
        // The live status and heart handlers receive what 1 on start and 2 on stop, as a pair.
        isStopped = false;
        liveStatusHandler.sendEmptyMessage(1);
        heartHandler.sendEmptyMessage(1);
        // The popups are made on the first start only; a later start keeps them.
        requestUserProfile();
        if (shopPopup == null) {
            togglePopups();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        isStopped = true;
        liveStatusHandler.sendEmptyMessage(2);
        heartHandler.sendEmptyMessage(2);
        super.onStop();
    }

    /**
     * 视图点击事件
     */
    class ActionClickListener implements View.OnClickListener {
        /**
         * The key given at construction chooses the action in onClick. initViews never passes 5,
         * and any key outside the handled cases falls to default, which does nothing.
         */
        final PLVideoTextureActivity activity = PLVideoTextureActivity.this;
        private int keyId = 100;

        public ActionClickListener(int keyId) {
            this.keyId = keyId;
        }

        @Override
        public void onClick(final View v) {
            switch (keyId) {
                case 0:// close button on (returnButton) live frame
                    // Each button case scales its own view to 0.95 before acting, while the
                    // details text uses 0.9.
                    ViewUtils.scaleView(returnButton, 0.95f);
                    finish();
                    break;
                case 1:// shopping button on live frame
                    ViewUtils.scaleView(shoppingButton, 0.95f);
                    // An existing shop popup is shown 15 dp above the bottom of the video layout.
                    // Without one, togglePopups builds it without showing it and also flips the
                    // gift popup, dismissing that popup if it exists.
                    if (shopPopup != null) {
                        shopPopup.setAnimationStyle(R.style.anim_popup_dir);
                        shopPopup.showAtLocation((View) findViewById(R.id.video_texture_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dip2px(PLVideoTextureActivity.this, 15));
                    } else {
                        togglePopups();
                    }
                    break;
                case 2:// share button on live frame
                    ViewUtils.scaleView(shareButton, 0.95f);
                    String shareTitle = userName + getResources().getString(R.string.being_broadcast_live2);
                    // The share link is the fixed share URL with the chat room id appended, and
                    // the title is the host name followed by a string resource.
                    String shareUrl = ApiConstants.SHARE_LIVE_URL + chatId;
                    ShareUtils.share(PLVideoTextureActivity.this, shareTitle, logoUrl, shareUrl);
                    break;
                case 3:// close up button on live frame
                    ViewUtils.scaleView(closeUpButton, 0.95f);
                    // Hiding sets the header to GONE but the buttons, chat list and hearts to
                    // INVISIBLE, so those keep their space; the close-up icon switches between
                    // open_up and close_up.
                    if (!controlsHidden) {
                        closeUpButton.setImageResource(R.drawable.open_up);
                        controlsHidden = true;
                        headTitleLayout.setVisibility(View.GONE);
                        shareButton.setVisibility(View.INVISIBLE);
                        shoppingButton.setVisibility(View.INVISIBLE);
                        giftButton.setVisibility(View.INVISIBLE);
                        inputButton.setVisibility(View.INVISIBLE);
                        chatList.setVisibility(View.INVISIBLE);
                        heartLayout.setVisibility(View.INVISIBLE);
                    } else {
                        closeUpButton.setImageResource(R.drawable.close_up);
                        controlsHidden = false;
                        headTitleLayout.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        shoppingButton.setVisibility(View.VISIBLE);
                        giftButton.setVisibility(View.VISIBLE);
                        inputButton.setVisibility(View.VISIBLE);
                        chatList.setVisibility(View.VISIBLE);
                        heartLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:// gift button on live frame
                    ViewUtils.scaleView(giftButton, 0.95f);
                    // Works like the shop case, but the gift popup sits flush with the bottom,
                    // with no offset.
                    if (giftPopup != null) {
                        giftPopup.setAnimationStyle(R.style.anim_popup_dir);
                        giftPopup.showAtLocation((View) findViewById(R.id.video_texture_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        togglePopups();
                    }
                    break;
                case 6:// click video image
                    // A tap on the video area only hides the bottom bar's panel.
                    bottomBar.hidePanel();
                    break;
                case 7:
                    ViewUtils.scaleView(detailsText, 0.9f);
                    if (detailsPopup != null) {
                        detailsPopup = null;
                    }

                    // A new details popup is built on every tap, two thirds of the screen height.
                    // For example, 1920 px gives 2 * 1920 / 3 = 1280.
                    detailsPopup = new DetailsPopupWindow(PLVideoTextureActivity.this, channelId, 2 * screenHeight / 3);
                    detailsPopup.setOnDismissListener(new NestedPopupDismissListener(this));
                    detailsPopup.setAnimationStyle(R.style.anim_popup_dir2);
                    detailsPopup.showAtLocation((View) findViewById(R.id.head_title_layout), Gravity.CENTER, ViewUtils.dip2px(PLVideoTextureActivity.this, 0), ViewUtils.dip2px(PLVideoTextureActivity.this, 0));
                    break;
                default:
                    break;
            }
        }
    }
}
