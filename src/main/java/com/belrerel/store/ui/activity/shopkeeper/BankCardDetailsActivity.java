/*
 * Shows the bank name and the tail of the card number from the extras. A tap on the unbind button
 * posts the stored card id to the unbind interface, and BankCardUnbindCallback handles the
 * outcome.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import api.ApiConstants;
import app.store.task.BaseResponse;

/**
 * The bound card (extras "cardid", "cardno", "bankname"), and unbinding it.
 */
public class BankCardDetailsActivity extends BaseActivity implements View.OnClickListener {
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_bank_card_details_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_bank_card);
		cardId = getIntent().getStringExtra("cardid");
		String cardNo = getIntent().getStringExtra("cardno");
		((TextView) findViewById(R.id.details_bank_name)).setText(getIntent().getStringExtra("bankname"));
		((TextView) findViewById(R.id.details_card_no)).setText(cardNo == null ? "" : ShopkeeperWithdrawalsActivity.tail(cardNo));
		findViewById(R.id.details_unbind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// onClick serves only the unbind button, the one view given this listener; the request
		// shows the please-wait text over the details layout.
		BaseResponse task = new BaseResponse(getResources().getString(R.string.please_later), this,
				(ViewGroup) findViewById(R.id.details_layout),
				ShopkeeperFunctionActivity.requestBody(ApiConstants.BANK_CARD_UNBIND, "cardid", cardId));
		task.execute(new BankCardUnbindCallback(this, task));
	}
}
