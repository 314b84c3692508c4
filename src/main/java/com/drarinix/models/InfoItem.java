/*
 * Holds one name and value pair parsed by Gson from the keys infoName and infoValue, which match
 * the field names; both are kept as strings, and toString shows them under those keys.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class InfoItem{

	@SerializedName("infoName")
	public String infoName;

	@SerializedName("infoValue")
	public String infoValue;

	public String getInfoName(){
		return infoName;
	}

	public String getInfoValue(){
		return infoValue;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public void setInfoValue(String infoValue) {
		this.infoValue = infoValue;
	}

	@Override
 	public String toString(){
		return 
			"InfoItem{" + 
			"infoName = '" + infoName + '\'' + 
			",infoValue = '" + infoValue + '\'' + 
			"}";
		}
}
