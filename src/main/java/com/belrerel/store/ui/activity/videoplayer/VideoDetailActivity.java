/*
 * Shows one video's detail page: a portrait page with a 16:9 player on top, the video's info, and
 * a paged comment list that a logged-in user can post to. The static launch and launchSeries
 * methods store the play parameters in static fields and start the activity. onCreate reads those
 * fields, binds and sizes the views, and sets up the player. It then requests the video info and
 * the first comment page for the id it copies into currentVideoId. Each request is a parameter map
 * merged with CommonParams, serialized to JSON and run by a task whose callback object receives
 * this activity. The back button, the back key and onDestroy (unless keepPlayerAlive is set)
 * release all players, while onPause and onResume pause and restart the shared media player.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.store.task.ApiRequestTask;
import app.store.task.BaseResponse;
import app.store.task.CartTask;

import api.ApiConstants;
import api.CommonParams;
import util.KeyboardUtil;
import util.ViewUtils;
import image.ImageLoader;
import state.AppState;
import share.ShareUtils;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.TimeUtils;
import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store.sdk.ksyunplayer.PlayerEventListener;
import com.belrerel.store.sdk.ksyunplayer.PlayerManager;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.view.GridViewForScrollView;
import com.belrerel.store.ui.view.ListViewForScrollView;
import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store.ui.view.RoundImageView;
import com.belrerel.store190.R;

import app.alloc.DataMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lint check is suppressed because the list footer and all three adapters inflate their
 * layouts with a null parent.
 */
