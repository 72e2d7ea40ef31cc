/*
 * Collects a join application (five text fields and three picture groups capped at 2, 2 and 4) and
 * submits it after the pictures are uploaded on a background thread. A popup lets the user take a
 * photo or pick one from the album. onActivityResult decodes the file at imagePath and adds it to
 * the group named by currentType and to the shared PhotoCache.selectedImages. onRestart reloads
 * the current group from that cache. Pressing submit calls loadJoinInfo while any of the four URL
 * fields is empty or ossClient is null; only once these are set is the form validated, and then
 * uploadImagesAndSubmit runs.
 */
package com.belrerel.store.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.belrerel.store.ui.view.GridViewForScrollView;
import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.sdk.photoselector.util.ImageItem;
import com.belrerel.store.sdk.photoselector.util.PhotoCache;
import com.belrerel.store.sdk.photoselector.util.PhotoSelectorConfig;
import com.belrerel.store190.R;

import state.AppState;
import app.ui.MessageDialog;
import api.ApiConstants;
import api.CommonParams;
import app.store.task.ApiRequestTask;
import app.store.task.BaseResponse;
import util.ViewUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplyJoinActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Album results whose picture copies to imagePath are rewritten to REQUEST_CODE_PICK in
	 * onActivityResult, so both sources share one decoding path.
	 */
	static final int REQUEST_CODE_PICK = 34;
	static final int REQUEST_CODE_ALBUM = 35;
    /**
     * Group caps; both getCount and onActivityResult compare against them, so a change here
     * changes how many tiles and pictures a group can hold.
     */
    private static final int MAX_PHOTO_COUNT = 2;
    private static final int MAX_BUSINESS_COUNT = 2;
    private static final int MAX_DOOR_COUNT = 4;
    /**
     * Group keys: each adapter keeps one, and currentType holds one to pick the list that receives
     * new pictures.
     */
    static final String TYPE_PHOTO = "1";
    static final String TYPE_BUSINESS = "2";
    static final String TYPE_DOOR = "3";
	/**
	 * Reset at each submit press; once set, the later checks are skipped, so only the first
	 * failing field shows a toast.
	 */
	private boolean hasError = false;
	PopupWindow popupWindow = null;
	/**
	 * Starts at the photo group, so pictures taken before any other group is chosen go to
	 * photoList.
	 */
	String currentType = TYPE_PHOTO;
	private GridViewForScrollView photoGridView;
    private PhotoGridAdapter photoAdapter;
    ArrayList<ImageItem> photoList = new ArrayList<ImageItem>();
    private GridViewForScrollView businessGridView;
    private PhotoGridAdapter businessAdapter;
    ArrayList<ImageItem> businessList = new ArrayList<ImageItem>();
    private GridViewForScrollView doorGridView;
    private PhotoGridAdapter doorAdapter;
    ArrayList<ImageItem> doorList = new ArrayList<ImageItem>();
    String company = "";	// 企业名称
    String linkman = "";	// 联系人名字
    String phone = "";		// 联系电话
    String address = "";	// 地址
    String legalPerson = "";	// 法人姓名
    String idCardUrl = "";
    String licenseUrl = "";
    String shopPicUrl = "";
    String legalPersonPicUrl = "";
    /**
     * Gates the whole submit branch; uploadImagesAndSubmit sets it back to true when a picture
     * list is empty.
     */
    boolean canSubmit = true;
    OSS ossClient;
    String bucketName;
    /**
     * File the captured or copied picture is read from in onActivityResult; copyToImagePath
     * overwrites it.
     */
    String imagePath;
    String imageName;
    ProgressDialog progressDialog = null;
    public ArrayList<String> photoUrls = new ArrayList<String>();	// 身份证图片
    public ArrayList<String> businessUrls = new ArrayList<String>();	// 营业执照图+代理商授权书
    public ArrayList<String> doorUrls = new ArrayList<String>();	// 门头和门店图片

    private RelativeLayout leftReturnButton; // 返回
    private TextView titleView; // 标题
    private Button submitButton; // 提交按钮
    // 表单
    private EditText enterpriseNameEdit;	// 企业名称
    private EditText contactsEdit;		// 联系人
    private EditText telephoneEdit;		// 电话
    private EditText addressEdit;		// 地址
    private EditText legalPersonEdit;		// 法人
    View editLayout;	// 编辑层
    LinearLayout popupLayout;
	@SuppressLint("HandlerLeak")
	Handler handler = new ApplyJoinHandler(this);
	/**
	 * Asks the system media scanner to index the new file; ApplyJoinScanListener gets the
	 * completion callback.
	 */
	final void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(this,
            new String[] { path }, null,
            new ApplyJoinScanListener(this));
    }
	/***
	 * 初始化控件
	 * */
	private void initViews(){
		editLayout = findViewById(R.id.applyjoin_edit_layout);
		leftReturnButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(getResources().getString(R.string.the_league));
		submitButton = (Button)findViewById(R.id.the_submit);
		enterpriseNameEdit = (EditText)findViewById(R.id.enterprise_name);	
		contactsEdit = (EditText)findViewById(R.id.the_contacts);
		telephoneEdit = (EditText)findViewById(R.id.telephone);
		addressEdit = (EditText)findViewById(R.id.address);
		legalPersonEdit = (EditText)findViewById(R.id.legal_person);
    	photoGridView = (GridViewForScrollView) findViewById(R.id.photo_gridview);
    	businessGridView = (GridViewForScrollView) findViewById(R.id.business_gridview);
    	doorGridView = (GridViewForScrollView) findViewById(R.id.door_gridview);
    	photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	businessGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	doorGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	// The adapter field must be assigned before refresh(), because refresh reaches the adapter
    	// through the activity's field; calling it first would hit a null field.
    	photoAdapter = new PhotoGridAdapter(this,photoList,MAX_PHOTO_COUNT,TYPE_PHOTO);
        photoAdapter.refresh();
        photoGridView.setAdapter(photoAdapter);
        ViewUtils.setGridViewHeight(photoGridView, 4);
        // Each grid has its own listener holding this activity, so a tap can tell which group it
        // came from.
        photoGridView.setOnItemClickListener(new ApplyJoinPhotoItemClickListener(this));
    	businessAdapter = new PhotoGridAdapter(this,businessList,MAX_BUSINESS_COUNT,TYPE_BUSINESS);	// 营业执照+授权书
    	businessAdapter.refresh();
    	businessGridView.setAdapter(businessAdapter);
    	ViewUtils.setGridViewHeight(businessGridView, 4);
    	businessGridView.setOnItemClickListener(new ApplyJoinBusinessItemClickListener(this));
    	doorAdapter = new PhotoGridAdapter(this,doorList,MAX_DOOR_COUNT,TYPE_DOOR);	// 门店与门匾
    	doorAdapter.refresh();
    	doorGridView.setAdapter(doorAdapter);
    	ViewUtils.setGridViewHeight(doorGridView, 4);
    	doorGridView.setOnItemClickListener(new ApplyJoinDoorItemClickListener(this));
		leftReturnButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	/**
     * 弹出popwindow对话框选项：是拍照还是从相册中选择照片
     */
    public void showPopupWindow(){
        // The old window is only dropped, not dismissed; a new PopupWindow is built on every call.
        if(popupWindow!=null){
            popupWindow = null;
        }
        // The layout is inflated without a parent, so its root layout params are not applied;
        // width and height are set on the window below instead.
        popupWindow = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout)view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent);
        RelativeLayout cameraButton = (RelativeLayout)view.findViewById(R.id.item_popupwindows_camera);
        RelativeLayout photoButton = (RelativeLayout)view.findViewById(R.id.item_popupwindows_photo);
        Button btnCamera = (Button)view.findViewById(R.id.camera_btn);
        Button btnPhoto = (Button)view.findViewById(R.id.photo_btn);
        Button btnCancel = (Button)view.findViewById(R.id.item_popupwindows_cancel);
        popupLayout.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnCamera.setText(this.getResources().getString(R.string.camera_picture));
        btnPhoto.setText(this.getResources().getString(R.string.photo_picture));
        //设置最外层View的尺寸
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景颜色变暗
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);
        //设置能够获取焦点
        popupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        // Four listeners, each holding this activity: camera, album, the outer area and cancel.
        cameraButton.setOnClickListener(new ApplyJoinCameraClickListener(this));
        photoButton.setOnClickListener(new ApplyJoinAlbumClickListener(this));
        parent.setOnClickListener(new ApplyJoinPopupParentClickListener(this));
        btnCancel.setOnClickListener(new ApplyJoinPopupCancelClickListener(this));
    }
    /**
     * Shows one group's pictures followed by an add tile; the activity's three instances share
     * this class and differ only in list, cap and type key.
     */
    public class PhotoGridAdapter extends BaseAdapter {
        private ArrayList<ImageItem> items;
        private LayoutInflater inflater;
        public class ViewHolder {
        	public ImageView imageView;
        }
        private int maxCount;	// 最大个数
        private String type;
        public PhotoGridAdapter(Context context,ArrayList<ImageItem> items,int maxCount,String type) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.maxCount = maxCount;
            this.type = type;
        }
        public void refresh() {
            notifyActivityAdapter();
        }
        /**
         * Notifies the activity field that matches the type key rather than this instance; because
         * each adapter is built with its own key, that field is the same object.
         */
        public void notifyActivityAdapter(){
            if(type.equals(TYPE_DOOR)){
            	doorAdapter.notifyDataSetChanged();
            }else if(type.equals(TYPE_BUSINESS)){
            	businessAdapter.notifyDataSetChanged();
            }else{
            	photoAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            if (items != null){
            	if(items.size() == maxCount){
            		return maxCount;
            	}else{
            		return items.size() + 1;
            	}
            }else{
            	return 1;
            }
        }
        @Override
        public Object getItem(int position) {
            // Items and ids carry no data, so click handling must work from the position.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells keep their holder in the tag, so findViewById runs only once per new
            // cell.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,  parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled cells may have been hidden earlier, so visibility is reset before each
            // bind.
            holder.imageView.setVisibility(View.VISIBLE);
            // The cell just after the last picture is the add tile; it is hidden when its position
            // equals the group cap.
            if (position == items.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                		getResources(), R.drawable.icon_addpic_unfocused));
                if(type.equals(TYPE_DOOR)){
                	if (position == MAX_DOOR_COUNT){
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else if (type.equals(TYPE_BUSINESS)){
                	if (position == MAX_BUSINESS_COUNT){
                        holder.imageView.setVisibility(View.GONE);
                    }
                }else{
                	if (position == MAX_PHOTO_COUNT){
                        holder.imageView.setVisibility(View.GONE);
                    }
                }
            }else {
                // Any earlier position shows the stored bitmap of that picture.
                holder.imageView.setImageBitmap(items.get(position).getBitmap());
            }
            return convertView;
        }
    }
    /**
     * 申请提交
     * */
	public void submitApplication(String company,String linkman,
			String phone,String address,String legalPerson,
			String idcard,String license,String shoppic){
		HashMap hashMap = new HashMap();
		// Reads the token from AppState.userInfo; onClick checks that map and token are non-null
		// before any submit path runs.
		hashMap.put("token", AppState.userInfo.get("token"));	// token
		hashMap.put("company",company);
		hashMap.put("linkman",linkman);
		hashMap.put("phone",phone);
		hashMap.put("address",address);
		hashMap.put("legalperson",legalPerson);
		hashMap.put("idcard",idcard);
		hashMap.put("license",license);
		hashMap.put("shoppic",shoppic);
		// Common parameters are merged after the form fields, so a common key with the same name
		// replaces a form value; "interface" is put last and always wins.
		hashMap.putAll(CommonParams.getParams()); // 公共参数
		hashMap.put("interface", ApiConstants.APPLY_JOIN); // 接口名
		String paramJson = JsonParser.toJson(hashMap);
        // The task gets editLayout as its view group and the callback gets the task itself.
        BaseResponse  joinLeagueRequestTask= new BaseResponse("", this, (ViewGroup) editLayout, paramJson);
        joinLeagueRequestTask.execute(new ApplyJoinSubmitCallback(this, joinLeagueRequestTask));
	}
	public void uploadImagesAndSubmit(final ArrayList<ImageItem> photoList
			,final ArrayList<ImageItem> businessList,final ArrayList<ImageItem> doorList){
		// Any missing or empty group only resets canSubmit and returns, with no upload and no
		// request.
		if (photoList == null || photoList.size() == 0 || businessList == null
				|| businessList.size() == 0 || doorList == null || doorList.size() == 0 ){
			canSubmit = true;
		}else{
			// The final true makes the progress dialog indeterminate; the upload runs on a plain
			// thread so the UI thread is not blocked.
			progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.being_sent), true);
			new Thread(new ApplyJoinUploadRunnable(this, photoList, businessList, doorList)).start();
		}
	}
	public void loadJoinInfo() {
		// Unlike submitApplication, no token is added, and the task is built with null context and
		// view.
		HashMap hashMap = new HashMap();
		hashMap.putAll(CommonParams.getParams()); // 公共参数
		hashMap.put("interface", ApiConstants.JOIN_INFO); // 接口名
		String paramJson = JsonParser.toJson(hashMap);
        ApiRequestTask joinLeagueRequestTask= new ApiRequestTask("", null, null, paramJson);
        joinLeagueRequestTask.execute(new ApplyJoinStatusCallback(this, joinLeagueRequestTask));
	}
	/**
     * 需要退出编辑提示框
     * */
    public void showExitDialog(){
    	// Confirm and cancel are handled by separate listeners that hold this activity.
    	MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setMessage(getResources().getString(R.string.the_exit_edit));
        builder.setPositiveButton(getResources().getString(R.string.the_out),
            new ApplyJoinExitConfirmListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel),
            new ApplyJoinExitCancelListener(this));
        builder.create().show();
    }
    /**
     * 拍照回调结果
     * */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request code is handled here, and an album pick once its picture has been
        // copied to imagePath. Any other result, and any file that fails to decode, is ignored.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null
                && copyToImagePath(data.getData())) {
            // Reassigning the local code sends the album result into the camera branch below; a
            // failed copy leaves the code unchanged, and the switch then ignores it.
            requestCode = REQUEST_CODE_PICK;
        }
        switch (requestCode) {
		case REQUEST_CODE_PICK:
			if (resultCode == RESULT_OK) { // take photo success
				// Decodes the file at full size; a missing or unreadable file gives null and the
				// result is dropped without a message.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				if (null != bitmap) {
					scanMediaFile(imagePath);
					ImageItem pic = new ImageItem();
					pic.setBitmap(bitmap);
					pic.setImageName(imageName);	// fileName
					// The picture is added only while its group is below the cap, e.g. a fifth
					// door picture with four present is discarded; when it is added, it goes both
					// to the group and to PhotoCache.selectedImages.
					if(currentType.equals(TYPE_DOOR)){
						if (doorList.size() < MAX_DOOR_COUNT){
							PhotoCache.selectedImages.add(pic);
							doorList.add(pic);
							doorAdapter.refresh();
						}
					}else if (currentType.equals(TYPE_BUSINESS)){
						if (businessList.size() < MAX_BUSINESS_COUNT){
							PhotoCache.selectedImages.add(pic);
							businessList.add(pic);
							businessAdapter.refresh();
						}
					}else{
						if (photoList.size() < MAX_PHOTO_COUNT){
							PhotoCache.selectedImages.add(pic);
							photoList.add(pic);
							photoAdapter.refresh();
						}
					}
				}
			}
			break;
		}
	}
	/** Copies the picture at uri to imagePath; false when it cannot be read. */
	private boolean copyToImagePath(Uri uri) {
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Files.copy(in, new File(imagePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.the_submit:	// 申请
			// Gives press feedback by scaling before the checks run.
			ViewUtils.scaleView(submitButton, 0.97f);
			// The application is sent with the user's token, so a logged-out user logs in first.
			if (AppState.userInfo == null || AppState.userInfo.get("token") == null) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			if (canSubmit){	// 能提交数据
				hasError = false;
				// If any upload address or the OSS client is missing, only the join info is
				// requested and validation stops; the user must press submit again.
				if (idCardUrl.equals("") || licenseUrl.equals("") || shopPicUrl.equals("") || 
						legalPersonPicUrl.equals("") || ossClient == null){
					loadJoinInfo();
				}else{	// 检测是否填写提交表单
					// The field values are stored before validation, so they change even when a
					// check later fails.
					company = enterpriseNameEdit.getText().toString();
					linkman = contactsEdit.getText().toString();
					phone = telephoneEdit.getText().toString();
					address = addressEdit.getText().toString();
					legalPerson = legalPersonEdit.getText().toString();
					// Checks run in form order: enterprise name, contact, phone, address, legal
					// person, then the three groups. For example, an empty contact and a short
					// phone show only the contact toast.
					if (!hasError && enterpriseNameEdit.length() == 0){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.canot_empty2), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					if (!hasError && contactsEdit.length() == 0){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.contact_canot_empty), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					if (!hasError){
						if (telephoneEdit.length() == 0){
							Toast.makeText(ApplyJoinActivity.this, 
									this.getResources().getString(R.string.phone_number_canot_empty), Toast.LENGTH_SHORT).show();
							hasError = true;
						}else if (telephoneEdit.length() < 11){
							Toast.makeText(ApplyJoinActivity.this, 
									this.getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
							hasError = true;
						}
					}
					if (!hasError && addressEdit.length() == 0){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.address_cant_be_empty), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					if (!hasError && legalPersonEdit.length() == 0){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.canot_empty3), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					// The lists are created non-null, so in practice these checks catch empty
					// groups.
					if (!hasError && (photoList == null || photoList.size() == 0)){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.canot_empty4), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					if (!hasError && (businessList == null || businessList.size() == 0)){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.canot_empty5), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					if (!hasError && (doorList == null || doorList.size() == 0)){
						Toast.makeText(ApplyJoinActivity.this, 
								this.getResources().getString(R.string.canot_empty6), Toast.LENGTH_SHORT).show();
						hasError = true;
					}
					if (!hasError){ // 信息满足一切所要求
						// The lists are checked again inside, so the empty-group path there also
						// resets canSubmit.
						uploadImagesAndSubmit(photoList,businessList,doorList);
					}
				}
			}
			break;
		case R.id.left_return_btn:
			// Back tap shrinks more strongly than submit, then asks to confirm leaving instead of
			// finishing.
			ViewUtils.scaleView(leftReturnButton, 0.75f);
			showExitDialog();
			break;
		default:
			break;
		}
   }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 替换布局视图-申请加盟
		setContentView(R.layout.applyjoin_edit_layout); 
		ActivityStyleUtil.setStatusBarColor(this, AppState.style);
		// 清空照片数据源
		PhotoCache.selectedImages.clear();
		photoList.clear();
		businessList.clear();
		doorList.clear();
		PhotoSelectorConfig.selectMode = 1;
		photoUrls.clear();
		businessUrls.clear();
		doorUrls.clear();
		// The join info request starts before initViews, so the grids and fields are set up while
		// it is in flight.
		loadJoinInfo();
		initViews();	// 查找所有控件
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key event is consumed because true is always returned; back shows the exit dialog
        // instead of closing the screen.
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	showExitDialog();
        }
        return true;
    }
	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the group named by currentType is rebuilt, and it receives the whole contents of
		// PhotoCache.selectedImages; clearing first keeps pictures from being doubled.
		if(currentType.equals(TYPE_DOOR)){
			doorList.clear();	// 必须清除数据
			doorList.addAll(PhotoCache.selectedImages);
			doorAdapter.refresh();
		}else if (currentType.equals(TYPE_BUSINESS)){
			businessList.clear();	// 必须清除数据
			businessList.addAll(PhotoCache.selectedImages);
			businessAdapter.refresh();
		}else{
			photoList.clear();	// 必须清除数据
			photoList.addAll(PhotoCache.selectedImages);
			photoAdapter.refresh();
		}
	}
}
