/*
 * Runs the mobile-phone top-up screen. The user types an 11-digit number or picks one from the
 * contacts app, and the number is sent to a carrier lookup request. When amountEnabled is set,
 * tapping one of six fixed amounts opens the payment page with that number and amount, or the
 * login page when no token is stored. The text watcher, the contact result handler, the keyboard
 * layout listener and the click handler read and write a few shared fields, chiefly phoneStatus
 * and phoneNumber, and phoneStatus decides whether the contact button clears the field or opens
 * the picker. initViews must run after setContentView, since it finds every view by id.
 */
package com.belrerel.store.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;
import state.AppState;
import app.ui.MessageDialog;
import app.ui.MessageDialog.MessageDialogBuilder;
import app.store.task.ApiRequestTask;
import util.KeyboardUtil;
import util.ViewUtils;

/** 手机充值页 */
public class RechargeMobilePhoneActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Root of the layout: its global-layout callback estimates the keyboard height, and it is
	 * passed to each lookup ApiRequestTask.
	 */
	RelativeLayout rootLayout;
	private RelativeLayout backLayout,contactPickLayout;
	private TextView titleText,rightTextView;
	ImageView phoneStateIcon;
	EditText phoneEdit;
	TextView attributionText;
	/**
	 * Six fixed amount buttons; each click maps to one price field below and goes through
	 * selectAmount.
	 */
	private TextView amount20Button,amount30Button,amount50Button,amount100Button,amount200Button,amount300Button;
	String phoneStatus = "1";//手机充值状态 1-联系人选取状态 2-号码匹配运营商状态 3-号码输入状态
	String phoneNumber = "";//手机号码
	String contactName = "";//联系人名称
	/**
	 * Read only by the amount clicks; within this class it is only ever set to false, when the
	 * number is incomplete or a contact is picked.
	 */
	boolean amountEnabled = false;//充值金额选项状态
	/**
	 * Set only by onActivityResult while it writes contact numbers, and read only by
	 * afterTextChanged.
	 */
	boolean pending = false;
	//充值价格
	private int price20 = 20;
	/**
	 * These values are passed to selectAmount, whose switch only knows 20, 30, 50, 100, 200 and
	 * 300. Any other value would restyle every button but select none and open no payment page.
	 */
	private int price30 = 30;
	private int price50 = 50;
	private int price100 = 100;
	private int price200 = 200;
	private int price300 = 300;

	/** 选择充值金额 */
	final void selectAmount(int price){
		//所有的充值选项设置成未选择的样式
		if(price==0){
			// Price 0 is the reset used by initViews, the text watcher and the contact result:
			// every button goes grey and, because selected is false, nothing is launched.
			styleAmountButton(amount20Button, R.drawable.shape_corner_white_background2, AppState.grayTextColor,0,false);
			styleAmountButton(amount30Button, R.drawable.shape_corner_white_background2, AppState.grayTextColor,0,false);
			styleAmountButton(amount50Button, R.drawable.shape_corner_white_background2, AppState.grayTextColor,0,false);
			styleAmountButton(amount100Button, R.drawable.shape_corner_white_background2, AppState.grayTextColor,0,false);
			styleAmountButton(amount200Button, R.drawable.shape_corner_white_background2, AppState.grayTextColor,0,false);
			styleAmountButton(amount300Button, R.drawable.shape_corner_white_background2, AppState.grayTextColor,0,false);
		}else{
			// Any non-zero price first turns every button to the theme colour. The chosen one
			// below gets the same style again but with selected true, so only that call can
			// navigate.
			styleAmountButton(amount20Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,0,false);
			styleAmountButton(amount30Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,0,false);
			styleAmountButton(amount50Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,0,false);
			styleAmountButton(amount100Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,0,false);
			styleAmountButton(amount200Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,0,false);
			styleAmountButton(amount300Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,0,false);
		}

		// Example: a tap on the 50 button calls selectAmount(50). All six are styled as active,
		// then styleAmountButton(amount50Button, ..., 50, true) opens the payment page for 50.
		switch(price){
			case 20:
				styleAmountButton(amount20Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,price,true);
				break;
			case 30:
				styleAmountButton(amount30Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,price,true);
				break;
			case 50:
				styleAmountButton(amount50Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,price,true);
				break;
			case 100:
				styleAmountButton(amount100Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,price,true);
				break;
			case 200:
				styleAmountButton(amount200Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,price,true);
				break;
			case 300:
				styleAmountButton(amount300Button, R.drawable.shape_corner_redwhite_background, AppState.themeColor,price,true);
				break;
		}
	}

	/** 设置充值选项样式 */
	private void styleAmountButton(TextView button,int backgroundId,int color,int price,boolean selected){
		button.setBackgroundResource(backgroundId);
		button.setTextColor(color);
		// Styling always happens; navigation only happens when selected is true and price is above
		// 0, so the reset calls from selectAmount never leave the screen.
		if(selected&&price>0){
			// No user info, or a null or empty token, sends the user to LoginActivity and returns
			// before the payment intent is built.
			if(AppState.userInfo==null||AppState.userInfo.equals("")||AppState.userInfo.get("token")==null||AppState.userInfo.get("token").equals("")){
				Intent intent = new Intent(RechargeMobilePhoneActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			//手机充值承载页
			Intent intent = new Intent(RechargeMobilePhoneActivity.this, PayWayStyleActivity.class);
			// The payment page receives the number last stored in phoneNumber, the price as a
			// string under both money and much, and from set to 4.
			intent.putExtra("usernumber", phoneNumber);
			intent.putExtra("money", String.valueOf(price));
			intent.putExtra("much", String.valueOf(price));
			intent.putExtra("from","4");//手机充值
			startActivity(intent);
		}
	}

	/** 初始化布局 */
	private void initViews(){
		// Every field found here is dereferenced later without null checks, so each id must exist
		// in the layout.
		rootLayout = (RelativeLayout) findViewById(R.id.panicbuying_list);
		backLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		rightTextView = (TextView)findViewById(R.id.right_text_btn);
		titleText = (TextView) findViewById(R.id.title_name);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(getResources().getString(R.string.the_detailed));
		titleText.setText(getResources().getString(R.string.mobile_phone_recharge));
		contactPickLayout = (RelativeLayout) findViewById(R.id.the_image);
		phoneStateIcon = (ImageView) findViewById(R.id.image);
		phoneEdit = (EditText) findViewById(R.id.mobile_phone);
		attributionText = (TextView) findViewById(R.id.the_attribution);
		amount20Button = (TextView) findViewById(R.id.text20);
		amount30Button = (TextView) findViewById(R.id.text30);
		amount50Button = (TextView) findViewById(R.id.text50);
		amount100Button = (TextView) findViewById(R.id.text100);
		amount200Button = (TextView) findViewById(R.id.text200);
		amount300Button = (TextView) findViewById(R.id.text300);
		//充值号码输入框内容变化监听
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only emptiness matters here: an empty field shows the contact icon and state 1,
				// and any text shows the clear icon and state 3 with the attribution line visible.
				if(s.toString().length()==0){
					phoneStateIcon.setImageResource(R.drawable.grzx_sjcz);
					phoneStatus = "1";
					attributionText.setVisibility(View.INVISIBLE);
				}else{
					phoneStateIcon.setImageResource(R.drawable.close_press);
					phoneStatus = "3";
					attributionText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (pending) {
					return;
				}
				// Whitespace is stripped before the length test, so "138 0000 0000" counts 11.
				if(s.toString().replaceAll("\\s", "").length()==11){
					// A complete number greys the amounts first, then stores the stripped number
					// and starts a lookup with an empty contact name.
					selectAmount(0);
					phoneNumber = s.toString().replaceAll("\\s", "");
					requestPhoneLookup(phoneNumber,"");
				}else{
					// Any other length restores the default attribution text, blocks amount taps
					// and greys every button.
					attributionText.setText(getResources().getString(R.string.home_mobile_phone_attribution));
					amountEnabled = false;
					selectAmount(0);
				}
			}
		});
		//软键盘显示状态监听
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() {
				// The keyboard height is the screen height minus the bottom of the visible window
				// frame, and below a third of the screen it counts as hidden. Example: screen 1920
				// and frame bottom 1920 give 0, so hidden; frame bottom 1000 gives 920, about
				// 0.48, so nothing changes.
				Rect r = new Rect();
				rootLayout.getWindowVisibleDisplayFrame(r);
				int screenH = rootLayout.getRootView().getHeight();//屏幕高度
				int softInput = screenH - r.bottom;//软键盘高度
				if (softInput / (screenH * 1.0F) < 0.33F) {//隐藏软键盘
					// When hidden, the icon, state and attribution follow the field the same way
					// onTextChanged does, which also turns state 2 into 3 whenever the field holds
					// text.
					if(phoneEdit.getText().toString().length()==0){
						phoneStateIcon.setImageResource(R.drawable.grzx_sjcz);
						phoneStatus = "1";
						attributionText.setVisibility(View.INVISIBLE);
					}else{
						phoneStateIcon.setImageResource(R.drawable.close_press);
						phoneStatus = "3";
						attributionText.setVisibility(View.VISIBLE);
					}
				}
		    }
		});
		//设置监听
		backLayout.setOnClickListener(this);
		// All clicks go to onClick, which tells the views apart by id.
		rightTextView.setOnClickListener(this);
		contactPickLayout.setOnClickListener(this);
		amount20Button.setOnClickListener(this);
		amount30Button.setOnClickListener(this);
		amount50Button.setOnClickListener(this);
		amount100Button.setOnClickListener(this);
		amount200Button.setOnClickListener(this);
		amount300Button.setOnClickListener(this);
		//数据初始化
	 	selectAmount(0);
	}

	/** 返回确认对话框 */
	public void showConfirmDialog(){
		// Confirming hides the keyboard from phoneEdit before finishing; cancelling only closes
		// the dialog.
		MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this);
		messageDialogBuilder.setMessage(getResources().getString(R.string.order_dialog_message)); // 设置内容
		messageDialogBuilder.setPositiveButton(getResources().getString(R.string.order_dialog_btn2), new DialogInterface.OnClickListener() { // 设置确定按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 关闭dialog
				dialog.dismiss();
				KeyboardUtil.hideSoftInput(RechargeMobilePhoneActivity.this, phoneEdit);
				RechargeMobilePhoneActivity.this.finish();
			}
		});
		messageDialogBuilder.setNegativeButton(getResources().getString(R.string.order_dialog_btn), new DialogInterface.OnClickListener() { //设置取消按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 关闭dialog
				dialog.dismiss();
			}
		});
		messageDialogBuilder.create().show();
	}


	/** 手机充值提交网络请求 */
	public void requestRecharge(String phoneNo,int money,ViewGroup rootLayout){
		// Builds a flat map, turns it into JSON and hands it to an ApiRequestTask whose result
		// goes to RechargeCallback with the same number and amount. Reading the token needs
		// AppState.userInfo to be non-null, and the rootLayout parameter hides the field of the
		// same name.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("phone", phoneNo);
		params.put("money", money);
		params.put("token", AppState.userInfo.get("token"));
		params.put("lon", AppState.longitude);
		params.put("lat", AppState.latitude);
		// Keys from CommonParams overwrite any same-named entries put above. interface is put
		// afterwards, so it wins over a common key.
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.INTERFACE_RECHARGE_PHONE);
		String requestData = JsonParser.toJson(params);
		ApiRequestTask task = new ApiRequestTask("",this,rootLayout,requestData);
		task.execute(new RechargeCallback(this,task,phoneNo,money));
	}

	/** 运营商归属地查询网络请求 */
	public void requestPhoneLookup(String phoneNo,String cName){
		// Same request shape as requestRecharge, with only the number, the common parameters and
		// the lookup interface. cName goes to PhoneLookupCallback: it is empty for typed numbers
		// and holds the contact's name after a pick.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("phone", phoneNo);
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.INTERFACE_PHONE_LOOKUP);
		String requestData = JsonParser.toJson(params);
		ApiRequestTask task = new ApiRequestTask("",this,rootLayout,requestData);
		task.execute(new PhoneLookupCallback(this,task,cName));
	}

	/** 隐藏键盘 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the keyboard may be hidden only when something has focus and the press is
		// outside the contact button. That button's own click, which may show the keyboard, is
		// then not undone first.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			Rect r = new Rect();
			contactPickLayout.getGlobalVisibleRect(r);
			if(v != null && !r.contains((int) ev.getX(), (int) ev.getY())){
				if (KeyboardUtil.isShouldHideInput(v, ev)) {
					KeyboardUtil.hideSoftInput(RechargeMobilePhoneActivity.this, v);
				}
			}
			// After the check, presses continue through the normal dispatch.
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go straight to the window and fall back to onTouchEvent when nothing
		// consumes them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/** 联系人选择结果接受,号码处理 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Any request code is handled here; only a successful result that carries data is read.
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if((resultCode == RESULT_OK)&&(data!=null)){
				//手机联系人访问权限
				ContentResolver contentResolver = getContentResolver();
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				// The first row of the picked contact supplies the display name and the id that
				// the phone query filters on.
				cursor.moveToFirst();
				contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				//根据联系人的ID获取此人的电话号码
				Cursor phone = contentResolver.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
				                         + " = ?",
				                         new String[]{contactId},
				                         null);
				// When a contact has several numbers, each one is written to the field in turn and
				// the last one wins. pending keeps the TextWatcher from looking each one up.
				pending = true;
				try {
					while (phone.moveToNext()) {
						phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phoneNumber = phoneNumber.replaceAll("\\s","");
						phoneEdit.setText(phoneNumber);
					}
				} finally {
					// The phone cursor is closed even if reading a number throws.
					phone.close();
				}
				// The status is set only after the loop, because every setText runs onTextChanged,
				// which would reset it to 3.
				pending = false;
				//根据号码长度更新输入状态,号码完整时查询手机归属地
				amountEnabled = false;
				// Amounts are greyed and disabled for every pick, whatever the number's length.
				selectAmount(0);
				// Spaces are already stripped here, so an 11-digit number is looked up with the
				// contact's name.
				if(phoneEdit.getText().toString().length()==11){
					// The cursor moves to the end, and state 2 shows the contact icon and hides
					// both keyboard and attribution before the lookup with the contact's name.
					phoneEdit.setSelection(phoneEdit.getText().toString().length());
					phoneStateIcon.setImageResource(R.drawable.grzx_sjcz);
					phoneStatus = "2";
					KeyboardUtil.hideSoftInput(RechargeMobilePhoneActivity.this, phoneEdit);
					attributionText.setVisibility(View.INVISIBLE);
					requestPhoneLookup(phoneNumber,contactName);
				}else if(phoneEdit.getText()!=null&&phoneEdit.getText().toString().length()!=0){
					phoneEdit.setSelection(phoneEdit.getText().toString().length());
					phoneStateIcon.setImageResource(R.drawable.close_press);
					phoneStatus = "3";
					attributionText.setVisibility(View.VISIBLE);
					KeyboardUtil.showSoftInput(RechargeMobilePhoneActivity.this, phoneEdit);
				}else{
					// A contact with no number leaves the field empty and returns to state 1.
					phoneStateIcon.setImageResource(R.drawable.grzx_sjcz);
					phoneStatus = "1";
					attributionText.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.the_image:
			ViewUtils.scaleView(contactPickLayout, 0.8f);
			// In state 3 the button clears the field, and the text watcher then returns it to
			// state 1. In states 1 and 2 it opens the contacts picker with request code 0.
			if(phoneStatus.equals("3")){
				KeyboardUtil.showSoftInput(this, phoneEdit);
				phoneEdit.setText("");
			}else{
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
			}
			break;
		case R.id.text20:
			// Taps are ignored until PhoneLookupCallback sets amountEnabled.
			if(amountEnabled){
				ViewUtils.scaleView(amount20Button, 0.95f);
				selectAmount(price20);
			}
			break;
		case R.id.text30:
			if(amountEnabled){
				ViewUtils.scaleView(amount30Button, 0.95f);
				selectAmount(price30);
			}
			break;
		case R.id.text50:
			if(amountEnabled){
				ViewUtils.scaleView(amount50Button, 0.95f);
				selectAmount(price50);
			}
			break;
		case R.id.text100:
			if(amountEnabled){
				ViewUtils.scaleView(amount100Button, 0.95f);
				selectAmount(price100);
			}
			break;
		case R.id.text200:
			if(amountEnabled){
				ViewUtils.scaleView(amount200Button, 0.95f);
				selectAmount(price200);
			}
			break;
		case R.id.text300:
			if(amountEnabled){
				ViewUtils.scaleView(amount300Button, 0.95f);
				selectAmount(price300);
			}
			break;
		case R.id.left_return_btn:
			// Back asks for confirmation instead of closing at once.
			ViewUtils.scaleView(backLayout, 0.75f);
			showConfirmDialog();
			break;
		case R.id.right_text_btn:
			ViewUtils.scaleView(rightTextView, 0.75f);
			// The records page needs a token; without one the login page opens instead.
			if(!(AppState.userInfo==null||AppState.userInfo.equals("")||AppState.userInfo.get("token")==null||AppState.userInfo.get("token").equals(""))){
				Intent intent = new Intent(RechargeMobilePhoneActivity.this, RechargeRecordListActivity.class);
				intent.putExtra("from","4");//充值类型 手机充值
				startActivity(intent);
			}else{
				Intent intent = new Intent(RechargeMobilePhoneActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews, which looks up every view by id; the status bar
		// colour follows AppState.style.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_mobilephone_recharge_layout);
		ActivityStyleUtil.setStatusBarColor(this, AppState.style);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
