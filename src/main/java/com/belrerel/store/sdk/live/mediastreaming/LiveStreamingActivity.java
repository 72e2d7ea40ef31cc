/*
 * Lists live rooms and recorded replays under two tabs and lets a logged-in host start streaming.
 * onCreate clears the shared AppState.liveRooms list, builds the views and requests room info
 * once. Each onStart then reloads the current tab from offset 0 through switchTab. The live tab
 * pages through loadRoomPage and the replay tab through loadRecordingPage. Both send JSON requests
 * via GetLiveStreamingListTask with callbacks that receive the offset, while scroll and
 * pull-to-refresh listeners trigger further loads. The start button reads pushUrl, roomId,
 * roomName and liveState, so those fields must be filled before streaming can begin.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.TimeUtils;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.MyOrderActivity;
import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store.ui.view.RoundImageView;
import com.belrerel.store190.R;
import app.alloc.DataMap;
import api.ApiConstants;
import api.CommonParams;
import image.ImageLoader;
import state.AppState;
import app.store.task.ApiRequestTask;
import app.store.task.GetLiveStreamingListTask;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间列表界面
 */
public class LiveStreamingActivity extends  BaseActivity implements View.OnClickListener {

    private static final String TAG = "LiveStreamingActivity";
    //准备布局
    View broadcastView ;
    RelativeLayout  noDataLayout;
    //左侧返回按钮
    private RelativeLayout leftReturnBtn;
    //标题头
    private TextView titleName;
    //右侧文本按钮
    private TextView rightTextBtn;
    //我的直播
    private TextView liveTab;
    //直播回放
    private TextView recordingTab;
    //开启直播按钮
    RelativeLayout streamingBtn;
    //开启推流按钮
    private ImageView startStreamingBtn;
    //列表
    ListView roomList;
    NewPullToRefreshView refreshView;
    //列表适配器
    RoomListAdapter roomAdapter;
    /**
     * Footer row inflated from loading_lay without a parent. It hosts both the loading indicator
     * and the empty-list text, so those two are looked up inside it and not in the activity
     * layout.
     */
    private View loadingView;
    LinearLayout loadingLayout;
    //无内容
    TextView emptyText;
    //标志位 --是否正在执行list请求
    boolean loading = false;
    //是否可以加载更多
    boolean canLoadMore = true;
    //我的直播与直播回放tab标志(1:我的直播，2:直播回放)
    String tabType = "1";
    //服务器端返回的推流地址
    String pushUrl = "";
    //主播进入直播间的房间号(用于进入IM聊天室)
    String roomId = "";
    //主播名称
    String anchorName = "";
    //主播名称
    String roomName = "";
    //开播判断标志（1002：正在直播）
    int liveState  = 1000;
    //开启线程，携带房间信息，直播session信息跳转
    private void launchStreamingThread(
            Intent intent, String url, String tid, String cid) {
        // The work runs in OpenLiveRunnable on a new thread, receiving pushUrl as url, roomId as
        // tid and roomName as cid from the start button. Nothing here waits for the thread or
        // keeps a reference to it.
        new Thread(new OpenLiveRunnable(this,url,tid,intent,cid)).start();
    }

    //切换tab(我的直播，直播回放)
    private void switchTab(String type) {
        // Hidden first so the previous tab's empty message does not linger while the new tab
        // loads.
        emptyText.setVisibility(View.GONE);
        //设置当前选中项
        roomList.setSelection(0);
        // Resetting the paging flags, the shared room list and the adapter makes the new tab start
        // from nothing, so no rows or paging state carry over from the other tab.
        loading = false;
        canLoadMore = true;
        AppState.liveRooms = null;
        roomAdapter = null;
        // Any value other than "1" loads replays; onClick passes only "1" for live rooms and "2"
        // for recordings.
        if (type.equals("1")) {
            loadRoomPage(0, (ViewGroup) broadcastView, false);
        } else {
            loadRecordingPage(0, (ViewGroup) broadcastView, false);
        }
    }

