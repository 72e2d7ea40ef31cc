/*
 * Typed JsonParser callback whose type argument makes LoadProvincesThread parse area.txt into a
 * list of string-keyed maps.
 */
package com.belrerel.store.ui.dialog.cityselect;

import json.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

class ProvinceListType extends JsonCallback<ArrayList<HashMap<String, Object>>> 
{
	final LoadProvincesThread owner;
	
	ProvinceListType(LoadProvincesThread owner)
	{
		super();
		this.owner = owner;
	}
}
