/*
 * A popup window for picking a province, then a city, then a district, shown as three tabs over
 * one shared list. The constructor inflates the layout and calls initialize, which starts an
 * asynchronous province load through CityDataLoader, whose loader threads post their Area lists to
 * dataHandler. Taps on list rows go to ItemClickListener, which writes into selectedCity, advances
 * level and loads the next list, while taps on the tab headers go to TabClickListener to step
 * back. The result leaves through callbackHandler: what 1 with the chosen City under "city" after
 * a district pick, or what 2 when the popup is closed without one.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import state.AppState;

import util.ViewUtils;

import com.belrerel.store190.R;

import java.util.ArrayList;

public class AddressSelectPopup extends PopupWindow 
{
	/**
	 * Levels double as tab indices for highlightTab and decide which id of selectedCity
	 * CityAdapter compares each row against.
	 */
	static int LEVEL_PROVINCE = 0;  // 省份级别
	static int LEVEL_CITY = 1;  // 城市级别
	static int LEVEL_DISTRICT = 2;  // 区域级别
	
	/**
	 * Current level, 0 to 2, read by CityAdapter and ItemClickListener to decide which part of
	 * selectedCity a row maps to.
	 */
	int level = 0;  // 当前级别
	/**
	 * Receives the Area lists that the loader threads post with what 1, 2 or 3 for provinces,
	 * cities and districts.
	 */
	Handler dataHandler = new AreaListHandler(this);

	Context context;
	View popupView;  // 布局控件
	private ImageView closeButton;  // 关闭悬浮窗口按钮
	private RelativeLayout provinceLayout;  // 省份控件
	RelativeLayout cityLayout;	// 城市控件
	RelativeLayout districtLayout;	// 区域控件
	
	TextView provinceText;	// 省份名称控件
	TextView cityText;	// 城市名称控件
	TextView districtText;	// 区域名称控件
	
	private TextView provinceLine, cityLine, districtLine;  // 级别提示分割线
	private ListView listView;  // 地址列表

	/**
	 * Shared, mutable selection that ItemClickListener fills in place and that is handed back to
	 * the caller; it may be the very instance the caller passed in.
	 */
	City selectedCity;  // 选中地址
	/**
	 * ItemClickListener reads this list by click position, so it has to list the same Areas, in
	 * the same order, as areaAdapter shows.
	 */
	ArrayList<Area> areas;
	CityAdapter areaAdapter;
	CityDataLoader dataLoader;  //省市区数据加载器
	
	/**
	 * Owner's handler, which gets what 1 with the chosen City in the Bundle under "city", or what
	 * 2 when the popup closes without a choice.
	 */
	Handler callbackHandler;
	
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * handler receives the result messages; city may be null, in which case initialize substitutes
	 * an empty City with blank names.
	 */
	public AddressSelectPopup(Activity context, Handler handler, City city) 
	{
		super(context);
		this.context = context;
		this.callbackHandler = handler;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.address_selection_layout, null);
		this.closeButton = (ImageView)this.popupView.findViewById(R.id.close_btn);
		this.provinceLayout = (RelativeLayout)this.popupView.findViewById(R.id.the_province_lay);
		this.cityLayout = (RelativeLayout)this.popupView.findViewById(R.id.the_city_lay);
		this.districtLayout = (RelativeLayout)this.popupView.findViewById(R.id.the_district_lay);
		this.provinceText = (TextView)this.popupView.findViewById(R.id.the_province);
		this.cityText = (TextView)this.popupView.findViewById(R.id.the_city);
		this.districtText = (TextView)this.popupView.findViewById(R.id.the_district);
		this.provinceLine = (TextView)this.popupView.findViewById(R.id.the_province_line);
		this.cityLine = (TextView)this.popupView.findViewById(R.id.the_city_line);
		this.districtLine = (TextView)this.popupView.findViewById(R.id.the_district_line);
		this.listView = (ListView)this.popupView.findViewById(R.id.list_view);
		
		selectedCity = new City();
		selectedCity = city;
		
		// initialize uses the views looked up above, so it must run after the findViewById calls.
		this.initialize();
		this.setContentView(this.popupView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.AnimationWindow);
		// ARGB 0x30000000 is black with alpha 0x30 out of 0xFF, a light dim behind the content.
		this.setBackgroundDrawable(new ColorDrawable(0x30000000));
		// Touches on the popup's own root view are routed here, so that lifting a finger above
		// pop_layout closes the popup.
		this.popupView.setOnTouchListener(new OutsideTouchListener(this, handler));
	}
	
	/**
	 * 切换时标记选中到项目
	 *
	 */
	final void highlightTab(int tab)
	{
		// All three tabs are reset to the normal colour with their underlines hidden first, so
		// exactly one tab ends highlighted for 0 to 2 and none for any other value.
		provinceText.setTextColor(AppState.normalTextColor);
		cityText.setTextColor(AppState.normalTextColor);
		districtText.setTextColor(AppState.normalTextColor);
		provinceLine.setVisibility(View.INVISIBLE);
		cityLine.setVisibility(View.INVISIBLE);
		districtLine.setVisibility(View.INVISIBLE);
		
		switch(tab)
		{
			case 0: 
				provinceText.setTextColor(AppState.themeColor);
				provinceLine.setVisibility(View.VISIBLE);
				break;
			case 1:
				cityText.setTextColor(AppState.themeColor);
				cityLine.setVisibility(View.VISIBLE);
				break;
			case 2:
				districtText.setTextColor(AppState.themeColor);
				districtLine.setVisibility(View.VISIBLE);
				break;
		}
	}
    
    /**
     * Wires the listeners, applies the incoming selection to the tab labels and starts the first,
     * asynchronous province load.
     */
    private void initialize()
    {
    	// Listener codes are offset from levels: 0 closes, while 1 to 3 open the province, city
    	// and district tabs, which are levels 0 to 2.
    	closeButton.setOnClickListener(new TabClickListener(0));
    	provinceLayout.setOnClickListener(new TabClickListener(1));
    	cityLayout.setOnClickListener(new TabClickListener(2));
    	districtLayout.setOnClickListener(new TabClickListener(3));
    	
    	// Only the province tab is visible at first; ItemClickListener reveals the city and
    	// district tabs as picks are made, even when an earlier selection was passed in.
    	provinceLayout.setVisibility(View.VISIBLE);
    	cityLayout.setVisibility(View.INVISIBLE);
    	districtLayout.setVisibility(View.INVISIBLE);
    	highlightTab(level);
    	
    	// A null city becomes an empty City, so later reads of selectedCity never meet null; its
    	// ids stay unset, and TabClickListener treats null the same as empty.
    	if (null == this.selectedCity)
    	{
			this.selectedCity = new City();
			this.selectedCity.setProvinceName("");
			this.selectedCity.setCityName("");
			this.selectedCity.setDistrictName("");
    	}
    	else
    	{
    		// Only non-empty names replace the labels, so blank parts keep the text from the
    		// layout.
    		if (this.selectedCity.getProvinceName() != null && !this.selectedCity.getProvinceName().equals(""))
					this.provinceText.setText(this.selectedCity.getProvinceName());
			if (this.selectedCity.getCityName() != null && !this.selectedCity.getCityName().equals(""))
					this.cityText.setText(this.selectedCity.getCityName());
			if (this.selectedCity.getDistrictName() != null && !this.selectedCity.getDistrictName().equals(""))
					this.districtText.setText(this.selectedCity.getDistrictName());
		}
    	
    	this.areas = new ArrayList<Area>();
    	this.areaAdapter = new CityAdapter(this.context);
    	
    	this.dataLoader = new CityDataLoader(this.context, dataHandler);
    	// The load runs on a background thread and returns before any data exists; its result
    	// arrives later as a message on dataHandler.
    	dataLoader.loadProvinces();
    	this.listView.setAdapter(this.areaAdapter);
    	this.listView.setOnItemClickListener(itemClickListener);
    }
    
    /**
     * Row adapter over Area items that marks the row whose id matches the selected id for the
     * current level.
     */
    class CityAdapter extends ArrayAdapter<Area>
    {
    	LayoutInflater inflater = LayoutInflater.from(AddressSelectPopup.this.context);
    	
    	public CityAdapter(Context context)
		{
    		// Resource 0 is never inflated because getView builds every row itself.
    		super(context, 0);
		}
    	
    	public void refresh()
		{
    		this.notifyDataSetChanged();
		}
    	
    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs once per
			// inflated row.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.address_selection_city_item, null);
				holder.itemView = convertView.findViewById(R.id.city_item);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_city);
				holder.checkIcon = (ImageView)convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Icon and colour are reset before the match test because a recycled row may still
			// show the previous row's check mark.
			boolean selected = false;
			holder.checkIcon.setVisibility(View.GONE);
			holder.nameText.setTextColor(AppState.normalTextColor);
			holder.nameText.setText(getItem(position).getName());
			if (null != selectedCity)
			{
				// Example: at level 1 right after a province pick, cityId is "", so no row matches
				// and none is checked until a city is picked.
				if (level == AddressSelectPopup.LEVEL_PROVINCE)
				{
					if (getItem(position).getId().equals(selectedCity.getProvinceId()))
							selected = true;
				}
				else if (level == AddressSelectPopup.LEVEL_CITY)
				{
					if (getItem(position).getId().equals(selectedCity.getCityId()))
							selected = true;
				}
				else if (level == AddressSelectPopup.LEVEL_DISTRICT)
				{
					if (getItem(position).getId().equals(selectedCity.getDistrictId()))
							selected = true;
				}
			}
			
			if (selected)
			{
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.nameText.setTextColor(AppState.themeColor);
			}
			
			return convertView;
		}
    	
    	class ViewHolder
		{
    		public View itemView;
    		public TextView nameText;
    		public ImageView checkIcon;
		}
    }
    
    /**
     * Handles the close button and the three tab headers, choosing its action by the code given at
     * construction.
     */
    private class TabClickListener implements View.OnClickListener 
    {
    	/**
    	 * Overwritten by the constructor; 100 matches no case.
    	 */
    	private int tab = 100;
    	
    	public TabClickListener(int _tab)
	    {
    		tab = _tab;
	    }
    	
    	@Override
        public void onClick(View view)
        {
        	switch(tab)
			{
		    	// Closing tells the owner what 2, meaning no choice, before dismissing.
		    	case 0:
		    		ViewUtils.scaleView(view, 0.75f);
		    		Message mes = new Message();
			        mes.what = 2;
			        callbackHandler.sendMessage(mes);
		    		dismiss();
		    		break;
	    		// Going back to provinces keeps selectedCity as it is, so rows are re-marked from
	    		// its stored ids.
	    		case 1: 
	    			level = 0;
	    			dataLoader.loadProvinces();
	    			highlightTab(level);
	    			break;
	    		case 2: 
	    			// The city tab needs a chosen province, since its cities come from
	    			// provinceChildren; without one, a toast asks for a province first.
	    			if (selectedCity.getProvinceId() == null || selectedCity.getProvinceId().equals(""))
	    			{
		    			level = 0;
		    			Toast.makeText(context, "您还没有选择省份", Toast.LENGTH_SHORT).show();
	    			}
	    			else
	    			{
		    			level = 1;
		    			dataLoader.loadCities(selectedCity.getProvinceChildren());
		    			highlightTab(level);
	    			}
	    			break;
	    		case 3:
	    			// The district tab falls back step by step: with no province it reloads
	    			// provinces, with no city it reloads the province's cities, and only with both
	    			// set are the city's districts loaded.
	    			if (selectedCity.getProvinceId() == null || selectedCity.getProvinceId().equals(""))
	    			{
		    			level = 0;
		    			Toast.makeText(context, "您还没有选择省份", Toast.LENGTH_SHORT).show();
		    			dataLoader.loadProvinces();
	    			}
	    			else if (selectedCity.getCityId() == null || selectedCity.getCityId().equals(""))
	    			{
		    			Toast.makeText(context, "您还没有选择城市", Toast.LENGTH_SHORT).show();
		    			level = 1;
		    			dataLoader.loadCities(selectedCity.getProvinceChildren());
	    			}
	    			else
	    			{
		    			level = 2;
		    			dataLoader.loadDistricts(selectedCity.getCityChildren());
		    			highlightTab(level);
	    			}
	    			break;
			}
        }
    }
}
