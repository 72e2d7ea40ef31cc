/*
 * Reacts to a row tap according to the popup's level: it records the tapped Area in selectedCity
 * and updates the tab labels. It then either moves one level down and starts the next load or, at
 * district level, returns the finished City. Rows are read from popup.areas by position, and the
 * next list comes from the tapped Area's children JSON.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import util.ViewUtils;

import com.belrerel.store190.R;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressSelectPopup popup;

	ItemClickListener(AddressSelectPopup popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		String name = "";
		ViewUtils.scaleView(view, 0.9f);
		if (popup.level == AddressSelectPopup.LEVEL_PROVINCE)
		{
			name = popup.areas.get(position).getName();
			popup.selectedCity.setProvinceName(name);
			popup.selectedCity.setLastAreaId(popup.areas.get(position).getId());
			popup.selectedCity.setProvinceId(popup.areas.get(position).getId());
			popup.selectedCity.setProvinceChildren(popup.areas.get(position).getChildren());
			// Picking a province clears the deeper ids, so the city and district tabs demand a new
			// choice; the old names stay, but their labels reset to please_select.
			popup.selectedCity.setCityId("");
			popup.selectedCity.setDistrictId("");
			popup.provinceText.setText(popup.areas.get(position).getName());
			popup.cityText.setText(popup.context.getResources().getString(R.string.please_select));
			popup.districtText.setText(popup.context.getResources().getString(R.string.please_select));
			popup.areaAdapter.refresh();
			
			popup.level = 1;
			popup.cityLayout.setVisibility(View.VISIBLE);
			popup.districtLayout.setVisibility(View.INVISIBLE);
			
			popup.highlightTab(popup.level);
			// Example: choosing the "其它" province stores children "", and loadCities("") yields a
			// list holding only "其它".
			popup.dataLoader.loadCities(popup.selectedCity.getProvinceChildren());
		}
		else if (popup.level == AddressSelectPopup.LEVEL_CITY)
		{
			name = popup.areas.get(position).getName();
			popup.selectedCity.setCityName(name);
			popup.selectedCity.setLastAreaId(popup.areas.get(position).getId());
			popup.selectedCity.setCityId(popup.areas.get(position).getId());
			popup.selectedCity.setCityChildren(popup.areas.get(position).getChildren());
			// A new city clears the district id, so the district tab has to be picked again.
			popup.selectedCity.setDistrictId("");
			popup.cityText.setText(popup.areas.get(position).getName());
			popup.districtText.setText(popup.context.getResources().getString(R.string.please_select));
			popup.areaAdapter.refresh();
			
			popup.level = 2;
			popup.districtLayout.setVisibility(View.VISIBLE);
			popup.highlightTab(popup.level);
			popup.dataLoader.loadDistricts(popup.selectedCity.getCityChildren());
		}
		else if (popup.level == AddressSelectPopup.LEVEL_DISTRICT)
		{
			name = popup.areas.get(position).getName();
			popup.selectedCity.setDistrictName(name);
			popup.selectedCity.setLastAreaId(popup.areas.get(position).getId());
			popup.selectedCity.setDistrictId(popup.areas.get(position).getId());
			popup.selectedCity.setDistrictChildren(popup.areas.get(position).getChildren());
			popup.districtText.setText(popup.areas.get(position).getName());
			popup.areaAdapter.refresh();
			
			// Level stays 2 because the district is the end of the chain.
			popup.level = 2;
			popup.districtLayout.setVisibility(View.VISIBLE);
			popup.highlightTab(popup.level);
			
			// what 1, with the City under the key "city", is the success result, and the popup
			// closes right after it is sent.
			Message mes = new Message();
			Bundle bundle = new Bundle();
	        bundle.putParcelable("city", popup.selectedCity);
			mes.setData(bundle);
	        mes.what = 1;
	        popup.callbackHandler.sendMessage(mes);
	        popup.dismiss();
		}
    }
}
