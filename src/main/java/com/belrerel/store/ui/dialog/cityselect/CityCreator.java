/*
 * Rebuilds a City from a Parcel and sizes City arrays for Android's Parcelable machinery, with the
 * raw Parcelable.Creator methods forwarding to the typed ones.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Parcel;
import android.os.Parcelable;

class CityCreator implements Parcelable.Creator
{
	public City createCity(Parcel source) 
	{
		City city = new City();
        // Reads the ten strings back in the order writeToParcel wrote them.
        city.setLastAreaId(source.readString());
		city.setProvinceName(source.readString());
		city.setCityName(source.readString());
		city.setDistrictName(source.readString());
		city.setProvinceId(source.readString());
		city.setCityId(source.readString());
		city.setDistrictId(source.readString());
		city.setProvinceChildren(source.readString());
		city.setCityChildren(source.readString());
		city.setDistrictChildren(source.readString());
        return city;
	}
    
	public City[] newCityArray(int size) 
	{
		return new City[size];
    }

	@Override
	public Object createFromParcel(Parcel source) 
	{
		return createCity(source);
	}

	@Override
	public Object[] newArray(int size) 
	{
		return newCityArray(size);
	}
}
