package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import state.AppState;

import java.util.HashMap;

/**
 * Pays a sum. Extras: "from" "1" an order of the checkout (oid, sum, title), "2" beans for the live
 * rooms (beans, sum, cid). It shows the sum and what it pays for; choosing Alipay asks the server
 * for the order to pay (PAY_ORDER, with every extra) and hands it to Alipay, then says whether it
 * was paid.
 */
public class PayWayActivity extends BaseActivity {

	TextView sumText, subjectText, statusText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_way_layout);
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.pay_way));
		sumText = (TextView) findViewById(R.id.pay_sum);
		subjectText = (TextView) findViewById(R.id.pay_subject);
		statusText = (TextView) findViewById(R.id.pay_status);
		describe();
		findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	String extra(String key) {
		return getIntent().getStringExtra(key) == null ? "" : getIntent().getStringExtra(key);
	}

	/** Shows the sum and what it pays for. */
	void describe() {
		sumText.setText(getResources().getString(R.string.currency_symbol) + extra("sum"));
		subjectText.setText(extra("from").equals("2") ? getResources().getString(R.string.pay_beans, extra("beans"))
				: extra("title"));
	}

	void pay() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (getIntent().getExtras() != null) {
			for (String key : getIntent().getExtras().keySet()) {
				params.put(key, extra(key));
			}
		}
		params.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
		params.put("payway", "alipay");
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.PAY_ORDER);
		final ApiRequestTask task = new ApiRequestTask("", this, (ViewGroup) findViewById(R.id.pay_way_layout),
				JsonParser.toJson(params));
		task.execute(new RequestCallback() {
			@Override
			public void onSuccess() {
				if (task.resultCode != 1000 || task.data == null || task.data.get("orderInfo") == null) {
					onFailure();
					return;
				}
				final String orderInfo = task.data.get("orderInfo").toString();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String result = new PayTask(PayWayActivity.this).pay(orderInfo, true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showResult(result);
							}
						});
					}
				}).start();
			}

			@Override
			public void onFailure() {
				Toast.makeText(PayWayActivity.this, getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Alipay's resultStatus 9000 means paid; any other answer leaves the sum unpaid. */
	void showResult(String result) {
		String status = getResources().getString(
				result != null && result.contains("resultStatus={9000}") ? R.string.pay_paid : R.string.pay_unpaid);
		statusText.setText(status);
		Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
	}
}
