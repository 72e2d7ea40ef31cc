/*
 * Typed JsonParser callback whose type argument makes LoadCitiesThread parse city JSON into a list
 * of string-keyed maps.
 */
package com.belrerel.store.ui.dialog.cityselect;

import json.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

class CityListType extends JsonCallback<ArrayList<HashMap<String, Object>>> 
{
	final LoadCitiesThread owner;
	
	CityListType(LoadCitiesThread owner)
	{
		super();
		this.owner = owner;
	}
}
