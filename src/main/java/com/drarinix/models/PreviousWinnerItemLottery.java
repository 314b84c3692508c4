/*
 * Holds one lottery winner row parsed by Gson from JSON, with each @SerializedName binding a
 * snake_case key to a camelCase field. The getters and setters only read and write those fields.
 * Date, price and point stay as raw Strings, so any formatting or arithmetic happens in the
 * caller.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class PreviousWinnerItemLottery
{
	@SerializedName("date")
	public String date;

	@SerializedName("group_id")
	public String groupId;

	@SerializedName("price")
	public String price;

	/**
	 * The path is stored exactly as sent, with nothing prefixed or resolved here.
	 */
	@SerializedName("image_path")
	public String imagePath;

	@SerializedName("id")
	public String id;

	@SerializedName("point")
	public String point;

	@SerializedName("username")
	public String username;

	public String getDate(){
		return date;
	}

	public String getGroupId(){
		return groupId;
	}

	public String getId(){
		return id;
	}

	public String getImagePath(){
		return imagePath;
	}

	public String getPoint(){
		return point;
	}

	public String getPrice(){
		return price;
	}

	public String getUsername(){
		return username;
	}

	public void setDate(String date){
		this.date = date;
	}

	public void setGroupId(String groupId){
		this.groupId = groupId;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setImagePath(String imagePath){
		this.imagePath = imagePath;
	}

	public void setPoint(String point){
		this.point = point;
	}

	public void setPrice(String price){
		this.price = price;
	}

	public void setUsername(String username){
		this.username = username;
	}

	/**
	 * Lists the seven values under their JSON key names in declaration order. Null fields print as
	 * null.
	 */
	@Override
 	public String toString(){
		return 
			"PreviousWinnerItem{" + 
			"date = '" + date + '\'' + 
			",group_id = '" + groupId + '\'' + 
			",price = '" + price + '\'' + 
			",image_path = '" + imagePath + '\'' + 
			",id = '" + id + '\'' + 
			",point = '" + point + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
