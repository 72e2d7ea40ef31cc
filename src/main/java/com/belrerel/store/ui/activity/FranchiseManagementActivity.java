/*
 * Shows the user's franchise. The screen is built in onCreate, and a single ApiRequestTask then
 * posts the token, the common params and the franchise interface, with progress drawn over
 * franchise_layout. The reply goes to FranchiseManagementCallback, which is given this activity
 * and the task.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import java.util.HashMap;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.ApiRequestTask;
import state.AppState;

/**
 * The user's franchise: its name and address.
 */
public class FranchiseManagementActivity extends BaseActivity implements View.OnClickListener {
	TextView nameText;
	TextView addressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.franchise_management_layout);
		ActivityStyleUtil.setStatusBarColor(this, AppState.style);
		((TextView) findViewById(R.id.title_name)).setText(R.string.franchise_management);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.franchise_name);
		addressText = (TextView) findViewById(R.id.franchise_address);
		loadFranchiseInfo();
	}

	private void loadFranchiseInfo() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// With no user logged in, the token is sent as an empty string rather than left out.
		hashMap.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
		hashMap.putAll(CommonParams.getParams()); // 公共参数
		// Put after the common params, so this interface name wins over any key of that name among
		// them.
		hashMap.put("interface", ApiConstants.FRANCHISE_INFO); // 接口名
		ApiRequestTask task = new ApiRequestTask(getResources().getString(R.string.please_later), this,
				(ViewGroup) findViewById(R.id.franchise_layout), JsonParser.toJson(hashMap));
		task.execute(new FranchiseManagementCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click closes the screen.
		finish();
	}
}
