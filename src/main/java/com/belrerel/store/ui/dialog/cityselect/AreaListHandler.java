package com.belrerel.store.ui.dialog.cityselect;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Receives the rows of the level just loaded (what=1 provinces, 2 cities, 3 districts) and shows
 * them. popup.areas and the adapter get the same rows, because ItemClickListener indexes areas by
 * the position the adapter drew.
 */
class AreaListHandler extends Handler
{
	final AddressSelectPopup popup;

	AreaListHandler(AddressSelectPopup popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg)
	{
		popup.areas = (ArrayList<Area>) msg.obj;
		popup.areaAdapter.clear();
		popup.areaAdapter.addAll(popup.areas);
	}
}
