package com.belrerel.store.ui.activity;

import com.belrerel.store190.R;

/**
 * Pays a top-up. Extras: "from" "1" a water ("type" "1"), electricity ("2") or gas ("3") bill, "4"
 * phone credit, "5" a data plan ("much" is its size), "7" QQ coins ("itemId"); "usernumber" is the
 * number topped up and "money" the sum.
 */
public class PayWayStyleActivity extends PayWayActivity {

	@Override
	void describe() {
		sumText.setText(getResources().getString(R.string.currency_symbol) + extra("money"));
		int kind = extra("from").equals("5") ? R.string.flow_recharge
				: extra("from").equals("7") ? R.string.qq_currency_recharge
				: !extra("from").equals("1") ? R.string.mobile_phone_recharge
				: extra("type").equals("2") ? R.string.topup_electricity
				: extra("type").equals("3") ? R.string.topup_gas : R.string.topup_water;
		subjectText.setText(getResources().getString(kind) + (extra("from").equals("5") ? " " + extra("much") : "")
				+ "  " + extra("usernumber"));
	}
}
