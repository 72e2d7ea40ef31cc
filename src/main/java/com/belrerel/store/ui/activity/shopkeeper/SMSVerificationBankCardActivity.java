/*
 * Takes the card id and phone number from the opener. It sends them to the SMS interface when the
 * resend text is tapped, and to the bind interface with the typed code when submit is tapped.
 * SmsCountdownHandler, SmsInputWatcher and SmsLayoutListener share this activity's fields, and
 * onDestroy stops the countdown handler.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import api.ApiConstants;
import app.store.task.BaseResponse;

/**
 * The last step of adding a card: a code sent by SMS to the card's phone (again after a 60-second
 * countdown), entered to bind the card.
 */
public class SMSVerificationBankCardActivity extends BaseActivity implements View.OnClickListener {
	View contentView;
	/** The field of the SMS code. */
	EditText codeInput;
	TextView resendText;
	View submitButton;
	int countdown = 60;
	boolean canSendCode = true;
	boolean isStopped;
	boolean isInputValid;
	Handler countdownHandler;
	private String mobile;
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_sms_verification_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_verification);
		mobile = getIntent().getStringExtra("mobile");
		cardId = getIntent().getStringExtra("cardid");
		countdownHandler = new SmsCountdownHandler(this);
		contentView = findViewById(R.id.sms_layout);
		codeInput = (EditText) findViewById(R.id.sms_code);
		resendText = (TextView) findViewById(R.id.sms_send_code);
		submitButton = findViewById(R.id.sms_submit);
		((TextView) findViewById(R.id.sms_mobile)).setText(getResources().getString(R.string.sms_sent_to, mobile));
		codeInput.addTextChangedListener(new SmsInputWatcher(this));
		resendText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SmsLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == resendText) {
			// While canSendCode is false, a tap on the resend text sends nothing.
			if (canSendCode) {
				BaseResponse task = new BaseResponse("", this, null,
						ShopkeeperFunctionActivity.requestBody(ApiConstants.BANK_CARD_SMS, "cardid", cardId, "mobile", mobile));
				task.execute(new SmsSendCallback(this, task));
			}
		} else if (isInputValid) {
			// The code is sent as typed, untrimmed, together with the card id and phone number.
			BaseResponse task = new BaseResponse(getResources().getString(R.string.please_later), this, (ViewGroup) contentView,
					ShopkeeperFunctionActivity.requestBody(ApiConstants.BANK_CARD_BIND, "cardid", cardId, "mobile", mobile,
							"code", codeInput.getText().toString()));
			task.execute(new BankCardBindCallback(this, task));
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the queue is cleared. Passing null removes every pending message
		// and runnable of the handler, so nothing queued on it runs after destroy.
		isStopped = true;
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
