/*
 * Builds a page's top button bar from server data. setData inflates one of two bar layouts, then
 * fills its left, right and middle areas from the "left", "right" and "center" lists, or, with no
 * data, from a fixed set chosen by type. addButtons turns each entry's mid into a view, sending
 * mid 17 through createIconButton and every other mid through createButton, and the type picks
 * white or gray text and the matching icons. Each button carries a ButtonClickListener whose
 * number onButtonAction maps to an action. The constructors only keep the context and an inflater,
 * so the bar shows nothing until setData runs.
 */
package com.belrerel.store.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alloc.DataMap;
import util.ViewUtils;
import state.AppState;
import com.belrerel.store.ui.activity.BaiduMapsActivity;
import com.belrerel.store.ui.activity.BarCodeTestActivity;
import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.SearchActivity;
import com.belrerel.store.ui.activity.SetUpActivity;
import com.belrerel.store190.R;

import java.util.ArrayList;

/**
 * 页面顶部按钮栏
 */
@SuppressLint("NewApi")
public class ColumnViewTitleBar extends LinearLayout
{
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private LinearLayout middleLayout;
	private TextView lineTitle;

	public ColumnViewTitleBar(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ColumnViewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ColumnViewTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 创建按钮
	 * 
	 */
	private View createIconButton(int type,int mid)
	{
		// Inflated without a parent, so the area that adds it through addView supplies its layout
		// parameters.
		View convertview = inflater.inflate(R.layout.column_item_titlebar_lay2, null);
		RelativeLayout layout = (RelativeLayout) convertview.findViewById(R.id.layout_btn);
		TextView title = (TextView) convertview.findViewById(R.id.btn_text);
		ImageView icon = (ImageView) convertview.findViewById(R.id.btn_pic);
		// Only mid 17 is handled; any other mid returns the inflated view with default styling, no
		// icon and no click listener.
		switch (mid)
		{
		case 17:
			// Types 1, 4 and 55 get white text on a white-transparent ellipse with a matching
			// icon; every other type gets the gray variants.
			if (type == 1 || type == 4 || type == 55) {
				title.setTextColor(AppState.whiteTextColor);
				title.setBackgroundResource(R.drawable.ellipse_whitetransparent_background_bg);
				icon.setImageResource(R.drawable.sy_ss2x);
			} else {
				title.setTextColor(AppState.grayTextColor);
				title.setBackgroundResource(R.drawable.ellipse_graytransparent_background_bg);
				icon.setImageResource(R.drawable.fl_ss2x);
			}
			// Button number 1 makes onButtonAction open SearchActivity.
			layout.setOnClickListener(new ButtonClickListener(1,layout));
			break;
		}
		return convertview;
	}

	/**
	 * 创建按钮
	 */
	private View createButton(int type,int mid,DataMap<String, Object> data)
	{
		View convertview = inflater.inflate(R.layout.column_item_titlebar_lay1, null);
		RelativeLayout layout = (RelativeLayout) convertview.findViewById(R.id.layout_btn);
		TextView title = (TextView) convertview.findViewById(R.id.btn_text);
		ImageView icon = (ImageView) convertview.findViewById(R.id.btn_pic);
		// Colors are set before the mid switch, so every button gets them whether or not its mid
		// is known; type 4 also hides the label and leaves the icon only.
		if (type == 1 || type == 4 || type == 55) {
			title.setTextColor(AppState.whiteTextColor);
			if (type == 4) {
				title.setVisibility(View.GONE);
			}
		} else {
			title.setTextColor(AppState.grayTextColor);
		}
		switch (mid)
		{
		case 28:// 扫码
			// A null data map, which the default buttons in setData pass, or a missing or empty
			// mname falls back to the built-in label.
			if (data == null || data.size() == 0
					|| data.get("mname") == null || data.get("mname").equals("")) {
				title.setText(getResources().getString(R.string.scan_code));
			} else {
				title.setText(data.get("mname").toString());
			}
			if (type == 1 || type == 4 || type == 55) {
				icon.setImageResource(R.drawable.sy_sm2x);
			} else {
				icon.setImageResource(R.drawable.fl_sm_gray2x);
			}
			// The numbers 2 to 5 given to ButtonClickListener select the scan, location, settings
			// and messages branches of onButtonAction.
			layout.setOnClickListener(new ButtonClickListener(2,layout));
			break;
		case 29:// 定位
			if (data == null || data.size() == 0
					|| data.get("mname") == null || data.get("mname").equals("")) {
				title.setText(getResources().getString(R.string.the_location));
			} else {
				title.setText(data.get("mname").toString());
			}
			if (type == 1 || type == 4 || type == 55) {
				icon.setImageResource(R.drawable.sy_dw2x);
			} else {
				icon.setImageResource(R.drawable.fl_dw2x);
			}
			layout.setOnClickListener(new ButtonClickListener(3,layout));
			break;
		case 30:// 设置
			if (data == null || data.size() == 0
					|| data.get("mname") == null || data.get("mname").equals("")) {
				title.setText(getResources().getString(R.string.set_up));
			} else {
				title.setText(data.get("mname").toString());
			}
			if (type == 1 || type == 4 || type == 55) {
				icon.setImageResource(R.drawable.wd_sz2x);
			} else {
				icon.setImageResource(R.drawable.fl_wd_sz2x);
			}
			layout.setOnClickListener(new ButtonClickListener(4,layout));
			break;
		case 31:// 消息
			if (data == null || data.size() == 0
					|| data.get("mname") == null || data.get("mname").equals("")) {
				title.setText(getResources().getString(R.string.the_news));
			} else {
				title.setText(data.get("mname").toString());
			}
			if (type == 1 || type == 4 || type == 55) {
				icon.setImageResource(R.drawable.wd_xxhz2x);
			} else {
				icon.setImageResource(R.drawable.wd_xxhz_12x);
			}
			layout.setOnClickListener(new ButtonClickListener(5,layout));
			break;
		}
		return convertview;
	}
	
	/**
	 * 创标题
	 */
	private View createTitleView(String str,int type)
	{
		// A null or empty str leaves the layout's own text in place.
		View convertview = inflater.inflate(R.layout.column_item_titlebar_lay3, null);
		TextView title = (TextView) convertview.findViewById(R.id.title_name);
		if (str != null && !str.equals("")) {
			title.setText(str);
		}
		// Uses the same type rule as the buttons, but other types get titleTextColor rather than
		// the gray color.
		if (type == 1 || type == 4 || type == 55) {
			title.setTextColor(AppState.whiteTextColor);
		} else {
			title.setTextColor(AppState.titleTextColor);
		}
		return convertview;
	}
	
	/**
	 * Button监听
	 */
	class ButtonClickListener implements OnClickListener
	{
		/**
		 * The constructor always overwrites this, so the initial value never reaches
		 * onButtonAction.
		 */
		private int id = 10000;
		private View view;
		public ButtonClickListener(int buttonid,View view){
			this.id = buttonid; 
			// The stored view is the button's layout, which is also the view the listener is set
			// on, so the scale effect applies to the tapped view.
			this.view = view;
		}
		@Override
		public void onClick(View v) {
			onButtonAction(id, view);
		}
	}

	/**
	 * Button回调
	 */
	private void onButtonAction(int buttonId, View view)
	{
		Intent intent;
		switch (buttonId)
		{
		case 1:// 搜索
			// Search scales by 0.95 and the other buttons by 0.9; each case scales the view before
			// it starts an activity.
			ViewUtils.scaleView(view, 0.95f);
			intent = new Intent(context, SearchActivity.class);
			context.startActivity(intent);
			break;
		case 2:// 扫码
			ViewUtils.scaleView(view, 0.9f);
			intent = new Intent(context, BarCodeTestActivity.class);
			context.startActivity(intent);
			break;
		case 3:// 定位
			ViewUtils.scaleView(view, 0.9f);
			intent = new Intent(context, BaiduMapsActivity.class);
			// The "from" extra is put as the string "1", not an int, so it has to be read back as
			// a string.
			intent.putExtra("from", "1");
			context.startActivity(intent);
			break;
		case 4:// 设置
			ViewUtils.scaleView(view, 0.9f);
			// Settings opens only when a login token is present; otherwise startActivityOrLogin
			// opens the login screen.
			startActivityOrLogin(SetUpActivity.class);
			break;
		case 5:// 消息
			ViewUtils.scaleView(view, 0.9f);
			break;
		}
	}

	private void addButtons(LinearLayout layout,ArrayList<DataMap<String, Object>> items,int type){
		// Entries without a usable mid are skipped, so an area can end up with fewer views than
		// entries; list order is the on-screen order.
		for(int i=0;i<items.size();i++){
			if(items.get(i).get("mid") != null && !items.get(i).get("mid").equals("")){
				// mid is parsed as a float and truncated, so "17.0" counts as 17; non-numeric text
				// throws NumberFormatException.
				int mid = (int) Float.parseFloat(items.get(i).get("mid").toString());
				if(mid == 17){
					layout.addView(createIconButton(type,mid));
				}else{
					layout.addView(createButton(type,mid,items.get(i)));
				}
			}
		}
	}
	
	/**
	 * 设置数据
	 */
	public void setData(DataMap<String, Object> data, String title, int type) {
		// Each call inflates the bar into this view again; type 4 uses a second bar layout.
		if (type == 4) {
			LayoutInflater.from(context).inflate(R.layout.column_item_titlebar2, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.column_item_titlebar, this);
		}
		leftLayout = (LinearLayout) findViewById(R.id.left_btn);
		rightLayout = (LinearLayout) findViewById(R.id.right_btn);
		middleLayout = (LinearLayout) findViewById(R.id.middle_btn);
		lineTitle = (TextView) findViewById(R.id.line_title);
		// The line title is hidden for types 1, 4 and 55, the same types that get white text.
		if (type == 1 || type == 4 || type == 55) {
			lineTitle.setVisibility(View.GONE);
		} else {
			lineTitle.setVisibility(View.VISIBLE);
		}
		// When data is present only its lists are used, and the type defaults and title text apply
		// only when data is null or empty. An area whose key is missing, empty or holds an empty
		// list stays empty.
		if (data != null && !data.equals("") && data.size() != 0) {
			// 左侧布局
			if (data.get("left") != null && !data.get("left").equals("")) {
				ArrayList<DataMap<String, Object>> items = (ArrayList<DataMap<String, Object>>) data.get("left");
				if (items != null && !items.equals("") && items.size() != 0) {
					addButtons(leftLayout, items, type);
				}
			}
			// 右侧布局
			if (data.get("right") != null && !data.get("right").equals("") ) {
				ArrayList<DataMap<String, Object>> items = (ArrayList<DataMap<String, Object>>) data.get("right");
				if (items != null && !items.equals("") && items.size() != 0) {
					addButtons(rightLayout, items, type);
				}
			}
			// 中间布局
			if (data.get("center") != null && !data.get("center").equals("")) {
				ArrayList<DataMap<String, Object>> items = (ArrayList<DataMap<String, Object>>) data.get("center");
				if (items != null && !items.equals("") && items.size() != 0) {
					addButtons(middleLayout, items, type);
				}
			}
		} else {
			// The defaults depend on type: 4 gets settings and messages on the right; 2 and 65 get
			// scan on the left, search in the middle and location on the right; 73 gets only
			// search in the middle; 1 gets nothing; any other type shows the title text in the
			// middle.
			if (type == 4) {
				rightLayout.addView(createButton(type, 30, null));
				rightLayout.addView(createButton(type, 31, null));
			} else if (type == 2) {
				leftLayout.addView(createButton(type, 28, null));
				middleLayout.addView(createIconButton(type, 17));
				rightLayout.addView(createButton(type, 29, null));
			} else if (type == 65) {
				leftLayout.addView(createButton(type, 28, null));
				middleLayout.addView(createIconButton(type, 17));
				rightLayout.addView(createButton(type, 29, null));
			} else if (type == 73) {
				middleLayout.addView(createIconButton(type, 17));
			}else if (type != 1) {
				middleLayout.addView(createTitleView(title, type));
			}
		}
		invalidate();
	}
	
	/**
	 * 检查登录
	 */
	public void startActivityOrLogin(Class goToClass) {
		// A user counts as logged in only when userInfo exists and holds a non-empty token;
		// anything else opens LoginActivity instead of goToClass.
		if (AppState.userInfo == null || AppState.userInfo.equals("")
				|| AppState.userInfo.get("token") == null
				|| AppState.userInfo.get("token").equals("")) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, goToClass);
			context.startActivity(intent);
		}
	}
}
