/*
 * Typed JsonParser callback whose type argument makes getAreaName parse area2.txt into a
 * String-to-String HashMap.
 */
package com.belrerel.store.ui.dialog.cityselect;

import json.JsonCallback;

import java.util.HashMap;

class AreaMapType extends JsonCallback<HashMap<String, String>> 
{
	final CityDataLoader loader;
	
	AreaMapType(CityDataLoader loader)
	{
		super();
		this.loader = loader;
	}
}
