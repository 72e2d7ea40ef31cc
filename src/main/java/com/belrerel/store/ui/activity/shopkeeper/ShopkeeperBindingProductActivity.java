/*
 * Opens on platform 1 and, for each platform chosen, asks the shop-info interface whether the
 * account is bound there, with ProductShopBindCallback handling the answer. The platform text
 * opens a ShopPopupWindow whose choice comes back as a message to handleMessage. Submit posts
 * platform, account and password to the bind interface for ProductBindCallback, and the download
 * button shows the stored download text and image. The callbacks and listeners share the
 * package-visible views and fields.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import java.util.ArrayList;

import api.ApiConstants;
import app.alloc.DataMap;
import app.store.task.ApiRequestTask;
import app.ui.ShopPopupWindow;
import image.ImageLoader;

/**
 * Binds the shopkeeper's account on a platform (1 shops, 2 market, 3 chain store, chosen in a
 * popup) and then shows the shop's name and QR code, and how to get the shop app. A platform
 * already bound shows its result at once.
 */
public class ShopkeeperBindingProductActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	/**
	 * Indexed by platform number minus one: 1 shops, 2 market, 3 chain store.
	 */
	private static final int[] PLATFORMS = {R.string.the_shops, R.string.the_market, R.string.the_chain_store};
	View contentView;
	View bindFormLayout;
	View tipLayout;
	View resultLayout;
	EditText passwordInput;
	TextView shopNameView;
	ImageView qrCodeView;
	/** True while no bind request runs. */
	boolean canBind = true;
	/**
	 * shopName, twoCode, downloadImgUrl and downloadMsg start empty, so the download button shows
	 * nothing until something sets them.
	 */
	String shopName = "";
	String twoCode = "";
	String downloadImgUrl = "";
	String downloadMsg = "";
	private EditText accountInput;
	private TextView platformView;
	/**
	 * Platform of the bind request, kept in step with the popup choice by choosePlatform.
	 */
	private int shopType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_binding_product_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_binding_product);
		contentView = findViewById(R.id.binding_layout);
		bindFormLayout = findViewById(R.id.binding_form);
		tipLayout = findViewById(R.id.binding_tip);
		resultLayout = findViewById(R.id.binding_result);
		accountInput = (EditText) findViewById(R.id.binding_account);
		passwordInput = (EditText) findViewById(R.id.binding_password);
		platformView = (TextView) findViewById(R.id.binding_platform);
		shopNameView = (TextView) findViewById(R.id.binding_shop_name);
		qrCodeView = (ImageView) findViewById(R.id.binding_qr_code);
		((CheckBox) findViewById(R.id.binding_show_password)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		platformView.setOnClickListener(this);
		findViewById(R.id.binding_submit).setOnClickListener(this);
		findViewById(R.id.binding_download).setOnClickListener(this);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		// Starts on platform 1, which also asks at once whether the account is bound there.
		choosePlatform(1);
	}

	/** Shows the platform and asks whether the account is bound on it already. */
	private void choosePlatform(int type) {
		shopType = type;
		// type runs from 1 to 3; type 1 reads PLATFORMS[0].
		platformView.setText(PLATFORMS[type - 1]);
		ApiRequestTask task = new ApiRequestTask("", this, null,
				ShopkeeperFunctionActivity.requestBody(ApiConstants.PRODUCT_SHOP_INFO, "platform", String.valueOf(type)));
		task.execute(new ProductShopBindCallback(this, task, type));
	}

	/** A platform tapped in the popup: what=1, its position in "position". */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// The popup position is zero-based, so position "2" becomes platform 3, the chain
			// store.
			choosePlatform(Integer.parseInt(msg.getData().getString("position")) + 1);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.binding_platform:
			ArrayList<DataMap<String, Object>> items = new ArrayList<DataMap<String, Object>>();
			// One item per platform, numbered "1" to "3" like shopType.
			for (int i = 1; i <= PLATFORMS.length; i++) {
				DataMap<String, Object> item = new DataMap<String, Object>();
				item.put("platform", String.valueOf(i));
				items.add(item);
			}
			// The handler runs on the main looper with this activity as callback, so the choice
			// reaches handleMessage on the UI thread.
			new ShopPopupWindow(this, new Handler(Looper.getMainLooper(), this), items).showAsDropDown(platformView);
			break;
		case R.id.binding_download:
			((TextView) findViewById(R.id.binding_download_msg)).setText(downloadMsg);
			ImageLoader.displayImage(downloadImgUrl, (ImageView) findViewById(R.id.binding_download_img), ImageView.ScaleType.FIT_CENTER);
			break;
		// Default covers the submit button, the remaining view with this listener.
		default:
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			if (account.equals("") || password.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.binding_fill_in), Toast.LENGTH_SHORT).show();
			} else if (canBind) {
				// Cleared before the request so further taps send no second bind while it runs.
				canBind = false;
				ApiRequestTask task = new ApiRequestTask(getResources().getString(R.string.please_later), this, (ViewGroup) contentView,
						ShopkeeperFunctionActivity.requestBody(ApiConstants.PRODUCT_BIND, "platform", String.valueOf(shopType),
								"account", account, "password", password));
				task.execute(new ProductBindCallback(this, task));
			}
			break;
		}
	}
}
