/*
 * Builds the district list for one city from that city's children JSON and posts it with what 3 to
 * the loader's handler. Districts are leaves, so their children are set to "" and entries are not
 * filtered on next.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Message;

import com.belrerel.store.common.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

class LoadDistrictsThread extends Thread
{
	private final String nextJson;
	final CityDataLoader loader;

	LoadDistrictsThread(CityDataLoader loader, String nextJson)
	{
		super();
		this.loader = loader;
		this.nextJson = nextJson;
	}


	@Override
	public void run()
	{
		ArrayList<Area> temp = new ArrayList<Area>();

		// Null, "" or "[]" JSON yields only the "其它" entry, so the list still offers one choice.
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
			ArrayList<HashMap <String, Object>> jsonArray = JsonParser.fromJson(nextJson, new DistrictListType(this));

			if ((null != jsonArray) && (0 != jsonArray.size()))
			{
				// One extra iteration appends "其它"; entries lacking aid or area are skipped, so
				// four districts with one blank name give three plus "其它".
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
					area.setId(jsonArray.get(i).get("aid").toString());
					area.setName(jsonArray.get(i).get("area").toString());
					area.setChildren("");
                    temp.add(area);
				}
			}
		}
        
        Message msg = new Message();
        msg.what = 3;
        msg.obj = temp;

        loader.handler.sendMessage(msg);
	}
}
