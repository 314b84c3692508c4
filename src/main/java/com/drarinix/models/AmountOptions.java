package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AmountOptions{

	@SerializedName("option")
	public List<OptionItem> option;

	@Override
 	public String toString(){
		return 
			"AmountOptions{" + 
			"option = '" + option + '\'' + 
			"}";
		}
}
