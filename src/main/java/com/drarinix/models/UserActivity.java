package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class UserActivity{

	@SerializedName("points")
	public String points;

	@SerializedName("username")
	public String username;

	public String getPoints(){
		return points;
	}

	@Override
 	public String toString(){
		return 
			"UserActivity{" + 
			"points = '" + points + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
