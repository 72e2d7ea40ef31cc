/*
 * Plain holder for one list row: its display name, its id and its children JSON text.
 */
package com.belrerel.store.ui.dialog.cityselect;

/**
 * 地区实体类
 *
 */
public class Area
{
	private String name; //地区名字
	private String id; //地区id
	/**
	 * Raw JSON text of the entry's "next" array, later passed to loadCities or loadDistricts; it
	 * is empty for the "其它" entry and for districts.
	 */
	private String children;

	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getChildren()
	{
		return children;
	}
	
	public void setChildren(String children)
	{
		this.children = children;
	}
}
