/*
 * Builds the city list for one province off the main thread from that province's children JSON,
 * and posts it with what 2 to the loader's handler. A parsed non-empty list ends with a "其它" entry
 * whose id is "0"; null, "" or "[]" gives that entry alone, and a parse that yields nothing posts
 * an empty list.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Message;

import com.belrerel.store.common.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

class LoadCitiesThread extends Thread
{
	private final String nextJson;
	final CityDataLoader loader;

	LoadCitiesThread(CityDataLoader loader, String nextJson)
	{
		super();
		this.loader = loader;
		this.nextJson = nextJson;
	}


	@Override
	public void run()
	{
		/*把数据封装载入*/
		ArrayList<Area> temp = new ArrayList<Area>();
		if ((null == nextJson) || nextJson.equals("") || nextJson.equals("[]"))
		{
			Area area= new Area();
			// 添加一个其它选项
			area.setId("0");
			area.setName("其它");
			area.setChildren("");
			temp.add(area);
		}
		else
		{
			ArrayList<HashMap <String, Object>> jsonArray = JsonParser.fromJson(nextJson, new CityListType(this));

			if ((null != jsonArray) && (0 != jsonArray.size()))
			{
				// The loop runs one step past the last entry to append "其它". Entries missing aid
				// or area, or whose next is empty or "[]", are skipped; for example, three cities
				// with one lacking next give two cities plus "其它".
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
					{
						continue;
					}
					if ((null == jsonArray.get(i).get("area")) || jsonArray.get(i).get("area").equals("")) 
					{
						continue;
					}
					if ((null == jsonArray.get(i).get("next")) || jsonArray.get(i).get("next").equals("") || jsonArray.get(i).get("next").equals("[]")) 
					{
						continue;
					}
					area.setId(jsonArray.get(i).get("aid").toString());
					area.setName(jsonArray.get(i).get("area").toString());
					area.setChildren(jsonArray.get(i).get("next").toString());
                    temp.add(area);
				}
			}
		}
        
        Message msg = new Message();
        msg.what = 2;
        msg.obj = temp;

        loader.handler.sendMessage(msg);
	}
}
