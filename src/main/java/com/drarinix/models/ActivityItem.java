package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ActivityItem{

	@SerializedName("points")
	public String points;

	@SerializedName("username")
	public String username;

	@Override
 	public String toString(){
		return 
			"ActivityItem{" + 
			"points = '" + points + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