@SuppressLint({"InflateParams"})
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    // Set by launch or launchSeries before the activity starts. onCreate copies it into
    // currentVideoId, so opening another detail page leaves a page still alive on its own video.
    static String videoId = "";
    // Each onCreate overwrites this with a VideoDetailNextListener built on the page being
    // created.
    public static PlayerEventListener playerListener;
    // 播放网址
    public static String playUrl;
    // 播放标题
    public static String playTitle;
    // 播放类型
    public static int playType = -1;
    // 为true时，关闭页面不停止播放器
    public static boolean keepPlayerAlive = false;
    // 是否是连续播放模式
    static boolean isSeriesMode = false;
    TextView sendButton;
    // Its header refresh goes to a VideoDetailRefreshListener, which is built with this activity.
    NewPullToRefreshView commentRefreshView;
    ListView commentListView;
    // loadingLayout and noGoodsView belong to loadingView, the footer of commentListView, not to
    // the activity layout itself.
    LinearLayout loadingLayout;
    TextView noGoodsView;
    String[] episodeUrls;
    CommentAdapter commentAdapter;
    AnthologyAdapter anthologyAdapter;
    RecommendAdapter recommendAdapter;
    View rootLayout;
    // Its height is set in bindViews to 9/16 of the screen width; setupPlayer then loads it and
    // starts it.
    KSYunMediaPlayer player;
    TextView commentCountText;
    RelativeLayout infoLayout;
    TextView titleText;
    TextView detailText;
    RelativeLayout selectLayout;
    RelativeLayout recommendLayout;
    GridViewForScrollView episodeGrid;
    ListViewForScrollView recommendListView;
    EditText commentEdit;
    ArrayList<DataMap<String, Object>> commentList = null;
    // reloadComments sets isLoading to false and hasMoreComments to true before it asks for the
    // first page.
    boolean isLoading = false;
    boolean hasMoreComments = true;
    // Holds the recommendations (tuijian). The comments are kept in commentList, which is null
    // until the first page arrives; reloadComments clears it together with the adapter, so a
    // reload starts over.
    ArrayList<DataMap<String, Object>> recommendList = null;
    // Index of the episode that AnthologyAdapter marks with the play icon instead of its number;
    // the default 0 marks the first episode.
    int currentEpisode = 0;
    // While this is false, a tap on the send button does nothing, whatever has been typed.
    boolean commentEnabled = false;
    // shareTitle, shareContent and shareUrl go to ShareUtils.share with whatever values they hold
    // when the share icon is tapped; all three start empty.
    String shareTitle = "";
    String shareContent = "";
    String shareUrl = "";
    String savedTitle;
    // The video whose info and comments this page loads and to which it sends comments.
    String currentVideoId = "";
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    final String[] sampleUrls = { "rtmp://live.hkstv.hk.lxdns.com/live/hks",
            "http://playback.example/record/live/sample_stream/hls/sample_stream.m3u8",
            "http://media.example/sample_video.mp4" };
    private RelativeLayout backButton;
    private ScrollView infoScrollView;
    private LinearLayout commentLayout;
    private ImageView collectionIcon;
    private ImageView shareIcon;
    private LinearLayout allCommentLayout;
    private ImageView closeCommentIcon;
    private RoundImageView headImage;
    // Footer view inflated in bindViews; loadingLayout and noGoodsView are found inside it.
    private View loadingView;
    // Set by onPause so that onResume restarts playback only after a real pause, not on the resume
    // that follows onCreate.
    private boolean wasPaused = false;

    /**
     * 普通播放时需要调用的跳转页面
     *
     * @param context
     *            安卓上下文
     * @param type
     *            播放视频的类型
     * @param url
     *            播放地址
     * @param title
     *            视频标题
     */
    public static void launch(Context context, int type, String url, String title, String videoId) {
        // Passes the parameters through static fields, not Intent extras. The new page reads them
        // in its onCreate, so two launches before that runs leave only the second launch's values.
        playType = type;
        playUrl = url;
        playTitle = title;
        // A false series flag sends setupPlayer down the single-video branch, which is the branch
        // that uses playType and playTitle.
        isSeriesMode = false;
        VideoDetailActivity.videoId = videoId;
        context.startActivity(new Intent(context, VideoDetailActivity.class));
    }

    /**
     * 连续播放时调用的跳转页面
     *
     * @param context
     *            安卓上下文
     * @param url
     *            播放地址
     * @param title
     *            视频标题
     */
    public static void launchSeries(Context context, String url, String title, String videoId) {
        // Series launches always record type 3, although the series branch of setupPlayer does not
        // pass playType to the player.
        playType = 3;
        playUrl = url;
        playTitle = title;
        isSeriesMode = true;
        VideoDetailActivity.videoId = videoId;
        context.startActivity(new Intent(context, VideoDetailActivity.class));
    }

    // Clears keepPlayerAlive so that onDestroy releases the players unless the flag is set again
    // later. Needs bindViews to have found player first.
    private void setupPlayer() {
        keepPlayerAlive = false;
        // The series branch sets the player up through setUpSeries and forces the playing state;
        // it leaves PlayerManager's currentPlayer as it is.
        if (isSeriesMode) {
            player.setUpSeries(playUrl, "", false, "");
            player.setplay(KSYunMediaPlayer.STATE_PLAYING);
            player.setUpSeries(playUrl, "", false, "");
            player.setplay(KSYunMediaPlayer.STATE_PLAYING);
        } else {
            player.setUp(playUrl, playTitle);
            player.setState(playType);
            player.autoPlay = true;
            player.startPlay();
            // Releases whatever player was registered before and then registers this one, so
            // PlayerManager holds a single current player at a time.
            if (PlayerManager.getInstance().currentPlayer != null) {
                PlayerManager.getInstance().currentPlayer.release();
            }
            PlayerManager.getInstance().currentPlayer = player;
        }
    }

    // Must run after onCreate has read screenWidth, because the player's height is computed from
    // it.
    private void bindViews() {
        rootLayout = findViewById(R.id.layout);
        player = (KSYunMediaPlayer) findViewById(R.id.videoplayer);
        backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        infoScrollView = (ScrollView) findViewById(R.id.video_all_info_rl);
        commentLayout = (LinearLayout) findViewById(R.id.the_comment_layout);
        commentCountText = (TextView) findViewById(R.id.comment_num_tv);
        collectionIcon = (ImageView) findViewById(R.id.collection_iv);
        shareIcon = (ImageView) findViewById(R.id.share_iv);
        infoLayout = (RelativeLayout) findViewById(R.id.video_info_rl);
        titleText = (TextView) findViewById(R.id.video_title_tv);
        detailText = (TextView) findViewById(R.id.video_detail_tv);
        selectLayout = (RelativeLayout) findViewById(R.id.video_select_rl);
        recommendLayout = (RelativeLayout) findViewById(R.id.video_recommend_rl);
        episodeGrid = (GridViewForScrollView) findViewById(R.id.video_list_gridview);
        recommendListView = (ListViewForScrollView) findViewById(R.id.video_recommend_listview);
        allCommentLayout = (LinearLayout) findViewById(R.id.all_comment_rl);
        closeCommentIcon = (ImageView) findViewById(R.id.close_comment_iv);
        headImage = (RoundImageView) findViewById(R.id.head_image);
        commentEdit = (EditText) findViewById(R.id.edit_comment_et);
        sendButton = (TextView) findViewById(R.id.btn_send);
        commentRefreshView = (NewPullToRefreshView) findViewById(R.id.comment_refresh_view);
        commentListView = (ListView) findViewById(R.id.all_comment_listview);
        // Inflated with no parent because it is only attached below, as a list footer.
        loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
        loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
        noGoodsView = (TextView) loadingView.findViewById(R.id.noGoods);
        // Height is width × 9 / 16 in integer math. For example, a screen 1080 px wide gives 9720
        // / 16 = 607 px, with the 0.5 dropped.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
        videoParams.height = screenWidth * 9 / 16;
        player.setLayoutParams(videoParams);
        // The footer is added before any adapter is set on the list, as older ListView versions
        // require.
        commentListView.addFooterView(loadingView);
        // Each listener object is built with this activity and reaches the page's fields and
        // methods through it.
        commentListView.setOnScrollListener(new VideoDetailScrollListener(this));
        commentRefreshView.setOnHeaderRefreshListener(new VideoDetailRefreshListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        // Called on every layout pass of the root view, for example when the window is resized.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // All six clickable views share onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectionIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        closeCommentIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    // Drops the old list and adapter, resets the paging flags, then requests the first page from
    // offset 0. Needs bindViews to have run, because it uses noGoodsView and rootLayout.
    final void reloadComments() {
        noGoodsView.setVisibility(View.GONE);
        isLoading = false;
        hasMoreComments = true;
        commentList = null;
        commentAdapter = null;
        // Uses the root layout as the task's view, with no refresh and no load-more.
        loadComments(0, (ViewGroup) rootLayout, false, false);
    }

    /** 评论数据加载 */
    public void loadComments(int start, ViewGroup wholeView, boolean refresh, boolean loadMore) {
        // Requests 10 comments for currentVideoId, starting at offset start, sent as the num and
        // count keys.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("vid", currentVideoId);
        params.put("num", 10);
        params.put("count", start);
        // The common params are merged after the page keys, so a common key with the same name
        // replaces vid, num or count. The interface key is put last, so it always holds the
        // comment list interface.
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.VIDEO_COMMENT_LIST);
        String jsonString = JsonParser.toJson(params);
        CartTask task = new CartTask("", this, wholeView, jsonString);
        // The callback receives loadMore before refresh, which is the reverse of this method's
        // parameter order.
        task.execute(new CommentsLoadCallback(this, task, loadMore, refresh));
    }

    // Takes the id as an argument instead of reading currentVideoId; onCreate passes
    // currentVideoId.
    public void loadVideoInfo(String videoId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("vid", videoId);
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.VIDEO_DETAIL);
        String jsonString = JsonParser.toJson(params);
        ApiRequestTask task = new ApiRequestTask("", this, (ViewGroup) rootLayout, jsonString);
        task.execute(new VideoDetailLoadCallback(this, task));
    }

    // Precondition: AppState.userInfo is not null, because the token is read from it. onClick
    // calls this only after checking for a non-empty token. The comment text goes under the key
    // comtent.
    public void sendComment(String comment) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppState.userInfo.get("token"));
        params.put("vid", currentVideoId);
        params.put("comtent", comment);
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.VIDEO_COMMENT_SEND);
        String jsonString = JsonParser.toJson(params);
        BaseResponse task = new BaseResponse("", this, (ViewGroup) rootLayout, jsonString);
        task.execute(new CommentSendCallback(this, task));
    }

    /**
     * 点击屏幕空白处，关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event, hides the soft keyboard when a view other than the send button holds
        // focus and KeyboardUtil judges the touch to be outside it. The event is then dispatched
        // as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (v != null && v.getId() != R.id.btn_send) {
                if (KeyboardUtil.isShouldHideInput(v, ev)) {
                    KeyboardUtil.hideSoftInput(VideoDetailActivity.this, v);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other events reach this line only when no view in the window consumed them. Together
        // with the check above, this matches what Activity.dispatchTouchEvent does for such
        // events.
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回按钮
        case R.id.left_return_btn:
            // Releases every player before finishing, whatever keepPlayerAlive says; onDestroy, by
            // contrast, checks that flag.
            ViewUtils.scaleView(backButton, 0.85f);
            KSYunMediaPlayer.isActive = false;
            KSYunMediaPlayer.releaseAll();
            finish();
            break;
        // 发送评论
        case R.id.btn_send:
            // Empty text is ignored without any feedback, and the text is not cleared here after
            // sending.
            if (commentEnabled) {
                String commentText = commentEdit.getText().toString();
                if (!commentText.equals("") && commentText.length() > 0) {
                    ViewUtils.scaleView(sendButton, 0.9f);
                    // Without a non-empty token the login page opens, and the typed text stays in
                    // the box so the user can send it afterwards.
                    if (AppState.userInfo == null
                            || AppState.userInfo.equals("")
                            || AppState.userInfo.get("token") == null
                            || AppState.userInfo.get("token").equals("")) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        sendComment(commentText);
                    }
                }
            }
            break;
        // 查看评论
        case R.id.the_comment_layout:
            // Replaces the info scroll view with the full comment panel using 300 ms animations;
            // close_comment_iv swaps them back.
            ViewUtils.scaleView(commentLayout, 0.9f);
            ViewUtils.animateHide(infoScrollView, 300);
            ViewUtils.animateShow(allCommentLayout, 300);
            break;
        case R.id.collection_iv:
            // The collection icon only plays its animation; no request is sent.
            ViewUtils.scaleView(collectionIcon, 0.9f);
            break;
        case R.id.share_iv:
            ViewUtils.scaleView(shareIcon, 0.9f);
            ShareUtils.share(this, shareTitle, shareContent, shareUrl);
            break;
        case R.id.close_comment_iv:
            ViewUtils.scaleView(closeCommentIcon, 0.85f);
            ViewUtils.animateShow(infoScrollView, 300);
            ViewUtils.animateHide(allCommentLayout, 300);
            break;
        default:
            break;
        }
    }

    // Order matters here: screenWidth is read before bindViews, bindViews runs before setupPlayer
    // and the requests, and currentVideoId is copied before loadVideoInfo and reloadComments read
    // it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 视频旋转方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.video_detail_player);
        ActivityStyleUtil.setStatusBarColor(this, Color.BLACK);
        // 获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // 初始化控件
        bindViews();
        // 配置播放器
        setupPlayer();
        playerListener = new VideoDetailNextListener(this);
        // Both requests use the videoId set at launch, kept for this page.
        currentVideoId = videoId;
        loadVideoInfo(currentVideoId);
        reloadComments();
    }

    // setupPlayer clears keepPlayerAlive in every onCreate, so it is true here only if something
    // set it after that.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未要求保留播放器时，停止并释放播放器
        if (!keepPlayerAlive) {
            KSYunMediaPlayer.isActive = false;
            KSYunMediaPlayer.releaseAll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key like the back button, minus the animation; returning true stops the
        // default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KSYunMediaPlayer.isActive = false;
            KSYunMediaPlayer.releaseAll();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Pauses the shared media player, if one exists, and moves this view to the pause state. The
    // view state is set even when there is no media player.
    @Override
    protected void onPause() {
        super.onPause();
        // 暂停播放 (no media player before the first video starts)
        if (PlayerManager.getInstance().mediaPlayer != null) {
            PlayerManager.getInstance().mediaPlayer.pause();
        }
        player.setState(KSYunMediaPlayer.STATE_PAUSE);
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag skips the resume that follows onCreate, so the playback started by setupPlayer
        // is not restarted.
        if (wasPaused) {
            wasPaused = false;
            if (PlayerManager.getInstance().mediaPlayer != null) {
                PlayerManager.getInstance().mediaPlayer.start();
            }
            player.setState(KSYunMediaPlayer.STATE_PLAYING);
        }
    }

    // Runs on every start, so after a login in LoginActivity the avatar appears on return. With no
    // user or an empty clogo, the head image keeps whatever it already shows.
    @Override
    protected void onStart() {
        super.onStart();
        if ((AppState.userInfo == null)
                || (AppState.userInfo.get("clogo") == null)
                || (AppState.userInfo.get("clogo").equals(""))) {
        } else {
            ImageLoader.displayImage(AppState.userInfo.get("clogo"), headImage, ImageView.ScaleType.CENTER_CROP);
        }
    }

    // Grid adapter over episode URLs. Each cell shows its 1-based number, except the cell at
    // currentEpisode, which shows a blank number and the play icon.
    class AnthologyAdapter extends BaseAdapter {
        final VideoDetailActivity activity = VideoDetailActivity.this;
        String[] urls;
        private LayoutInflater inflater = null;

        /** 构造函数，初始化Adapter */
        public AnthologyAdapter(Context context, String[] data) {
            urls = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null URL array gives an empty grid.
            return (urls != null) ? urls.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return urls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnthologyViewHolder holder = null;
            if (convertView == null) {
                holder = new AnthologyViewHolder();
                convertView = inflater.inflate(R.layout.video_detail_anthology_item_lay, null);
                holder.numberText = (TextView) convertView.findViewById(R.id.anthology_num);
                holder.playIcon = (ImageView) convertView.findViewById(R.id.play_image);
                convertView.setTag(holder);
            } else {
                holder = (AnthologyViewHolder) convertView.getTag();
            }
            // The icon is reset first, because a recycled cell may still show the icon from the
            // episode it held before.
            holder.playIcon.setVisibility(View.GONE);
            if ((urls != null) && (urls.length != 0)) {
                if (position == currentEpisode) {
                    holder.numberText.setText("");
                    holder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    // Position 0 shows "1" and position 4 shows "5".
                    holder.numberText.setText(String.valueOf(position + 1));
                    holder.playIcon.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so a recycled cell never keeps its earlier
                // position.
                holder.numberText.setOnClickListener(new EpisodeClickListener(this, position));
            }
            return convertView;
        }

        class AnthologyViewHolder {
            public TextView numberText;
            public ImageView playIcon;
        }
    }

    // List adapter over recommendation rows keyed src, title and des; a missing or empty value
    // gives an empty image path or empty text.
    class RecommendAdapter extends BaseAdapter {
        final VideoDetailActivity activity = VideoDetailActivity.this;
        ArrayList<DataMap<String, Object>> items;
        private LayoutInflater inflater = null;

        /** 构造函数，初始化Adapter */
        public RecommendAdapter(Context context, ArrayList<DataMap<String, Object>> data) {
            items = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder = null;
            if (convertView == null) {
                holder = new RecommendViewHolder();
                convertView = inflater.inflate(R.layout.video_detail_recommend_listview_item, null);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item);
                holder.picImage = (ImageView) convertView.findViewById(R.id.pic);
                holder.titleText = (TextView) convertView.findViewById(R.id.the_name);
                holder.detailText = (TextView) convertView.findViewById(R.id.the_content);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            if ((items != null) && (items.size() != 0)) {
                String imagePath = "";
                if ((items.get(position).get("src") != null) && (!items.get(position).get("src").equals(""))) {
                    imagePath = items.get(position).get("src").toString();
                }
                ImageLoader.displayImage(imagePath, holder.picImage, ImageView.ScaleType.CENTER_CROP);

                // titleTxt is handed to the click listener and stays empty when the row has no
                // title.
                String detailTxt, titleTxt;
                titleTxt = "";
                if ((items.get(position).get("title") != null) && (!items.get(position).get("title").equals(""))) {
                    titleTxt = items.get(position).get("title").toString();
                    holder.titleText.setText(titleTxt);
                } else {
                    holder.titleText.setText("");
                }
                if ((items.get(position).get("des") != null) && (!items.get(position).get("des").equals(""))) {
                    detailTxt = items.get(position).get("des").toString();
                    holder.detailText.setText(detailTxt);
                } else {
                    holder.detailText.setText("");
                }
                // The listener is set again on each getView, so a recycled row clicks through to
                // its current position.
                holder.itemLayout.setOnClickListener(new RecommendClickListener(this, position, titleTxt));
            }
            return convertView;
        }

        class RecommendViewHolder {
            public RelativeLayout itemLayout;
            public ImageView picImage;
            public TextView titleText;
            public TextView detailText;
        }
    }

    // List adapter over comment rows keyed phone, nick, clogo, comtent and addtime.
    class CommentAdapter extends BaseAdapter {
        private ArrayList<DataMap<String, Object>> comments;
        private LayoutInflater inflater = null;

        /** 构造函数，初始化Adapter */
        public CommentAdapter(Context context, ArrayList<DataMap<String, Object>> comments) {
            this.comments = comments;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return (comments != null) ? comments.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder = null;
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = inflater.inflate(R.layout.video_detail_comment_listview_item, null);
                holder.avatar = (RoundImageView) convertView.findViewById(R.id.head_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.the_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.the_time);
                holder.contentText = (TextView) convertView.findViewById(R.id.the_content);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            if ((comments != null) && (comments.size() != 0)) {
                String commentPhone = "";
                if ((comments.get(position).get("phone") != null) && (!comments.get(position).get("phone").equals(""))) {
                    commentPhone = comments.get(position).get("phone").toString();
                }
                String commentNick = "";
                if ((comments.get(position).get("nick") != null) && (!comments.get(position).get("nick").equals(""))) {
                    commentNick = comments.get(position).get("nick").toString();
                }
                // With a nickname, the name reads as the user label, a tab and the quoted
                // nickname; for example, nick abc gives the label followed by "\t'abc'". Without a
                // nickname, the phone number is passed through ViewUtils.maskPhone and shown after
                // the label.
                if (!commentNick.equals("")) {
                    holder.nameText.setText(new StringBuilder(getResources().getString(R.string.user))
                            .append("\t'").append(commentNick).append("'").toString());
                } else {
                    holder.nameText.setText(new StringBuilder(getResources().getString(R.string.user))
                            .append(ViewUtils.maskPhone(commentPhone)).toString());
                }
                // Rows without clogo get the default grzx_tx image, so a recycled row never keeps
                // another user's avatar.
                if ((comments.get(position).get("clogo") != null) && (!comments.get(position).get("clogo").equals(""))) {
                    String commentAvatar = comments.get(position).get("clogo").toString();
                    ImageLoader.displayImage(commentAvatar, holder.avatar, ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.avatar.setImageResource(R.drawable.grzx_tx);
                }

                if ((comments.get(position).get("comtent") != null) && !(comments.get(position).get("comtent").equals(""))) {
                    String detailTxt = comments.get(position).get("comtent").toString();
                    holder.contentText.setText(detailTxt);
                } else {
                    holder.contentText.setText("");
                }
                // An addtime that is null, empty or "0" becomes an empty string before it is
                // passed to TimeUtils.formatTime.
                String addTime = "";
                if ((comments.get(position).get("addtime") != null) && !comments.get(position).get("addtime").equals("")
                        && !comments.get(position).get("addtime").equals("0")) {
                    addTime = comments.get(position).get("addtime").toString();
                }
                // The formatted time fills the placeholder in the send_time string's format.
                holder.timeText.setText(String.format(getResources().getString(R.string.send_time),
                        TimeUtils.formatTime(addTime)));
            }
            return convertView;
        }

        class CommentViewHolder {
            public RoundImageView avatar;
            public TextView contentText;
            public TextView nameText;
            public TextView timeText;
        }
    }
}
