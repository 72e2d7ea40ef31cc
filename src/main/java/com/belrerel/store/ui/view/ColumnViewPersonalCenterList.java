package com.belrerel.store.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store190.R;

import app.alloc.DataMap;
import image.ImageLoader;
import util.PageJumper;
import util.ViewUtils;

/**
 * The entries of the mine tab, from the column's "next" list ({mname, pic, adjump, link}). An
 * entry opens its screen through PageJumper, or the login screen while nobody is logged in.
 */
public class ColumnViewPersonalCenterList extends LinearLayout {
	private ArrayList<DataMap<String, Object>> entries;

	public ColumnViewPersonalCenterList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@SuppressWarnings("unchecked")
	public void bindData(DataMap<String, Object> data) {
		entries = data == null || !(data.get("next") instanceof ArrayList) ? null
				: (ArrayList<DataMap<String, Object>>) data.get("next");
		refreshData();
	}

	/** Builds the entries again, each bound to its screen as the login state now stands. */
	public void refreshData() {
		removeAllViews();
		boolean loggedIn = ColumnViewPersonalCenter.loggedIn();
		for (int i = 0; entries != null && i < entries.size(); i++) {
			final DataMap<String, Object> entry = entries.get(i);
			View item = LayoutInflater.from(getContext()).inflate(R.layout.item_product, this, false);
			ImageView icon = (ImageView) item.findViewById(R.id.image);
			icon.getLayoutParams().width = icon.getLayoutParams().height = ViewUtils.dip2px(getContext(), 24);
			ImageLoader.displayImage(ViewUtils.text(entry, "pic"), icon, ImageView.ScaleType.FIT_CENTER);
			((TextView) item.findViewById(R.id.title)).setText(ViewUtils.text(entry, "mname"));
			item.setOnClickListener(loggedIn ? new OnClickListener() {
				@Override
				public void onClick(View v) {
					String type = ViewUtils.text(entry, "adjump");
					PageJumper.openPage(getContext(), type.equals("") ? 0 : (int) Float.parseFloat(type), ViewUtils.text(entry, "link"));
				}
			} : new OnClickListener() {
				@Override
				public void onClick(View v) {
					getContext().startActivity(new Intent(getContext(), LoginActivity.class));
				}
			});
			addView(item);
		}
	}
}
