/*
 * Starts background loads of provinces, cities and districts, each on a fresh thread that posts
 * its Area list to the handler given here, and looks up an area name by id. The load methods
 * return at once, and their results arrive later as messages with what 1, 2 or 3.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.content.Context;
import android.os.Handler;

import com.belrerel.store.common.util.FileUtils;
import com.belrerel.store.common.util.JsonParser;

import java.util.HashMap;

public class CityDataLoader 
{
	Context context;
	Handler handler;
	
	public CityDataLoader(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	/**
	 * 获取地区名称
	 */
	public String getAreaName(int areaId) 
	{
		HashMap <String, String>map;
		String mapStr = null;
		String areaName = "其它";
		// Id 0 returns the "其它" label at once; any other id reads and parses area2.txt on each
		// call, and an absent or empty entry also yields "其它".
		if (areaId == 0)
			return areaName;
		String key = String.valueOf(areaId);
		mapStr = FileUtils.readFile(context, "area2.txt");
		map = JsonParser.fromJson(mapStr, new AreaMapType(this));
		if ((null != map) && (0 != map.size()))
		{
			if ((null != map.get(key)) && !map.get(key).equals(""))
			 		areaName = map.get(key);
		}
		return areaName;
	}
	
	/**
	 * 加载省数据
	 *
	 */
	public void loadProvinces()
	{
		new LoadProvincesThread(this).start();
	}
	
	/**
	 * 加载参数省的城市数据
	 *
	 */
	public void loadCities(String provinceChildren)
	{
		new LoadCitiesThread(this, provinceChildren).start();
	}
	
	/**
	 * 加载参数城市的区域数据
	 *
	 */
	public void loadDistricts(String cityChildren)
	{
		new LoadDistrictsThread(this, cityChildren).start();
	}
}
