/*
 * Maps one record's snake_case JSON keys onto camel-case String fields via Gson, with accessors
 * over the same public fields; no values are parsed, so price, point and totLot stay text.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class CurrentLotteryItem{
	@SerializedName("date")
	public String date;

	@SerializedName("group_id")
	public String groupId;

	@SerializedName("id")
	public String id;

	@SerializedName("image_path")
	public String imagePath;

	@SerializedName("point")
	public String point;

	@SerializedName("price")
	public String price;

	/**
	 * Bound to key tot_lot; since the type is String, a count arrives as text and must be parsed
	 * before any arithmetic.
	 */
	@SerializedName("tot_lot")
	public String totLot;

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

	public String getTotLot(){
		return totLot;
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

	public void setTotLot(String totLot){
		this.totLot = totLot;
	}

	/**
	 * Labels each value with its JSON key (group_id, image_path, tot_lot) rather than its field
	 * name, which makes logged output easier to match against the raw payload.
	 */
	@Override
 	public String toString(){
		return 
			"CurrentLotteryItem{" + 
			"date = '" + date + '\'' + 
			",group_id = '" + groupId + '\'' + 
			",price = '" + price + '\'' + 
			",image_path = '" + imagePath + '\'' + 
			",tot_lot = '" + totLot + '\'' + 
			",id = '" + id + '\'' + 
			",point = '" + point + '\'' + 
			"}";
		}
}
