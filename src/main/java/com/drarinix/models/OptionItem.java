/*
 * One amount option parsed by Gson from the keys amountValue and amountName; the value stays a
 * String, so any arithmetic needs parsing by the caller, and toString shows both under their JSON
 * names.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class OptionItem{

	@SerializedName("amountValue")
	public String amountValue;

	@SerializedName("amountName")
	public String amountName;

	public String getAmountValue(){
		return amountValue;
	}

	public String getAmountName(){
		return amountName;
	}

	public void setAmountValue(String amountValue) {
		this.amountValue = amountValue;
	}

	public void setAmountName(String amountName) {
		this.amountName = amountName;
	}

	@Override
 	public String toString(){
		return 
			"OptionItem{" + 
			"amountValue = '" + amountValue + '\'' + 
			",amountName = '" + amountName + '\'' + 
			"}";
		}
}
