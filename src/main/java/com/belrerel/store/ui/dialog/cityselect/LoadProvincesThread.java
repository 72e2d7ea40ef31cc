/*
 * Reads area.txt and parses it into province entries on a background thread, then posts the Area
 * list with what 1 to the loader's handler.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Message;

import com.belrerel.store.common.util.FileUtils;
import com.belrerel.store.common.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

class LoadProvincesThread extends Thread
{
	final CityDataLoader loader;

	LoadProvincesThread(CityDataLoader loader)
	{
		super();
		this.loader = loader;
	}


	@Override
	public void run()
	{
		/*把数据封装载入*/
		ArrayList<HashMap <String, Object>> jsonArray = JsonParser.fromJson(
				FileUtils.readFile(loader.context, "area.txt"), new ProvinceListType(this));
		ArrayList<Area> temp = new ArrayList<Area>();
		// Only a non-empty parse posts a message; otherwise the thread ends with nothing sent.
		if ((null != jsonArray) && (0 != jsonArray.size()))
		{
			// One extra iteration appends the "其它" entry with id "0". Provinces missing aid or
			// area, or lacking a non-empty next, are left out, so 34 entries with 2 lacking next
			// give 32 plus "其它".
			for (int i = 0; i < jsonArray.size() + 1; i++)
			{
				Area area= new Area();
				if (i ==  jsonArray.size())
				{
	    			// 添加一个其它选项
				   	area.setId("0");
				   	area.setName("其它");
	        		area.setChildren("");
				   	temp.add(area);
					break;
				}
				if ((null == jsonArray.get(i).get("aid")) || jsonArray.get(i).get("aid").equals("")) 
					continue;
				if ((null == jsonArray.get(i).get("area")) || jsonArray.get(i).get("area").equals("")) 
					continue;
				if ((null == jsonArray.get(i).get("next")) || jsonArray.get(i).get("next").equals("") || jsonArray.get(i).get("next").equals("[]")) 
					continue;
				area.setId(jsonArray.get(i).get("aid").toString());
				area.setName(jsonArray.get(i).get("area").toString());
				area.setChildren(jsonArray.get(i).get("next").toString());
				temp.add(area);
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = temp;
			
			loader.handler.sendMessage(msg);
		}
	}
}
