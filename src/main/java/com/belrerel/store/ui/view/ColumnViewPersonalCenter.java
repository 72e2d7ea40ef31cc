/*
 * Shows the logged-in user's avatar and nick in the mine tab's head, reading AppState.userInfo
 * again each time refreshData runs. While no token is held, the row shows the login text and a tap
 * anywhere on the view opens the login screen. The entry list and the cart list call loggedIn too,
 * so all three judge the login state by the same test.
 */
package com.belrerel.store.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store190.R;

import image.ImageLoader;
import state.AppState;

/**
 * The head of the mine tab: the user's avatar and nick, or a login entry when logged out.
 */
public class ColumnViewPersonalCenter extends LinearLayout {
	private ImageView avatarView;
	private TextView nickView;

	public ColumnViewPersonalCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.column_personal_center, this);
		avatarView = (ImageView) findViewById(R.id.pc_avatar);
		nickView = (TextView) findViewById(R.id.pc_nick);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loggedIn()) {
					getContext().startActivity(new Intent(getContext(), LoginActivity.class));
				}
			}
		});
		refreshData();
	}

	/**
	 * Logged in means userInfo exists and holds a non-empty token. A missing map, a null token and
	 * "" all count as logged out.
	 */
	static boolean loggedIn() {
		return AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& !AppState.userInfo.get("token").equals("");
	}

	/** Shows the current user, read again from AppState.userInfo. */
	public void refreshData() {
		// The default avatar is set before anything else, so a view that was showing a user and is
		// now logged out does not keep that user's picture.
		avatarView.setImageResource(R.drawable.grzx_tx);
		if (!loggedIn()) {
			nickView.setText(R.string.login_register);
			return;
		}
		String nick = AppState.userInfo.get("nick");
		// Falls back to the phone number when nick is null or empty.
		nickView.setText(nick == null || nick.equals("") ? AppState.userInfo.get("phone") : nick);
		ImageLoader.displayImage(AppState.userInfo.get("clogo"), avatarView, ImageView.ScaleType.CENTER_CROP);
	}
}