    //初始化
    private void initViews() {

        // The footer and its children are created before the list exists, since the list needs the
        // footer view below.
        loadingView = getLayoutInflater().inflate(R.layout.loading_lay,null);
        loadingLayout =  (LinearLayout)loadingView.findViewById(R.id.loading_lay);
        emptyText = (TextView)loadingView.findViewById(R.id.noGoods);

        broadcastView = findViewById(R.id.qiniu_broadcast);
        noDataLayout = (RelativeLayout)findViewById(R.id.no_data);;
        leftReturnBtn = (RelativeLayout)findViewById(R.id.left_return_btn);
        titleName = (TextView)findViewById(R.id.title_name);
        rightTextBtn = (TextView)findViewById(R.id.right_text_btn);
        liveTab = (TextView)findViewById(R.id.the_live_lay);
        recordingTab = (TextView)findViewById(R.id.the_recording_lay);
        streamingBtn = (RelativeLayout)findViewById(R.id.streaming_btn);
        startStreamingBtn = (ImageView)findViewById(R.id.sw_codec_camera_streaming_btn);

        rightTextBtn.setVisibility(View.VISIBLE);
        titleName.setText(this.getResources().getString(R.string.live_room));
        rightTextBtn.setText(this.getResources().getString(R.string.live_order));

        // All five clickable views share this activity as their listener and onClick tells them
        // apart by id, so a new button needs both a registration here and a case there.
        leftReturnBtn.setOnClickListener(this);
        rightTextBtn.setOnClickListener(this);
        startStreamingBtn.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        recordingTab.setOnClickListener(this);

        // Colours come from AppState so the header follows the app theme; the live tab starts
        // highlighted to match the initial tabType of "1".
        broadcastView.setBackgroundColor(AppState.themeColor);
        liveTab.setTextColor(AppState.selectedTextColor);
        recordingTab.setTextColor(AppState.normalTextColor);

        refreshView = (NewPullToRefreshView)findViewById(R.id.refresh_view);
        roomList = (ListView)findViewById(R.id.list_view);
        // The footer is added here, before any adapter is set in this class, because Android
        // releases before KitKat throw if addFooterView comes after setAdapter.
        roomList.addFooterView(loadingView);
        //ListView滚动监听事件
        roomList.setOnScrollListener(new LoadMoreScrollListener(this));
        //刷新接口
        refreshView.setOnHeaderRefreshListener(new RefreshListener(this));
    }

