/*
 * Runs the QQ coin top-up screen. The user types an account, and tapping one of nine amount tiles
 * opens the payment page with that account, the tile's amount and its product id, or the login
 * page when no token is stored. The text watcher keeps userNumber and selectionEnabled in step
 * with the field and greys every tile on each edit. Tile taps go through onClick, which checks
 * selectionEnabled and calls selectItem with the tile's index, value and id. selectItem restyles
 * all nine tiles and lets styleItem navigate for the chosen one.
 */
package com.belrerel.store.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store190.R;

import state.AppState;
import app.ui.MessageDialog;
import app.ui.MessageDialog.MessageDialogBuilder;
import util.KeyboardUtil;
import util.ViewUtils;

/** QQ币充值页 */
public class RechargeQQCurrencyActivity extends BaseActivity implements View.OnClickListener{


	RelativeLayout rootLayout;
	private RelativeLayout backLayout;
	private TextView titleText,priceText4,priceText5,priceText6,priceText7,priceText8,priceText9;
	private TextView rightTextView;
	EditText phoneEdit;
	/**
	 * Tile n is made of amountLayoutn, amountTextn and priceTextn, and the three are always styled
	 * together by styleItem.
	 */
	private LinearLayout amountLayout1,amountLayout2,amountLayout3,amountLayout4,amountLayout5,amountLayout6,amountLayout7,amountLayout8,amountLayout9;
	private TextView amountText1,amountText2,amountText3,amountText4,amountText5,amountText6,amountText7,amountText8,amountText9;
	private TextView priceText1,priceText2,priceText3;
	String status = "1";
	/**
	 * Trimmed field content, set by the text watcher; the payment page receives it as usernumber.
	 */
	String userNumber = "";
	/**
	 * Starts false, so the tiles cannot be tapped until an account is typed.
	 */
	boolean selectionEnabled = false;//充值金额选择开关
	//当次充值金额
	private int itemValue1 = 5;
	/**
	 * selectItem index n pairs itemValuen with itemIdn: the value is sent as money and the id as
	 * itemId.
	 */
	private int itemValue2 = 10;
	private int itemValue3 = 15;
	private int itemValue4 = 20;
	private int itemValue5 = 30;
	private int itemValue6 = 50;
	private int itemValue7 = 60;
	private int itemValue8 = 100;
	private int itemValue9 = 200;
	//当次充值金额对应的商品编号ID
	private String itemId1 = "220614";
	/**
	 * Each id is forwarded unchanged as the itemId extra, and only the tile's position links it to
	 * its amount.
	 */
	private String itemId2 = "220615";
	private String itemId3 = "2203101";
	private String itemId4 = "220616";
	private String itemId5 = "220617";
	private String itemId6 = "220698";
	private String itemId7 = "2203102";
	private String itemId8 = "220699";
	private String itemId9 = "2203100";

