/*
 * Runs an entry screen for water, electricity and gas bill payment, which requires a province to
 * be chosen first. Tapping the title area opens an AddressSelectPopup that shares city and
 * cityHandler. Each of the three service entries calls openServicePage, which opens
 * RechargeWaterCostActivity with province, city and a type code, or shows a toast while no
 * province is set. The right button opens the record list or, when logged out, the login screen.
 */
package com.belrerel.store.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.ui.dialog.cityselect.AddressSelectPopup;
import com.belrerel.store.ui.dialog.cityselect.City;
import com.belrerel.store190.R;

import state.AppState;
import util.ViewUtils;

public class RechargeHydropowerActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout backBtn;//左边部分返回键
	private TextView titleText;//头部标题
	private TextView rightTextBtn;//右边文字按钮
	
	TextView selectText;// 选择城市文本
	private RelativeLayout selectTitleLayout;//顶部点击区域
	
	/**
	 * Handed to every AddressSelectPopup; openServicePage proceeds only when city is non-null and
	 * province is non-empty.
	 */
	City city= new City();//城市对象用于城市查询
	/**
	 * Empty at start, so every service entry shows the toast until a province is chosen.
	 */
	String province="";//省份
	String cityName="";//城市
	
	/*城市选择部分*/
	private AddressSelectPopup citySelectDialog;//城市选择控件
	private Handler cityHandler;
	
	private RelativeLayout waterCostLayout;//水费
	private RelativeLayout electricCostLayout;//电费
	private RelativeLayout gasCostLayout;//燃气费
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_hydropower_recharge_layout);
		ActivityStyleUtil.setStatusBarColor(this, AppState.style);
		initViews();
	} 
	
	@SuppressLint("HandlerLeak")
	private void initViews(){
		backBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.title_name);
		rightTextBtn = (TextView) findViewById(R.id.right_text_btn);
		rightTextBtn.setVisibility(View.VISIBLE);
		rightTextBtn.setText(getResources().getString(R.string.the_detailed));
		titleText.setText(getResources().getString(R.string.water_electricity));
		
		selectTitleLayout = (RelativeLayout) findViewById(R.id.select_title_layout);
		selectText = (TextView) findViewById(R.id.select);
		
		
		waterCostLayout=(RelativeLayout) findViewById(R.id.the_water_cost_lay);
		electricCostLayout=(RelativeLayout) findViewById(R.id.the_electric_cost_lay);
		gasCostLayout=(RelativeLayout) findViewById(R.id.the_gas_cost_lay);

		selectText.setTextColor(0xffd4d4d4);
		// One handler, built with this activity, is given to every popup created in onClick.
		cityHandler = new CitySelectHandler(this);
		
		backBtn.setOnClickListener(this);
		rightTextBtn.setOnClickListener(this);
		
		selectTitleLayout.setOnClickListener(this);
		
		waterCostLayout.setOnClickListener(this);
		electricCostLayout.setOnClickListener(this);
		gasCostLayout.setOnClickListener(this);
	}
	
	
	/**
	 * 到有关联页面
	 */
	public void openServicePage(Class pageClass,String type){
		// While province is empty, the toast text joins please_select, local_area2 and a
		// full-width exclamation mark.
		if(city==null || province==null || province.equals("")){
			Toast.makeText(this, getResources().getString(R.string.please_select)+getResources().getString(R.string.local_area2)+"！", Toast.LENGTH_SHORT).show();
			
		}else{
			// A null pageClass does nothing; otherwise type "2", for example, opens the page with
			// extras province, city and "2".
			if(pageClass!=null){
				Intent intent = new Intent(this, pageClass);
				intent.putExtra("province", province);
				intent.putExtra("city", cityName);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		}
		
	}
	
	

	/**
	 * 内容栏点击事件监听
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		
		switch (view.getId()) {
		case R.id.select_title_layout://选择城市
			// Each tap builds a new popup with the same city object and handler, shown at the
			// bottom center over address_detail_layout.
			citySelectDialog = new AddressSelectPopup(RechargeHydropowerActivity.this, cityHandler, city);
			citySelectDialog.showAtLocation((View) findViewById(R.id.address_detail_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			break;
			
		///--水电气功能区每个入口的点击事件
		case R.id.the_water_cost_lay:
			ViewUtils.startAlphaAnimation(waterCostLayout, 0.85F);
			// All three entries open RechargeWaterCostActivity and differ only in type: "1" water,
			// "2" electricity, "3" gas.
			openServicePage(RechargeWaterCostActivity.class, "1");
			break;
		case R.id.the_electric_cost_lay:
			ViewUtils.startAlphaAnimation(electricCostLayout, 0.85F);
			openServicePage(RechargeWaterCostActivity.class, "2");
			break;
		case R.id.the_gas_cost_lay:
			ViewUtils.startAlphaAnimation(gasCostLayout, 0.85F);
			openServicePage(RechargeWaterCostActivity.class, "3");
			break;
///--水电气功能区每个入口的点击事件 end
		case R.id.left_return_btn:
			ViewUtils.startAlphaAnimation(backBtn, 0.85F);
			// Back finishes at once, with no confirmation dialog.
			finish();
			break;
			
		case R.id.right_text_btn://判断登录 后入跳转到记录列表
			ViewUtils.startAlphaAnimation(rightTextBtn, 0.75F);
			// Logged out means null userInfo, userInfo equal to the empty string, or a null or
			// empty token; otherwise the record list opens with "from" "1".
			if(AppState.userInfo == null || AppState.userInfo.equals("") || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").equals("")){
				intent = new Intent(RechargeHydropowerActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this, RechargeRecordListActivity.class);
				intent.putExtra("from", "1");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	


	/**
	 * Both lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