    /**
     * True on API 15 (Ice Cream Sandwich MR1) and later; the start-stream branch of onClick
     * requires it before launching SWCodecCameraStreamingActivity.
     */
    private static boolean isApiLevelSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    //加载直播间信息
    public void loadLiveInfo(){
        // Builds the room-info request from the user token, current longitude and latitude, the
        // shared common parameters and the interface name. LiveInfoCallback receives the task so
        // it can read the reply.
        Map<String, Object> params = new HashMap<String, Object>();
        //参数（token, empty when logged out）
        params.put("token", AppState.userInfo != null ? AppState.userInfo.get("token") : "");
        params.put("lng", AppState.longitude);
        params.put("lat", AppState.latitude);
        // putAll runs after token, lng and lat, so a common parameter with the same key would
        // replace them; interface is put last, so it always keeps its own value.
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.LIVE_ROOM_INFO);
        String jsonString = JsonParser.toJson(params);
        ApiRequestTask requestTask = new ApiRequestTask("", this, null, jsonString);
        requestTask.execute(new LiveInfoCallback(this,requestTask));
    }


    //加载直播列表
    public void loadRoomPage(int num, ViewGroup viewGroup, boolean isRefresh){

        // The key names are crossed: "num" carries the fixed page size 10 and "count" carries the
        // caller's offset, e.g. 0 for a fresh tab after switchTab.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("num", 10);
        params.put("count", num);
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.LIVE_LIST);
        String jsonString = JsonParser.toJson(params);
        GetLiveStreamingListTask requestTask = new GetLiveStreamingListTask("", this, viewGroup, jsonString, isRefresh);
        // ListLoadCallback gets the task and the same offset that went into the request.
        requestTask.execute(new ListLoadCallback(this,requestTask,num));
    }

    //进入直播间
    public void enterRoom(Context context, String cid, String user, String logo, String type){
        // Requests entry to room cid and leaves the outcome to PlaybackCheckCallback. That
        // callback also receives the context, user, logo and type that this method only passes
        // along.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cid", cid);
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.ENTER_LIVE_ROOM);
        String jsonString = JsonParser.toJson(params);
        ApiRequestTask requestTask = new ApiRequestTask("", this, null, jsonString);
        requestTask.execute(new PlaybackCheckCallback(this,requestTask,context,cid,user,logo,type));
    }

    //加载直播回放
    public void loadRecordingPage(int num, ViewGroup viewGroup, boolean isRefresh){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("num", 10);
        params.put("count", num);
        params.putAll(CommonParams.getParams());
        params.put("interface",ApiConstants.LIVE_PLAYBACK_LIST);
        String jsonString = JsonParser.toJson(params);
        GetLiveStreamingListTask requestTask = new GetLiveStreamingListTask("", this, viewGroup, jsonString, isRefresh);
        // The body matches loadRoomPage except for the interface value. Recordings use
        // RecordingListCallback instead of ListLoadCallback.
        requestTask.execute(new RecordingListCallback(this,requestTask,num));

    }




    @Override
    public void onClick(View view) {
        // Each branch first calls ViewUtils.scaleView on the tapped view, with 0.75 for most
        // buttons and 0.85 for the stream button.
        switch (view.getId()){
            //左侧返回按钮
            case R.id.left_return_btn:
                ViewUtils.scaleView(leftReturnBtn, 0.75f);
                finish();
                break;
            //我的直播
            case R.id.the_live_lay:
                ViewUtils.scaleView(liveTab, 0.75f);
                liveTab.setTextColor(AppState.selectedTextColor);
                recordingTab.setTextColor(AppState.normalTextColor);
                // Tab colours are swapped before switchTab so the highlight changes at once, and
                // tabType is saved so onStart later reloads the same tab.
                tabType = "1";
                switchTab(tabType);
                break;
            //直播回放
            case R.id.the_recording_lay:
                ViewUtils.scaleView(recordingTab, 0.75f);
                liveTab.setTextColor(AppState.normalTextColor);
                recordingTab.setTextColor(AppState.selectedTextColor);
                tabType = "2";
                switchTab(tabType);
                break;
            //开启推流
            case R.id.sw_codec_camera_streaming_btn:
                ViewUtils.scaleView(startStreamingBtn, 0.85f);
                // Login rule: userInfo must exist and hold a non-empty token; if not, the login
                // screen opens instead.
                if(AppState.userInfo != null && !AppState.userInfo.equals("")
                        && AppState.userInfo.get("token") != null && !AppState.userInfo.get("token").equals("")){
                    // liveState 1002 means this host is already broadcasting, so only a toast is
                    // shown.
                    if(liveState == 1002){
                        Toast.makeText(LiveStreamingActivity.this,this.getResources().
                                getString(R.string.being_broadcast_live),Toast.LENGTH_LONG).show();
                    }else{
                        // Streaming also needs API 15 or later and non-empty pushUrl, roomId and
                        // roomName. These start as empty strings, and any that is still empty
                        // leads to the push-failure toast.
                        if (isApiLevelSupported() && !pushUrl.equals("") && !roomId.equals("") && !roomName.equals("")) {
                            launchStreamingThread(new Intent(this,SWCodecCameraStreamingActivity.class),
                                    pushUrl,roomId,roomName);
                        } else {
                            Toast.makeText(LiveStreamingActivity.this,this.getResources().
                                    getString(R.string.push_flow_failure),Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    Intent intent = new Intent(LiveStreamingActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //右侧直播订单文本标签
            case R.id.right_text_btn:
                ViewUtils.scaleView(rightTextBtn, 0.75f);
                // Same login rule as the stream button guards the live order list.
                if(AppState.userInfo != null && !AppState.userInfo.equals("")
                        && AppState.userInfo.get("token") != null && !AppState.userInfo.get("token").equals("")){
                    Intent myOrderIntent = new Intent(this, MyOrderActivity.class);
                    // The status value "100" and the origin "LIVE" go to MyOrderActivity as string
                    // extras.
                    myOrderIntent.putExtra("status","100");
                    myOrderIntent.putExtra("from","LIVE");
                    startActivity(myOrderIntent);
                }else{
                    Intent loginIntent = new Intent(LiveStreamingActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }

                break;



        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiniu_activity_main);
        ActivityStyleUtil.setStatusBarColor(this,AppState.style);
        // The shared room list is cleared before the views exist, so the first load starts from an
        // empty list.
        AppState.liveRooms = null;
        initViews();
        // Room info is fetched once per creation, unlike the list, which reloads on every start.
        loadLiveInfo();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user returns from the streaming, login or order screens, so
        // the selected tab reloads from offset 0 each time the activity becomes visible.
        switchTab(tabType);
    }

    //ListView适配器
    class RoomListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        Context context;
        final LiveStreamingActivity activity = LiveStreamingActivity.this;
        ArrayList<DataMap> items;
        String roomType;
        /**
         * roomType "1" binds rows as live rooms; any other value binds them as replays with a
         * visible time line.
         */
        public RoomListAdapter(Context context, ArrayList<DataMap> items, String roomType){
            this.context = context;
            this.items = items; //传入参数
            this.roomType = roomType;
            //一个固定格式
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return items!=null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // There is no bounds or null check here, so callers must keep i within getCount.
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so an id names a slot rather than a particular room
            // across reloads.
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // View holder pattern: a new row is inflated and its children looked up once, then the
            // holder rides on the view's tag so recycled rows skip findViewById.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.qiniu_live_room_item, null);
                //直播item整个背景
                viewHolder.container =(RelativeLayout)view.findViewById(R.id.onclick);
                //主播名称
                viewHolder.nameText = (TextView)view.findViewById(R.id.name);
                //立即进入
                viewHolder.enterText = (TextView)view.findViewById(R.id.get_into);
                //头像
                viewHolder.headImage = (RoundImageView)view.findViewById(R.id.my_head_image);
                //直播背景图片
                viewHolder.coverImage = (ImageView)view.findViewById(R.id.image);
                //休息中
                viewHolder.restText = (TextView)view.findViewById(R.id.have_rest);
                //时间（直播回放状态下）
                viewHolder.timeText = (TextView)view.findViewById(R.id.time);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            // Visibility and texts are reset on every bind because the view may come from a row
            // of the other type or an item with other fields.
            viewHolder.nameText.setText("");
            // The texts and visibilities are reset before any data is bound.
            viewHolder.timeText.setText("");
            viewHolder.restText.setVisibility(View.GONE);
            viewHolder.enterText.setVisibility(View.VISIBLE);
            // The time line appears only on replay rows.
            if(roomType.equals("1")){
                viewHolder.timeText.setVisibility(View.GONE);
            }else{
                viewHolder.timeText.setVisibility(View.VISIBLE);
            }
            // With no data the row keeps its cleared texts but still gets a click listener for
            // position i.
            if(items == null || items.size() == 0){
                viewHolder.container.setOnClickListener(new ItemClickListener(this,i));
                return view;
            }

            // Live rows use the user, clogo and img keys, while replay rows use name, addtime,
            // clogo and img.
            if(roomType.equals("1")){
                if (items.get(i).get("user") != null && !items.get(i).get("user").equals("")) {
                    viewHolder.nameText.setText(items.get(i).get("user").toString());
                }
                // A missing or empty image key passes an empty URL to ImageLoader instead of null.
                ImageLoader.displayImage(items.get(i).get("clogo") != null && !items.get(i).get("clogo").equals("")
                                ? items.get(i).get("clogo").toString() : "",
                        viewHolder.headImage, ImageView.ScaleType.CENTER_CROP);

                ImageLoader.displayImage(items.get(i).get("img") != null && !items.get(i).get("img").equals("")
                                ? items.get(i).get("img").toString() : "",
                        viewHolder.coverImage, ImageView.ScaleType.CENTER_CROP);
            }else{
                if (items.get(i).get("name") != null && !items.get(i).get("name").equals("")) {
                    viewHolder.nameText.setText(items.get(i).get("name").toString());
                }
                if (items.get(i).get("addtime") != null && !items.get(i).get("addtime").equals("")) {
                    // addtime is converted to a string, formatted by TimeUtils.formatDate and
                    // appended to the recording-time label.
                    String addTime = items.get(i).get("addtime").toString();
                    viewHolder.timeText.setText(getResources().
                            getString(R.string.the_recording_time) + TimeUtils.formatDate(addTime));
                }
                ImageLoader.displayImage(items.get(i).get("clogo") != null && !items.get(i).get("clogo").equals("")
                                ? items.get(i).get("clogo").toString() : "",
                        viewHolder.headImage, ImageView.ScaleType.CENTER_CROP);
                ImageLoader.displayImage(items != null && items.size() != 0
                                && items.get(i).get("img") != null && !items.get(i).get("img").equals("")
                                ? items.get(i).get("img").toString() : "",
                        viewHolder.coverImage, ImageView.ScaleType.CENTER_CROP);
            }
            // A fresh listener is made on every bind so a recycled row reports its current
            // position, not the one it was first built for.
            viewHolder.container.setOnClickListener(new ItemClickListener(this,i));
            return view;
        }

        /**
         * Child views of one row, stored in the row's tag so the lookups run only when the row is
         * first inflated.
         */
        class ViewHolder{
            //点击区域
            public RelativeLayout container;
            //图标
            public RoundImageView headImage;
            //名称
            public TextView nameText;
            //封面图片
            public ImageView coverImage;
            //时间
            public TextView timeText;
            //立即进入
            public TextView enterText;
            //休息中
            public TextView restText;


        }
    }
}
