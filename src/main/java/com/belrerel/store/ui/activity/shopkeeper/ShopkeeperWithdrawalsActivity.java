/*
 * Shows the shopkeeper's balance and bound card, loaded by the WITHDRAWAL_INFO request, and
 * submits withdrawals after a confirm dialog. cardId, cardNo and cardName hold the card last
 * shown. An empty cardNo stands for "no card" and picks both the screen a card tap opens and the
 * dialog a submit tap builds. needRefresh is set before leaving for a card screen, and onResume
 * reloads only when it is set. Withdrawals go out through WITHDRAWAL_SUBMIT with the confirmed
 * card.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import api.ApiConstants;
import app.alloc.DataMap;
import app.store.task.ApiRequestTask;
import app.store.task.BaseResponse;
import app.ui.MessageDialog;
import util.ViewUtils;

/**
 * The shopkeeper's balance and bound card, and a withdrawal of an amount to that card (asked for
 * in a dialog). With no card bound, the dialog offers to add one.
 */
public class ShopkeeperWithdrawalsActivity extends BaseActivity implements View.OnClickListener {
	View rootView;
	/** Set when the balance or card may have changed elsewhere; the screen reloads on resume. */
	boolean needRefresh;
	private TextView balanceText;
	private TextView cardText;
	private EditText amountInput;
	private String cardId = "";
	private String cardNo = "";
	private String cardName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_withdrawals_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_withdrawals);
		rootView = findViewById(R.id.withdrawals_layout);
		balanceText = (TextView) findViewById(R.id.withdrawal_balance);
		cardText = (TextView) findViewById(R.id.withdrawal_card);
		amountInput = (EditText) findViewById(R.id.withdrawal_amount);
		cardText.setOnClickListener(this);
		findViewById(R.id.withdrawal_submit).setOnClickListener(this);
		findViewById(R.id.withdrawal_records).setOnClickListener(this);
		// The first load shows its progress over the whole layout and blanks the card line until
		// the response arrives.
		loadData(0, (ViewGroup) rootView, true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			// A reload on resume passes no progress view but still refreshes the card, which may
			// have been added or unbound meanwhile.
			loadData(0, null, true, false);
		}
	}

	/**
	 * Loads the balance and the bound card (page 0 is the only page of this info). The request's
	 * progress shows in progressView; refreshCard forgets the card shown so far, and clearAmount
	 * empties the amount field, as after a withdrawal.
	 */
	void loadData(int page, ViewGroup progressView, boolean refreshCard, boolean clearAmount) {
		// The flag is cleared as the request starts, so a later resume does not reload again
		// unless a card tap sets it once more.
		needRefresh = false;
		if (refreshCard) {
			// An empty map makes showCard drop the previously shown card while the request runs.
			showCard(new DataMap<String, Object>());
		}
		if (clearAmount) {
			amountInput.setText("");
		}
		final ApiRequestTask task = new ApiRequestTask(getResources().getString(R.string.please_later), this, progressView,
				ShopkeeperFunctionActivity.requestBody(ApiConstants.WITHDRAWAL_INFO, "page", String.valueOf(page)));
		task.execute(new callback.RequestCallback() {
			@Override
			public void onSuccess() {
				// Only result code 1000 with data counts as success. Anything else shows the
				// failure toast and leaves the balance and card as they were before the call.
				if (task.resultCode == 1000 && task.data != null) {
					balanceText.setText(getResources().getString(R.string.withdrawal_balance, ViewUtils.text(task.data, "balance")));
					showCard(task.data);
				} else {
					onFailure();
				}
			}

			@Override
			public void onFailure() {
				Toast.makeText(ShopkeeperWithdrawalsActivity.this, getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showCard(DataMap<String, Object> data) {
		cardId = ViewUtils.text(data, "cardid");
		cardNo = ViewUtils.text(data, "cardno");
		cardName = ViewUtils.text(data, "bankname");
		// With no card number the line shows the "no card" text; otherwise it shows the bank name
		// followed by the masked number.
		cardText.setText(cardNo.equals("") ? getResources().getString(R.string.withdrawal_no_card)
				: cardName + " " + tail(cardNo));
	}

	/** The card number as "**** 1234". */
	static String tail(String cardNo) {
		// Keeps the last four characters. For example, "6222021234567890" gives "**** 7890"; for
		// "12", Math.max(0, -2) is 0, giving "**** 12".
		return "**** " + cardNo.substring(Math.max(0, cardNo.length() - 4));
	}

	/** Withdraws the amount entered to the card. */
	void submitWithdrawal(String cardNo, String cardName) {
		// The card comes from the arguments, but the amount is read from the field at send time,
		// so the field must still hold the amount that was confirmed.
		BaseResponse task = new BaseResponse(getResources().getString(R.string.please_later), this, (ViewGroup) rootView,
				ShopkeeperFunctionActivity.requestBody(ApiConstants.WITHDRAWAL_SUBMIT, "cardno", cardNo, "cardname", cardName,
						"money", amountInput.getText().toString()));
		task.execute(new WithdrawalSubmitCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdrawal_card:
			// The card may be added or unbound there.
			needRefresh = true;
			// An empty cardNo opens the add-card screen, any other value opens the card details;
			// the three extras are sent either way.
			Intent intent = new Intent(this, cardNo.equals("") ? AddBankCardActivity.class : BankCardDetailsActivity.class);
			intent.putExtra("cardid", cardId);
			intent.putExtra("cardno", cardNo);
			intent.putExtra("bankname", cardName);
			startActivity(intent);
			break;
		case R.id.withdrawal_records:
			startActivity(new Intent(this, ShopkeeperWithdrawalsRecordActivity.class));
			break;
		// Of the three views given this listener, only the submit button reaches the default
		// branch.
		default:
			askWithdrawal();
			break;
		}
	}

	private void askWithdrawal() {
		MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
		// Without a card the dialog offers to add one (listener code 2, empty card), and no amount
		// check runs.
		if (cardNo.equals("")) {
			builder.setMessage(getResources().getString(R.string.withdrawal_bind_card_first));
			builder.setPositiveButton(getResources().getString(R.string.shopkeeper_add_bank_card),
					new WithdrawalDialogClickListener(this, 2, "", ""));
		} else {
			String amount = amountInput.getText().toString();
			// For example, "100" and "12.5" pass; "12.345", ".5", "-3" and "" fail the pattern;
			// "0" and "0.00" match but fail the greater-than-zero test. Any failure shows a toast
			// and no dialog opens.
			if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
				Toast.makeText(this, getResources().getString(R.string.withdrawal_enter_amount), Toast.LENGTH_SHORT).show();
				return;
			}
			// The confirm text shows the amount as typed, the bank name and the masked number; the
			// positive button's listener gets code 1 with this card.
			builder.setMessage(getResources().getString(R.string.withdrawal_confirm, amount, cardName, tail(cardNo)));
			builder.setPositiveButton(getResources().getString(R.string.shopkeeper_confirm),
					new WithdrawalDialogClickListener(this, 1, cardNo, cardName));
		}
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener(this));
		builder.create().show();
	}
}
