/*
 * Holds the chosen province, city and district by name, id and child JSON, and travels back to the
 * caller inside a Bundle as a Parcelable. writeToParcel writes its ten strings in a fixed order
 * that CityCreator reads back in the same order, so a new field has to be added at the same spot
 * in both.
 */
package com.belrerel.store.ui.dialog.cityselect;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable
{
	/**
	 * Id of whichever item was picked last, at any of the three levels.
	 */
	String lastAreaId;	// 上次选中的地址id
	String provinceName;  // 省份名字
	String cityName;  // 城市名字
	String districtName;  // 区域名字
	
	String provinceId;	// 省份id
	String cityId;	// 城市id
	String districtId;	// 区域id
	
	/**
	 * JSON text copied from the picked Area's children; the province's value is what loadCities
	 * gets, and the city's value is what loadDistricts gets.
	 */
	String provinceChildren;	// 省份的子项
	String cityChildren;	// 城市的子项
	String districtChildren;	// 区域的子项
	
	/**
	 * Android looks up this public static CREATOR to rebuild a City when the Bundle is read.
	 */
	public static final Parcelable.Creator<City> CREATOR = new CityCreator();
    
	public String getLastAreaId() 
	{
		return this.lastAreaId;
	}

	public void setLastAreaId(String lastAreaId) 
	{
		this.lastAreaId = lastAreaId;
	}

	public String getProvinceName() 
	{
		return this.provinceName;
	}

	public void setProvinceName(String provinceName) 
	{
		this.provinceName = provinceName;
	}
	
	public String getCityName() 
	{
		return this.cityName;
	}

	public void setCityName(String cityName) 
	{
		this.cityName = cityName;
	}
	
	public String getDistrictName() 
	{
		return this.districtName;
	}

	public void setDistrictName(String districtName) 
	{
		this.districtName = districtName;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}
	
	public String getProvinceId() 
	{
		return this.provinceId;
	}

	public void setProvinceId(String provinceId) 
	{
		this.provinceId = provinceId;
	}
	
	public String getCityId() 
	{
		return this.cityId;
	}

	public void setCityId(String cityId) 
	{
		this.cityId = cityId;
	}
	
	public String getDistrictId() 
	{
		return this.districtId;
	}

	public void setDistrictId(String districtId) 
	{
		this.districtId = districtId;
	}
	
	public String getProvinceChildren() 
	{
		return this.provinceChildren;
	}

	public void setProvinceChildren(String provinceChildren) 
	{
		this.provinceChildren = provinceChildren;
	}
	
	public String getCityChildren() 
	{
		return this.cityChildren;
	}

	public void setCityChildren(String cityChildren) 
	{
		this.cityChildren = cityChildren;
	}
	
	public String getDistrictChildren() 
	{
		return this.districtChildren;
	}

	public void setDistrictChildren(String districtChildren) 
	{
		this.districtChildren = districtChildren;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// This order must match the reads in CityCreator.createCity exactly; swapping two writes
		// would silently swap those two values on the other side.
		dest.writeString(this.lastAreaId);
		dest.writeString(this.provinceName);
		dest.writeString(this.cityName);
		dest.writeString(this.districtName);
		dest.writeString(this.provinceId);
		dest.writeString(this.cityId);
		dest.writeString(this.districtId);
		dest.writeString(this.provinceChildren);
		dest.writeString(this.cityChildren);
		dest.writeString(this.districtChildren);
	}
}
