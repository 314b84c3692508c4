/*
 * Describes one lottery entry parsed by Gson, binding image_path, point, tot_mem, price and id to
 * camelCase fields; every value, numeric ones included, stays a String.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class LotteryItem{

	@SerializedName("image_path")
	public String imagePath;

	@SerializedName("point")
	public String point;

	@SerializedName("tot_mem")
	public String totMem;

	@SerializedName("price")
	public String price;

	@SerializedName("id")
	public String id;

	public String getImagePath(){
		return imagePath;
	}

	public String getPoint(){
		return point;
	}

	public String getTotMem(){
		return totMem;
	}

	public String getPrice(){
		return price;
	}

	public String getId(){
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTotMem(String totMem) {
		this.totMem = totMem;
	}

	/**
	 * Prints values in an order different from the field declarations, keyed by JSON names; a
	 * field missing from the JSON shows as null.
	 */
	@Override
 	public String toString(){
		return 
			"LotteryItem{" + 
			"tot_mem = '" + totMem + '\'' + 
			",price = '" + price + '\'' + 
			",image_path = '" + imagePath + '\'' + 
			",id = '" + id + '\'' + 
			",point = '" + point + '\'' + 
			"}";
		}
}
