/*
 * Collects the card holder's name, the card number and the bank-known phone number, and sends them
 * with the BANK_CARD_VERIFY request. The bank name comes from the "bankname" extra, and the card
 * number is prefilled from the "cardno" extra when one is given. isAgreed and isSubmitEnabled both
 * start false and gate the submit tap. The name watcher, the agreement listener and the layout
 * listener are each given this activity. BankCardVerifyCallback handles the request's result.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import api.ApiConstants;
import app.store.task.ApiRequestTask;
import app.ui.MessageDialog;

/**
 * The card holder's name, the card number and the phone the bank knows, checked by the bank once the
 * agreement is accepted; then the SMS step.
 */
public class VerificationBankCardActivity extends BaseActivity implements View.OnClickListener {
	View contentView;
	EditText nameInput;
	EditText cardNoInput;
	EditText phoneInput;
	View clearButton;
	View hintView;
	View submitButton;
	boolean isAgreed;
	boolean isSubmitEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_verification_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_verification);
		contentView = findViewById(R.id.verification_layout);
		nameInput = (EditText) findViewById(R.id.verify_name);
		cardNoInput = (EditText) findViewById(R.id.verify_card_no);
		phoneInput = (EditText) findViewById(R.id.verify_phone);
		clearButton = findViewById(R.id.verify_name_clear);
		hintView = findViewById(R.id.verify_name_hint);
		submitButton = findViewById(R.id.verify_submit);
		((TextView) findViewById(R.id.verify_bank_name)).setText(getIntent().getStringExtra("bankname"));
		String cardNo = getIntent().getStringExtra("cardno");
		// The card number is prefilled only when the opening screen passed one; otherwise the
		// field starts empty for typing.
		if (cardNo != null) {
			cardNoInput.setText(cardNo);
		}
		nameInput.addTextChangedListener(new VerificationTextWatcher(this));
		clearButton.setOnClickListener(this);
		findViewById(R.id.verify_agreement).setOnClickListener(new AgreementCheckListener(this));
		submitButton.setOnClickListener(this);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new VerificationLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		// The clear button is checked first, so it empties the name whatever the agreement or
		// fill-in state.
		if (v == clearButton) {
			nameInput.setText("");
		} else if (!isAgreed) {
			MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
			builder.setMessage(getResources().getString(R.string.verify_agree_first));
			builder.setPositiveButton(getResources().getString(R.string.shopkeeper_confirm), new DismissDialogListener(this));
			builder.create().show();
		} else if (!isSubmitEnabled) {
			Toast.makeText(this, getResources().getString(R.string.verify_fill_in), Toast.LENGTH_SHORT).show();
		} else {
			// The progress shows over the content layout. The fields are sent exactly as typed,
			// under the keys realname, cardno and mobile, with no trimming or checks in this
			// method.
			ApiRequestTask task = new ApiRequestTask(getResources().getString(R.string.please_later), this, (android.view.ViewGroup) contentView,
					ShopkeeperFunctionActivity.requestBody(ApiConstants.BANK_CARD_VERIFY, "realname", nameInput.getText().toString(),
							"cardno", cardNoInput.getText().toString(), "mobile", phoneInput.getText().toString()));
			task.execute(new BankCardVerifyCallback(this, task));
		}
	}
}