	/** 选择QQ币充值金额 */
	final void selectItem(int index,int itemValue,String id){
		//所有的QQ币充值选项设置成未选择的样式
		if(itemValue==0){
			// Index 0 with value 0 is the reset: every tile is greyed, no switch case matches and
			// nothing is launched.
			styleItem(amountLayout1, amountText1, priceText1, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout2, amountText2, priceText2, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout3, amountText3, priceText3, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout4, amountText4, priceText4, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout5, amountText5, priceText5, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout6, amountText6, priceText6, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout7, amountText7, priceText7, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout8, amountText8, priceText8, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
			styleItem(amountLayout9, amountText9, priceText9, R.drawable.shape_corner_white_background2, AppState.grayTextColor,id,0,false);
		}else{
			// A real selection first turns all nine tiles to the theme colour. The chosen tile is
			// then restyled the same way with selected true, which is the call that may open the
			// next page.
			styleItem(amountLayout1, amountText1, priceText1, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout2, amountText2, priceText2, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout3, amountText3, priceText3, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout4, amountText4, priceText4, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout5, amountText5, priceText5, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout6, amountText6, priceText6, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout7, amountText7, priceText7, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout8, amountText8, priceText8, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
			styleItem(amountLayout9, amountText9, priceText9, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,0,false);
		}

		// Example: tapping tile 3 calls selectItem(3, 15, itemId3). All tiles turn themed, then
		// styleItem runs for tile 3 with money 15 and opens the payment page for 15.
		switch(index){
			case 1:
				styleItem(amountLayout1, amountText1, priceText1, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 2:
				styleItem(amountLayout2, amountText2, priceText2, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 3:
				styleItem(amountLayout3, amountText3, priceText3, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 4:
				styleItem(amountLayout4, amountText4, priceText4, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 5:
				styleItem(amountLayout5, amountText5, priceText5, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 6:
				styleItem(amountLayout6, amountText6, priceText6, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 7:
				styleItem(amountLayout7, amountText7, priceText7, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 8:
				styleItem(amountLayout8, amountText8, priceText8, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
			case 9:
				styleItem(amountLayout9, amountText9, priceText9, R.drawable.shape_corner_redwhite_background, AppState.themeColor,id,itemValue,true);
				break;
		}
	}

	/** 设置QQ币充值选项样式 */
	private void styleItem(LinearLayout layout,TextView valueTv,TextView priceTv,int backgroundId,int color,String itemId,int money,boolean selected){
		// Background, amount text and price text are always restyled; itemId only matters when
		// selected is true and money is above 0.
		layout.setBackgroundResource(backgroundId);
		valueTv.setTextColor(color);
		priceTv.setTextColor(color);
		if(selected&&money>0){
			// With user info and a non-empty token, the payment page opens with from 7; otherwise
			// the login page opens.
			if(!(AppState.userInfo==null||AppState.userInfo.equals("")||AppState.userInfo.get("token")==null||AppState.userInfo.get("token").equals(""))){
				//QQ币充值承载页
				Intent intent = new Intent(RechargeQQCurrencyActivity.this, PayWayStyleActivity.class);
				// usernumber carries the trimmed account stored by the text watcher, not a fresh
				// read of the field.
				intent.putExtra("usernumber", userNumber);
				intent.putExtra("money", String.valueOf(money));
				intent.putExtra("itemId", itemId);//商品ID
				intent.putExtra("from", "7");//QQ币充值
				startActivity(intent);
			}else{
				Intent intent = new Intent(RechargeQQCurrencyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	/** 初始化布局 */
	private void initViews(){
		// Every field found here is dereferenced later without null checks, so each id must exist
		// in the layout.
		rootLayout = (RelativeLayout) findViewById(R.id.panicbuying_list);
		backLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		rightTextView = (TextView)findViewById(R.id.right_text_btn);
		titleText = (TextView)findViewById(R.id.title_name);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(getResources().getString(R.string.the_detailed));
		titleText.setText(getResources().getString(R.string.qq_currency_recharge));
		phoneEdit = (EditText) findViewById(R.id.mobile_phone);
		amountLayout1 = (LinearLayout)findViewById(R.id.the_text1_lay);
		amountLayout2 = (LinearLayout)findViewById(R.id.the_text2_lay);
		amountLayout3 = (LinearLayout)findViewById(R.id.the_text3_lay);
		amountLayout4 = (LinearLayout)findViewById(R.id.the_text4_lay);
		amountLayout5 = (LinearLayout)findViewById(R.id.the_text5_lay);
		amountLayout6 = (LinearLayout)findViewById(R.id.the_text6_lay);
		amountLayout7 = (LinearLayout)findViewById(R.id.the_text7_lay);
		amountLayout8 = (LinearLayout)findViewById(R.id.the_text8_lay);
		amountLayout9 = (LinearLayout)findViewById(R.id.the_text9_lay);
		amountText1 = (TextView) findViewById(R.id.text1);
		amountText2 = (TextView) findViewById(R.id.text2);
		amountText3 = (TextView) findViewById(R.id.text3);
		amountText4 = (TextView) findViewById(R.id.text4);
		amountText5 = (TextView) findViewById(R.id.text5);
		amountText6 = (TextView) findViewById(R.id.text6);
		amountText7 = (TextView) findViewById(R.id.text7);
		amountText8 = (TextView) findViewById(R.id.text8);
		amountText9 = (TextView) findViewById(R.id.text9);
		// The price labels only have their colour changed along with their tile; no text is set on
		// them here.
		priceText1 = (TextView) findViewById(R.id.text1_yuan);
		priceText2 = (TextView) findViewById(R.id.text2_yuan);
		priceText3 = (TextView) findViewById(R.id.text3_yuan);
		priceText4 = (TextView) findViewById(R.id.text4_yuan);
		priceText5 = (TextView) findViewById(R.id.text5_yuan);
		priceText6 = (TextView) findViewById(R.id.text6_yuan);
		priceText7 = (TextView) findViewById(R.id.text7_yuan);
		priceText8 = (TextView) findViewById(R.id.text8_yuan);
		priceText9 = (TextView) findViewById(R.id.text9_yuan);
		//Q币账号输入框内容变化监听
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit resets the tiles to grey and then enables selection only while an
				// account is typed. Disabling first keeps the grey reset from being treated as a tap.
				userNumber = s.toString().trim();
				selectionEnabled = false;
				selectItem(0,0,"");
				selectionEnabled = userNumber.length() > 0;
			}
		});
		//布局变化监听
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() {
		    }
		});
		//设置监听
		backLayout.setOnClickListener(this);
		// The nine tiles, back and records all share onClick, which tells them apart by id.
		rightTextView.setOnClickListener(this);
		amountLayout1.setOnClickListener(this);
		amountLayout2.setOnClickListener(this);
		amountLayout3.setOnClickListener(this);
		amountLayout4.setOnClickListener(this);
		amountLayout5.setOnClickListener(this);
		amountLayout6.setOnClickListener(this);
		amountLayout7.setOnClickListener(this);
		amountLayout8.setOnClickListener(this);
		amountLayout9.setOnClickListener(this);
		//数据初始化
		selectItem(0,0,"");
	}

	/** 返回确认对话框 */
	public void showConfirmDialog(){
		// Confirming closes the dialog and finishes the activity; cancelling only closes the
		// dialog.
		MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this);
		messageDialogBuilder.setMessage(getResources().getString(R.string.order_dialog_message)); // 设置内容
		messageDialogBuilder.setPositiveButton(getResources().getString(R.string.order_dialog_btn2), new DialogInterface.OnClickListener() { // 设置确定按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 关闭dialog
				dialog.dismiss();
				RechargeQQCurrencyActivity.this.finish();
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

	/** 隐藏键盘 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the focused view is handed to the keyboard helper, which decides whether to
		// hide the keyboard. Unlike the phone screen, no area is excluded.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (KeyboardUtil.isShouldHideInput(v, ev)) {
				KeyboardUtil.hideSoftInput(RechargeQQCurrencyActivity.this, v);
			}
			// After the check, presses continue through the normal dispatch.
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window and fall back to onTouchEvent when nothing consumes them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.the_text1_lay:
			// Tile taps do nothing while selectionEnabled is false, that is until a non-blank
			// account is typed.
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout1, 0.95f);
				selectItem(1,itemValue1,itemId1);
			}
			break;
		case R.id.the_text2_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout2, 0.95f);
				selectItem(2,itemValue2,itemId2);
			}
			break;
		case R.id.the_text3_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout3, 0.95f);
				selectItem(3,itemValue3,itemId3);
			}
			break;
		case R.id.the_text4_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout4, 0.95f);
				selectItem(4,itemValue4,itemId4);
			}
			break;
		case R.id.the_text5_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout5, 0.95f);
				selectItem(5,itemValue5,itemId5);
			}
			break;
		case R.id.the_text6_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout6, 0.95f);
				selectItem(6,itemValue6,itemId6);
			}
			break;
		case R.id.the_text7_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout7, 0.95f);
				selectItem(7,itemValue7,itemId7);
			}
			break;
		case R.id.the_text8_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout8, 0.95f);
				selectItem(8,itemValue8,itemId8);
			}
			break;
		case R.id.the_text9_lay:
			if(selectionEnabled){
				ViewUtils.scaleView(amountLayout9, 0.95f);
				selectItem(9,itemValue9,itemId9);
			}
			break;
		case R.id.left_return_btn:
			// Back asks for confirmation instead of closing at once.
			ViewUtils.scaleView(backLayout, 0.75f);
			showConfirmDialog();
			break;
		case R.id.right_text_btn:
			ViewUtils.scaleView(rightTextView, 0.75f);
			// The records page needs a token and opens with from 7; without a token the login page
			// opens instead.
			if(!(AppState.userInfo==null||AppState.userInfo.equals("")||AppState.userInfo.get("token")==null||AppState.userInfo.get("token").equals(""))){
				Intent intent = new Intent(RechargeQQCurrencyActivity.this, RechargeRecordListActivity.class);
				intent.putExtra("from","7");//Q币充值
				startActivity(intent);
			}else{
				Intent intent = new Intent(RechargeQQCurrencyActivity.this, LoginActivity.class);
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
		setContentView(R.layout.goto_qqcurrency_recharge_layout);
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
}
