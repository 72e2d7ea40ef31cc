/*
 * Reads the bill type and area from the opener and checks the account and amount the user typed. A
 * logged-out user is sent to log in; otherwise PayWayStyleActivity opens with the account, amount
 * and type.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store190.R;

import state.AppState;

/**
 * A water ("1"), electricity ("2") or gas ("3") bill of the area chosen on the previous screen:
 * the account number on the bill and the amount go on to payment.
 */
public class RechargeWaterCostActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountEdit;
    private EditText moneyEdit;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_cost_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        Intent intent = getIntent();
        // May be null; the title then falls back to water, since "2".equals and "3".equals both
        // fail.
        type = intent.getStringExtra("type");
        ((TextView) findViewById(R.id.title_name)).setText("2".equals(type) ? R.string.topup_electricity
                : "3".equals(type) ? R.string.topup_gas : R.string.topup_water);
        ((TextView) findViewById(R.id.the_area)).setText(intent.getStringExtra("province") + intent.getStringExtra("city"));
        accountEdit = (EditText) findViewById(R.id.the_account);
        moneyEdit = (EditText) findViewById(R.id.the_money);
        findViewById(R.id.left_return_btn).setOnClickListener(this);
        findViewById(R.id.the_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the next button goes on; the back button, the only other registered view, closes
        // the screen.
        if (view.getId() != R.id.the_next) {
            finish();
            return;
        }
        String account = accountEdit.getText().toString().trim();
        String money = moneyEdit.getText().toString().trim();
        if (account.equals("")) {
            Toast.makeText(this, R.string.topup_account_empty, Toast.LENGTH_SHORT).show();
        } else if (money.equals("") || money.equals(".") || Float.parseFloat(money) <= 0) {
            Toast.makeText(this, R.string.topup_money_empty, Toast.LENGTH_SHORT).show();
        } else if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").equals("")) {
            // The form stays open beneath the login screen, so the user can come back and press
            // next again.
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, PayWayStyleActivity.class);
            intent.putExtra("usernumber", account);
            // The amount goes on as the typed text, not as the parsed number.
            intent.putExtra("money", money);
            intent.putExtra("type", type);
            // "1" is water, electricity and gas, as for the record list.
            intent.putExtra("from", "1");
            startActivity(intent);
        }
    }
}
