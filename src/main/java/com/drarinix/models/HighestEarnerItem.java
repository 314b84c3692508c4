package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class HighestEarnerItem{

	@SerializedName("price")
	public String price;

	@SerializedName("username")
	public String username;

	@Override
 	public String toString(){
		return 
			"HighestEarnerItem{" + 
			"price = '" + price + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
