package com.belrerel.store.ui.activity.shopkeeper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import api.ApiConstants;
import app.store.task.ApiRequestTask;

/**
 * The number of a card to add. Its bank is looked up once the first six digits are typed, then the
 * card goes on to verification.
 */
public class AddBankCardActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
	/** The bank's logo and name, shown once looked up. */
	View bankInfoLayout;
	ImageView bankLogo;
	TextView bankNameView;
	String bankName = "";
	private EditText cardNoInput;
	/** The first six digits last looked up, which name the bank. */
	private String lookedUp = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_add_bank_card_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_add_bank_card);
		bankInfoLayout = findViewById(R.id.bank_info_layout);
		bankLogo = (ImageView) findViewById(R.id.bank_logo);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		cardNoInput = (EditText) findViewById(R.id.card_number_input);
		cardNoInput.addTextChangedListener(this);
		findViewById(R.id.card_next).setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The number is looked at once changed, in afterTextChanged.
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// As above.
	}

	@Override
	public void afterTextChanged(Editable s) {
		String cardNo = s.toString().replace(" ", "");
		if (cardNo.length() >= 6 && !cardNo.substring(0, 6).equals(lookedUp)) {
			lookedUp = cardNo.substring(0, 6);
			ApiRequestTask task = new ApiRequestTask("", this, null,
					ShopkeeperFunctionActivity.requestBody(ApiConstants.BANK_CARD_INFO, "cardno", cardNo));
			task.execute(new BankCardInfoCallback(this, task));
		}
	}

	@Override
	public void onClick(View v) {
		String cardNo = cardNoInput.getText().toString().replace(" ", "");
		if (cardNo.length() < 16) {
			Toast.makeText(this, getResources().getString(R.string.incorrect_bankcard), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, VerificationBankCardActivity.class);
		intent.putExtra("cardno", cardNo);
		intent.putExtra("bankname", bankName);
		startActivity(intent);
		finish();
	}
}
