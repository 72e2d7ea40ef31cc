package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import state.AppState;

/**
 * Settings of the logged-in user, opened from the title bar: shows who is logged in and logs out.
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.settings_title);
        if (AppState.userInfo != null) {
            ((TextView) findViewById(R.id.the_nick)).setText(AppState.userInfo.get("nick"));
            ((TextView) findViewById(R.id.the_phone)).setText(AppState.userInfo.get("phone"));
        }
        findViewById(R.id.left_return_btn).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.logout_btn) {
            // Forget the user and what SessionUtil and LoginActivity saved for the session.
            AppState.userInfo = null;
            PrefsManager.getInstance().getEditor().remove("nick").remove("phone_account").commit();
            Toast.makeText(this, R.string.settings_logged_out, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
