/*
 * Reads the phone number, trimmed, and the password, and rejects either one if empty. It then
 * hides the keyboard and posts both with the common params to the login interface through
 * LoginTask, with progress over the root layout. Code 1000 stores the phone as the account, sets
 * RESULT_OK and closes. Code 1003 shows an unknown-account message, any other code a
 * wrong-password message, and a failed request a network message.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.LoginTask;
import callback.RequestCallback;
import state.AppState;
import util.KeyboardUtil;

/**
 * Log in with phone number and password. On success LoginTask has put the user into
 * AppState.userInfo and saved the nick; this screen then closes, back to the one that opened it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private EditText phoneEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        rootLayout = (LinearLayout) findViewById(R.id.login_layout);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.login_title);
        findViewById(R.id.left_return_btn).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_btn) {
            // Any other click is the back button, which closes with no result set, so the caller
            // sees the default cancelled result.
            login();
        } else {
            finish();
        }
    }

    private void login() {
        // Only the phone is trimmed, so spaces in the password are kept and sent.
        final String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // A password of spaces only is not empty here and is sent as typed.
        if (phone.equals("") || password.equals("")) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        KeyboardUtil.hideSoftInput(this, passwordEdit);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("password", password);
        params.putAll(CommonParams.getParams());
        // Set after the common params, so this interface name wins over any key of that name among
        // them.
        params.put("interface", ApiConstants.LOGIN);
        // Without a nick in the reply, the phone number is saved as the nick.
        final LoginTask task = new LoginTask(getString(R.string.logging_in), this, rootLayout,
                JsonParser.toJson(params), phone);
        task.execute(new RequestCallback() {
            @Override
            public void onSuccess() {
                // onSuccess runs for every reply that arrives, so the code alone tells success
                // from a rejected login.
                if (task.resultCode == 1000) {
                    // Key of the cart count that the cart screens keep per account.
                    PrefsManager.getInstance().getEditor().putString("phone_account", phone).commit();
                    // The caller sees RESULT_OK only on this path.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, task.resultCode == 1003 ? R.string.login_unknown_account
                            : R.string.login_wrong_password, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Toast.makeText(LoginActivity.this, R.string.login_network_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
