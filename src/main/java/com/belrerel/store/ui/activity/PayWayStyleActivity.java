package com.belrerel.store.ui.activity;

import com.belrerel.store190.R;

/**
 * Pays a top-up. Extras: "from" "4" phone credit, "5" a data plan ("much" is its size), "7" QQ
 * coins ("itemId"); "usernumber" is the number topped up and "money" the sum.
 */
public class PayWayStyleActivity extends PayWayActivity {

	@Override
	void describe() {
		sumText.setText(getResources().getString(R.string.currency_symbol) + extra("money"));
		int kind = extra("from").equals("5") ? R.string.flow_recharge
				: extra("from").equals("7") ? R.string.qq_currency_recharge : R.string.mobile_phone_recharge;
		subjectText.setText(getResources().getString(kind) + (extra("from").equals("5") ? " " + extra("much") : "")
				+ "  " + extra("usernumber"));
	}
}
