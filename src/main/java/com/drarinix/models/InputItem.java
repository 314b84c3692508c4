package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class InputItem{

	@SerializedName("paramName")
	public String paramName;

	@SerializedName("paramValue")
	public String paramValue;

	@Override
 	public String toString(){
		return 
			"InputItem{" + 
			"paramName = '" + paramName + '\'' + 
			",paramValue = '" + paramValue + '\'' + 
			"}";
		}
}
