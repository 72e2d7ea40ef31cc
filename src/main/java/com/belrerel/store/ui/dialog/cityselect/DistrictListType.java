/*
 * Typed JsonParser callback whose type argument makes LoadDistrictsThread parse district JSON into
 * a list of string-keyed maps.
 */
package com.belrerel.store.ui.dialog.cityselect;

import json.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

class DistrictListType extends JsonCallback<ArrayList<HashMap<String, Object>>> 
{
	final LoadDistrictsThread owner;
	
	DistrictListType(LoadDistrictsThread owner)
	{
		super();
		this.owner = owner;
	}
}
