/*
 * Shows a super-benefits column. bindData reads a server map, sets the title from "mname" or a
 * string resource, then takes the "next" map and its "cateList" and feeds that list to a line grid
 * through BenefitsAdapter. The adapter inflates one cell per entry, filling its text from
 * "classify" and its image from "cpic", and attaches a click listener to each cell. Every bindData
 * call reuses the views that initViews looks up, so initViews must run first, and all three
 * constructors call it.
 */
package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alloc.DataMap;
import image.ImageLoader;
import util.ViewUtils;
import com.belrerel.store190.R;

import java.util.ArrayList;

/**
 * 超级福利
 */
public class ColumnViewSuperBenefits extends LinearLayout 
{
	/**
	 * Kept for the string lookup in bindData and for the adapter's inflater; every constructor
	 * sets it before calling initViews.
	 */
	Context context;
	// 栏目布局
	private View titleLayout;
	private LinearLayout subTitleLayout;
	private TextView titleView;
	private ListViewForScrollView listView;
	private GridViewForScrollView gridView;
	private LineGridViewForScrollView lineGridView;
	
	// adapter
	private BenefitsAdapter adapter;
	
	// 列数
	private int numColumns = 1;
	private DataMap<String, Object> nextData = null;
	private ArrayList<DataMap<String, Object>> cateList = null;

	public ColumnViewSuperBenefits(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public ColumnViewSuperBenefits(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public ColumnViewSuperBenefits(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(context);
	}

	/**
	 * 初始化控件
	 */
	private void initViews(Context context){
		// Inflates with this view as the parent and attaches the result, so the findViewById calls
		// below search the inflated children.
		LayoutInflater.from(context).inflate(R.layout.column_layout, this);
		listView = (ListViewForScrollView)findViewById(R.id.listview);
		gridView = (GridViewForScrollView)findViewById(R.id.mygrid);
		lineGridView = (LineGridViewForScrollView)findViewById(R.id.mylinegrid);
		// 各栏目布局
		titleLayout = findViewById(R.id.column_title_layout);
		titleView = (TextView)findViewById(R.id.column_title);
		subTitleLayout = (LinearLayout)findViewById(R.id.column_title_lay2);
	}
	
	/**
	 * Binds one super-benefits column from server data. Every part is hidden first, so null or
	 * empty data, or data without a usable "next" map, leaves the column blank apart from the
	 * title text. Data without "next" or "cateList" drops the earlier call's.
	 */
	public void bindData(DataMap<String, Object> data) {
		lineGridView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		subTitleLayout.setVisibility(View.GONE);

		if (data == null || data.size() == 0) {
			return;
		}
		// An empty string counts as missing, so both null and "" fall back to the localized
		// default title.
		if (data.get("mname") != null && !data.get("mname").equals("")) {
			titleView.setText(data.get("mname").toString());
		} else {
			titleView.setText(context.getResources().getString(R.string.the_superbenefits));
		}
		if (data.get("next") != null && !data.get("next").equals("")) {
			nextData = (DataMap<String, Object>) data.get("next");
		} else {
			nextData = null;
		}
		if (nextData == null || nextData.size() == 0) {
			return;
		}
		if (nextData.get("cateList") != null && !nextData.get("cateList").equals("")) {
			cateList = (ArrayList<DataMap<String, Object>>) nextData.get("cateList");
		} else {
			cateList = null;
		}
		// The title bar is shown only when the list has entries, but the grid below can still be
		// shown with an empty or null list.
		if (cateList != null && cateList.size() != 0) {
			titleLayout.setVisibility(View.VISIBLE);
		}
		if (nextData.get("mid") != null && !nextData.get("mid").equals("")) {
			// mid may arrive as text such as "13.0", so it is parsed as a float and truncated;
			// non-numeric text throws NumberFormatException. Only 13 changes numColumns, to 4, and
			// nothing sets it back to 1, so later calls on the same view keep 4 columns.
			int mid = (int) Float.parseFloat(nextData.get("mid").toString());
			if (mid == 13) {
				numColumns = 4;
			}
			lineGridView.setVisibility(View.VISIBLE);
			lineGridView.setNumColumns(numColumns);
			lineGridView.setHorizontalSpacing(ViewUtils.dip2px(context, 1.0f));
			lineGridView.setVerticalSpacing(ViewUtils.dip2px(context, 1.0f));
			if (adapter != null) {
				adapter = null;
			}
			// A new adapter is built on each call over the current cateList, which may be null;
			// getCount then gives 0 and the grid shows no cells.
			adapter = new BenefitsAdapter(cateList);
			lineGridView.setAdapter(adapter);
			// Runs after setAdapter and after numColumns is settled, passing the same column count
			// the grid uses.
			ViewUtils.setGridViewHeight(lineGridView, numColumns);
			invalidate();
		}
	}

	/**
	 * 超级福利适配器
	 */
	class BenefitsAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		ArrayList<DataMap<String, Object>> items;

		public BenefitsAdapter(ArrayList<DataMap<String, Object>> items) {
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list gives 0, so the grid never asks getView or getItem for any position.
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 初始化view
			if (convertView == null) {
				// A new cell keeps its child views in a ViewHolder stored as the view's tag;
				// recycled cells read the holder back instead of searching again.
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.column_item_lay_superbenefits, null);
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.superbenefits_column_item_lay);
				holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
				holder.title = (TextView) convertView.findViewById(R.id.goods_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (items == null || items.size() == 0) {
				return convertView;
			}
			// 填充数据
			String classify = "";
			// A missing or empty classify becomes "", so a recycled cell never keeps the previous
			// entry's text, and the listener receives the same value.
			if(items.get(position).get("classify") != null && !items.get(position).get("classify").equals("")){
				classify = items.get(position).get("classify").toString();
			}
			holder.title.setText(classify);
			String cpic = "";
			if(items.get(position).get("cpic") != null && !items.get(position).get("cpic").equals("")){
				cpic = items.get(position).get("cpic").toString();
			}
			ImageLoader.displayImage(cpic, holder.image, ImageView.ScaleType.FIT_CENTER);
			// A fresh listener on each bind carries this adapter, the position and the current
			// classify text, replacing the listener a recycled cell had before.
			holder.layout.setOnClickListener(new ItemClickListener(this,position, classify));
			return convertView;
		}

		/**
		 * item ViewHolder
		 */
		class ViewHolder {
			public RelativeLayout layout;
			public ImageView image;
			public TextView title;
		}
	}
}
